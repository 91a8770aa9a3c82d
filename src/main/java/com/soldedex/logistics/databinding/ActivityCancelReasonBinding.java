/*
 * Data-binding class for activity_cancel_reason. It maps the inflated views into slots, exposes
 * the action bar, reason choices, message box and submit button as typed fields, and keeps a dirty
 * flag for the rebind cycle. With no variables declared, rebinding only clears the flag. bind
 * checks the root tag before building a binding.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.logistics.R;

/**
 * Typed references to the views of activity_cancel_reason: reasons, note and submit.
 */
public class ActivityCancelReasonBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.reasons, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.submit, 4);
    }

    @NonNull
    public final HActionBar actionBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText message;
    @NonNull
    public final RadioGroup reasons;
    @NonNull
    public final TextView submit;
    /**
     * All bits set, so a fresh binding is pending.
     */
    private long mDirtyFlags = -1;

    public ActivityCancelReasonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionBar = (HActionBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after bind has checked it.
        this.mboundView0.setTag(null);
        // Slot 3 is message and slot 2 is reasons, matching the map above.
        this.message = (EditText) bindings[3];
        this.reasons = (RadioGroup) bindings[2];
        this.submit = (TextView) bindings[4];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queues executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True from construction or invalidateAll until executeBindings resets the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes any variable id and ignores it, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock. Nothing else is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and applies the attach flag.
        return DataBindingUtil.<ActivityCancelReasonBinding>inflate(inflater, R.layout.activity_cancel_reason, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the view is inflated detached and passes through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_cancel_reason, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCancelReasonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCancelReasonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, such as one inflated from a different
        // layout.
        if (!"layout/activity_cancel_reason_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCancelReasonBinding(bindingComponent, view);
    }
}

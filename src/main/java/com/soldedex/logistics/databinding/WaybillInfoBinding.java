/*
 * Gives typed access to the fifteen identified views of the waybill_info layout plus its root, for
 * the code that fills and shows the waybill screen. The constructor maps the root's tree once into
 * a sixteen-slot array and casts each slot into its field following the static id table. No
 * variables are declared, so invalidateAll, hasPendingBindings and executeBindings only move the
 * dirty flag between 1 and 0.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldedex.logistics.R;

public class WaybillInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final TextView endAddr;
    @NonNull
    public final TextView err;
    @NonNull
    public final ScrollView info;
    @NonNull
    public final LinearLayout infoProgress;
    @NonNull
    public final View line1;
    @NonNull
    public final View line22;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView remake;
    /**
     * The root ConstraintLayout from slot 0. It is the same view this binding was created on, not
     * the parent ViewGroup passed to inflate.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView startAddr;
    @NonNull
    public final Button submit;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView wTime;
    @NonNull
    public final TextView weight;
    private long mDirtyFlags;

    public WaybillInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Sixteen slots: the root at 0 plus fifteen ids at 1 to 15. For example, R.id.submit maps
        // to 15 and is cast below to the Button submit.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.content = (FrameLayout) bindings[3];
        this.endAddr = (TextView) bindings[7];
        this.err = (TextView) bindings[13];
        this.info = (ScrollView) bindings[4];
        this.infoProgress = (LinearLayout) bindings[11];
        this.line1 = (View) bindings[2];
        this.line22 = (View) bindings[14];
        this.progress = (ProgressBar) bindings[12];
        this.remake = (TextView) bindings[10];
        // Inside this constructor, the unqualified root is the View parameter, not this field.
        // Both refer to the same view because slot 0 holds the root.
        this.root = (ConstraintLayout) bindings[0];
        // With the root's tag cleared, a later bind on this view no longer matches the expected
        // tag and throws.
        this.root.setTag(null);
        this.startAddr = (TextView) bindings[6];
        this.submit = (Button) bindings[15];
        this.title = (TextView) bindings[1];
        this.type = (TextView) bindings[9];
        this.wTime = (TextView) bindings[5];
        this.weight = (TextView) bindings[8];
        // This root is the View parameter, which shadows the field of the same name here.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 outright is enough because this binding has a single flag bit.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Any variable id is accepted and ignored, with true returned, since waybill_info declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false. No observable fields are tracked (the constructor passed zero), so
        // no change can schedule a rebind.
        return false;
    }

    /**
     * Clears the pending flag under the lock. Nothing is written to the views, which stay under
     * the caller's control.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static WaybillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Here root is the optional parent ViewGroup, unrelated to the root field. With
        // attachToRoot false, the inflater uses it only for layout parameters.
        return DataBindingUtil.<WaybillInfoBinding>inflate(inflater, R.layout.waybill_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WaybillInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.waybill_info, null, false), bindingComponent);
    }

    @NonNull
    public static WaybillInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is the root of a fresh waybill_info inflation. An already bound
        // root fails too, because its tag was cleared.
        if (!"layout/waybill_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new WaybillInfoBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order follows this table, not the field order in the class. For example, R.id.title
        // is 1 and R.id.line22 is 14, and each must match its cast in the constructor.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.info, 4);
        sViewsWithIds.put(R.id.w_time, 5);
        sViewsWithIds.put(R.id.start_addr, 6);
        sViewsWithIds.put(R.id.end_addr, 7);
        sViewsWithIds.put(R.id.weight, 8);
        sViewsWithIds.put(R.id.type, 9);
        sViewsWithIds.put(R.id.remake, 10);
        sViewsWithIds.put(R.id.info_progress, 11);
        sViewsWithIds.put(R.id.progress, 12);
        sViewsWithIds.put(R.id.err, 13);
        sViewsWithIds.put(R.id.line22, 14);
        sViewsWithIds.put(R.id.submit, 15);
    }
}

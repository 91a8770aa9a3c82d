/*
 * Holds typed references to the views of the setting_pay_code_activity layout, including an
 * HActionBar and two LoginEdit2 fields, for the code that drives that screen. Construction maps
 * the root's tree once into an eight-slot array through the static id table and casts each slot to
 * its field. No variables are bound, so invalidateAll sets the dirty flag and executeBindings
 * clears it without touching any view.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.library.LoginEdit2;
import com.soldedex.logistics.R;

public class SettingPayCodeActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HActionBar actionBar;
    @NonNull
    public final TextView getYzm;
    /**
     * The root RelativeLayout from slot 0. It is kept private and is the same view that was passed
     * in as root.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextInputLayout passLayout;
    @NonNull
    public final LoginEdit2 pchangePass2;
    @NonNull
    public final TextView pchangePassBtn;
    @NonNull
    public final LoginEdit2 pchangeYzm;
    @NonNull
    public final FrameLayout userLayout;
    private long mDirtyFlags;

    public SettingPayCodeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields. It is zero here, which matches
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: slot 0 for the root and 1 to 7 from sViewsWithIds. The count must be the
        // highest slot plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionBar = (HActionBar) bindings[1];
        this.getYzm = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag after mapping means calling bind again on this same view throws
        // in the tag check.
        this.mboundView0.setTag(null);
        this.passLayout = (TextInputLayout) bindings[5];
        this.pchangePass2 = (LoginEdit2) bindings[6];
        this.pchangePassBtn = (TextView) bindings[7];
        this.pchangeYzm = (LoginEdit2) bindings[3];
        this.userLayout = (FrameLayout) bindings[2];
        this.setRootTag(root);
        // Ends construction with the flag at 1 and a rebind requested, so the initial -1 is never
        // seen afterwards.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Asks the library to schedule executeBindings for this instance after the flag is set.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any variable id without storing it and reports true, because the layout declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the flags to 0 under the lock, so hasPendingBindings turns false. No view is set
     * here.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SettingPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the parentless overloads, this one lets DataBindingUtil attach the view to root
        // when attachToRoot is true, and it does not call this class's bind.
        return DataBindingUtil.<SettingPayCodeActivityBinding>inflate(inflater, R.layout.setting_pay_code_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingPayCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.setting_pay_code_activity, null, false), bindingComponent);
    }

    @NonNull
    public static SettingPayCodeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingPayCodeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag exists only on the root of a fresh setting_pay_code_activity inflation.
        // Any other view, or a root already bound with its tag cleared to null, throws.
        if (!"layout/setting_pay_code_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SettingPayCodeActivityBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each id to a slot. For example, R.id.get_yzm maps to 4, which the constructor reads
        // back as getYzm. Slot numbers and casts must agree.
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.user_layout, 2);
        sViewsWithIds.put(R.id.pchange_yzm, 3);
        sViewsWithIds.put(R.id.get_yzm, 4);
        sViewsWithIds.put(R.id.passLayout, 5);
        sViewsWithIds.put(R.id.pchange_pass2, 6);
        sViewsWithIds.put(R.id.pchangePassBtn, 7);
    }
}

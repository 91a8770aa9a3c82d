/*
 * Holds typed references to the views of the funds-management layout so callers can reach them
 * without looking each one up by id. The static table gives each view id a slot number. The
 * constructor has mapBindings walk the inflated tree into an array of that size, with the root in
 * slot 0, and copies each slot into a final field. The static inflate and bind methods are the
 * ways to get an instance, and bind checks the root's layout tag first. The dirty-flag methods
 * share one long guarded by the instance lock; with no variables or expressions here,
 * executeBindings only clears it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

public class ActivityFundsManagementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. For example, R.id.back maps
     * to 2, so bindings[2] becomes the back ImageView; slot 0 stays reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout1, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.action_name, 3);
        sViewsWithIds.put(R.id.my_balance, 4);
        sViewsWithIds.put(R.id.management_money, 5);
        sViewsWithIds.put(R.id.layout2, 6);
        sViewsWithIds.put(R.id.money_img, 7);
        sViewsWithIds.put(R.id.layout3, 8);
        sViewsWithIds.put(R.id.mx_img, 9);
    }

    // views
    @NonNull
    public final TextView actionName;
    @NonNull
    public final ImageView back;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    public final TextView managementMoney;
    @NonNull
    public final ImageView moneyImg;
    @NonNull
    public final ImageView mxImg;
    @NonNull
    public final TextView myBalance;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityFundsManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches; none are registered.
        super(bindingComponent, root, 0);
        // The size 10 is the nine ids in sViewsWithIds plus the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout, or construction fails with a
        // ClassCastException.
        this.actionName = (TextView) bindings[3];
        this.back = (ImageView) bindings[2];
        this.layout1 = (RelativeLayout) bindings[1];
        this.layout2 = (RelativeLayout) bindings[6];
        this.layout3 = (RelativeLayout) bindings[8];
        this.managementMoney = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the root has been mapped.
        this.mboundView0.setTag(null);
        this.moneyImg = (ImageView) bindings[7];
        this.mxImg = (ImageView) bindings[9];
        this.myBalance = (TextView) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 1 marks a full rebind, and requestRebind
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every id and value is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock. There are no expressions to evaluate, so
        // nothing is written to the views.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFundsManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFundsManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent so its layout params apply, adds the
        // view when attachToRoot is true, and then binds it.
        return DataBindingUtil.<ActivityFundsManagementBinding>inflate(inflater, R.layout.activity_funds_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFundsManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFundsManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then passes through the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.activity_funds_management, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFundsManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFundsManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag means the view did not come from this layout. equals on a
        // null tag is false, so that case also throws.
        if (!"layout/activity_funds_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFundsManagementBinding(bindingComponent, view);
    }

}

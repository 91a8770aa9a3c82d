/*
 * Exposes the title, date, amount and balance TextViews of an inflated balance_detail_item row as
 * public fields, under a RelativeLayout root. Either inflate path reaches bind or DataBindingUtil,
 * and the constructor only runs once the root's layout tag has been checked. The constructor pulls
 * each TextView from the mapBindings array by slot, clears the root's tag and schedules a rebind.
 * The rebind writes nothing, because no variables exist. Callers set the texts directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * Typed references to the views of balance_detail_item: title, date, amount and balance.
 */
public class BalanceDetailItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers come from the put order: title 1, date 2, amount 3, balance 4. With the root in
     * 0, the array has 5 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.amount, 3);
        sViewsWithIds.put(R.id.balance, 4);
    }

    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView balance;
    @NonNull
    public final TextView date;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView title;
    /**
     * Starts as -1, with all bits set. After construction it is 1, and after executeBindings it is
     * 0.
     */
    private long mDirtyFlags = -1;

    public BalanceDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The fields are filled in name order while the slots differ. amount reads slot 3 and
        // title reads slot 1, so a changed mapping must be matched here.
        this.amount = (TextView) bindings[3];
        this.balance = (TextView) bindings[4];
        this.date = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind relies on. A view can pass bind only once.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        // Attaches this binding to the root by a keyed tag, separate from the plain tag cleared
        // above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // executeBindings clears the field under this same lock, so the two cannot interleave.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock. Any nonzero value, including the initial -1, counts as
        // pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is kept, and true is returned whatever id is passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false and starts no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared and no TextView is written. Texts set by callers stay as they are.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static BalanceDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, honouring attachToRoot, and returns the binding cast
        // to this class.
        return DataBindingUtil.<BalanceDetailItemBinding>inflate(inflater, R.layout.balance_detail_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BalanceDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so no layout params come from a container. bind still
        // checks the tag.
        return bind(inflater.inflate(R.layout.balance_detail_item, null, false), bindingComponent);
    }
    @NonNull
    public static BalanceDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BalanceDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For instance, a row view already bound has a null tag and throws here with "view:null".
        if (!"layout/balance_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BalanceDetailItemBinding(bindingComponent, view);
    }
}

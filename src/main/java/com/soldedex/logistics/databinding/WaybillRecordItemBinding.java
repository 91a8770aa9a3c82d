/*
 * Maps the five TextViews of waybill_record_item onto the public fields time, status, beginAddr,
 * endAddr and money, one binding per inflated row. The constructor asks mapBindings to walk the
 * view tree with the id-to-slot table from the static block. It then casts each slot to TextView
 * and the root to LinearLayout. The binding carries no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a single dirty flag. The inflate
 * and bind overloads are the way in, and bind checks the root's layout tag first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * Typed references to the views of waybill_record_item: time, status, addresses and fee.
 */
public class WaybillRecordItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.time, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.begin_addr, 3);
        sViewsWithIds.put(R.id.end_addr, 4);
        // Five ids take slots 1 to 5 and the root keeps slot 0, giving the count of 6 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.money, 5);
    }

    @NonNull
    public final TextView beginAddr;
    @NonNull
    public final TextView endAddr;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView time;
    private long mDirtyFlags = -1;

    public WaybillRecordItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each field reads the slot assigned to its id above; beginAddr is slot 3 and time is slot
        // 1, whatever the order of these assignments.
        this.beginAddr = (TextView) bindings[3];
        this.endAddr = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[5];
        this.status = (TextView) bindings[2];
        this.time = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        // Any value passed is dropped and true comes back.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is copied and zeroed in one locked step, so an invalidateAll arriving
        // afterwards sets it again and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static WaybillRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaybillRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil is handed the layout id and returns the binding typed as this class.
        return DataBindingUtil.<WaybillRecordItemBinding>inflate(inflater, R.layout.waybill_record_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WaybillRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaybillRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.waybill_record_item, null, false), bindingComponent);
    }
    @NonNull
    public static WaybillRecordItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaybillRecordItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root's tag is compared; a match lets the constructor cast the root and the
        // views of the five ids.
        if (!"layout/waybill_record_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WaybillRecordItemBinding(bindingComponent, view);
    }
}

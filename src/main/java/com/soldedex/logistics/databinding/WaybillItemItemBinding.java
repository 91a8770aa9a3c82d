/*
 * Gives typed access to the views of the waybill_item_item layout, one of which is an included
 * orders_item layout exposed as its own OrdersItemBinding. Construction maps the tree once into an
 * eight-slot array, registers the included binding as a child, and then invalidates both. The
 * dirty flags use two values: 2 for a full invalidation and 1 for a change reported by the child.
 * Every pass clears them and forwards execution to the child so both stay in step.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.logistics.BR;
import com.soldedex.logistics.R;

public class WaybillItemItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancel;
    /**
     * Binding of the included orders_item layout, taken from slot 2. The methods below dereference
     * it without a null check.
     */
    @Nullable
    public final OrdersItemBinding content;
    @NonNull
    public final FrameLayout framelayout;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView ok;
    @NonNull
    public final TextView shipment;
    private long mDirtyFlags;

    public WaybillItemItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included binding, which onFieldChange receives as id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancel = (TextView) bindings[7];
        this.content = (OrdersItemBinding) bindings[2];
        // Makes this binding the container of content, so rebinds that content asks for are routed
        // through this binding.
        this.setContainedBinding(this.content);
        this.framelayout = (FrameLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, so a second bind on the same view fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.money = (TextView) bindings[3];
        this.ok = (TextView) bindings[6];
        this.shipment = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 marks a full invalidation. The value 1 is reserved for changes reported
            // by content.
            this.mDirtyFlags = 2L;
        }

        // The child is invalidated before the single rebind request, so the next pass refreshes
        // both bindings.
        this.content.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if either binding has work. For example, own flags at 0 with content still dirty
        // gives true.
        return this.content.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is content, the only field counted in the constructor.
                return this.onChangeContent((OrdersItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContent(OrdersItemBinding content, int fieldId) {
        // Only a whole-object change of the child counts. Any specific field id returns false and
        // leaves the flags alone.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the child's pending bindings as part of this pass, which is how content is
        // refreshed after invalidateAll.
        this.executeBindingsOn(this.content);
    }

    @NonNull
    public static WaybillItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WaybillItemItemBinding>inflate(inflater, R.layout.waybill_item_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WaybillItemItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.waybill_item_item, null, false), bindingComponent);
    }

    @NonNull
    public static WaybillItemItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WaybillItemItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of a fresh waybill_item_item inflation passes. Other views, and a root
        // whose tag was cleared by a previous bind, throw.
        if (!"layout/waybill_item_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new WaybillItemItemBinding(bindingComponent, view);
        }
    }

    static {
        // Eight entries, matching the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The view at slot 1, the LinearLayout, holds one include of R.layout.orders_item whose
        // binding is placed in slot 2 and becomes content.
        sIncludes.setIncludes(1, new String[]{"orders_item"}, new int[]{2}, new int[]{R.layout.orders_item});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are plain views found by id. Slots 0 to 2 come from the root, the tagged
        // LinearLayout and the include instead.
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.framelayout, 4);
        sViewsWithIds.put(R.id.shipment, 5);
        sViewsWithIds.put(R.id.ok, 6);
        sViewsWithIds.put(R.id.cancel, 7);
    }
}

/*
 * Binds index_orders_item, whose root LinearLayout holds an included orders_item plus the money
 * and qd TextViews. The include gets its own OrdersItemBinding, held as a contained binding, and
 * calls are forwarded to it: invalidateAll invalidates it, hasPendingBindings falls back to it and
 * executeBindings runs it. When the include reports a change to all its fields, onChangeContent
 * marks this binding dirty so the next pass rebinds both. The constructor must assign content
 * before calling invalidateAll, which dereferences it.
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

import com.soldedex.logistics.BR;
import com.soldedex.logistics.R;

/**
 * Binding for index_orders_item: the included orders_item, the fee and the grab button.
 */
public class IndexOrdersItemBinding extends ViewDataBinding {
    /**
     * Four entries, one per binding slot of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The orders_item include is a direct child of the root (index 0) and its binding takes slot 1.
        sIncludes.setIncludes(0, new String[]{"orders_item"}, new int[]{1}, new int[]{R.layout.orders_item});
        // money and qd take slots 2 and 3, after the included binding's slot 1.
        sViewsWithIds.put(R.id.money, 2);
        sViewsWithIds.put(R.id.qd, 3);
    }

    @Nullable
    public final OrdersItemBinding content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView qd;
    /**
     * Two bits: value 2 is set by invalidateAll, value 1 by a change in the included binding; -1
     * starts with both set.
     */
    private long mDirtyFlags = -1;

    public IndexOrdersItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0: the included content binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.content = (OrdersItemBinding) bindings[1];
        // Makes this binding the container of content.
        setContainedBinding(this.content);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[2];
        this.qd = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 marks a full invalidation; if the include then reports a change,
            // onChangeContent ORs in 1 and the flags read 3 until executeBindings zeroes them.
            mDirtyFlags = 2;
        }
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one still has dirty flags.
        return this.content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included binding, matching the count of 1 passed to the
                // superclass.
                return onChangeContent((OrdersItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContent(OrdersItemBinding Content, int fieldId) {
        // Only a change reported as BR._all, meaning every field of the include, dirties this
        // binding; specific field ids are ignored and return false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's own pending bindings in the same pass, after this one's
        // flags are cleared.
        executeBindingsOn(this.content);
    }
    @NonNull
    public static IndexOrdersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IndexOrdersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IndexOrdersItemBinding>inflate(inflater, R.layout.index_orders_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IndexOrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IndexOrdersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.index_orders_item, null, false), bindingComponent);
    }
    @NonNull
    public static IndexOrdersItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IndexOrdersItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without exactly the layout/index_orders_item_0 tag is rejected before the include
        // is mapped.
        if (!"layout/index_orders_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexOrdersItemBinding(bindingComponent, view);
    }
}

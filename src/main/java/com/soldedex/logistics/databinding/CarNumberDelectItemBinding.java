/*
 * Binds car_number_delect_item, whose root element is itself a TextView kept in a private field
 * with no public child references. Code that needs the view takes it from getRoot. The inflate
 * overloads inflate the layout, either through DataBindingUtil or directly with no parent, and the
 * tag check in bind guards the constructor. The constructor casts slot 0, clears its tag and
 * invalidates. Since nothing is bound, executeBindings only zeroes the dirty flags.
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
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * Binding for car_number_delect_item. No caller reads its views, so only the root is kept.
 */
public class CarNumberDelectItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id is mapped, so mapBindings is asked for a single slot holding the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView0;
    /**
     * Every bit is set at first. The constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1;

    public CarNumberDelectItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Slot 0 is the root. The cast throws ClassCastException if the layout's root is not a
        // TextView.
        this.mboundView0 = (TextView) bindings[0];
        // Removes the tag "layout/car_number_delect_item_0" from the view. A second bind on it
        // then fails.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shared with executeBindings through the same monitor.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, and again after each invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the field reset matters here. The copied value is left unused and no view is
        // changed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CarNumberDelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarNumberDelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CarNumberDelectItemBinding>inflate(inflater, R.layout.car_number_delect_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarNumberDelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarNumberDelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the TextView comes back unattached and
        // without container layout params.
        return bind(inflater.inflate(R.layout.car_number_delect_item, null, false), bindingComponent);
    }
    @NonNull
    public static CarNumberDelectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarNumberDelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose plain tag differs, such as null after an earlier bind, makes this throw
        // RuntimeException.
        if (!"layout/car_number_delect_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarNumberDelectItemBinding(bindingComponent, view);
    }
}

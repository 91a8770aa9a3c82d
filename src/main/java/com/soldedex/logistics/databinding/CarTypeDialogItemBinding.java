/*
 * Holds the car TextView of an inflated car_type_dialog_item, whose root is a FrameLayout. Both
 * inflate paths end in bind or DataBindingUtil, and the constructor runs once the root's tag reads
 * "layout/car_type_dialog_item_0". The constructor reads slot 1 for the label and slot 0 for the
 * root, clears the root's tag and invalidates. No variables exist, so the pending rebind writes
 * nothing, and the label's text is left to the code holding the binding.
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
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * Typed reference to the car type label of car_type_dialog_item.
 */
public class CarTypeDialogItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id is mapped: car goes to slot 1, after the root in slot 0, for a count of 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.car, 1);
    }

    @NonNull
    public final TextView car;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The initial -1 sets all bits. invalidateAll then makes it 1.
     */
    private long mDirtyFlags = -1;

    public CarTypeDialogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The cast throws ClassCastException if the view with id car is not a TextView.
        this.car = (TextView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag is gone after this, so bind on the same view would throw.
        this.mboundView0.setTag(null);
        // Puts this binding on the root under a keyed tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written inside the monitor that executeBindings also holds while clearing it.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings runs after construction or after invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and the value is thrown away, with true returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, since no observable is registered that could change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock and updates no view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CarTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if asked, and returns the
        // binding as this class.
        return DataBindingUtil.<CarTypeDialogItemBinding>inflate(inflater, R.layout.car_type_dialog_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarTypeDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent leaves the FrameLayout root with no layout params from a
        // container.
        return bind(inflater.inflate(R.layout.car_type_dialog_item, null, false), bindingComponent);
    }
    @NonNull
    public static CarTypeDialogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarTypeDialogItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a recycled view that was already bound has a null tag and throws here.
        if (!"layout/car_type_dialog_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarTypeDialogItemBinding(bindingComponent, view);
    }
}

/*
 * Wraps an inflated null_data_layout tree in a binding that keeps only its root LinearLayout and
 * has no variables or expressions to evaluate. Every inflate overload ends in bind, either
 * directly or through DataBindingUtil, and bind checks the root's tag before it runs the
 * constructor. The constructor maps the tree, clears the root's marker tag, records this binding
 * on the root and marks everything dirty. The dirty flag is the only state; it is guarded by this
 * object's lock, and executeBindings only resets it.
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

import com.soldedex.logistics.R;

/**
 * Binding for null_data_layout, the empty view of the orders list. No caller reads its views.
 */
public class NullDataLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending from creation; the constructor
     * then narrows it to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1;

    public NullDataLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With a null id map, mapBindings fills only slot 0 with the root, so one slot is enough.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checked. After this the root's plain tag no longer
        // matches, so calling bind a second time on the same view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The base class schedules executeBindings, which is the only place the flag goes back to
        // 0.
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
        // Accepts any id and ignores the value, because the layout declares nothing to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means an invalidateAll running on another thread
            // is not lost between the two steps; nothing is bound afterwards.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static NullDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NullDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NullDataLayoutBinding>inflate(inflater, R.layout.null_data_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NullDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NullDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then passes
        // through the same tag check as bind.
        return bind(inflater.inflate(R.layout.null_data_layout, null, false), bindingComponent);
    }
    @NonNull
    public static NullDataLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NullDataLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes a null tag fail as well, for example a view from
        // another layout or a root that has already been bound.
        if (!"layout/null_data_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NullDataLayoutBinding(bindingComponent, view);
    }
}

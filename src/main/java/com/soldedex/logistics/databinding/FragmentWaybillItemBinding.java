/*
 * Wraps the fragment_waybill_item layout, whose root is a FrameLayout, and exposes its
 * XRefreshView and RecyclerView as fields. Every inflate or bind path reaches the constructor
 * after bind() has matched the root tag. The constructor maps the two ids into slots 1 and 2 of a
 * three-slot array. Nothing is data-bound, so invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag that only says a rebind is pending.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.XRefreshView;
import com.soldedex.logistics.R;

/**
 * Typed references to the views of fragment_waybill_item: refresh view and list.
 */
public class FragmentWaybillItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * xrefresh is slot 1 and recycler slot 2, the indexes the constructor casts from.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.xrefresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final XRefreshView xrefresh;
    /**
     * Negative one sets every bit, so a new instance counts as having pending bindings.
     */
    private long mDirtyFlags = -1;

    public FragmentWaybillItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root must be a FrameLayout; any other root type fails this cast.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.xrefresh = (XRefreshView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 and calling requestRebind makes the next executeBindings clear it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Stays true from construction until executeBindings zeroes mDirtyFlags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since the binding observes nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is the whole pass; there are no view properties to
            // set.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentWaybillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so the four-argument overload decides
        // inflation and attachment.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentWaybillItemBinding>inflate(inflater, R.layout.fragment_waybill_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWaybillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then applies the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_waybill_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWaybillItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged layout/fragment_waybill_item_0, so a wrong layout fails here
        // rather than at a cast.
        if (!"layout/fragment_waybill_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWaybillItemBinding(bindingComponent, view);
    }
}

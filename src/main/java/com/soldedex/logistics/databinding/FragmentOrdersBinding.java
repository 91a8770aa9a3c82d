/*
 * Binds the fragment_orders layout, exposing these views as final fields: its title bar, the work
 * SwitchCompat, the content FrameLayout and the XRefreshView wrapping a RecyclerView. The inflate
 * overloads feed either DataBindingUtil or bind(), and every path ends in the constructor. There,
 * six id-mapped views plus the root are resolved into a seven-slot array and each is cast to its
 * field type. No expressions are bound, so after the first invalidateAll the only state is the
 * single pending flag that executeBindings clears.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.soldedex.logistics.R;

/**
 * Typed references to the views of fragment_orders: title, work switch, refresh view and list.
 */
public class FragmentOrdersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids in slots 1 to 6; slot 0 is left for the root, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.work, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.xrefresh, 5);
        sViewsWithIds.put(R.id.recycler, 6);
    }

    @NonNull
    public final FrameLayout content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SwitchCompat work;
    @NonNull
    public final XRefreshView xrefresh;
    /**
     * All bits set until the first invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public FragmentOrdersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover indexes 0 to 6, so the count must stay one above the highest slot in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (FrameLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag on the root once the views have been mapped from it.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        this.titleLayout = (LinearLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.work = (SwitchCompat) bindings[3];
        this.xrefresh = (XRefreshView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty so a rebind runs executeBindings, which here only resets the
        // flag.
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
                // Non-zero means an invalidateAll has not yet been followed by executeBindings.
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
        // No observables are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate with an optional parent and attach to it when attachToRoot
        // is true.
        return DataBindingUtil.<FragmentOrdersBinding>inflate(inflater, R.layout.fragment_orders, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_orders, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: a view from another layout is rejected by its tag
        // before any slot is read.
        if (!"layout/fragment_orders_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrdersBinding(bindingComponent, view);
    }
}

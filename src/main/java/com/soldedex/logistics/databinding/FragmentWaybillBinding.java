/*
 * Exposes the views of fragment_waybill as typed final fields: the scan and search TextViews, a
 * TabLayout from the app's own widget package, the content FrameLayout and a ViewPager. Each
 * inflate overload either delegates to DataBindingUtil or inflates without a parent and calls
 * bind(). bind() checks the root tag before the constructor reads six slots out of mapBindings.
 * The class binds no data, so its methods only track a single pending-rebind flag from
 * invalidateAll through executeBindings.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.logistics.widget.tablayout.TabLayout;
import com.soldedex.logistics.R;

/**
 * Typed references to the views of fragment_waybill: scan and search buttons, tabs and pager.
 */
public class FragmentWaybillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5; the constructor reads the same numbers, so both must change
     * together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scan, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }

    @NonNull
    public final FrameLayout content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView scan;
    @NonNull
    public final TextView search;
    @NonNull
    public final TabLayout tablayout;
    @NonNull
    public final ViewPager viewpager;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public FragmentWaybillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root at 0 and indexes 1 to 5 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (FrameLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scan = (TextView) bindings[1];
        this.search = (TextView) bindings[2];
        // The cast is to the app's own TabLayout, so a view of any other class at this id throws
        // ClassCastException here.
        this.tablayout = (TabLayout) bindings[3];
        this.viewpager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flag, since 1 is the only bit in use.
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
        // With no declared variables, every id is accepted and nothing changes.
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
            // Taking and zeroing the flags in one locked step pairs with the lock in
            // invalidateAll, so a later invalidation is seen by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentWaybillBinding>inflate(inflater, R.layout.fragment_waybill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is built with a null parent, so bind() receives a detached root.
        return bind(inflater.inflate(R.layout.fragment_waybill, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWaybillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaybillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly layout/fragment_waybill_0 is wrapped; other tags throw a
        // RuntimeException naming the tag found.
        if (!"layout/fragment_waybill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWaybillBinding(bindingComponent, view);
    }
}

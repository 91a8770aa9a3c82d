/*
 * Exposes the three ImageSelectView children of an inflated data_info_upload layout, ids idcard,
 * cart_image and cart_card, under a LinearLayout root. inflate either goes through DataBindingUtil
 * or inflates with no parent and calls bind. bind refuses any root not tagged
 * "layout/data_info_upload_0". The constructor picks each view from its mapBindings slot, clears
 * the root's tag and invalidates. No variables exist, so executeBindings only resets the dirty
 * flags and leaves the selectors as callers configured them.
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

import com.soldedex.logistics.widget.ImageSelectView;
import com.soldedex.logistics.R;

/**
 * Typed references to the three ImageSelectViews of data_info_upload.
 */
public class DataInfoUploadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Put order sets the slots: idcard 1, cart_image 2, cart_card 3. With the root in slot 0, the
     * constructor asks for 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.idcard, 1);
        sViewsWithIds.put(R.id.cart_image, 2);
        sViewsWithIds.put(R.id.cart_card, 3);
    }

    @NonNull
    public final ImageSelectView cartCard;
    @NonNull
    public final ImageSelectView cartImage;
    @NonNull
    public final ImageSelectView idcard;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set. invalidateAll narrows it to 1 during construction.
     */
    private long mDirtyFlags = -1;

    public DataInfoUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, so cartCard reads slot 3 and idcard reads slot 1. A
        // cast fails with ClassCastException if any of these ids is not an ImageSelectView.
        this.cartCard = (ImageSelectView) bindings[3];
        this.cartImage = (ImageSelectView) bindings[2];
        this.idcard = (ImageSelectView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag cleared, the same root would fail the check in bind a second time.
        this.mboundView0.setTag(null);
        // Associates this binding with the root through a keyed tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taken under the lock that executeBindings uses to read and clear the flags.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings runs after construction or after any invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted without storing the value, and the result is always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so false is returned and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags. None of the three ImageSelectViews is changed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DataInfoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DataInfoUploadBinding>inflate(inflater, R.layout.data_info_upload, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DataInfoUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and no attach, so container layout params are not applied before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.data_info_upload, null, false), bindingComponent);
    }
    @NonNull
    public static DataInfoUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoUploadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one bound here before (tag null), makes this
        // throw RuntimeException.
        if (!"layout/data_info_upload_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DataInfoUploadBinding(bindingComponent, view);
    }
}

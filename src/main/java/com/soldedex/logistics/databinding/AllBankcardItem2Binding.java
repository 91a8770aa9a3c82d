/*
 * Wraps the inflated all_bankcard_item2 row layout and exposes its five id-bearing views, one
 * ImageView and four TextViews, as final fields. The static inflate and bind entry points either
 * inflate the layout or take an existing root view. In both cases the root's layout tag is checked
 * before the constructor runs, and the constructor then finds every view once through the
 * sViewsWithIds slot table. No variables or expressions are bound, so the dirty-flag cycle only
 * keeps the base class's rebind bookkeeping consistent. That cycle is set in invalidateAll, read
 * by hasPendingBindings and cleared in executeBindings, and callers fill the views themselves.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

public class AllBankcardItem2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is kept for the
     * layout root, so the ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bank_img, 1);
        sViewsWithIds.put(R.id.bank_name, 2);
        sViewsWithIds.put(R.id.bank_zh, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.bank_number, 5);
    }

    public final ImageView bankImg;
    public final TextView bankName;
    public final TextView bankNumber;
    public final TextView bankZh;
    private final RelativeLayout mboundView0;
    public final TextView name;
    /**
     * Starts at -1, all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public AllBankcardItem2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 must be one more than the highest slot in sViewsWithIds (5 here, giving
        // slots 0 to 5); adding a view means adding a slot and raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bankImg = (ImageView) bindings[1];
        this.bankName = (TextView) bindings[2];
        this.bankNumber = (TextView) bindings[5];
        this.bankZh = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root after bind has checked it, so calling bind directly on
        // the same view again fails the tag check.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[4];
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass; with nothing bound, that pass only resets
        // the flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags as one step under the lock, so an invalidateAll arriving
        // afterwards sets the flag again and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AllBankcardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AllBankcardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AllBankcardItem2Binding>inflate(inflater, R.layout.all_bankcard_item2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AllBankcardItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AllBankcardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout params are not resolved against any container; the
        // result still goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.all_bankcard_item2, null, false), bindingComponent);
    }
    @NonNull
    public static AllBankcardItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AllBankcardItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's marker, including a null tag, with
        // a RuntimeException naming the tag found.
        if (!"layout/all_bankcard_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AllBankcardItem2Binding(bindingComponent, view);
    }
}

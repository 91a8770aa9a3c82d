/*
 * Holds the views of the add-bankcard screen: construction resolves the root and eighteen
 * id-tagged child views into fields once and exposes them to callers. Every static inflate
 * overload ends in a framework inflate or in bind, and bind checks the root's layout tag before it
 * calls the constructor. sViewsWithIds, filled in the static block, tells mapBindings which array
 * slot each id lands in. No variables or observables are bound, so the dirty flag only records
 * that a rebind was asked for.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.library.view.FreshView;
import com.soldedex.library.view.GridRadioGroup;
import com.soldedex.logistics.R;

public class ActivityAddBankcardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set (-1) makes the binding count as pending from creation; invalidateAll then
     * narrows it to 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final HActionBar actionBar;
    @NonNull
    public final EditText bName;
    @NonNull
    public final EditText bNum;
    @NonNull
    public final EditText bOpen;
    @NonNull
    public final TextView choose;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final GridRadioGroup radio;
    @NonNull
    public final FreshView radio1;
    @NonNull
    public final FreshView radio2;
    @NonNull
    public final FreshView radio3;
    @NonNull
    public final FreshView radio4;
    @NonNull
    public final FreshView radio5;
    @NonNull
    public final TextView tj;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;

    public ActivityAddBankcardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 19 must exceed the largest index in sViewsWithIds, which is 18, because
        // slot 0 is the root; for example R.id.b_name is mapped to 11 and comes back as
        // bindings[11].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.actionBar = (HActionBar) bindings[1];
        this.bName = (EditText) bindings[11];
        this.bNum = (EditText) bindings[14];
        this.bOpen = (EditText) bindings[17];
        this.choose = (TextView) bindings[2];
        this.layout1 = (RelativeLayout) bindings[9];
        this.layout2 = (RelativeLayout) bindings[12];
        this.layout3 = (RelativeLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once it has matched, so a later bind on the same view sees
        // a null tag and throws.
        this.mboundView0.setTag(null);
        this.radio = (GridRadioGroup) bindings[3];
        this.radio1 = (FreshView) bindings[4];
        this.radio2 = (FreshView) bindings[5];
        this.radio3 = (FreshView) bindings[6];
        this.radio4 = (FreshView) bindings[7];
        this.radio5 = (FreshView) bindings[8];
        this.tj = (TextView) bindings[18];
        this.tv = (TextView) bindings[10];
        this.tv1 = (TextView) bindings[13];
        this.tv2 = (TextView) bindings[16];
        // Records this binding on the root view so the framework can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written and read under the same lock, so invalidateAll and
            // executeBindings cannot interleave on it.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it straight away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll;
            // nothing is bound, so no view is updated here.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component, so custom binding adapters apply only if one
        // has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddBankcardBinding>inflate(inflater, R.layout.activity_add_bankcard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout's root layout params are not resolved against a
        // container and the view is not attached.
        return bind(inflater.inflate(R.layout.activity_add_bankcard, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddBankcardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBankcardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so a view from another layout throws, and
        // so does a view already bound here.
        if ("layout/activity_add_bankcard_0".equals(view.getTag())) {
            return new ActivityAddBankcardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot number must match the index the constructor casts; changing a number here
        // means changing the matching cast there.
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.choose, 2);
        sViewsWithIds.put(R.id.radio, 3);
        sViewsWithIds.put(R.id.radio1, 4);
        sViewsWithIds.put(R.id.radio2, 5);
        sViewsWithIds.put(R.id.radio3, 6);
        sViewsWithIds.put(R.id.radio4, 7);
        sViewsWithIds.put(R.id.radio5, 8);
        sViewsWithIds.put(R.id.layout1, 9);
        sViewsWithIds.put(R.id.tv, 10);
        sViewsWithIds.put(R.id.b_name, 11);
        sViewsWithIds.put(R.id.layout2, 12);
        sViewsWithIds.put(R.id.tv1, 13);
        sViewsWithIds.put(R.id.b_num, 14);
        sViewsWithIds.put(R.id.layout3, 15);
        sViewsWithIds.put(R.id.tv2, 16);
        sViewsWithIds.put(R.id.b_open, 17);
        sViewsWithIds.put(R.id.tj, 18);
    }
}

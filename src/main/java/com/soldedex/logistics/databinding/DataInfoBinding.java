/*
 * Wraps the inflated data_info layout, a LinearLayout holding five AppCompatEditText inputs, and
 * exposes each input as a final field. bind checks the root's layout tag before the constructor
 * runs. The constructor then fills all five fields from one mapBindings lookup keyed by the slot
 * table. No variables are bound and onFieldChange ignores every change, so entered text stays in
 * the views until callers read it. The dirty flag only records whether the base class's empty
 * rebind has run.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldedex.logistics.R;

public class DataInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold one input each; slot 0 is taken by the root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.userName, 1);
        sViewsWithIds.put(R.id.idcard, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.e_name, 4);
        sViewsWithIds.put(R.id.e_phone, 5);
    }

    public final AppCompatEditText eName;
    public final AppCompatEditText ePhone;
    public final AppCompatEditText idcard;
    private final LinearLayout mboundView0;
    public final AppCompatEditText phone;
    public final AppCompatEditText userName;
    /**
     * The initial -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public DataInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the highest slot (5) plus one, so any new slot above 5 needs this number
        // raised to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.eName = (AppCompatEditText) bindings[4];
        this.ePhone = (AppCompatEditText) bindings[5];
        this.idcard = (AppCompatEditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing this tag after the check means a second direct bind on the same root throws,
        // because getTag() then returns null.
        this.mboundView0.setTag(null);
        this.phone = (AppCompatEditText) bindings[3];
        this.userName = (AppCompatEditText) bindings[1];
        // Attaches the binding to its root so it can be fetched again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 overwrites any earlier flag value; one bit is enough when there is nothing
            // else to track.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that no observed field changed, so data updates never trigger a rebind; nothing
        // is observed here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and reset as one step under the lock, which leaves nothing pending
        // afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DataInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DataInfoBinding>inflate(inflater, R.layout.data_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DataInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then routes the result through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.data_info, null, false), bindingComponent);
    }
    @NonNull
    public static DataInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes; anything else, a null tag included,
        // raises a RuntimeException.
        if (!"layout/data_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DataInfoBinding(bindingComponent, view);
    }
}

/*
 * Holds the views of the data screen, whose content LinearLayout contains four included
 * sub-layouts that each have their own binding. The constructor maps the root, the container, the
 * action bar, the info text and the four child bindings into one array, and registers each child
 * with setContainedBinding. Invalidation, pending checks and execution all fan out to the children
 * in one fixed order. onFieldChange turns a whole-binding change in a child into one dirty bit
 * here (logistics 1, cart 2, upload 4, user info 8), and bit 16 marks a requested full rebind.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.logistics.BR;
import com.soldedex.logistics.R;

public class ActivityDataBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    public final HActionBar actionBar;
    @Nullable
    public final DataCartBinding cartInfo;
    @NonNull
    public final LinearLayout content;
    @Nullable
    public final DataInfoUploadBinding dataUpload;
    @NonNull
    public final AppCompatTextView info;
    @Nullable
    public final DataLogisticsBinding logistics;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    public final DataInfoBinding userInfo;

    public ActivityDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves 4 observed local fields, numbered 0 to 3 as in the
        // onFieldChange switch.
        super(bindingComponent, root, 4);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionBar = (HActionBar) bindings[6];
        this.cartInfo = (DataCartBinding) bindings[4];
        // Makes this binding the container of the included one, so a rebind the child asks for is
        // routed through this binding.
        setContainedBinding(this.cartInfo);
        this.content = (LinearLayout) bindings[1];
        // Clearing the tag marks the container as processed; its included children were already
        // read into slots 2 to 5.
        this.content.setTag(null);
        this.dataUpload = (DataInfoUploadBinding) bindings[5];
        setContainedBinding(this.dataUpload);
        this.info = (AppCompatTextView) bindings[7];
        this.logistics = (DataLogisticsBinding) bindings[3];
        setContainedBinding(this.logistics);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userInfo = (DataInfoBinding) bindings[2];
        setContainedBinding(this.userInfo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 sits above the four child bits (1, 2, 4, 8), so a full invalidation can be
            // told apart from a single child's change.
            this.mDirtyFlags = 16;
        }
        // Children are invalidated before requestRebind, so the pass it schedules finds their
        // flags already set.
        this.userInfo.invalidateAll();
        this.logistics.invalidateAll();
        this.cartInfo.invalidateAll();
        this.dataUpload.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; one child with pending work is enough, so a pending
        // cart alone makes this return true.
        if (this.userInfo.hasPendingBindings() || this.logistics.hasPendingBindings() || this.cartInfo.hasPendingBindings() || this.dataUpload.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the child type registered under that field number; an unknown number
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLogistics((DataLogisticsBinding) object, fieldId);
            case 1:
                return onChangeCartInfo((DataCartBinding) object, fieldId);
            case 2:
                return onChangeDataUpload((DataInfoUploadBinding) object, fieldId);
            case 3:
                return onChangeUserInfo((DataInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLogistics(DataLogisticsBinding Logistics, int fieldId) {
        // Only BR._all, meaning the whole child changed, is acted on; any single-property id
        // returns false and leaves the flags untouched.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // OR keeps bits already set by other children; for example cart (2) followed by
            // logistics (1) leaves 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCartInfo(DataCartBinding CartInfo, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeDataUpload(DataInfoUploadBinding DataUpload, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeUserInfo(DataInfoBinding UserInfo, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs each child's pending bindings in the same order invalidateAll used; a child with
        // nothing pending does no work.
        executeBindingsOn(this.userInfo);
        executeBindingsOn(this.logistics);
        executeBindingsOn(this.cartInfo);
        executeBindingsOn(this.dataUpload);
    }

    @NonNull
    public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDataBinding>inflate(inflater, R.layout.activity_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root layout params are not resolved and the view is
        // left unattached.
        return bind(inflater.inflate(R.layout.activity_data, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than an unbound root of this layout throws, including a root whose tag
        // the constructor has already cleared.
        if ("layout/activity_data_0".equals(view.getTag())) {
            return new ActivityDataBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Index 1 is the content container; the four tags take slots 2 to 5 in that order, each
        // inflated from the matching layout, and the constructor casts those slots to the child
        // binding types.
        sIncludes.setIncludes(1, new String[]{"data_info", "data_logistics", "data_cart", "data_info_upload"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.data_info, R.layout.data_logistics, R.layout.data_cart, R.layout.data_info_upload});
        // The two id-only views take the slots after the includes, 6 and 7.
        sViewsWithIds.put(R.id.action_bar, 6);
        sViewsWithIds.put(R.id.info, 7);
    }
}

/*
 * Gives typed access to the seven id-carrying views of the activity_change_pass layout and to its
 * LinearLayout root. Every inflate and bind path ends in the constructor. The constructor walks
 * the inflated tree once, casts each found view into a final field, clears the root's layout tag
 * and marks the binding dirty. The only mutable state is a dirty flag guarded by the instance
 * lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it. The
 * binding itself never sets any view's content.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * View references of activity_change_pass: phone, SMS code and new password.
 */
public class ActivityChangePassBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the array index where that view lands. A new entry at 8 would need the
        // size passed to mapBindings raised to 9.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.login_user, 2);
        sViewsWithIds.put(R.id.login_yzm, 3);
        sViewsWithIds.put(R.id.get_yzm, 4);
        sViewsWithIds.put(R.id.login_pass, 5);
        sViewsWithIds.put(R.id.change_ok, 6);
        sViewsWithIds.put(R.id.login, 7);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final Button changeOk;
    @NonNull
    public final TextView getYzm;
    @NonNull
    public final TextView login;
    @NonNull
    public final EditText loginPass;
    @NonNull
    public final EditText loginUser;
    @NonNull
    public final EditText loginYzm;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, so a fresh binding already counts as pending. It is read and
     * written only under the instance lock.
     */
    private long mDirtyFlags = -1;

    public ActivityChangePassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0);
        // 8 slots: the root in 0, the mapped ids after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast relies on the layout's widget type. For example, if back stopped being an
        // ImageView in the layout, this line would throw ClassCastException.
        this.back = (ImageView) bindings[1];
        this.changeOk = (Button) bindings[6];
        this.getYzm = (TextView) bindings[4];
        this.login = (TextView) bindings[7];
        this.loginPass = (EditText) bindings[5];
        this.loginUser = (EditText) bindings[2];
        this.loginYzm = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag gone, calling bind again on this same root fails its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, so the rebind is requested only once every field is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flag to 0 under the lock and writes to no view, so its only effect is to end the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChangePassBinding>inflate(inflater, R.layout.activity_change_pass, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_change_pass, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChangePassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged as the activity_change_pass root. A view tagged for
     * activity_login, for example, throws RuntimeException naming the tag it found.
     */
    @NonNull
    public static ActivityChangePassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_change_pass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePassBinding(bindingComponent, view);
    }
}

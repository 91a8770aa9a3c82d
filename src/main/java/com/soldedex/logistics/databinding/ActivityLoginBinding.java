/*
 * Wraps the activity_login layout: two EditTexts, a Button, two TextViews and the LinearLayout
 * root, each cast to a final field when the binding is built. Inflation either goes through
 * DataBindingUtil or inflates the layout directly and hands the view to bind. bind checks the
 * root's marker tag before constructing. After construction, the binding only tracks whether a
 * rebind is pending, using a dirty flag guarded by the instance lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * View references of activity_login: the account and password fields and the three buttons.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_user, 1);
        sViewsWithIds.put(R.id.login_pass, 2);
        sViewsWithIds.put(R.id.login, 3);
        sViewsWithIds.put(R.id.change_pass, 4);
        sViewsWithIds.put(R.id.register, 5);
    }

    @NonNull
    public final TextView changePass;
    @NonNull
    public final Button login;
    @NonNull
    public final EditText loginPass;
    @NonNull
    public final EditText loginUser;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView register;
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root in 0, the mapped ids after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each line must use the slot number
        // from the table above.
        this.changePass = (TextView) bindings[4];
        this.login = (Button) bindings[3];
        this.loginPass = (EditText) bindings[2];
        this.loginUser = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that bind checked, so the same root cannot be bound a second time through
        // bind.
        this.mboundView0.setTag(null);
        this.register = (TextView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings, which does no
        // view work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock. The flag stays non-zero from construction until
     * executeBindings next runs.
     */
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

    /**
     * Returns false because the binding observes no objects, which matches the 0 fields passed to
     * super.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and resets the flag together under the lock; a later invalidateAll sets it again.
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes null as the parent, so the inflated root gets no layout params from a parent before
     * bind checks its tag.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException when the tag differs. For example, a view inflated from
     * activity_main carries a different marker and is refused.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}

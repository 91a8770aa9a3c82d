/*
 * Wraps the inflated data_cart layout and exposes seven of its views as final fields: a
 * RelativeLayout container, four TextViews and two editable AppCompatEditText fields. Whether the
 * layout is inflated or an existing root is passed in, the constructor is reached only through
 * bind's tag check. The constructor then fetches every view in one mapBindings pass using the slot
 * table. No variable or expression is bound, so text typed into carNumber2 or carWeight is not
 * pushed anywhere by this class, and callers read the fields directly. The dirty flag only tracks
 * whether the base class still owes an empty rebind pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

public class DataCartBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table with seven ids numbered 1 to 7; slot 0 belongs to the root LinearLayout, which
     * has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.car_type_layout, 1);
        sViewsWithIds.put(R.id.carType, 2);
        sViewsWithIds.put(R.id.cart_number_text, 3);
        sViewsWithIds.put(R.id.car_num, 4);
        sViewsWithIds.put(R.id.carNumber2, 5);
        sViewsWithIds.put(R.id.cart_weight_text, 6);
        sViewsWithIds.put(R.id.carWeight, 7);
    }

    public final TextView carNum;
    public final AppCompatEditText carNumber2;
    public final TextView carType;
    public final RelativeLayout carTypeLayout;
    public final AppCompatEditText carWeight;
    public final TextView cartNumberText;
    public final TextView cartWeightText;
    private final LinearLayout mboundView0;
    /**
     * -1 means every flag is set, so hasPendingBindings reports true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1;

    public DataCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 8 covers slots 0 to 7 and has to stay one above the largest slot number in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.carNum = (TextView) bindings[4];
        this.carNumber2 = (AppCompatEditText) bindings[5];
        this.carType = (TextView) bindings[2];
        this.carTypeLayout = (RelativeLayout) bindings[1];
        this.carWeight = (AppCompatEditText) bindings[7];
        this.cartNumberText = (TextView) bindings[3];
        this.cartWeightText = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's plain tag once bind has matched it; a later direct bind on this same
        // root then sees a null tag and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass, which has nothing to evaluate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind runs outside the synchronized block, so scheduling does not hold this
        // object's monitor.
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

    @Override
    protected void executeBindings() {
        // Only swaps the flag back to 0; there are no bound expressions to evaluate, so the views
        // keep whatever callers set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DataCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so a given parent supplies layout params and also receives
        // the view when attachToRoot is true.
        return DataBindingUtil.<DataCartBinding>inflate(inflater, R.layout.data_cart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DataCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.data_cart, null, false), bindingComponent);
    }
    @NonNull
    public static DataCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DataCartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag names a layout-v3 resource folder rather than plain layout; a root
        // whose tag differs from this string is rejected with a RuntimeException.
        if (!"layout-v3/data_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DataCartBinding(bindingComponent, view);
    }
}

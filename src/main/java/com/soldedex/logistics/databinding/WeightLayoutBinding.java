/*
 * Gives callers typed access to the title TextView, the orderNumber AppCompatEditText and the ok
 * TextView of weight_layout. The static table places those three ids into slots 1 to 3, and
 * mapBindings fills a four-entry array with the root in slot 0. The constructor then casts each
 * entry to its field. There are no variables, so rebinding only clears the dirty flag, and
 * construction goes through the inflate or bind overloads, where bind checks the layout tag.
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
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * Typed references to the title, weight input and OK button of weight_layout.
 */
public class WeightLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        // The view with id order_number is exposed as the field orderNumber and typed as
        // AppCompatEditText, so its text is read through that field.
        sViewsWithIds.put(R.id.order_number, 2);
        sViewsWithIds.put(R.id.ok, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView ok;
    @NonNull
    public final AppCompatEditText orderNumber;
    @NonNull
    public final TextView title;
    private long mDirtyFlags = -1;

    public WeightLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 4 is one root slot plus the three ids; the static table fixes which index
        // each id lands in.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok = (TextView) bindings[3];
        // Slot 2 must be an AppCompatEditText in the layout, otherwise construction fails with
        // ClassCastException.
        this.orderNumber = (AppCompatEditText) bindings[2];
        this.title = (TextView) bindings[1];
        setRootTag(root);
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
        // No variable is stored; true is returned for every id.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen under the lock that invalidateAll also takes.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static WeightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WeightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WeightLayoutBinding>inflate(inflater, R.layout.weight_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WeightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WeightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and then calls bind, so the tag check also covers layouts inflated
        // through this overload.
        return bind(inflater.inflate(R.layout.weight_layout, null, false), bindingComponent);
    }
    @NonNull
    public static WeightLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WeightLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, null included, throws a RuntimeException that
        // shows the tag found.
        if (!"layout/weight_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WeightLayoutBinding(bindingComponent, view);
    }
}

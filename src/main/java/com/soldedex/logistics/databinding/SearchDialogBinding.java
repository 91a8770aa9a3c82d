/*
 * Keeps typed references to the views of the search_dialog layout so callers can reach them
 * directly. Every inflate and bind path ends in the constructor. The constructor walks the root's
 * view tree once into a seven-slot array and casts each slot into its field, using the static id
 * table to decide which view lands in which slot. No variables are bound, so the dirty-flag cycle
 * of invalidateAll, hasPendingBindings and executeBindings only sets and clears a flag and never
 * writes to a view.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.logistics.R;

public class SearchDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View background;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final AppCompatTextView endTime;
    @NonNull
    public final TextView ok;
    @NonNull
    public final AppCompatEditText orderNumber;
    @NonNull
    public final ConstraintLayout search;
    @NonNull
    public final AppCompatTextView startTime;
    /**
     * A nonzero value means a binding pass is pending. It is only read or written while holding
     * this object's lock.
     */
    private long mDirtyFlags;

    public SearchDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The -1 is replaced by 1 in invalidateAll at the end of this constructor, so a new
        // instance reports pending bindings until its first pass.
        this.mDirtyFlags = -1L;
        // Seven is the slot count: slot 0 is the root and slots 1 to 6 come from sViewsWithIds.
        // Adding an id there means raising this number and adding a matching cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.background = (View) bindings[1];
        this.content = (LinearLayout) bindings[2];
        this.endTime = (AppCompatTextView) bindings[4];
        this.ok = (TextView) bindings[6];
        this.orderNumber = (AppCompatEditText) bindings[5];
        this.search = (ConstraintLayout) bindings[0];
        // search is the root itself. Clearing its tag means a second bind on the same view fails
        // the tag check and throws.
        this.search.setTag(null);
        this.startTime = (AppCompatTextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts every variable id, stores nothing and reports true, since the layout declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and zeroing the flags in one locked block makes hasPendingBindings return false
     * afterwards. No view is updated.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SearchDialogBinding>inflate(inflater, R.layout.search_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.search_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static SearchDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated search_dialog root carries this tag. A child view, another
        // layout's root, or a root already bound (its tag is now null) throws.
        if (!"layout/search_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SearchDialogBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot. For example, R.id.startTime maps to 3, which the
        // constructor casts to AppCompatTextView. Slot numbers must stay in step with those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.startTime, 3);
        sViewsWithIds.put(R.id.endTime, 4);
        sViewsWithIds.put(R.id.order_number, 5);
        sViewsWithIds.put(R.id.ok, 6);
    }
}

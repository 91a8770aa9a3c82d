/*
 * Gives typed access to the views of an inflated route_select_layout tree: the search field and
 * button, the progress and error views, the RecyclerView and the confirm button. It sets no data;
 * callers use the public fields to read input and switch views. The static map assigns each id a
 * slot. The constructor reads those slots back with the matching casts, then clears the marker
 * tag, registers the binding and invalidates it. The lock-guarded dirty flag works as in the other
 * bindings and holds no data.
 */
package com.soldedex.logistics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldedex.logistics.R;

/**
 * View references of route_select_layout: search field, states, result grid and confirm.
 */
public class RouteSelectLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map; its numbers must match the casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_text, 1);
        sViewsWithIds.put(R.id.search_btn, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.error, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        // Six ids take slots 1 to 6, which is why the array needs seven slots.
        sViewsWithIds.put(R.id.ok, 6);
    }

    @NonNull
    public final TextView error;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView ok;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView searchBtn;
    @NonNull
    public final EditText searchText;
    private long mDirtyFlags = -1;

    public RouteSelectLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root in 0, the mapped ids after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast relies on the slot numbers above. The views differ in type, so a mistake shows
        // up as a ClassCastException; for example, reading slot 3 as a RecyclerView would throw
        // because slot 3 holds the ProgressBar.
        this.error = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's marker makes a later bind on the same view fail its tag check.
        this.mboundView0.setTag(null);
        this.ok = (TextView) bindings[6];
        this.progress = (ProgressBar) bindings[3];
        this.recycler = (RecyclerView) bindings[5];
        // searchBtn and ok are both TextViews at slots 2 and 6, so swapping those two numbers
        // would not throw; it would silently exchange the buttons.
        this.searchBtn = (TextView) bindings[2];
        this.searchText = (EditText) bindings[1];
        // Stores the binding on the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the binding as pending until executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag means a rebind has been requested but not yet run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, and the value is discarded because no variable exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so false never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared as one locked step; there is nothing to bind afterwards.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RouteSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RouteSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for route_select_layout and attaches the view to
        // root only when attachToRoot is true.
        return DataBindingUtil.<RouteSelectLayoutBinding>inflate(inflater, R.layout.route_select_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RouteSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RouteSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and defers validation to bind.
        return bind(inflater.inflate(R.layout.route_select_layout, null, false), bindingComponent);
    }
    @NonNull
    public static RouteSelectLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RouteSelectLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A foreign or missing tag throws here, before the seven casts in the constructor can fail
        // less clearly.
        if (!"layout/route_select_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RouteSelectLayoutBinding(bindingComponent, view);
    }
}

/*
 * Exposes the views of the track-record layout, including an action bar, date-range text views and
 * a day/month/year radio group, as typed final fields. A static table assigns each view id a slot,
 * and mapBindings fills an array in that order with the root in slot 0. The constructor then
 * copies each slot into its field and schedules a first rebind. Instances come only from the
 * static inflate and bind methods, which funnel into the tag-checked bind or into DataBindingUtil.
 * Pending work is tracked in one lock-guarded long, and since nothing is bound from data,
 * executeBindings only resets it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridavel.lib.widget.HActionBar;
import com.soldedex.logistics.R;

public class ActivityTrackRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. The three radio buttons get slots 14 to 16 and their
     * RadioGroup gets 13, so bindings[13] is rg.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.layout2, 2);
        sViewsWithIds.put(R.id.layout4, 3);
        sViewsWithIds.put(R.id.ds, 4);
        sViewsWithIds.put(R.id.number, 5);
        sViewsWithIds.put(R.id.layout1, 6);
        sViewsWithIds.put(R.id.je, 7);
        sViewsWithIds.put(R.id.money, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.start, 10);
        sViewsWithIds.put(R.id.end, 11);
        sViewsWithIds.put(R.id.look, 12);
        sViewsWithIds.put(R.id.rg, 13);
        sViewsWithIds.put(R.id.day, 14);
        sViewsWithIds.put(R.id.month, 15);
        sViewsWithIds.put(R.id.year, 16);
    }

    // views
    @NonNull
    public final HActionBar actionBar;
    @NonNull
    public final TextView date;
    @NonNull
    public final RadioButton day;
    @NonNull
    public final TextView ds;
    @NonNull
    public final TextView end;
    @NonNull
    public final TextView je;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final RelativeLayout layout4;
    @NonNull
    public final TextView look;
    @NonNull
    public final TextView money;
    @NonNull
    public final RadioButton month;
    @NonNull
    public final TextView number;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final TextView start;
    @NonNull
    public final RadioButton year;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Initialised to all bits set, so the binding reports pending work from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public ActivityTrackRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered with the base class.
        super(bindingComponent, root, 0);
        // 17 slots: the sixteen mapped ids plus slot 0 for the root. R.id.year maps to 16, the
        // highest index, so a smaller size would leave it out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Casts follow the widget types in the layout; a mismatch throws here rather than later.
        this.actionBar = (HActionBar) bindings[1];
        this.date = (TextView) bindings[9];
        this.day = (RadioButton) bindings[14];
        this.ds = (TextView) bindings[4];
        this.end = (TextView) bindings[11];
        this.je = (TextView) bindings[7];
        this.layout1 = (RelativeLayout) bindings[6];
        this.layout2 = (RelativeLayout) bindings[2];
        this.layout4 = (RelativeLayout) bindings[3];
        this.look = (TextView) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root once mapping is done; bind relies on that tag only
        // before construction.
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[8];
        this.month = (RadioButton) bindings[15];
        this.number = (TextView) bindings[5];
        this.rg = (RadioGroup) bindings[13];
        this.start = (TextView) bindings[10];
        this.year = (RadioButton) bindings[16];
        // Records the binding on the root view so later lookups through DataBindingUtil return
        // this same instance.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once even though it
        // has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking keeps this write consistent with the read-and-clear in executeBindings, which
        // can run on another thread.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or after invalidateAll until the next executeBindings resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true, but keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them in one locked step. The snapshot is not
        // used further, because no view values depend on it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityTrackRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout against the parent and create the binding. The
        // view is attached only when attachToRoot is true.
        return DataBindingUtil.<ActivityTrackRecordBinding>inflate(inflater, R.layout.activity_track_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrackRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation with a null parent creates a detached view, which bind then validates by its
        // tag.
        return bind(inflater.inflate(R.layout.activity_track_record, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrackRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view with any other tag, or none, with a RuntimeException that includes the
        // tag that was found.
        if (!"layout/activity_track_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrackRecordBinding(bindingComponent, view);
    }

}

/*
 * Binds the views of the waybill-detail layout to typed fields: an action bar, paired label and
 * value text views, phone rows, a CartLocationList, a map view and action buttons. A static table
 * gives each of 35 view ids a slot number. mapBindings walks the inflated tree once and fills a
 * 36-slot array in that order, with the root in slot 0, and the constructor copies each slot into
 * a final field. The static inflate overloads either delegate to DataBindingUtil or inflate
 * detached and go through bind, which checks the root's layout tag before constructing. A single
 * lock-guarded long records pending rebinds; with no variables or observed fields, executeBindings
 * only clears it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.bridavel.lib.widget.HActionBar;
import com.soldedex.logistics.R;
import com.soldedex.logistics.widget.CartLocationList;

public class ActivityWaybillDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings. For example, R.id.consigneeTelLayout maps to 14 and its text
     * view consigneeTel to 16, so bindings[14] and bindings[16] hold the container and the number
     * respectively.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.zh_date, 2);
        sViewsWithIds.put(R.id.zh_date_text, 3);
        sViewsWithIds.put(R.id.place, 4);
        sViewsWithIds.put(R.id.place_text, 5);
        sViewsWithIds.put(R.id.end_place, 6);
        sViewsWithIds.put(R.id.end_place_text, 7);
        sViewsWithIds.put(R.id.weight, 8);
        sViewsWithIds.put(R.id.weight_text, 9);
        sViewsWithIds.put(R.id.type, 10);
        sViewsWithIds.put(R.id.typeText, 11);
        sViewsWithIds.put(R.id.remark, 12);
        sViewsWithIds.put(R.id.remark_text, 13);
        sViewsWithIds.put(R.id.consigneeTelLayout, 14);
        sViewsWithIds.put(R.id.buyer_phone, 15);
        sViewsWithIds.put(R.id.consigneeTel, 16);
        sViewsWithIds.put(R.id.j1, 17);
        sViewsWithIds.put(R.id.consignorTelLayout, 18);
        sViewsWithIds.put(R.id.seller_phone, 19);
        sViewsWithIds.put(R.id.consignorTel, 20);
        sViewsWithIds.put(R.id.j2, 21);
        sViewsWithIds.put(R.id.waybill_number, 22);
        sViewsWithIds.put(R.id.expressSn, 23);
        sViewsWithIds.put(R.id.waybill_money, 24);
        sViewsWithIds.put(R.id.expressFee, 25);
        sViewsWithIds.put(R.id.cart_location_text, 26);
        sViewsWithIds.put(R.id.j3, 27);
        sViewsWithIds.put(R.id.list, 28);
        sViewsWithIds.put(R.id.bdMap, 29);
        sViewsWithIds.put(R.id.tel, 30);
        sViewsWithIds.put(R.id.layout1, 31);
        sViewsWithIds.put(R.id.cancel, 32);
        sViewsWithIds.put(R.id.shipment, 33);
        sViewsWithIds.put(R.id.shipment2, 34);
        sViewsWithIds.put(R.id.submit, 35);
    }

    // views
    @NonNull
    public final HActionBar actionBar;
    @NonNull
    public final TextureMapView bdMap;
    @NonNull
    public final TextView buyerPhone;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView cartLocationText;
    @NonNull
    public final TextView consigneeTel;
    @NonNull
    public final RelativeLayout consigneeTelLayout;
    @NonNull
    public final TextView consignorTel;
    @NonNull
    public final RelativeLayout consignorTelLayout;
    @NonNull
    public final TextView endPlace;
    @NonNull
    public final TextView endPlaceText;
    @NonNull
    public final TextView expressFee;
    @NonNull
    public final TextView expressSn;
    @NonNull
    public final ImageView j1;
    @NonNull
    public final ImageView j2;
    @NonNull
    public final ImageView j3;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final CartLocationList list;
    @NonNull
    public final TextView place;
    @NonNull
    public final TextView placeText;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView sellerPhone;
    @NonNull
    public final TextView shipment;
    @NonNull
    public final TextView shipment2;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView tel;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView waybillMoney;
    @NonNull
    public final TextView waybillNumber;
    @NonNull
    public final TextView weight;
    @NonNull
    public final TextView weightText;
    @NonNull
    public final TextView zhDate;
    @NonNull
    public final TextView zhDateText;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * All bits set at start, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityWaybillDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, hence the 0.
        super(bindingComponent, root, 0);
        // 36 slots: the 35 ids in sViewsWithIds plus the root in slot 0. R.id.submit maps to 35,
        // the highest index, which is why the array needs exactly one more than the id count.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        // Each cast must match the class declared for that id in the layout, including the custom
        // CartLocationList and the TextureMapView; a mismatch throws a ClassCastException during
        // construction.
        this.actionBar = (HActionBar) bindings[1];
        // The map view is only referenced here; this binding makes no calls on it.
        this.bdMap = (TextureMapView) bindings[29];
        this.buyerPhone = (TextView) bindings[15];
        this.cancel = (TextView) bindings[32];
        this.cartLocationText = (TextView) bindings[26];
        this.consigneeTel = (TextView) bindings[16];
        this.consigneeTelLayout = (RelativeLayout) bindings[14];
        this.consignorTel = (TextView) bindings[20];
        this.consignorTelLayout = (RelativeLayout) bindings[18];
        this.endPlace = (TextView) bindings[6];
        this.endPlaceText = (TextView) bindings[7];
        this.expressFee = (TextView) bindings[25];
        this.expressSn = (TextView) bindings[23];
        this.j1 = (ImageView) bindings[17];
        this.j2 = (ImageView) bindings[21];
        this.j3 = (ImageView) bindings[27];
        this.layout1 = (RelativeLayout) bindings[31];
        // The list slot must hold a CartLocationList, so replacing that widget in the layout with
        // another type breaks this cast.
        this.list = (CartLocationList) bindings[28];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root now that it is mapped; the tag is needed only by
        // the check in bind.
        this.mboundView0.setTag(null);
        this.place = (TextView) bindings[4];
        this.placeText = (TextView) bindings[5];
        this.remark = (TextView) bindings[12];
        this.remarkText = (TextView) bindings[13];
        this.sellerPhone = (TextView) bindings[19];
        this.shipment = (TextView) bindings[33];
        this.shipment2 = (TextView) bindings[34];
        this.submit = (TextView) bindings[35];
        this.tel = (TextView) bindings[30];
        this.type = (TextView) bindings[10];
        this.typeText = (TextView) bindings[11];
        this.waybillMoney = (TextView) bindings[24];
        this.waybillNumber = (TextView) bindings[22];
        this.weight = (TextView) bindings[8];
        this.weightText = (TextView) bindings[9];
        this.zhDate = (TextView) bindings[2];
        this.zhDateText = (TextView) bindings[3];
        // Saves this binding on the root view so DataBindingUtil can find it again for that view.
        setRootTag(root);
        // Forces a pending state and schedules executeBindings, matching the behaviour of the base
        // class for a fresh binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs this write with the read-and-clear in executeBindings and the read in
        // hasPendingBindings, so each one sees a whole value across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, whether the initial -1 or 1 from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and discards the value, so a caller cannot use the
        // result to tell whether a variable exists.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no change can mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock. The local copy is then unused, because no view here
        // takes its value from data.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params for the root, and attachToRoot decides whether the
        // view is added to it before the binding is returned.
        return DataBindingUtil.<ActivityWaybillDetailBinding>inflate(inflater, R.layout.activity_waybill_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWaybillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then relies on bind to confirm the tag before
        // constructing.
        return bind(inflater.inflate(R.layout.activity_waybill_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWaybillDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWaybillDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other tag, or a null one,
        // fails equals and throws with the tag it found.
        if (!"layout/activity_waybill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWaybillDetailBinding(bindingComponent, view);
    }

}

/*
 * Wraps the inflated fragment_my layout and exposes its 27 id-bearing views as final fields. These
 * are eight RelativeLayout containers, nine ImageViews, eight TextViews, a CircleImageView and an
 * XRefreshView. The static factories either inflate fragment_my or accept its root, and bind
 * constructs the binding only when the root carries this layout's tag. The constructor resolves
 * all 27 views in one mapBindings pass over the hierarchy using the sViewsWithIds slot table, so
 * callers need no findViewById lookups. Nothing is data-bound: setVariable stores nothing,
 * onFieldChange never reports a change, and executeBindings only clears the dirty flag. Content,
 * click handling and refresh behaviour are therefore left to whatever code holds this binding.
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

import com.andview.refreshview.XRefreshView;
import com.soldedex.logistics.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 27 to the layout's ids; the constructor casts each slot to the view type
     * it expects, so moving an id to another slot means updating the matching cast too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.fragment_tx, 3);
        sViewsWithIds.put(R.id.fragment_name, 4);
        sViewsWithIds.put(R.id.tel, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.xrefresh, 7);
        sViewsWithIds.put(R.id.jd, 8);
        sViewsWithIds.put(R.id.yj, 9);
        sViewsWithIds.put(R.id.ye, 10);
        sViewsWithIds.put(R.id.waybill_record_layout, 11);
        sViewsWithIds.put(R.id.record_img, 12);
        sViewsWithIds.put(R.id.my_info_layout, 13);
        sViewsWithIds.put(R.id.my_info, 14);
        sViewsWithIds.put(R.id.status_driver, 15);
        sViewsWithIds.put(R.id.data_jian, 16);
        sViewsWithIds.put(R.id.my_route_layout, 17);
        sViewsWithIds.put(R.id.my_route, 18);
        sViewsWithIds.put(R.id.funds_management_layout, 19);
        sViewsWithIds.put(R.id.myfragment_money, 20);
        sViewsWithIds.put(R.id.myfragment_tj_layout, 21);
        sViewsWithIds.put(R.id.myfragment_tj, 22);
        sViewsWithIds.put(R.id.pay_layout, 23);
        sViewsWithIds.put(R.id.my_route1, 24);
        sViewsWithIds.put(R.id.feedback_layout, 25);
        sViewsWithIds.put(R.id.myfragment_feedbank, 26);
        sViewsWithIds.put(R.id.login_out, 27);
    }

    public final ImageView dataJian;
    public final RelativeLayout feedbackLayout;
    public final TextView fragmentName;
    public final CircleImageView fragmentTx;
    public final RelativeLayout fundsManagementLayout;
    public final RelativeLayout header;
    public final TextView jd;
    public final TextView loginOut;
    private final RelativeLayout mboundView0;
    public final ImageView myInfo;
    public final RelativeLayout myInfoLayout;
    public final ImageView myRoute;
    public final ImageView myRoute1;
    public final RelativeLayout myRouteLayout;
    public final ImageView myfragmentFeedbank;
    public final ImageView myfragmentMoney;
    public final ImageView myfragmentTj;
    public final RelativeLayout myfragmentTjLayout;
    public final RelativeLayout payLayout;
    public final ImageView recordImg;
    public final ImageView status;
    public final TextView statusDriver;
    public final TextView tel;
    public final TextView textView;
    public final RelativeLayout waybillRecordLayout;
    public final XRefreshView xrefresh;
    public final TextView ye;
    public final TextView yj;
    /**
     * Begins with all bits set (-1), so the binding is pending from the start.
     */
    private long mDirtyFlags = -1;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 28 covers slots 0 to 27, with the root in slot 0 and each id in sViewsWithIds in
        // its own slot; adding a slot 28 would require length 29.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Each cast must match the view's class in the layout; for example slot 3 (fragment_tx)
        // must be a CircleImageView, or the cast throws ClassCastException when the binding is
        // created.
        this.dataJian = (ImageView) bindings[16];
        this.feedbackLayout = (RelativeLayout) bindings[25];
        this.fragmentName = (TextView) bindings[4];
        this.fragmentTx = (CircleImageView) bindings[3];
        this.fundsManagementLayout = (RelativeLayout) bindings[19];
        this.header = (RelativeLayout) bindings[1];
        this.jd = (TextView) bindings[8];
        this.loginOut = (TextView) bindings[27];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after bind has checked it; calling bind directly again on
        // this root then throws.
        this.mboundView0.setTag(null);
        this.myInfo = (ImageView) bindings[14];
        this.myInfoLayout = (RelativeLayout) bindings[13];
        this.myRoute = (ImageView) bindings[18];
        this.myRoute1 = (ImageView) bindings[24];
        this.myRouteLayout = (RelativeLayout) bindings[17];
        this.myfragmentFeedbank = (ImageView) bindings[26];
        this.myfragmentMoney = (ImageView) bindings[20];
        this.myfragmentTj = (ImageView) bindings[22];
        this.myfragmentTjLayout = (RelativeLayout) bindings[21];
        this.payLayout = (RelativeLayout) bindings[23];
        this.recordImg = (ImageView) bindings[12];
        this.status = (ImageView) bindings[6];
        this.statusDriver = (TextView) bindings[15];
        this.tel = (TextView) bindings[5];
        this.textView = (TextView) bindings[2];
        this.waybillRecordLayout = (RelativeLayout) bindings[11];
        // Only the reference to the XRefreshView is kept; this class configures nothing on it.
        this.xrefresh = (XRefreshView) bindings[7];
        this.ye = (TextView) bindings[10];
        this.yj = (TextView) bindings[9];
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A single flag bit covers the whole binding, since no variables need separate
                // tracking.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag under the lock; no view is updated afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation into the optional parent and returns this binding
        // type.
        return DataBindingUtil.<FragmentMyBinding>inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so the root's layout params are not resolved
        // against a container; bind still validates the tag.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The string must equal the tag on the layout's root; any other value, null included,
        // raises a RuntimeException that names it.
        if (!"layout/fragment_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyBinding(bindingComponent, view);
    }
}

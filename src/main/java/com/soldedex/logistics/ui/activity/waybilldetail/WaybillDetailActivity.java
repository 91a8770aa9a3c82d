/*
 * Shows one waybill's detail and lets the user act on the order. initView first has ARouter inject
 * orderId, isIndex, tag and status, then uses those values to choose which map and buttons show;
 * initEvent starts the detail load through SetData and wires the phone dialogs and the submit
 * button. The confirm, loading and unloading actions each post orderId and finish the activity
 * once a success toast is dismissed. A receiver registered in onCreate and removed in onDestroy
 * hides the cancel button on UPDATE_UI, and the map view follows the activity's resume, pause and
 * destroy.
 */
package com.soldedex.logistics.ui.activity.waybilldetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityWaybillDetailBinding;
import com.jakewharton.rxbinding2.view.RxView;

@Route(path = ActivityPath.WAYBILL_DETAIL_ACTIVITY)
public class WaybillDetailActivity extends AbstractLogisticsActivity<ActivityWaybillDetailBinding> {
    /**
     * isIndex alone decides whether submit shows, unless status 1 or 2 hides it afterwards.
     */
    @Autowired
    public boolean isIndex = false;
    @Autowired
    public int orderId;

    /**
     * A tag of 1 hides the map view; any other value leaves it shown.
     */
    @Autowired
    public int tag;

    /**
     * Status 1 and 2 switch between the pickup and delivery button sets; any other value keeps the
     * layout's defaults apart from the submit rule.
     */
    @Autowired
    public int status;

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private SetData setData;
    /**
     * The same action string serves as the receiver's filter and as the check inside onReceive.
     */
    public static final String UPDATE_UI = "update_ui";

    /**
     * SetData uses this to move the camera and add the marker; it stays null until onCreate has
     * run.
     */
    public BaiduMap getmBaiduMap() {
        return mBaiduMap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.bdMap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图类型
        // The receiver listens only for UPDATE_UI, from here to onDestroy: the cancel screen sends
        // it while this one is paused under it.
        IntentFilter intentFilter = new IntentFilter(UPDATE_UI); //自定义intent
        registerReceiver(broadcastReceiver, intentFilter);  //注册broadcast
    }

    @Override
    public void initView() {
        super.initView();
        // Injection must come first: the visibility rules below and the click lambdas read the
        // injected fields, and SetData reads orderId when loadData runs.
        ARouter.getInstance().inject(this);
        setData = new SetData(this);
        // Set before the status checks so they can override it; with isIndex true and status 1,
        // submit still ends up hidden.
        databinding.submit.setVisibility(isIndex ? View.VISIBLE : View.GONE);
        if (tag == 1) {
            databinding.bdMap.setVisibility(View.GONE);
        }
        // Status 1 shows layout1 with cancel and shipment as laid out; status 2 hides cancel and
        // shipment and shows shipment2 instead.
        if (status == 1) {
            //待提货
            databinding.submit.setVisibility(View.GONE);
            databinding.layout1.setVisibility(View.VISIBLE);
            databinding.shipment2.setVisibility(View.GONE);
        } else if (status == 2) {
            //等待送货
            databinding.submit.setVisibility(View.GONE);
            databinding.layout1.setVisibility(View.VISIBLE);
            databinding.cancel.setVisibility(View.GONE);
            databinding.shipment.setVisibility(View.GONE);
            databinding.shipment2.setVisibility(View.VISIBLE);
        }
        // The cancel-reason screen gets this orderId; this activity is not finished, so the
        // receiver can still hide the cancel button later.
        RxView.clicks(databinding.cancel).subscribe(o -> {
            //取消运单
            ARouter.getInstance().build(ActivityPath.CANCEL_REASON_ACTIVITY).withInt("orderId", orderId).navigation();
        });
        // Each lambda reads the orderId field at click time, after injection has set it.
        RxView.clicks(databinding.shipment).subscribe(o -> loadingOrder(orderId));
        RxView.clicks(databinding.shipment2).subscribe(o -> unloadingOrder(orderId));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // setData is created in initView, so initView must run before initEvent.
        setData.loadData();
        // The positive handler dials the trimmed text SetData last wrote into the view; before the
        // load completes, that is whatever the layout holds.
        RxView.clicks(databinding.consigneeTelLayout).subscribe(o ->
                AllTools.showDialog(getContext(), "是否拨打买家电话？", (dialogInterface, i) ->
                        AllTools.call(WaybillDetailActivity.this, databinding.consigneeTel.getText().toString().trim()), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }));
        RxView.clicks(databinding.consignorTelLayout).subscribe(o ->
                AllTools.showDialog(getContext(), "是否拨打卖家电话？", (dialogInterface, i) ->
                        AllTools.call(WaybillDetailActivity.this, databinding.consignorTel.getText().toString().trim()), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }));
        RxView.clicks(databinding.tel).subscribe(o ->
                AllTools.showDialog(getContext(), "是否拨打客服电话？", (dialogInterface, i) ->
                        AllTools.call(WaybillDetailActivity.this, "02800000000"), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }));
        RxView.clicks(databinding.submit).subscribe(o -> confirmOrder()); //确认运单
    }

    @Override
    protected void onDestroy() {
        // Removing the receiver pairs with the registration in onCreate; without it Android
        // reports a leaked receiver when the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_waybill_detail;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only UPDATE_UI; the sole
            // effect is hiding cancel.
            if (TextUtils.equals(UPDATE_UI, intent.getAction())) {
                databinding.cancel.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is not tied to the activity lifecycle on its own, so resume and pause are
        // forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Success here is an exact string match of the code with HTTP_OK, not AllTools.isSuccess as in
     * SetData; finish runs only from the dismiss listener, after hide(1000) ends.
     */
    private void confirmOrder() {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext())
                .create(AllService.class).confirmOrder(orderId)).subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("正在抢单中").show();
            }

            @Override
            public void onNext(HttpResult<String> o) {
                super.onNext(o);
                // Any other code, or a transport error below, shows a message and leaves the
                // screen open.
                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                    //提示成功
                    toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000, dialogInterface -> {
                        finish();
                    });

                } else {
                    //提示失败原因
                    toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //提示失败原因
                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);

            }
        }));
    }

    /**
     * 接货
     */
    private void loadingOrder(int orderId) {
        // Same flow as confirmOrder but without a progress toast; the parameter carries the same
        // orderId as the field. On success the message is shown, then hide(1000) with a listener
        // that finishes the activity.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).loadingOrder(orderId)).subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(1000);
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                    toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).show();
                    toast.hide(1000, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                } else {
                    // Failure uses show(1000) and keeps the activity open.
                    toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).show(1000);
                }
            }
        }));
    }

    /**
     * 卸货
     */
    private void unloadingOrder(int orderId) {
        // Mirrors loadingOrder for the unloading step, calling unloadingOrder on the service
        // instead.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).unloadingOrder(orderId)).subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(1000);
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                    toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).show();
                    toast.hide(1000, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                } else {
                    // Failure here calls hide(1000) rather than show(1000), and the activity stays
                    // open.
                    toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                }
            }
        }));
    }
}

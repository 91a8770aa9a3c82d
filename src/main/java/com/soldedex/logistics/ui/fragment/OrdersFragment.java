/*
 * Shows a pull-to-refresh list of nearby city orders, ten per page, and lets a list item confirm
 * an order. Rows come from two sources, and both clear and refill the shared data list. net()
 * requests pages from AllService.getCityOrder. A receiver, registered between onResume and
 * onPause, replaces the rows from ON_ORDER_SUCCESS broadcasts and drives the refresh indicator.
 * onResume arms isRefresh and starts a refresh, and the refresh listener spends that flag on one
 * request. A confirmed order reloads page one once its result toast closes, and preference changes
 * keep the work switch and capacity title current.
 */
package com.soldedex.logistics.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.andview.refreshview.XRefreshView;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.FragmentPath;
import com.soldedex.library.base.AbstractLogisticsFragment;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.WaybillBeen;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.SearchDialog;
import com.soldedex.logistics.databinding.FragmentOrdersBinding;
import com.soldedex.logistics.ui.dialog.WeightDialog;
import com.soldedex.logistics.ui.fragment.adapter.OrdersAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = FragmentPath.PATH.INDEX_ORDERS_FRAGMENT)
public class OrdersFragment extends AbstractLogisticsFragment<FragmentOrdersBinding> implements
        OrdersListener {
    /**
     * Broadcast actions and extra keys: the three actions below are the ones the receiver is
     * registered for, and an ON_ORDER_SUCCESS intent carries its WaybillBeen list under
     * ON_ORDER_SUCCESS_DATA.
     */
    public static final String ON_ORDER_SUCCESS_DATA = "order_data";
    public static final String ON_ORDER_ERR_MSG = "order_err_data";
    public static final String ON_ORDER_START = "order_start";
    public static final String ON_ORDER_ERR = "order_err";
    public static final String ON_ORDER_SUCCESS = "order_success";

    private SearchDialog searchDialog;

    private WeightDialog weightDialog;
    private OrdersAdapter ordersAdapter;

    private List<String> testData = new ArrayList<>();
    /**
     * Rows behind the list; net() and the receiver both clear and refill this single list, so
     * whichever result is handled last decides what is shown.
     */
    private List<WaybillBeen> data = new ArrayList<>();
    /**
     * Last page loaded successfully: a refresh resets it to 1, and load-more asks for page + 1 but
     * raises page only once that request succeeds.
     */
    private int page = 1;

    /**
     * Set in onResume just before startRefresh, so the next onRefresh issues a request even though
     * it is not a pull-down; onRefresh clears it when spent.
     */
    private boolean isRefresh = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // START only shows the indicator and ERR stops it as failed. SUCCESS replaces data
            // wholesale with the broadcast list and stops it as succeeded; a missing extra leaves
            // data cleared.
            switch (action) {
                case ON_ORDER_START:
                    fragmentBinding.xrefresh.startRefresh();
                    break;
                case ON_ORDER_ERR:
                    fragmentBinding.xrefresh.stopRefresh(false);
                    break;
                case ON_ORDER_SUCCESS:
                    ArrayList<WaybillBeen> arrayList = intent.getParcelableArrayListExtra(OrdersFragment.ON_ORDER_SUCCESS_DATA);
                    data.clear();
                    if (arrayList != null) {
                        data.addAll(arrayList);
                        ordersAdapter.notifyDataSetChanged();
                    }
                    fragmentBinding.xrefresh.stopRefresh(true);
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives this fragment as its OrdersListener, so an item action arrives at
        // setOrderId and from there at confirmOrder.
        ordersAdapter = new OrdersAdapter(this);
        fragmentBinding.recycler.setLayoutManager(new VirtualLayoutManager(getContext()));
        // DelegateAdapter is built from the VirtualLayoutManager set on the line above, so the
        // layout manager must be set first.
        DelegateAdapter delegateAdapter = new DelegateAdapter((VirtualLayoutManager)
                fragmentBinding.recycler.getLayoutManager());

        delegateAdapter.addAdapter(ordersAdapter);
        fragmentBinding.recycler.setAdapter(delegateAdapter);

        // This empty layout is switched on and off in net() according to whether data is empty
        // after a successful load.
        fragmentBinding.xrefresh.setEmptyView(R.layout.null_data_layout);

        fragmentBinding.xrefresh
                .setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh(boolean isPullDown) {
                        super.onRefresh(isPullDown);

                        // page is reset on every refresh, even one that makes no request, so a
                        // later load-more counts from page 1.
                        page = 1;

                        // A request is made only for a user pull-down or for the one refresh armed
                        // by onResume; otherwise the list waits for the order broadcasts to fill
                        // it and stop the indicator.
                        if (isPullDown || isRefresh) {
                            isRefresh = false;
                            net(false);
                        }

                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {
                        super.onLoadMore(isSilence);

                        // Load-more asks for page + 1; page itself is raised only when that
                        // response is OK.
                        net(true);
                    }
                });

        searchDialog = SearchDialog.init(fragmentBinding.content);


        // weightDialog is read when a click arrives, and by then it has been assigned a few lines
        // below; the callback shows the returned text as a toast for 800 ms.
        RxView.clicks(fragmentBinding.titleLayout).subscribe(o -> weightDialog
                .show(getActivity().getSupportFragmentManager(), "",
                        string -> toast.setText(string).setStyle(Style.STYLE_TEXT)
                                .show(800))
        );

        weightDialog = new WeightDialog();

        // The listener is attached before setChecked below, so if setChecked changes the switch's
        // state, the new value is written straight back to OPEN_LOCATION_OR_WORKING.
        fragmentBinding.work.setOnCheckedChangeListener((compoundButton, isChecked) -> SharePreferencesUtil.put(
                compoundButton.getContext(), Constant.SP.OPEN_LOCATION_OR_WORKING, isChecked));

        // The switch is usable only while USER_WORK is true. It starts checked only when both
        // USER_WORK and OPEN_LOCATION_OR_WORKING are true; for example, OPEN true with USER_WORK
        // false shows it unchecked.
        boolean isWork = SharePreferencesUtil.get(getContext(), Constant.SP.USER_WORK, false);

        fragmentBinding.work.setEnabled(isWork);

        fragmentBinding.work.setChecked(SharePreferencesUtil.get(getContext(),
                Constant.SP.OPEN_LOCATION_OR_WORKING, false) && isWork);

    }

    @Override
    public boolean isOpenSharePreferenceChangeListener() {
        return true;
    }

    @Override
    public void onSharedPreferenceChangeds(String key, SharedPreferences sharedPreferences) {
        super.onSharedPreferenceChangeds(key, sharedPreferences);
        Logger.d("变化Key:%s", key);
        // These branches apply the same rules as onViewCreated and onResume whenever USER_WORK or
        // USER_WEIGHT_CAN changes; other keys are only logged.
        if (key.equals(Constant.SP.USER_WORK)) {
            fragmentBinding.work.setEnabled(sharedPreferences.getBoolean(Constant.SP.USER_WORK, false));
        } else if (key.equals(Constant.SP.USER_WEIGHT_CAN)) {
            fragmentBinding.titleText.setText(String
                    .format(Locale.CHINESE, "可载:%.2fkg", sharedPreferences.getFloat(Constant.SP.USER_WEIGHT_CAN, 0)));
        }
    }

    @Override
    public void test() {
        super.test();
        testData.add("测试");
        testData.add("测试2");
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void onResume() {
        super.onResume();


        // Only these three actions reach the receiver, and only between this registration and the
        // unregister in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ON_ORDER_ERR);
        intentFilter.addAction(ON_ORDER_START);
        intentFilter.addAction(ON_ORDER_SUCCESS);

        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        // Must be set before startRefresh so that the onRefresh it triggers makes a request.
        isRefresh = true;
        // Locale.CHINESE gives a '.' decimal separator and %.2f two places, so a stored 12.5f is
        // shown as 12.50kg and a missing value as 0.00kg.
        fragmentBinding.titleText.setText(String
                .format(Locale.CHINESE, "可载:%.2fkg", SharePreferencesUtil.get
                        (getActivity(), Constant.SP.USER_WEIGHT_CAN, 0f)));

        fragmentBinding.xrefresh.startRefresh();
    }

    @Override
    public void onPause() {
        // Registered again in onResume, so the list takes broadcasts only while it shows.
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_orders;
    }

    /**
     * 网络请求
     */
    private void net(boolean isMore) {

        // Without a stored position both fall back to 0f, and the request then carries 0.000000
        // for each coordinate.
        float lat = SharePreferencesUtil.get(getContext(), Constant.SP.USER_NOW_LAT, 0f);
        float lon = SharePreferencesUtil.get(getContext(), Constant.SP.USER_NOW_LON, 0f);

        // Going through String.valueOf keeps the float's short decimal form: 31.2f becomes 31.2
        // and is sent as 31.200000, whereas widening the float directly to double would give
        // 31.200000762939453 and send 31.200001.
        BigDecimal bigLat = new BigDecimal(String.valueOf(lat));
        BigDecimal bigLon = new BigDecimal(String.valueOf(lon));


        // The page size is fixed at 10. A refresh always asks for page 1 and load-more for page +
        // 1; for example, after two pages have loaded it asks for 3.
        getCompositeSubscription().add(ApiManager
                .changeNet(ApiManager
                        .retrofit(getContext()).create(AllService.class)
                        .getCityOrder(isMore ? page + 1 : 1, 10
                                , String.format(Locale.CHINESE, "%.6f", bigLat.doubleValue())
                                , String.format(Locale.CHINESE, "%.6f", bigLon.doubleValue())))
                .subscribe(new BaseSubscriber<HttpResult<List<WaybillBeen>>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is left unchanged, so a retried load-more asks for the same page
                        // again.
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(1000);
                        if (isMore) {
                            fragmentBinding.xrefresh.stopLoadMore();
                        } else {
                            fragmentBinding.xrefresh.stopRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<WaybillBeen>> listHttpResult) {
                        super.onNext(listHttpResult);
                        // Only an OK code touches data; any other code keeps the current rows and
                        // just ends the indicator.
                        if (TextUtils.equals(listHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {

                            if (isMore) {
                                // An empty or null page marks loading as complete, so no further
                                // load-more is offered.
                                page++;
                                fragmentBinding.xrefresh.stopLoadMore(true);
                                fragmentBinding.xrefresh.setLoadComplete
                                        (listHttpResult.getData() == null ||
                                                listHttpResult.getData().size() <= 0);
                            } else {
                                // A refresh replaces data, whereas a load-more appends to it
                                // below.
                                page = 1;
                                data.clear();
                                fragmentBinding.xrefresh.stopRefresh(true);
                            }

                            if (listHttpResult.getData() != null) {
                                data.addAll(listHttpResult.getData());
                            }

                            ordersAdapter.updata(data);

                            // data is non-null here, so the empty view is shown exactly when no
                            // rows were loaded.
                            if (data != null && data.size() > 0) {
                                fragmentBinding.xrefresh.enableEmptyView(false);
                            } else {
                                fragmentBinding.xrefresh.enableEmptyView(true);
                            }

                        } else {
                            // A failed load-more also marks loading complete, so the user must
                            // refresh before paging again.
                            if (isMore) {
                                fragmentBinding.xrefresh.stopLoadMore(false);
                                fragmentBinding.xrefresh.setLoadComplete(true);
                            } else {
                                fragmentBinding.xrefresh.stopRefresh(false);
                            }
                            toast.setStyle(Style.STYLE_TEXT).setText(listHttpResult
                                    .getMessage()).hide(1000);
                        }
                    }
                }));


    }

    /**
     * 订单抢单操作
     */
    private void confirmOrder(int id) {

        // Sends one confirm request for the id given by setOrderId, while a progress toast stays
        // up until the response arrives.
        getCompositeSubscription().add(
                ApiManager.changeNet(ApiManager
                        .retrofit(getContext()).create(AllService.class)
                        .confirmOrder(id))
                        .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("正在抢单中")
                                        .show();
                            }

                            @Override
                            public void onNext(HttpResult<String> o) {
                                super.onNext(o);
                                // On success, page one is reloaded only after the 1000 ms toast is
                                // dismissed, so the list refresh follows the message.
                                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                                    toast.setStyle(Style.STYLE_TEXT)
                                            .setText(o.getMessage())
                                            .hide(1000, new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    net(false);
                                                }
                                            });
                                } else {
                                    toast.setStyle(Style.STYLE_TEXT)
                                            .setText(o.getMessage())
                                            .hide(1000);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toast.setStyle(Style.STYLE_TEXT)
                                        .setText(errMessage).hide(1000);
                            }
                        }));

    }


    /**
     * Reached from OrdersAdapter through OrdersListener and hands the id on to confirmOrder.
     */
    @Override
    public void setOrderId(int id) {
        confirmOrder(id);
    }
}

/*
 * Lets a driver pick receiving stations (market) and terminal stations (station) and submit their
 * ids. Two RouteAdapter sections share one RecyclerView through a DelegateAdapter on a
 * VirtualLayoutManager: startData backs the upper section and endData the lower one. Whenever this
 * class changes the start list, it passes the new size to the end adapter. The lists are first
 * filled by get, then grow through the DataCallBack methods startData and endData, which are
 * handed to the adapters and refuse picks that clash with the other list. The action bar's more
 * button posts the chosen ids as JSON and closes the screen when the server reports success.
 */
package com.soldedex.logistics.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.DriverPoint;
import com.soldedex.library.net.bean.StationBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityRouteBinding;
import com.soldedex.logistics.ui.activity.adapter.RouteAdapter;
import com.soldedex.logistics.ui.activity.impl.DataCallBack;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置路线
 */
@Route(path = ActivityPath.ROUTE_ACTIVITY)
public class RouteActivity extends AbstractLogisticsActivity<ActivityRouteBinding> implements DataCallBack {

    /**
     * Backing list for the start adapter; get and startData clear and fill it in place and do not
     * reassign it while it is non-null.
     */
    private ArrayList<StationBeen> startData = new ArrayList<>();
    /**
     * Backing list for the end adapter, filled and cleared in place in the same way as startData.
     */
    private ArrayList<StationBeen> endData = new ArrayList<>();
    private RouteAdapter start;
    private RouteAdapter end;

    @Override
    public void initView() {
        super.initView();
        init();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        databinding.recycler.setLayoutManager(virtualLayoutManager);
        // The lambda passes start's current size to end whenever the start adapter invokes it, so
        // the lower section stays in step with the upper one.
        start = new RouteAdapter(this, true, getString(R.string.re), startData,
                () -> end.setStartDataSize(startData.size()), this);
        end = new RouteAdapter(this, false, getString(R.string.end), endData, this);
        // startData is still empty here, so this sets 0 until get or startData adds stations.
        end.setStartDataSize(startData.size());
        delegateAdapter.addAdapter(start);
        delegateAdapter.addAdapter(end);
        databinding.recycler.setAdapter(delegateAdapter);
    }

    /**
     * 获取司机站点
     */
    private void get() {
        // Fetches the driver's saved stations. On success both lists are cleared and refilled from
        // market and station, so repeated calls replace entries rather than append them. A
        // non-success code shows the server message for 800 ms.
        getCompositeSubscription().add(ApiManager.changeNet(
                ApiManager.retrofit(getContext()).
                        create(AllService.class).
                        getDriverPoint())
                .subscribe(new BaseSubscriber<HttpResult<DriverPoint>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        RouteActivity.this.toast.setStyle(Style.STYLE_PROGRESS_CIR)
                                .setText("获取中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RouteActivity.this.toast.setStyle(Style.STYLE_TEXT)
                                .setText(errMessage).hide(800);
                    }

                    @Override
                    public void onNext(HttpResult<DriverPoint> driverPointHttpResult) {
                        super.onNext(driverPointHttpResult);
                        if (AllTools.isSuccess(driverPointHttpResult.getCode())) {
                            RouteActivity.this.toast.hide();
                            startData.clear();
                            endData.clear();
                            // getData() is used without a null check, so a success response must
                            // carry data with non-null market and station lists.
                            startData.addAll(driverPointHttpResult.getData().getMarket());
                            start.notifyDataSetChanged();

                            endData.addAll(driverPointHttpResult.getData().getStation());
                            end.setStartDataSize(startData.size());
                        } else {
                            RouteActivity.this.toast.setStyle(Style.STYLE_TEXT)
                                    .setText(driverPointHttpResult.getMessage()).hide(800);
                        }
                    }
                }));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        RxView.clicks(databinding.actionBar.getMore()).subscribe(o -> {
                    // The start list is checked before the end list, so with both empty only
                    // "请选择收货站" is shown.
                    if (start.getItems().size() <= 0)
                        toast.setStyle(Style.STYLE_TEXT).setText("请选择收货站").show(1000);
                    else if (end.getItems().size() <= 0)
                        toast.setStyle(Style.STYLE_TEXT).setText("请选择终点站").show(1000);
                    else {
                        // Only ids are sent: start items go under "market" and end items under
                        // "station".
                        ArrayList<Integer> market = new ArrayList<>();
                        ArrayList<Integer> station = new ArrayList<>();
                        for (StationBeen stationBeen : start.getItems()) {
                            market.add(stationBeen.getId());
                        }
                        for (StationBeen stationBeen : end.getItems()) {
                            station.add(stationBeen.getId());
                        }
                        // Gson writes PostLocationInfo's fields, e.g. market ids 3 and 7 with
                        // station id 12 give {"station":[12],"market":[3,7]}.
                        String postData = new Gson().toJson(new PostLocationInfo(station, market));
                        RequestBody requestBody =
                                RequestBody.create(MediaType.parse("application/json"), postData);
                        post(requestBody);
                    }
                }
        );
        get();
    }

    /**
     * Posts the chosen ids and shows the server message for 1000 ms in every case. The screen
     * closes after the toast hides only when the code counts as success, so a refused submission
     * keeps the selection for another try.
     */
    private void post(RequestBody requestBody) {
        getCompositeSubscription().add(ApiManager.changeNet(
                ApiManager.retrofit(getContext()).create(AllService.class).
                        submitPoint(requestBody))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        RouteActivity.this.toast.setText("提交中").setStyle(Style.STYLE_PROGRESS_CIR)
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RouteActivity.this.toast.setText(errMessage).setStyle(Style.STYLE_TEXT).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        RouteActivity.this.toast.setStyle(Style.STYLE_TEXT).
                                setText(stringHttpResult.getMessage()).hide(1000, dialogInterface -> {
                            if (AllTools.isSuccess(stringHttpResult.getCode()))
                                RouteActivity.this.finish();
                        });
                    }
                }));
    }

    /**
     * Subscribes to clicks on the same more button that initEvent also subscribes to.
     * RxView.clicks sets the view's OnClickListener, so the subscription made last decides what a
     * click does.
     */
    private void init() {
        RxView.clicks(databinding.actionBar.getMore())
                .subscribe(aVoid -> toast.setStyle(Style.STYLE_TEXT)
                        .setText("完成注册!").show(1000));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_route;
    }

    /**
     * Adds picked stations to the start list, checking only data.get(0). Its region must differ
     * from every end station's region; e.g. an end station in region 5 blocks a pick in region 5
     * with a toast. Its id must also not already be in the start list. When both checks pass, all
     * of data is added, and empty data does nothing.
     */
    @Override
    public void startData(List<StationBeen> data) {
        if (startData == null) startData = new ArrayList<>();
        if (data.size() > 0) {
            boolean isOk = true;
            for (StationBeen endDatum : endData) {
                if (endDatum.getRegionId() == data.get(0).getRegionId()) {
                    toast.setStyle(Style.STYLE_TEXT).setText("不能和终点站相同").show(500);
                    return;
                }
            }
            // The loop leaves isOk false only if it stops at a matching id; an empty start list
            // leaves it true.
            for (StationBeen startDatum : startData) {
                if (startDatum.getId() == data.get(0).getId()) {
                    isOk = false;
                    break;
                } else isOk = true;
            }
            if (isOk) {
                startData.addAll(data);
                start.notifyDataSetChanged();
                end.setStartDataSize(startData.size());
            }
        }
    }

    /**
     * Follows the same pattern as startData for the end list, but both checks compare region ids.
     * A region already used by a start station is refused with a toast, and a region already in
     * the end list is skipped silently, so two stations in region 8 cannot both be terminal
     * stations.
     */
    @Override
    public void endData(List<StationBeen> data) {
        if (endData == null) endData = new ArrayList<>();
        if (data.size() > 0) {
            boolean isOk = true;
            for (StationBeen startDatum : startData) {
                if (startDatum.getRegionId() == data.get(0).getRegionId()) {
                    toast.setStyle(Style.STYLE_TEXT).setText("不能和收货站相同").show(500);
                    return;
                }
            }
            for (StationBeen endDatum : endData) {
                if (endDatum.getRegionId() ==
                        data.get(0).getRegionId()) {
                    isOk = false;
                    break;
                } else isOk = true;
            }
            if (isOk) {
                endData.addAll(data);
                end.setStartDataSize(startData.size());
            }
        }
    }

    /**
     * Request body serialized by Gson in initEvent; its field names become the JSON keys "station"
     * and "market".
     */
    private class PostLocationInfo {
        private ArrayList<Integer> station;
        private ArrayList<Integer> market;

        public PostLocationInfo(ArrayList<Integer> station, ArrayList<Integer> market) {
            this.station = station;
            this.market = market;
        }

        public ArrayList<Integer> getStation() {
            return station;
        }

        public void setStation(ArrayList<Integer> station) {
            this.station = station;
        }

        public ArrayList<Integer> getMarket() {
            return market;
        }

        public void setMarket(ArrayList<Integer> market) {
            this.market = market;
        }
    }
}

/*
 * Fetches one order's detail from the server and fills the detail screen with it. loadData
 * requests the order named by the activity's orderId and shows a progress toast while waiting; on
 * a successful code it hands the payload to setData. setData writes text into the activity's
 * binding, centres the activity's Baidu map on the record's coordinates with a car marker when
 * both are present, and installs a list adapter over the log entries. All UI state lives in the
 * activity, which this class only references, so its binding, map and injected orderId must be
 * ready before the response arrives.
 */
package com.soldedex.logistics.ui.activity.waybilldetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.WaybillDetailBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.DateUtil;
import com.soldedex.logistics.R;
import com.soldedex.logistics.widget.CartLocationView;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class SetData {
    private WaybillDetailActivity waybillDetailActivity;


    public SetData(WaybillDetailActivity waybillDetailActivity) {
        this.waybillDetailActivity = waybillDetailActivity;
    }

    public void loadData() {
        // The subscription is added to the activity's composite subscription, so the activity
        // holds it; orderId is sent as its decimal string, e.g. 42 becomes "42".
        waybillDetailActivity.getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(waybillDetailActivity.getContext()).create(AllService.class).getOrderDetail(String.valueOf(waybillDetailActivity.orderId))).subscribe(new BaseSubscriber<HttpResult<WaybillDetailBeen>>(waybillDetailActivity.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // The progress toast stays up until onNext or onError replaces or hides it.
                waybillDetailActivity.toast.setText("获取数据中").setStyle(Style.STYLE_PROGRESS_CIR).show();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // errMessage is not declared here or in this class, so it comes from the
                // BaseSubscriber hierarchy; the toast switches to plain text before hide(1000).
                waybillDetailActivity.toast.setText(errMessage)
                        .setStyle(Style.STYLE_TEXT).hide(1000);

            }

            @Override
            public void onNext(HttpResult<WaybillDetailBeen> waybillDetailBeenHttpResult) {
                super.onNext(waybillDetailBeenHttpResult);
                // Success is judged by AllTools.isSuccess on the result code, not by the
                // transport; a failing code shows the server's own message instead of filling the
                // screen.
                if (AllTools.isSuccess(waybillDetailBeenHttpResult.getCode())) {
                    waybillDetailActivity.toast.hide();
                    setData(waybillDetailBeenHttpResult.getData());
                } else {
                    //提示
                    waybillDetailActivity.toast.setText(waybillDetailBeenHttpResult.getMessage()).
                            setStyle(Style.STYLE_TEXT).hide(1000);
                }
            }
        }));
    }

    private void setData(WaybillDetailBeen waybillDetailBeen) {
        // Runs only from a successful onNext, so every field below is overwritten together from
        // one response.
        waybillDetailActivity.databinding.remarkText.setText(waybillDetailBeen.getRemark());
        waybillDetailActivity.databinding.zhDateText.setText(DateUtil.timedate2(waybillDetailBeen.getBeginDate()));
        waybillDetailActivity.databinding.placeText.setText(waybillDetailBeen.getBeginAddr());
        waybillDetailActivity.databinding.endPlaceText.setText(waybillDetailBeen.getEndAddr());
        // Two decimals with a unit suffix: a weight of 12.5 shows as "12.50kg", and a fee of 8
        // shows as "￥8.00" below.
        waybillDetailActivity.databinding.weightText.setText(String.format(Locale.CHINESE, "%.2fkg", waybillDetailBeen.getWeight()));
        waybillDetailActivity.databinding.typeText.setText(waybillDetailBeen.getGoodsName());
        waybillDetailActivity.databinding.consignorTel.setText(waybillDetailBeen.getConsignorTel());
        waybillDetailActivity.databinding.consigneeTel.setText(waybillDetailBeen.getConsigneeTel());
        waybillDetailActivity.databinding.expressSn.setText(waybillDetailBeen.getExpressSn());
        waybillDetailActivity.databinding.expressFee.setText(String.format(Locale.CHINESE, "￥%.2f", waybillDetailBeen.getExpressFee()));

        // The map is touched only when both coordinates are non-empty; otherwise it keeps whatever
        // view it had, and no marker is added.
        if (!TextUtils.isEmpty(waybillDetailBeen.getLat()) && !TextUtils.isEmpty(waybillDetailBeen.getLon())) {
            //定义Maker坐标点
            LatLng point = new LatLng(Double.parseDouble(waybillDetailBeen.getLat()), Double.parseDouble(waybillDetailBeen.getLon()));
            Logger.d(point.toString());
            // The camera is first animated to centre on the point.
            MapStatusUpdate update1 = MapStatusUpdateFactory.newLatLng(point);
            waybillDetailActivity.getmBaiduMap().animateMapStatus(update1);
            // The second update changes zoom by 5 relative to the current level rather than
            // setting an absolute level.
            update1 = MapStatusUpdateFactory.zoomBy(5f);
            waybillDetailActivity.getmBaiduMap().animateMapStatus(update1);
            // 设置定位数据
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.latitude(Double.parseDouble(waybillDetailBeen.getLat()));
            builder.longitude(Double.parseDouble(waybillDetailBeen.getLon()));
            MyLocationData locData = builder.build();
            // The my-location data uses the same point; the car marker added next is anchored at
            // 0.5,1, so the bottom centre of its icon sits on the coordinate.
            waybillDetailActivity.getmBaiduMap().setMyLocationData(locData);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_default)).anchor(0.5f, 1)
                    .animateType(MarkerOptions.MarkerAnimateType.drop)
                    .flat(true)
                    .zIndex(1);
            //在地图上添加Marker,并显示
            waybillDetailActivity.getmBaiduMap().addOverlay(option);
        }


        // The adapter closes over this response's record, so a later load replaces the whole
        // adapter rather than updating it.
        waybillDetailActivity.databinding.list.setAdapter(
                new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // A null log list counts as empty, so the list view never calls getItem or
                        // getView on it.
                        return waybillDetailBeen.getExpressLogs() == null ? 0 : waybillDetailBeen.getExpressLogs().size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return waybillDetailBeen.getExpressLogs().get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        CartLocationView v = (CartLocationView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_location_item, viewGroup, false);
                        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Only position 0 is marked selected; each row is freshly inflated, so the
                        // others keep the layout's default state.
                        if (i == 0) {
                            v.setSelected(true);
                        }
                        v.getAddr().setText(waybillDetailBeen.getExpressLogs().get(i).getLog());
                        v.getTime().setText(waybillDetailBeen.getExpressLogs().get(i).getDate());
                        return v;
                    }

                }
        );

    }
}

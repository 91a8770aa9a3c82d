/*
 * Hosts the home tabs and switches fragments as the radio group's checked button changes. It
 * reacts to the logout broadcast by logging out and returning to the login screen. initView wires
 * the tabs, acts on the driver status code in the launching intent, stores the vehicle capacity
 * and current load in preferences, and starts location tracking for a user marked as working. Tabs
 * are created lazily and hidden rather than removed, and activity results are forwarded to all of
 * them.
 */
package com.soldedex.logistics;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.app.BaseActivity;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.FragmentPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.MyGsonResponseBodyConverter;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.databinding.ActivityMainBinding;
import com.soldedex.logistics.service.LocationService;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * 首页：订单、运单、我的三个标签页
 */
@Route(path = ActivityPath.MAIN_ACTIVITY)
public class MainActivity extends AbstractLogisticsActivity<ActivityMainBinding> {
    /**
     * Route paths in tab order. The same index addresses the fragments array and the radio group's
     * children, and each path also serves as the fragment's tag.
     */
    private final String[] paths = {FragmentPath.PATH.INDEX_ORDERS_FRAGMENT, FragmentPath.PATH.INDEX_WAYBILL_FRAGMENT,
            FragmentPath.PATH.INDEX_MY_FRAGMENT};
    private final Fragment[] fragments = new Fragment[paths.length];

    /**
     * 登录失效（500/501）时退出登录并回到登录页
     */
    private BroadcastReceiver outReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A screen that is already closing does not start another logout.
            if (isFinishing()) {
                return;
            }
            LogisticsApplication.exit(getContext());
            ARouter.getInstance().build(ActivityPath.LOGIN_ACTIVITY).navigation(getContext(), new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // Runs after the login screen has opened. It then finishes every tracked
                    // activity whose class name lacks Login, and this activity is one of them.
                    for (BaseActivity baseActivity : ((LogisticsApplication) getApplication()).getAllActivity()) {
                        if (!baseActivity.getClass().getName().contains("Login")) {
                            baseActivity.finish();
                        }
                    }
                }
            });
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered would throw.
        registerReceiver(outReceiver, new IntentFilter(MyGsonResponseBodyConverter.ACTION_OUT));
        // The checked id is turned into a child position that indexes paths. The listener is set
        // before the first button is checked, so select(0) runs for the initial tab.
        databinding.tabs.setOnCheckedChangeListener((group, checkedId) ->
                select(group.indexOfChild(group.findViewById(checkedId))));
        ((RadioButton) databinding.tabs.getChildAt(0)).setChecked(true);
        // 407：还没有司机资料；408 审核中、409 审核未通过：进入司机资料
        String code = getIntent().getStringExtra("code");
        // The tag check keeps a recreated activity from stacking a second dialog on the restored
        // one.
        if (TextUtils.equals("407", code)
                && getSupportFragmentManager().findFragmentByTag("not_driver") == null) {
            NotDriverDialog.newInstance().show(getSupportFragmentManager(), "not_driver");
        } else if (TextUtils.equals("408", code) || TextUtils.equals("409", code)) {
            // Handed on once: a recreated home screen does not open the form again.
            getIntent().removeExtra("code");
            ARouter.getInstance().build(ActivityPath.DATA_ACTIVITY)
                    .withString("token", SharePreferencesUtil.get(getContext(), Constant.SP.Access_Token, ""))
                    .withString("code", code)
                    .navigation();
        }
        loadWeight();
        // The service starts only for a user flagged as working, and only once the permission is
        // granted. A refusal leaves it stopped.
        if (SharePreferencesUtil.get(getContext(), Constant.SP.USER_WORK, false)) {
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            DaemonEnv.startServiceMayBind(LocationService.class);
                        }
                    });
        }
    }

    /**
     * 载重对话框读取的车辆载重（user_weight，司机资料的 carCapacity）与已装重量（user_weight_now）
     */
    private void loadWeight() {
        AllService service = ApiManager.retrofit(getContext()).create(AllService.class);
        // Reads the driver info, parses carCapacity as a double, then calls the order service with
        // it to get {capacity, loaded}. A non-success code at either step filters the value out,
        // so nothing is stored. A bad number ends in the error callback. For example, carCapacity
        // "30" and a loaded 12.5 give {30.0, 12.5}.
        getCompositeSubscription().add(ApiManager.changeNet(service.getDriverInfo()
                .filter(info -> AllTools.isSuccess(info.getCode()))
                .map(info -> Double.parseDouble(info.getData().getCarCapacity()))
                .flatMap(capacity -> service.getOrder(capacity)
                        .filter(order -> AllTools.isSuccess(order.getCode()))
                        .map(order -> new float[]{capacity.floatValue(), (float) order.getData().getCapacity()})))
                .subscribe(weights -> {
                    // 对话框只在 user_weight 变化时刷新，先写已装重量
                    SharePreferencesUtil.put(getContext(), Constant.SP.USER_WEIGHT_NOW, weights[1]);
                    SharePreferencesUtil.put(getContext(), Constant.SP.USER_WEIGHT, weights[0]);
                }, e -> Log.e("MainActivity", "载重数据获取失败", e)));
    }

    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            // A recreated screen gets its tabs back from the fragment manager.
            fragments[index] = getSupportFragmentManager().findFragmentByTag(paths[index]);
        }
        // Not found anywhere, so it is built through the router and added under its path tag,
        // which the lookup above finds after recreation.
        if (fragments[index] == null) {
            fragments[index] = (Fragment) ARouter.getInstance().build(paths[index]).navigation();
            transaction.add(R.id.main_content, fragments[index], paths[index]);
        }
        // Shows only the chosen tab. Other created tabs are hidden and keep their state.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment == fragments[index]) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // Commits even after the activity has saved its state, instead of throwing. Such a change
        // may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 扫码（201）和头像（202）是经本页发起的，结果交给各标签页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created tab receives every result, so each fragment must check the request code
        // itself.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(outReceiver);
        super.onDestroy();
    }
}

/*
 * Shows the signed-in user's profile screen and the actions reachable from it. Pulling to refresh
 * asks the activity-scoped MyViewModel for data, and its LiveData result is drawn into the views
 * by load. The status icon is computed from two shared preference flags, both on resume and
 * whenever either flag changes. A RELOAD broadcast re-fetches the data. Tapping the avatar asks
 * for camera permission, opens a picker, gets an upload key, uploads the image to OSS and submits
 * the key through uploadHeadKey then uploadHead, and finally restarts the refresh. The other rows
 * open screens through ARouter, and logout clears the session and closes every tracked activity
 * except the login one.
 */
package com.soldedex.logistics.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.request.RequestOptions;
import com.bridavel.lib.app.BaseActivity;
import com.bridavel.lib.setting.SettingInstance;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.FragmentPath;
import com.soldedex.library.base.AbstractLogisticsFragment;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.oss.OSS;
import com.soldedex.library.oss.OSSUpload;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.LogisticsApplication;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.FragmentMyBinding;
import com.soldedex.logistics.ui.fragment.my.MyRepository;
import com.soldedex.logistics.ui.fragment.my.MyViewModel;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under the index-my fragment path, so it is built by path. The binding
 * type parameter is what gives fragmentBinding the fields used throughout.
 */
@Route(path = FragmentPath.PATH.INDEX_MY_FRAGMENT)
public class MyFragment extends AbstractLogisticsFragment<FragmentMyBinding> {

    /**
     * The same string is both the IntentFilter action and the action the receiver compares
     * against, so a sender must use exactly this value.
     */
    public static final String RELOAD = "reload_my_data";
    /**
     * Copied from the last profile drawn by load. It stays null until the first successful load,
     * so a tap on the pay or funds row before then passes a null extra.
     */
    private String tel;
    private RxPermissions rxPermissions;
    /**
     * Assigned in onViewCreated. The receiver checks it for null because it is registered earlier,
     * in onCreate.
     */
    private MyViewModel myViewModel;
    /**
     * Kept in a field rather than a local lambda because SharedPreferences holds change listeners
     * only weakly. Both flags are read again because the icon needs both. For example, location
     * true and work false still gives the rest icon.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (sharedPreferences, key) -> {
        if (TextUtils.equals(key, Constant.SP.OPEN_LOCATION_OR_WORKING) || TextUtils.equals(key, Constant.SP.USER_WORK)) {
            boolean openLocationOrWorking = sharedPreferences.getBoolean(Constant.SP.OPEN_LOCATION_OR_WORKING, false);
            boolean isWork = sharedPreferences.getBoolean(Constant.SP.USER_WORK, false);
            fragmentBinding.status.setImageDrawable(ContextCompat.getDrawable(getActivity(), openLocationOrWorking && isWork ? R.drawable.grzx_msg_work_selected : R.drawable.grzx_msg_rest_default));
        }
    };
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, even though only RELOAD is in the filter.
            if (TextUtils.equals(RELOAD, intent.getAction())) {
                if (myViewModel != null) {
                    myViewModel.getMyData();
                }
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener set in onViewCreated is what asks the ViewModel for data, so the
        // view and ViewModel must already be set up by this point.
        fragmentBinding.xrefresh.startRefresh();
        // The defaults are false, so a missing key shows the rest icon. This applies the same rule
        // as the preference listener, so the icon is right each time the screen returns.
        boolean openLocationOrWorking = SharePreferencesUtil.get(getActivity(), Constant.SP.OPEN_LOCATION_OR_WORKING, false);
        boolean isWork = SharePreferencesUtil.get(getActivity(), Constant.SP.USER_WORK, false);
        fragmentBinding.status.setImageDrawable(ContextCompat.getDrawable(getActivity(), openLocationOrWorking && isWork ? R.drawable.grzx_msg_work_selected : R.drawable.grzx_msg_rest_default));
    }

    /**
     * Fetches the user data directly and stores it in Realm, not through the ViewModel. A success
     * code stops the refresh as successful. A failure code or an error stops it as failed and
     * shows errMessage.
     */
    private void net() {
        getCompositeSubscription().add(ApiManager.changeNet(
                ApiManager.retrofit(getContext()).create(AllService.class).getUserData())
                .subscribe(new BaseSubscriber<HttpResult<UserInfoBeen>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(800);
                        fragmentBinding.xrefresh.stopRefresh(false);
                    }

                    @Override
                    public void onNext(HttpResult<UserInfoBeen> userInfoBeenHttpResult) {
                        super.onNext(userInfoBeenHttpResult);
                        if (AllTools.isSuccess(userInfoBeenHttpResult.getCode())) {
                            fragmentBinding.xrefresh.stopRefresh(true);
                            // Realm writes must happen inside a write transaction. insertOrUpdate
                            // replaces a stored row with the same primary key instead of adding a
                            // duplicate.
                            getRealm().beginTransaction();
                            getRealm().insertOrUpdate(userInfoBeenHttpResult.getData());
                            getRealm().commitTransaction();
                        } else {
                            fragmentBinding.xrefresh.stopRefresh(false);
                            toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(800);
                        }
                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once, until onDestroy: a withdrawal sends RELOAD while this screen is stopped.
        IntentFilter intentFilter = new IntentFilter(RELOAD);
        // Uses the activity as the registering context, and onDestroy unregisters through the same
        // activity, so the pair must stay matched.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transparencyBar(getActivity());
        fragmentBinding.xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Used for both pull-down and programmatic refreshes. The result does not come
                // back here but through the LiveData observer below.
                myViewModel.getMyData();
            }
        });
        AllService allService = ApiManager.retrofitRxjava(getActivity()).create(AllService.class);
        // The ViewModel is scoped to the activity, so it outlives this fragment's view, and the
        // repository is replaced each time the view is created. The observer below is bound to the
        // view's lifecycle, so it ends with the view it writes to.
        myViewModel = ViewModelProviders.of(getActivity()).get(MyViewModel.class);
        myViewModel.setMyRepository(new MyRepository(allService, getRealm()));
        // Null values are skipped. SUCCESS stops the refresh and draws the data. ERROR shows the
        // message and stops the refresh as failed. Any other status matches no case, so the
        // refresh indicator is left running.
        myViewModel.getMyLiveData().observe(getViewLifecycleOwner(), userInfoBeenLiveDataBeen -> {
            if (userInfoBeenLiveDataBeen != null) {
                switch (userInfoBeenLiveDataBeen.getLiveDataStatus()) {
                    case SUCCESS:
                        fragmentBinding.xrefresh.stopRefresh(true);
                        load(userInfoBeenLiveDataBeen.getData());
                        break;
                    case ERROR:
                        toast.setStyle(Style.STYLE_TEXT).setText(userInfoBeenLiveDataBeen.getMessage()).show(800);
                        fragmentBinding.xrefresh.stopRefresh(false);

                        break;
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 matches the request code passed to forResult in initEvent. Results for any other
        // code are ignored here.
        switch (requestCode) {
            // head image picked from the picture selector
            case 202:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first picked item is uploaded. An empty list does nothing.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    if (localMediaList.size() > 0) {
                        uploadHeadKey(localMediaList.get(0).getPath());
                    }
                }
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Built once per initEvent with the activity, and used by the avatar click handler below.
        rxPermissions = new RxPermissions(getActivity());
        RxView.clicks(fragmentBinding.fragmentTx).subscribe(o -> {
            // If permission is denied, nothing happens and no message is shown.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    // The picked image returns through onActivityResult with request code 202.
                    AllTools.getPictureSelector(getActivity()).selectionMode(1).previewImage(false).forResult(202);
                }
            });
        });
        //  payLayout
        RxView.clicks(fragmentBinding.payLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes tel from the last load, which may still be null.
                ARouter.getInstance().build(ActivityPath.PAYCODECHANGE_ACTIVITY).withString("tel", tel).navigation();
            }
        });
        RxView.clicks(fragmentBinding.myInfoLayout).subscribe(o -> {
            // Reads the access token from preferences with an empty-string default, so a missing
            // token sends "" rather than null.
            ARouter.getInstance().build(ActivityPath.DATA_ACTIVITY).withString("token", SharePreferencesUtil.get(getContext(), Constant.SP.Access_Token, "")).navigation();
        });
        //  myRouteLayout
        RxView.clicks(fragmentBinding.myRouteLayout).subscribe(o -> {
            ARouter.getInstance().build(ActivityPath.ROUTE_ACTIVITY).navigation();
        });
        //  waybillRecordLayout
        RxView.clicks(fragmentBinding.waybillRecordLayout).subscribe(o -> {
            ARouter.getInstance().build(ActivityPath.WAYBILL_RECORD).navigation();
        });
        //  fundsManagementLayout
        RxView.clicks(fragmentBinding.fundsManagementLayout).subscribe(o -> {
            ARouter.getInstance().build(ActivityPath.FUNDS_MANAGEMENT).withString("tel", tel).navigation();
        });
        //  myfragmentTjLayout
        RxView.clicks(fragmentBinding.myfragmentTjLayout).subscribe(o -> {
            ARouter.getInstance().build(ActivityPath.TRACK_RECORD).navigation();
        });
        //  feedbackLayout
        RxView.clicks(fragmentBinding.feedbackLayout).subscribe(o -> {
            ARouter.getInstance().build(ActivityPath.FEEDBACK_ACTIVITY).withInt("orderId", -1).navigation();
        });
        RxView.clicks(fragmentBinding.loginOut).subscribe(o -> {

            // The session is cleared before navigating. onArrival then runs once the login screen
            // is reached. It finishes every tracked activity whose class name does not contain
            // "Login", so the login screen survives while screens such as this host activity are
            // closed.
            LogisticsApplication.exit(getContext());
            ARouter.getInstance().build(ActivityPath.LOGIN_ACTIVITY).navigation(getContext(), new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    LogisticsApplication logisticsApplication = (LogisticsApplication) getContext().getApplicationContext();
                    for (BaseActivity baseActivity : logisticsApplication.getAllActivity()) {
                        if (!baseActivity.getClass().getName().contains("Login")) {
                            baseActivity.finish();
                        }
                    }
                }
            });

        });
        // Unregistered in onDestroy. Registering again without that would add this same listener
        // instance again.
        SettingInstance.getInstance(getContext()).getSharedPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);


    }


    @Override
    public void onDestroy() {
        // Both registrations are removed before super.onDestroy, while getActivity and getContext
        // still refer to the host.
        SettingInstance.getInstance(getContext()).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * A null or invalid object leaves every view as it was. tel is also not updated in that case.
     */
    private void load(UserInfoBeen userInfoBeen) {
        if (userInfoBeen != null && userInfoBeen.isValid()) {
            tel = userInfoBeen.getUserTel();
            // Both the placeholder and the error image are the default head, so a missing or
            // failed avatar URL still shows a picture.
            OSS.load(getActivity(), userInfoBeen.getHeaderImg()).apply(new RequestOptions().
                    error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
            ).into(fragmentBinding.fragmentTx);
            fragmentBinding.jd.setText(String.valueOf(userInfoBeen.getOrderCount()));
            // Formats to two decimals, for example 12.5 becomes "12.50". The fixed locale keeps
            // the decimal separator a dot whatever the device language is.
            fragmentBinding.yj.setText(String.format(Locale.CHINESE, "%.2f", userInfoBeen.getOrderAmount()));
            fragmentBinding.ye.setText(String.format(Locale.CHINESE, "%.2f", userInfoBeen.getMoney()));
            fragmentBinding.tel.setText(userInfoBeen.getUserTel());
            // An empty or null real name shows a fixed placeholder text instead.
            fragmentBinding.fragmentName.setText(TextUtils.isEmpty(userInfoBeen.getRealName()) ? "暂无昵称" : userInfoBeen.getRealName());
            // A driver value of 0 hides the badge. Any other value shows it, and the status switch
            // below sets its text.
            if (userInfoBeen.getDriver() == 0) {
                fragmentBinding.statusDriver.setVisibility(View.GONE);
            } else {
                fragmentBinding.statusDriver.setVisibility(View.VISIBLE);
            }
            // Status 0 shows a disabled, unselected badge. Status 1 shows it enabled and selected.
            // Any other value (2, refused) shows "审核失败", enabled but unselected.
            switch (userInfoBeen.getStatus()) {
                case 0:
                    fragmentBinding.statusDriver.setText("审核中");
                    fragmentBinding.statusDriver.setEnabled(false);
                    fragmentBinding.statusDriver.setSelected(false);
                    break;
                case 1:
                    fragmentBinding.statusDriver.setText("审核通过");
                    fragmentBinding.statusDriver.setEnabled(true);
                    fragmentBinding.statusDriver.setSelected(true);
                    break;
                default:
                    fragmentBinding.statusDriver.setText("审核失败");
                    fragmentBinding.statusDriver.setEnabled(true);
                    fragmentBinding.statusDriver.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Requests an upload key with getKeys(1) and pairs the first key in the result with the picked
     * file. A failure code becomes an error carrying a fixed message. An exception thrown inside
     * the flatMap, such as from an empty key list, is passed to onError by RxJava.
     */
    private void uploadHeadKey(String file) {
        ApiManager.retrofit(getActivity()).create(AllService.class).getKeys(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(listHttpResult -> {
                    if (AllTools.isSuccess(listHttpResult.getCode())) {
                        OSSUpload.OSSUploadBeen ossUploadBeen = new OSSUpload.OSSUploadBeen(new File(file),
                                1,
                                listHttpResult.getData().get(0)
                        );
                        return Observable.just(ossUploadBeen);
                    }
                    return Observable.<OSSUpload.OSSUploadBeen>error(new Exception("上传头像失败"));
                })
                .subscribe(new BaseSubscriber<OSSUpload.OSSUploadBeen>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress toast opened here stays visible until the error path hides
                        // it or uploadHead replaces its text.
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("上传中").show();
                    }

                    // Empty on purpose, so completion of the key request does not close the
                    // progress toast while the OSS upload is still running.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides after a short delay instead of showing, because the progress toast
                        // is already visible.
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(OSSUpload.OSSUploadBeen ossUploadBeen) {
                        // OSSUpload.upload takes a list, so the single file is wrapped in a
                        // one-element list.
                        List<OSSUpload.OSSUploadBeen> ossUploadBeenList = new ArrayList<>();
                        ossUploadBeenList.add(ossUploadBeen);
                        OSSUpload.upload(getContext(), ossUploadBeenList, new OSSUpload.OSSUploadListener() {
                            @Override
                            public void onError(OSSUpload.OSSUploadBeen ossUploadBeen, String errMessage) {
                                super.onError(ossUploadBeen, errMessage);
                                toast.setStyle(Style.STYLE_TEXT).setText("上传头像失败").hide(1000);
                            }

                            @Override
                            public void onSuccess(OSSUpload.OSSUploadBeen ossUploadBeen) {
                                super.onSuccess(ossUploadBeen);
                                // The key returned with the uploaded item is what the server
                                // stores as the new avatar reference.
                                uploadHead(ossUploadBeen.getKey());
                            }
                        });
                    }
                });


    }

    /**
     * Submits the uploaded key as the "header" field. On success it hides the toast and starts the
     * refresh, which reloads the profile and so shows the new avatar through load.
     */
    private void uploadHead(String key) {
        ApiManager.changeNet(ApiManager.retrofit(getActivity()).create(AllService.class).getModify("header", key))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the text changes, without show, because the progress toast from
                        // uploadHeadKey is still on screen.
                        toast.setText("提交中");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(800);
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        if (AllTools.isSuccess(stringHttpResult.getCode())) {
                            toast.hide();
                            fragmentBinding.xrefresh.startRefresh();
                        } else {
                            // On a failure code the server's own message is shown rather than
                            // errMessage.
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(800);
                        }
                    }
                });
    }

}

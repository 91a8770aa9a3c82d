/*
 * Shows the user's balance from the locally stored UserInfoBeen and opens the deposit and
 * balance-detail screens. onResume fetches the bank card list and attaches two Realm listeners.
 * realmRealmChangeListener re-runs the async query for the first UserInfoBeen on every Realm
 * change. changeUser is attached to each query result; it writes the loaded money into
 * managementMoney and keeps userInfo pointing at that result. The layout2 click handlers read
 * userInfo only at click time; init installs a first handler in onCreate, getUserBank installs a
 * richer one once the card list arrives, and onDestroy detaches both listeners.
 */
package com.soldedex.logistics.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.BankCardBeen;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.RealmUtil;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityFundsManagementBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.List;
import java.util.Locale;

/**
 * 资金管理
 */
@Route(path = ActivityPath.FUNDS_MANAGEMENT)
public class FundsManagementActivity extends AbstractLogisticsActivity<ActivityFundsManagementBinding> {

    /**
     * Obtained from RealmUtil on the first onResume and reused afterwards; null means onResume has
     * not run yet.
     */
    private Realm realm;
    /**
     * The latest async query result for the first UserInfoBeen; onResume and the Realm listener
     * replace it with a new query, and changeUser reassigns it when that query reports a change.
     */
    private UserInfoBeen userInfo;
    /**
     * Runs on every change to the Realm. Each run starts a new async query for the first
     * UserInfoBeen and moves changeUser from the previous result to that one.
     */
    private RealmChangeListener<Realm> realmRealmChangeListener = new RealmChangeListener<Realm>() {
        @Override
        public void onChange(Realm element) {
            userInfo.removeChangeListener(changeUser);
            userInfo = realm.where(UserInfoBeen.class).findFirstAsync();
            userInfo.addChangeListener(changeUser);
        }
    };
    /**
     * Called when the async result loads or changes; a null or invalid result is ignored, so the
     * balance text keeps its previous value. Money is shown with two decimals, e.g. 12.5 becomes
     * "12.50" and 3.456 becomes "3.46".
     */
    private RealmChangeListener<UserInfoBeen> changeUser = userInfo -> {
        if (userInfo != null && userInfo.isValid()) {
            this.userInfo = userInfo;
            databinding.managementMoney.setText(String.format(
                    Locale.CHINESE, "%.2f", userInfo.getMoney()));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a card added on another screen is picked up when the user comes
        // back here.
        getUserBank();
        if (realm == null) {
            realm = RealmUtil.getRealm();
        }
        // Removing before adding keeps a single registration of this listener however many times
        // onResume runs.
        realm.removeChangeListener(realmRealmChangeListener);
        realm.addChangeListener(realmRealmChangeListener);
        // userInfo is null only before the first resume; after that, the old result is detached so
        // changeUser is not left on a query that is being replaced.
        if (userInfo != null) {
            userInfo.removeChangeListener(changeUser);
        }
        userInfo = realm.where(UserInfoBeen.class).findFirstAsync();
        userInfo.addChangeListener(changeUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm stays null if onResume never ran; once it ran, userInfo is set too.
        if (realm != null) {
            realm.removeChangeListener(realmRealmChangeListener);
            userInfo.removeChangeListener(changeUser);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_funds_management;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparencyBar(this);
        // Runs once per creation, so these click handlers are in place before any network response
        // arrives.
        init();
    }

    private void init() {
        // init runs in onCreate, before getUserBank returns. Until then a click passes only the
        // phone number, read from userInfo; like the later ones, it does nothing while userInfo's
        // query has not loaded.
        RxView.clicks(databinding.layout2).filter(aVoid -> userInfo.isValid()).subscribe(aVoid ->
                ARouter.getInstance().build(ActivityPath.DEPOSIT_ACTIVITY)
                        .withString("tel", userInfo.getUserTel()).navigation()
        );
        // Balance details and back need no user data, so these clicks are not filtered.
        RxView.clicks(databinding.layout3).subscribe(aVoid ->
                ARouter.getInstance().build(ActivityPath.BALANCE_DETAIL).navigation()
        );
        RxView.clicks(databinding.back).subscribe(aVoid -> this.finish());
    }

    /**
     * 获取充值银行
     */
    private void getUserBank() {
        // Requests the user's bank cards. onStart and onError only defer to BaseSubscriber, and
        // only a response whose code equals HTTP_OK changes anything, by replacing the layout2
        // click handler.
        ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).getUserBank())
                .subscribe(new BaseSubscriber<HttpResult<List<BankCardBeen>>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResult<List<BankCardBeen>> listHttpResult) {
                        super.onNext(listHttpResult);
                        if (TextUtils.equals(listHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                            // A null or empty card list takes the else branch, which sends tel and
                            // balance but no "bank" extra.
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                // RxView.clicks sets the view's OnClickListener when subscribed,
                                // so this handler replaces the one from init. The balance is read
                                // from userInfo at click time, not at response time, and only the
                                // first card (index 0) is passed.
                                RxView.clicks(databinding.layout2).filter(aVoid -> userInfo.isValid()).subscribe(aVoid ->
                                        ARouter.getInstance().build(ActivityPath.DEPOSIT_ACTIVITY)
                                                .withString("tel", userInfo.getUserTel())
                                                .withDouble("balance", userInfo.getMoney())
                                                .withParcelable("bank", listHttpResult.getData().get(0)).navigation()
                                );
                            } else {
                                RxView.clicks(databinding.layout2).filter(aVoid -> userInfo.isValid()).subscribe(aVoid ->
                                        ARouter.getInstance().build(ActivityPath.DEPOSIT_ACTIVITY)
                                                .withString("tel", userInfo.getUserTel())
                                                .withDouble("balance", userInfo.getMoney()).navigation()
                                );
                            }
                        }
                    }
                });
    }

}

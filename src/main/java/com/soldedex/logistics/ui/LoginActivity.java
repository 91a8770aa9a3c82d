/*
 * Signs the user in and then moves to the main screen. The view model gets a repository built from
 * a Retrofit service and a Realm instance. Each valid login tap observes the LiveData that login
 * returns and reacts to its START, ERROR and SUCCESS states. On success, the token, uid, phone and
 * a work flag are written to shared preferences, and the code value is passed to the main screen.
 * On resume, any stored token skips this screen. Initial view setup fills in the saved user name,
 * and two further buttons open the register and change-password screens.
 */
package com.soldedex.logistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.LiveDataBeen;
import com.soldedex.library.net.bean.UserLoginInfo;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.RealmUtil;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityLoginBinding;
import com.soldedex.logistics.ui.login.LoginRepository;
import com.soldedex.logistics.ui.login.LoginViewModel;
import com.jakewharton.rxbinding2.view.RxView;
import com.evvalix.toast.HToast;
import com.evvalix.toast.ToastStyle;

import io.realm.Realm;

@Route(path = ActivityPath.LOGIN_ACTIVITY)
public class LoginActivity extends AbstractLogisticsActivity<ActivityLoginBinding> {

    /**
     * Created once in onCreate and handed to LoginRepository, so the view model's requests use
     * this service instance.
     */
    private AllService allService;
    /**
     * The login flow gives its feedback through this HToast rather than the base toast used by the
     * other screens.
     */
    private HToast htoast;
    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        htoast = HToast.Companion.create(this);
        allService = ApiManager.retrofitRxjava(getApplicationContext()).create(AllService.class);

        // ViewModelProviders returns the same LoginViewModel across configuration changes, while
        // the repository below is set again on every onCreate.
        loginViewModel = ViewModelProviders.of(this)
                .get(LoginViewModel.class);
        // The repository gets the shared service and the Realm instance from RealmUtil.
        loginViewModel.setLoginRepository(new LoginRepository(allService, RealmUtil.getRealm()));
        transparencyBar(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        RxView.clicks(databinding.login).subscribe(o -> {
            // The keyboard is hidden first, so it closes even when validation then rejects the
            // input.
            hideInput();
            String account = databinding.loginUser.getText().toString().trim();
            String pass = databinding.loginPass.getText().toString().trim();
            // The account is checked before the password. Trimmed values are tested, so
            // whitespace-only input counts as empty.
            if (TextUtils.isEmpty(account)) {
                htoast.setStyle(ToastStyle.TOAST_ERROR).setText("请输入用户名").show(1000);
            } else if (TextUtils.isEmpty(pass)) {
                htoast.setStyle(ToastStyle.TOAST_ERROR).setText("请输入登录密码").show(1000);
            } else {
                // Each valid tap calls login and observes the new LiveData with this activity as
                // the lifecycle owner, so updates stop once the activity is destroyed.
                LiveData<LiveDataBeen<UserLoginInfo>> loginInfoLiveData = loginViewModel.login(account, pass);
                loginInfoLiveData.observe(this, result -> {
                    // A null emission is ignored, and so is any status other than the three
                    // handled.
                    if (result!=null){
                        switch (result.getLiveDataStatus()) {
                            case START: {
                                htoast.setStyle(ToastStyle.TOAST_PROGRESS).setText("登录中...").show(1000);
                                break;
                            }
                            case ERROR: {
                                htoast.setStyle(ToastStyle.TOAST_ERROR).setText(result.getMessage()).hide(1000);
                                break;
                            }
                            case SUCCESS: {
                                htoast.hide();
                                // On SUCCESS, getData() is dereferenced without a check. The
                                // stored Access_Token is what onResume later tests to skip this
                                // screen.
                                SharePreferencesUtil.put(getContext(), Constant.SP.USER_WORK, true);
                                SharePreferencesUtil.put(getContext(), Constant.SP.Access_Token, result.getData().getToken());
                                SharePreferencesUtil.put(getContext(), Constant.SP.UID, result.getData().getUid());
                                SharePreferencesUtil.put(getContext(), Constant.SP.USER_PHONE, result.getData().getTel());

                                // The server's code is passed under the key "code". This screen
                                // finishes only in onArrival, so it stays open if navigation never
                                // arrives.
                                ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).withString("code",result.getData().getCode())
                                        .navigation(getContext(), new NavCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                LoginActivity.this.finish();
                                            }
                                        });
                                break;
                            }
                        }

                    }


                });
            }
        });

        // These paths match the @Route values of ChangePassActivity and RegisterActivity, and both
        // of those screens close back to this one.
        RxView.clicks(databinding.changePass).subscribe(o -> ARouter.getInstance().build(ActivityPath.CHANGEPASS_ACTIVITY).navigation());

        RxView.clicks(databinding.register).subscribe(o -> ARouter.getInstance().build(ActivityPath.REG_ACTIVITY).navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the "" default, a missing token behaves like an empty one and keeps this screen
        // open. Any non-empty value skips login, and it is not checked here.
        String loginToken = SharePreferencesUtil.get(getContext(), Constant.SP.Access_Token, "");
        if (!TextUtils.isEmpty(loginToken)) {
            // This runs on every resume, including a return from the register or change-password
            // screens, so a token stored meanwhile moves straight on to the main screen.
            ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation(getContext(), new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    LoginActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The "" default makes user.length() zero when nothing is stored, so setSelection stays in
        // range. A stored "abc" puts the cursor at position 3, after the last character.
        String user = SharePreferencesUtil.get(getContext(), Constant.SP.USER_LOGIN, "");
        databinding.loginUser.setText(user);
        databinding.loginUser.setSelection(user.length());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    private void login(String account, String pass) {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).login(account, pass)).subscribe(new BaseSubscriber<HttpResult<UserLoginInfo>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HttpResult<UserLoginInfo> o) {
                super.onNext(o);
                if (o.getData() != null) {
                }
                SharePreferencesUtil.put(getContext(), Constant.SP.USER_PHONE, o.getData().getTel());
                SharePreferencesUtil.put(getContext(), Constant.SP.USER_WORK, AllTools.isSuccess(o.getCode()));
                toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000, dialogInterface -> {
                    if (o.getData() != null) {
                        Realm realm = RealmUtil.getRealm();
                        realm.beginTransaction();
                        realm.insertOrUpdate(o.getData());
                        realm.commitTransaction();
                        SharePreferencesUtil.put(getContext(), Constant.SP.Access_Token, o.getData().getToken());
                        SharePreferencesUtil.put(getContext(), Constant.SP.UID, o.getData().getUid());
                        SharePreferencesUtil.put(getContext(), Constant.SP.USER_PHONE, o.getData().getTel());

                    }
                    if (AllTools.isSuccess(o.getCode())) {
                        // 登录成功 跳主页
                        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation(getContext(), new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                LoginActivity.this.finish();
                            }
                        });
                    } else {
                        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation(getContext(), new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                LoginActivity.this.finish();
                            }
                        });
                    }

                });
            }
        }));
    }
}

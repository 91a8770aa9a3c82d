/*
 * Registers a new account with a phone number, a password and an SMS verification code. Click
 * handlers are wired in initEvent through RxView. The register tap checks the fields and calls
 * reg. The code tap sends the phone number with the "reg" tag and, after an OK reply, starts a
 * 60-second countdown that disables the button. A successful registration closes the screen once
 * the result toast is dismissed. Network and timer subscriptions go into the base activity's
 * composite subscription.
 */
package com.soldedex.logistics.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityRegisterBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * LoginActivity opens this screen through REG_ACTIVITY from its register button.
 */
@Route(path = ActivityPath.REG_ACTIVITY)
public class RegisterActivity extends AbstractLogisticsActivity<ActivityRegisterBinding> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparencyBar(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Both back and login close this screen, which returns to the login screen that opened it.
        RxView.clicks(databinding.back).subscribe(o -> finish());

        RxView.clicks(databinding.login).subscribe(o -> finish());

        RxView.clicks(databinding.becomeDriver).subscribe(o -> {
            // The keyboard is hidden before validation, so it closes even when a field is empty.
            hideInput();
            String account = databinding.loginUser.getText().toString().trim();
            // The password is read only from inputPass2, and the phone number comes from
            // loginUser.
            String pass = databinding.inputPass2.getText().toString().trim();
            String code = databinding.code.getText().toString().trim();
            // The checks run in the order account, password, code, unlike the change-password
            // screen, which checks the code before the password. The first empty field shows a
            // one-second prompt and stops the tap.
            if (TextUtils.isEmpty(account)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入用户名").show(1000);
            } else if (TextUtils.isEmpty(pass)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入登录密码").show(1000);
            } else if (TextUtils.isEmpty(code)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入验证码").show(1000);
            } else {
                // reg takes the password before the code, the reverse of the order modifyPass
                // uses.
                reg(account, pass, code);
            }
        });
        RxView.clicks(databinding.getYzm).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o)  {
                // The code request reads the same loginUser field that the register tap uses as
                // the account.
                String tel = databinding.loginUser.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    toast.setStyle(Style.STYLE_TEXT).setText("请输入电话号码").show(1000);
                } else {
                    getYzm(tel);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_register;
    }

    private void reg(String tel, String pass, String code) {

                getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).reg(tel, pass, code))
                        .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Unlike the other progress toasts, this one is given a 1000 ms
                                // duration. onError or onNext then replaces it with a text toast.
                                toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("注册中...").show(1000);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // errMessage is the BaseSubscriber field, read after super.onError
                                // has run.
                                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                            }

                            @Override
                            public void onNext(HttpResult<String> o) {
                                super.onNext(o);
                                // The message is always shown. finish runs only after the toast is
                                // dismissed and the code equals HTTP_OK, so a failed registration
                                // keeps the form filled in.
                                toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }));
    }

    /**
     * Countdown for the resend label. interval emits 0 to 59 once a second, limited to 60 ticks.
     * The label shows 60 - n, e.g. 60 at 1 s and 1 at 60 s. The button is disabled meanwhile. On
     * unsubscribe, at the end or when the composite subscription is cleared, the label goes back to
     * its default text and the button is enabled again.
     */
    private void timeout() {
        // The button is disabled before the timer is subscribed, so repeated taps cannot stack
        // countdowns.
        databinding.getYzm.setEnabled(false);
        getCompositeSubscription().add(Observable.interval(1000, TimeUnit.MILLISECONDS)
                .limit(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        databinding.getYzm.setText("获取验证码");
                        databinding.getYzm.setEnabled(true);
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // For example, the last tick n = 59 shows "1", and the unsubscribe step
                        // then restores the default label.
                        databinding.getYzm.setText(String.format(Locale.CHINESE, "%s", (60 - aLong.intValue())));
                    }
                }));
    }

    private void getYzm(String tel) {
        // The "reg" tag marks this as a registration code, unlike the "modify" request from the
        // change-password screen.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).sendMessage(tel, "reg"))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("验证码发送中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> o) {
                        super.onNext(o);
                        toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                                    // The countdown starts only after an OK reply and after the
                                    // toast closes, so a failed send leaves the button usable.
                                    timeout();

                                }
                            }
                        });
                    }
                }));
    }
}

/*
 * Resets a password using a phone number, an SMS verification code and a new password. Taps reach
 * the handlers through RxView click streams. The code button sends the phone number with the
 * "modify" tag and, once the server answers with the OK code, starts a 60-second countdown that
 * locks the button. The submit button checks the three fields and calls modifyPass; the screen
 * closes only after the result toast is dismissed and the code is OK. Every network and timer
 * subscription goes into the base activity's composite subscription.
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
import com.soldedex.logistics.databinding.ActivityChangePassBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ARouter registers this screen under CHANGEPASS_ACTIVITY, and LoginActivity opens it by that path
 * from its changePass button.
 */
@Route(path = ActivityPath.CHANGEPASS_ACTIVITY)
public class ChangePassActivity extends AbstractLogisticsActivity<ActivityChangePassBinding> {
    @Override
    public int getLayoutRes() {
        // The generated ActivityChangePassBinding type matches this layout, and its views are the
        // databinding fields used below.
        return R.layout.activity_change_pass;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transparencyBar(this);
        // init reads databinding, so it has to run after super.onCreate rather than before.
        init();
    }

    private void init() {


        // Both back and login only close this screen, which returns to the screen that opened it,
        // such as the login screen.
        RxView.clicks(databinding.back).subscribe(o -> finish());

        RxView.clicks(databinding.login).subscribe(o -> finish());

        // Fields are checked in a fixed order: phone, then code, then password. The first empty
        // one shows a one-second prompt and stops the tap, so each tap shows at most one message.
        // Trimming makes a whitespace-only entry count as empty; for example, "  " becomes "" and
        // triggers the phone prompt.
        RxView.clicks(databinding.changeOk).subscribe(o -> {

            String tel = databinding.loginUser.getText().toString().trim();
            String code = databinding.loginYzm.getText().toString().trim();
            String pass = databinding.loginPass.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入电话号码").show(1000);
            } else if (TextUtils.isEmpty(code)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入验证码").show(1000);
            } else if (TextUtils.isEmpty(pass)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入新密码").show(1000);
            } else {
                // The argument order tel, code, pass is the same order modifyPass takes.
                change(tel, code, pass);
            }
        });
        // A code request needs only the phone number, so the other fields are not checked here.
        RxView.clicks(databinding.getYzm).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String tel = databinding.loginUser.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    toast.setStyle(Style.STYLE_TEXT).setText("请输入电话号码").show(1000);
                } else {
                    getYzm(tel);
                }
            }
        });
    }

    private void change(String tel, String code, String pass) {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).modifyPass(tel, code, pass))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress toast has no duration; the text toast set in onError or
                        // onNext replaces it.
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("修改中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // errMessage comes from BaseSubscriber and is read only after
                        // super.onError has run.
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> o) {
                        super.onNext(o);
                        // The server's message is shown whatever the result. The screen closes
                        // only once that toast is dismissed and the code equals HTTP_OK, so a
                        // failed change keeps the entered values for another try.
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
     * Countdown for the resend label. interval emits 0, 1, … once a second, and limit(60) stops
     * after 60 ticks. The label shows 60 - n, so it reads 60 at 1 s and 1 at 60 s. The button is
     * disabled meanwhile; the text reset and re-enabling run on unsubscribe, which happens when the
     * ticks end or when the composite subscription is cleared.
     */
    private void timeout() {
        // Disabling the button before subscribing stops a second tap from starting a parallel
        // countdown during the 60 seconds.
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
                        databinding.getYzm.setText(String.format(Locale.CHINESE, "%s", (60 - aLong.intValue())));
                    }
                }));
    }

    private void getYzm(String tel) {
        // The "modify" tag separates this code request from the "reg" request that
        // RegisterActivity sends for the same sendMessage call.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).sendMessage(tel, "modify"))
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
                                    // The countdown starts only after a successful send and after
                                    // the toast closes, so a failed send leaves the button enabled
                                    // for a retry.
                                    timeout();

                                }
                            }
                        });
                    }
                }));
    }
}

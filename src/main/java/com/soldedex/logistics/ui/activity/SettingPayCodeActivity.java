/*
 * Sets the payment password: the user requests an SMS code for a phone number, then submits that
 * code with a six-digit password. The phone comes from the "tel" extra or, if that is empty, from
 * the stored user phone. After a successful send, a 60-second countdown runs on the get-code
 * button, and taps are ignored until it ends. The countdown subscription is the state shared
 * between the click handler and timeout().
 */
package com.soldedex.logistics.ui.activity;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.bridavel.lib.widget.viewtoast.Style;
import com.jakewharton.rxbinding2.view.RxView;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.SettingPayCodeActivityBinding;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 设置支付密码：短信验证码 + 6 位数字密码
 */
@Route(path = ActivityPath.PAYCODECHANGE_ACTIVITY)
public class SettingPayCodeActivity extends AbstractLogisticsActivity<SettingPayCodeActivityBinding> {
    private String tel;
    /**
     * Null before the first successful send. The click handler treats null or unsubscribed as "no
     * countdown running".
     */
    private Subscription countdown;

    @Override
    public int getLayoutRes() {
        return R.layout.setting_pay_code_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tel = getIntent().getStringExtra("tel");
        if (TextUtils.isEmpty(tel)) {
            // Falls back to the saved phone; if both are missing, tel is the empty string and is
            // still sent.
            tel = SharePreferencesUtil.get(getContext(), Constant.SP.USER_PHONE, "");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        RxView.clicks(databinding.getYzm).subscribe(o -> {
            // A tap while the countdown is running is dropped.
            if (countdown == null || countdown.isUnsubscribed()) {
                sendMessage();
            }
        });
        RxView.clicks(databinding.pchangePassBtn).subscribe(o -> {
            hideInput();
            String code = databinding.pchangeYzm.getText().toString().trim();
            String pass = databinding.pchangePass2.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入验证码").show(1000);
            } else if (!pass.matches("\\d{6}")) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入6位数字支付密码").show(1000);
            } else {
                payPass(pass, code);
            }
        });
    }

    private void sendMessage() {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .sendMessage(tel, "pay"))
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
                        // The server message is shown whether or not the send succeeded; only an
                        // OK code starts the countdown.
                        toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000);
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                            timeout();
                        }
                    }
                }));
    }

    /**
     * 60 秒后可重新获取验证码
     */
    private void timeout() {
        // interval emits 0, 1, 2 and so on once per second on the main thread, with the first tick
        // one second after subscribing, so views can be set directly. limit(60) stops after the
        // value 59, so tick 0 shows "59s" and tick 59 shows "0s". When the subscription ends, by
        // completing or by being unsubscribed, doOnUnsubscribe restores the get_yzm text and
        // isUnsubscribed turns true, which lets the click handler send again.
        countdown = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .limit(60)
                .doOnUnsubscribe(() -> databinding.getYzm.setText(R.string.get_yzm))
                .subscribe(aLong -> databinding.getYzm.setText(String.format(Locale.CHINESE, "%ds", 59 - aLong)));
        // Added to the composite so the countdown is cleared together with the activity's other
        // requests.
        getCompositeSubscription().add(countdown);
    }

    private void payPass(String pass, String code) {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .payPass(pass, code))
                .subscribe(new BaseSubscriber<HttpResult<Object>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("提交中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<Object> o) {
                        super.onNext(o);
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, o.getCode())) {
                            // Success closes the screen after the message. Failure keeps the
                            // entered code and password for another try.
                            toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000, dialogInterface -> finish());
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(o.getMessage()).hide(1000);
                        }
                    }
                }));
    }
}

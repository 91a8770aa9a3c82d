/*
 * Collects a new bank card's number, holder name and opening branch from text fields, plus a bank
 * chosen from five radio buttons, and submits them to the server. Every click on the submit view
 * runs validation. Only when all five values are non-empty does add send the
 * AllService.addBankCard request. On a success code the server's message is shown and the screen
 * closes once that toast is dismissed; any other result leaves the form open with the message.
 */
package com.soldedex.logistics.ui.activity.bank;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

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
import com.soldedex.logistics.databinding.ActivityAddBankcardBinding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

@Route(path = ActivityPath.ADDBANKCARD_ACTIVITY)
public class AddBankcardActivity extends AbstractLogisticsActivity<ActivityAddBankcardBinding> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // RxView.clicks emits once per tap on the submit view, so each tap reads the form again
        // from scratch.
        RxView.clicks(databinding.tj).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String bNum = "";
                String bOpen = "";
                String bName = "";
                String bankname = "";
                String shortName = "";
                // The empty check runs before trimming, so text made only of spaces becomes an
                // empty string here and is then rejected by the final check.
                if (!TextUtils.isEmpty(databinding.bNum.getText().toString())) {
                    bNum = databinding.bNum.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(databinding.bOpen.getText().toString())) {
                    bOpen = databinding.bOpen.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(databinding.bName.getText().toString())) {
                    bName = databinding.bName.getText().toString().trim();
                }
                // Radios are checked in order and the first selected one wins. With none selected,
                // the bank name and short code stay empty and the form is rejected.
                if (databinding.radio1.isSelected()) {
                    bankname = "中国工商银行";
                    shortName = "ICBC";
                } else if (databinding.radio2.isSelected()) {
                    bankname = "中国建设银行";
                    shortName = "CCB";
                } else if (databinding.radio3.isSelected()) {
                    bankname = "中国农业银行";
                    shortName = "ABC";
                } else if (databinding.radio4.isSelected()) {
                    bankname = "中国招商银行";
                    shortName = "CMB";
                } else if (databinding.radio5.isSelected()) {
                    bankname = "中国银行";
                    shortName = "BOC";
                }
                // All five values must be non-empty; otherwise a short prompt toast is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(shortName) || TextUtils.isEmpty(bankname) || TextUtils.isEmpty(bNum) || TextUtils.isEmpty(bName) || TextUtils.isEmpty(bOpen)) {
                    Log.e("name", "short" + shortName + "bankname" + bankname + "acc" + bName + "op" + bOpen);
                    toast.setStyle(Style.STYLE_TEXT).setText("请完善信息").show(1000);
                } else {
                    add(shortName, bankname, bNum, bName, bOpen);
                }
            }
        });
    }

    private void add(String shortName, String bankname, String bNum, String bName, String bOpen) {
        // addBankCard takes its arguments in a different order from this method's parameters:
        // number, bank name, short code, holder name, then opening branch.
        ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class).addBankCard(bNum, bankname, shortName, bName, bOpen))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A progress toast is shown while the request is in flight and is then
                        // replaced by the result or error toast.
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("提交中...").show(1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // errMessage is inherited from BaseSubscriber, and super.onError runs
                        // before it is shown.
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        // Success is decided by the response code string, not just by the request
                        // completing. finish waits for the toast's dismiss callback, so the
                        // message is visible before the screen closes.
                        if (TextUtils.equals(stringHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                        }
                    }
                });
    }
}

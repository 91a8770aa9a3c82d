/*
 * Cancels a waybill: the user picks a reason from a radio group, may add a message, and the submit
 * click posts both with the orderId from the launching intent. On success it broadcasts so the
 * waybill detail screen and the waybill list refresh, then closes once the result toast hides. On
 * failure the screen stays open for another try.
 */
package com.soldedex.logistics.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.soldedex.logistics.databinding.ActivityCancelReasonBinding;
import com.soldedex.logistics.ui.activity.waybilldetail.WaybillDetailActivity;
import com.soldedex.logistics.ui.fragment.WaybillFragment;

/**
 * 取消运单：选择原因并补充说明
 */
@Route(path = ActivityPath.CANCEL_REASON_ACTIVITY)
public class CancelReasonActivity extends AbstractLogisticsActivity<ActivityCancelReasonBinding> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_cancel_reason;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        RxView.clicks(databinding.submit).subscribe(o -> {
            hideInput();
            // When no button is checked the group reports -1, no view has that id, and
            // findViewById returns null, so the user is asked to pick a reason instead of
            // submitting.
            RadioButton reason = findViewById(databinding.reasons.getCheckedRadioButtonId());
            if (reason == null) {
                toast.setStyle(Style.STYLE_TEXT).setText("请选择取消原因").show(1000);
            } else {
                // The checked button's visible text is sent as the reason. orderId falls back to 0
                // if the intent has no extra, and a blank message is sent as an empty string after
                // trimming.
                cancelOrder(getIntent().getIntExtra("orderId", 0), reason.getText().toString(),
                        databinding.message.getText().toString().trim());
            }
        });
    }

    private void cancelOrder(int orderId, String type, String message) {
        // Added to the activity's composite subscription so the request is cleared together with
        // the activity's other requests.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .cancelOrder(orderId, type, message))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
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
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        // Only a code equal to HTTP_OK counts as success. Any other code shows the
                        // server's message and keeps the screen open.
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                            // 运单详情隐藏取消按钮，运单列表刷新
                            sendBroadcast(new Intent(WaybillDetailActivity.UPDATE_UI));
                            sendBroadcast(new Intent(WaybillFragment.REF));
                            // finish is passed as the hide callback, so the screen closes only
                            // after the message has been shown for 1000 ms.
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage())
                                    .hide(1000, dialogInterface -> finish());
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                        }
                    }
                }));
    }
}

/*
 * Sends user feedback. The type is picked from a dialog that writes it into the type field, the
 * message is typed, and submit checks both before posting. The orderId extra decides the endpoint:
 * -1, which is also the default when the extra is absent, uses the general feedback call, and any
 * other value files the feedback against that waybill. On success the server message is shown and
 * the screen closes after it hides.
 */
package com.soldedex.logistics.ui.activity;

import android.text.TextUtils;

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
import com.soldedex.logistics.databinding.ActivityFeedbackBinding;
import com.soldedex.logistics.ui.dialog.UserSuggestDialog;

/**
 * 意见反馈：orderId 为 -1 时是一般反馈，否则是该运单的问题件
 */
@Route(path = ActivityPath.FEEDBACK_ACTIVITY)
public class FeedbackActivity extends AbstractLogisticsActivity<ActivityFeedbackBinding> {
    /**
     * Read once in initView; -1 marks general feedback.
     */
    private int orderId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        orderId = getIntent().getIntExtra("orderId", -1);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The dialog result is only written into the type view, and submit reads it back from
        // there, so the view's text is the only record of the chosen type.
        RxView.clicks(databinding.type).subscribe(o -> new UserSuggestDialog()
                .show(getSupportFragmentManager(), "suggest", data -> databinding.type.setText(data)));
        RxView.clicks(databinding.submit).subscribe(o -> {
            hideInput();
            String type = databinding.type.getText().toString().trim();
            String message = databinding.message.getText().toString().trim();
            // The type is checked before the message, so with both empty only the type prompt
            // appears.
            if (TextUtils.isEmpty(type)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请选择反馈类型").show(1000);
            } else if (TextUtils.isEmpty(message)) {
                toast.setStyle(Style.STYLE_TEXT).setText("请输入反馈内容").show(1000);
            } else {
                submit(type, message);
            }
        });
    }

    private void submit(String type, String message) {
        AllService allService = ApiManager.retrofit(getContext()).create(AllService.class);
        // The same form data goes to one of two endpoints; the trailing empty string is passed
        // unchanged to both.
        getCompositeSubscription().add(ApiManager.changeNet(orderId == -1 ? allService.feedbackSubmit(type, message, "")
                : allService.feedback(orderId, type, message, ""))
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
                        // A non-OK code keeps the screen open with the server's message so the
                        // user can resubmit.
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage())
                                    .hide(1000, dialogInterface -> finish());
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                        }
                    }
                }));
    }
}

/*
 * A centered dialog that acts on a single order. Its unload button posts an unloading request for
 * orderId, and its que button routes to the feedback screen with that id. setOrderId must be
 * called before the view is created, so that the tag on que holds the intended id. show registers
 * one UnloadDialogListener both as the update target and as the base listener. The request closes
 * the dialog on every outcome, and then either refreshes the caller or reports an err: message.
 */
package com.soldedex.logistics.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.UnloadDialogBinding;
import com.soldedex.logistics.ui.fragment.UnloadDialogListener;

import java.util.Locale;

public class UnloadDialog extends AbstractAllDialog<UnloadDialogBinding> {


    private int orderId;
    /**
     * Called only on a successful unload response. Error text goes through getAllDialogListener(),
     * which show points at this same object.
     */
    private UnloadDialogListener listener;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public int resLayout() {
        return R.layout.unload_dialog;
    }

    @Override
    public void onViewCreated(UnloadDialogBinding binding) {
        getBinding().unload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field value as it is at click time, unlike the que button, which uses
                // the id captured in its tag.
                unloadingOrder(orderId);
            }
        });
        // Stores the id in the tag while the view is being created. A later setOrderId changes the
        // unload request but not this route.
        getBinding().que.setTag(orderId);
        getBinding().que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = Integer.parseInt(v.getTag().toString());
                //跳转问题件
                ARouter.getInstance().build(ActivityPath.FEEDBACK_ACTIVITY)
                        .withInt("orderId", orderId)
                        .navigation();
                dismiss();
            }
        });
    }


    /**
     * Must be used instead of the base show so that listener is set; the response handlers call it
     * without a null check.
     */
    public void show(FragmentManager manager, String tag, UnloadDialogListener listener) {
        this.listener = listener;
        setAllDialogListener(listener);
        super.show(manager, tag);
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }

    @Override
    public int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    //卸货
    private void unloadingOrder(int orderId) {
        // The Retrofit call is wrapped by changeNet and added to the dialog's composite
        // subscription.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .unloadingOrder(orderId))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes before reporting. For example, when errMessage reads X after
                        // super.onError, the text sent is err:X.
                        UnloadDialog.this.dismiss();
                        getAllDialogListener().getData(String.format(Locale.CHINESE, "err:%s", errMessage));
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        UnloadDialog.this.dismiss();
                        // Success requires the code to match HTTP_OK exactly. Any other code
                        // forwards the server message as err:message, and update() is not called.
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                            listener.update();
                        } else {
                            getAllDialogListener().getData(String.format(Locale.CHINESE, "err:%s", stringHttpResult.getMessage()));
                        }
                    }
                }));
    }
}

/*
 * A centered dialog for one order with two buttons. The unload button sends a loading request for
 * orderId. The que button opens the feedback screen with the same id. Callers set orderId with
 * setOrderId and then call show with an UnloadDialogListener. After the request finishes, the
 * dialog dismisses in both outcomes. Success calls listener.update(), while a non-OK code or a
 * network error sends a message prefixed with err: through getData.
 */
package com.soldedex.logistics.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.soldedex.logistics.databinding.LoadDialogBinding;
import com.soldedex.logistics.ui.fragment.UnloadDialogListener;

import java.util.Locale;

public class LoadDialog extends AbstractAllDialog<LoadDialogBinding> {
    private UnloadDialogListener listener;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private int orderId;

    /**
     * The same object is kept in listener for update() and registered as the base dialog listener
     * for getData(), so both successes and error messages reach one receiver.
     */
    public void show(FragmentManager manager, String tag, UnloadDialogListener listener) {
        this.listener = listener;
        setAllDialogListener(listener);
        super.show(manager, tag);
    }

    @Override
    public int resLayout() {
        return R.layout.load_dialog;
    }

    @Override
    public void onViewCreated(LoadDialogBinding binding) {
        getBinding().unload.setOnClickListener(v -> {
            // orderId is read at click time, so a setOrderId call made after the view exists still
            // takes effect here.
            loadingOrder(orderId);
        });
        // The tag is captured when the view is created, so the feedback route uses the id that was
        // set before that point.
        getBinding().que.setTag(orderId);
        getBinding().que.setOnClickListener(v -> {
            int orderId = Integer.parseInt(v.getTag().toString());
            //跳转问题件
            ARouter.getInstance().build(ActivityPath.FEEDBACK_ACTIVITY)
                    .withInt("orderId", orderId)
                    .navigation();
            dismiss();
        });
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }

    @Override
    public int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void loadingOrder(int orderId) {
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .loadingOrder(orderId))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed first and then the error is reported. For
                        // example, if the inherited errMessage holds X after super.onError has
                        // run, the listener receives err:X.
                        LoadDialog.this.dismiss();
                        getAllDialogListener().getData(String.format(Locale.CHINESE, "err:%s", errMessage));
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        LoadDialog.this.dismiss();
                        // Only a code equal to HTTP_OK counts as success. For any other code with
                        // message M, the listener receives err:M instead of update().
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                            listener.update();
                        } else {
                            getAllDialogListener().getData(String.format(Locale.CHINESE, "err:%s", stringHttpResult.getMessage()));
                        }
                    }
                }));
    }
}

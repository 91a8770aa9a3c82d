/*
 * Dialog that loads one waybill, identified by the dialog's tag, and shows its time, addresses,
 * weight, goods and remark. A single submit button loads or unloads the waybill. The status in the
 * reply picks the action: 10 labels the button for loading, 20 for unloading, and anything else
 * shows it as complete and disabled. The status is also stored as the button's tag, which the
 * click handler reads back. A successful reply sets orderId for post, so submitting works only
 * after the details have loaded.
 */
package com.soldedex.logistics;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.bridavel.lib.widget.viewtoast.Style;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.WaybillDetailBeen;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.DateUtil;
import com.soldedex.logistics.databinding.WaybillInfoBinding;

import java.util.Locale;

import rx.Subscription;

public class WaybillInfoFragment extends AbstractAllDialog<WaybillInfoBinding> {
    /**
     * Current detail request; getOrderInfo starts a new one only when this is null or has
     * finished.
     */
    private Subscription subscription;
    /**
     * Set from a successful detail reply and sent by post.
     */
    private String orderId;
    /**
     * Overlay toast on the root view, used for submit progress and messages and for an unknown
     * status.
     */
    private ViewToast toast;

    @Override
    public void show(FragmentManager manager, String tag, AllDialogListener allDialogListener) {
        super.show(manager, tag, allDialogListener);
    }

    @Override
    public int resLayout() {
        return R.layout.waybill_info;
    }

    @Override
    public void onViewCreated(WaybillInfoBinding binding) {
        binding.submit.setOnClickListener(clickedView -> {
            // The tag holds the status saved in onNext; e.g. status 20 becomes "20", which posts
            // an unload.
            switch (Integer.valueOf(clickedView.getTag().toString())) {
                case 10:
                    post(true);
                    break;
                case 20:
                    post(false);
                    break;
                default:
                    toast.setStyle(Style.STYLE_TEXT).setText("未知错误").show();
            }
        });
        // The info progress area doubles as the retry target: it stays visible on failure and is
        // hidden on success.
        binding.infoProgress.setOnClickListener(clickedView -> getOrderInfo());
        toast = ViewToast.createDefalut(getContext(), binding.root);
        // Loads the details as soon as the view exists.
        getOrderInfo();
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }

    private void getOrderInfo() {
        // Repeated taps never stack requests: while one is in flight nothing happens. Once it
        // ends, Rx has unsubscribed it, so a retry can start.
        if (subscription == null || subscription.isUnsubscribed()) {
            BaseSubscriber<HttpResult<WaybillDetailBeen>> baseSubscriber = new BaseSubscriber<HttpResult<WaybillDetailBeen>>(getContext()) {

                @Override
                public void onStart() {
                    super.onStart();
                    // While loading, only the spinner area shows; submit is hidden and disabled.
                    getBinding().infoProgress.setVisibility(View.VISIBLE);
                    getBinding().err.setVisibility(View.GONE);
                    getBinding().progress.setVisibility(View.VISIBLE);
                    getBinding().info.setVisibility(View.GONE);
                    getBinding().submit.setVisibility(View.GONE);
                    getBinding().submit.setEnabled(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getBinding().infoProgress.setVisibility(View.VISIBLE);
                    getBinding().submit.setEnabled(false);
                    getBinding().err.setVisibility(View.VISIBLE);
                    getBinding().progress.setVisibility(View.GONE);
                    getBinding().submit.setVisibility(View.GONE);
                    getBinding().info.setVisibility(View.GONE);
                    // Shows the subscriber's errMessage with a tap-to-retry line beneath it.
                    getBinding().err.setText(String.format(Locale.CHINESE, "%s\r\n点击重试", errMessage));
                }

                @Override
                public void onNext(HttpResult<WaybillDetailBeen> waybillDetailBeenHttpResult) {
                    super.onNext(waybillDetailBeenHttpResult);
                    if (AllTools.isSuccess(waybillDetailBeenHttpResult.getCode())) {
                        getBinding().infoProgress.setVisibility(View.GONE);
                        getBinding().err.setVisibility(View.GONE);
                        getBinding().info.setVisibility(View.VISIBLE);
                        getBinding().progress.setVisibility(View.GONE);
                        getBinding().submit.setVisibility(View.VISIBLE);
                        WaybillDetailBeen w = waybillDetailBeenHttpResult.getData();
                        orderId = String.valueOf(w.getOrderId());
                        getBinding().wTime.setText(DateUtil.timedate2(w.getBeginDate(), "MM-dd HH:mm"));
                        getBinding().startAddr.setText(w.getBeginAddr());
                        getBinding().endAddr.setText(w.getEndAddr());
                        // Weight is shown with two decimals, e.g. 12.5 becomes "12.50kg".
                        getBinding().weight.setText(String.format(Locale.CHINESE, "%.2fkg", w.getWeight().doubleValue()));
                        getBinding().type.setText(w.getGoodsName());
                        getBinding().remake.setText(w.getRemark());
                        getBinding().submit.setEnabled(true);
                        getBinding().submit.setTag(w.getStatus());
                        switch (w.getStatus()) {
                            case 10:
                                getBinding().submit.setText(getString(R.string.load));
                                break;
                            case 20:
                                getBinding().submit.setText(getString(R.string.unload));
                                break;
                            default:
                                getBinding().submit.setText(getString(R.string.waybill_record_complete));
                                getBinding().submit.setEnabled(false);
                        }
                    } else {
                        // A reply with a failure code is shown like a network error, but with the
                        // server's message.
                        getBinding().submit.setVisibility(View.GONE);
                        getBinding().infoProgress.setVisibility(View.VISIBLE);
                        getBinding().submit.setEnabled(false);
                        getBinding().err.setVisibility(View.VISIBLE);
                        getBinding().progress.setVisibility(View.GONE);
                        getBinding().info.setVisibility(View.GONE);
                        getBinding().err.setText(String.format(Locale.CHINESE, "%s\r\n点击重试", waybillDetailBeenHttpResult.getMessage()));
                    }
                }
            };
            // The dialog's tag is the id sent to fetch the details.
            subscription = ApiManager.changeNet(ApiManager.retrofit(getActivity()).create(AllService.class).getQROder(getTag())).subscribe(baseSubscriber);
            getCompositeSubscription().add(subscription);
        }
    }


    /**
     * Sends the load or unload call for orderId while the toast shows progress.
     */
    private void post(boolean isLoad) {
        AllService allService = ApiManager.retrofit(getActivity()).create(AllService.class);
        getCompositeSubscription().add(ApiManager.changeNet(isLoad ? allService.loadingOrder(orderId) : allService.unloadingOrder(orderId)).subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("提交中").show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a network error the message stays for 800 ms; then the listener still
                // receives orderId and the dialog closes.
                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(800, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getAllDialogListener().getData(orderId);
                        WaybillInfoFragment.this.dismiss();
                    }
                });
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                // On success the listener receives the dialog's tag and the dialog closes. On a
                // failure code the server message shows for 800 ms and the dialog stays open.
                if (AllTools.isSuccess(stringHttpResult.getCode())) {
                    toast.hide();
                    getAllDialogListener().getData(getTag());
                    WaybillInfoFragment.this.dismiss();
                } else {
                    toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(800);
                }
            }
        }));
    }
}

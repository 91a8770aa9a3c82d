/*
 * Loads the driver's saved profile and fills the registration form with it, but only when the
 * activity's code is "408" or "409". The constructor locks the form for "408" by disabling every
 * view under binding.content. recv decides whether to fetch at all, then requests the profile
 * through a Retrofit service built on the activity's client. Once the progress toast is dismissed,
 * recv hands the data to set. set writes the text fields, splits the plate, rebuilds the three
 * image pickers from comma-joined keys and shows the review status, re-enabling the form for
 * status 1.
 */
package com.soldedex.logistics.ui.activity.data;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.MyGsonConverter;
import com.soldedex.library.net.bean.CartInfoBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.ArrayToStringTypeAdapter;
import com.soldedex.logistics.databinding.ActivityDataBinding;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class SetData {
    /**
     * Owner of the toast, code, client, data binding and car-type state that recv and set read and
     * update.
     */
    private DataActivity dataActivity;
    private ActivityDataBinding binding;


    public SetData(DataActivity dataActivity, ActivityDataBinding binding) {
        this.dataActivity = dataActivity;
        this.binding = binding;
        // Code "408" opens the form read-only; set enables it again only when the status is 1.
        if (TextUtils.equals(dataActivity.code, "408")) {
            setEnabled(false, binding.content);
        }
    }

    /**
     * 接受数据
     */
    public void recv() {
        // Only "408" and "409" go on to the request; any other code, or an empty one, hides the
        // info view and fetches nothing.
        if (!TextUtils.isEmpty(dataActivity.code)) {
            switch (dataActivity.code) {
                case "408":
                case "409":
                    break;
                default:
                    dataActivity.databinding.info.setVisibility(View.GONE);
                    return;
            }
        } else
            dataActivity.databinding.info.setVisibility(View.GONE);

        // A Retrofit instance is derived for this call, sharing the activity's HTTP client and
        // adding the RxJava adapter and the Gson converter for the result; the observable passes
        // through ApiManager.changeNet before subscription.
        ApiManager
                .changeNet(ApiManager.retrofit(dataActivity.getContext()).newBuilder().client(dataActivity.client)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(MyGsonConverter.create(dataActivity.getContext(),
                                ArrayToStringTypeAdapter.getGson())).build()
                        .create(AllService.class).getDriverInfo())
                .subscribe(new BaseSubscriber<HttpResult<CartInfoBeen>>(dataActivity.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dataActivity.toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("获取数据中").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress toast becomes a text toast showing errMessage and closes
                        // after 1000 ms.
                        dataActivity.toast.setText(errMessage).setStyle(Style.STYLE_TEXT)
                                .hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<CartInfoBeen> cartInfoBeenHttpResult) {
                        super.onNext(cartInfoBeenHttpResult);

                        // A non-success code only hides the progress toast; the info view stays
                        // hidden as recv left it and the form is not filled.
                        if (!AllTools.isSuccess(cartInfoBeenHttpResult.getCode())) {
                            dataActivity.toast.hide();
                        } else {
                            dataActivity.databinding.info.setVisibility(View.VISIBLE);
                            // set runs from the dismiss listener, so the form is filled only after
                            // the toast's 500 ms hide has finished.
                            dataActivity.toast.hide(500, dialogInterface -> {
                                if (AllTools.isSuccess(cartInfoBeenHttpResult.getCode())) {
                                    set(cartInfoBeenHttpResult.getData());
                                }
                            });
                        }

                    }
                });
    }

    /**
     * 设置数据
     */
    private void set(CartInfoBeen cartInfoBeen) {
        //用户信息
        binding.userInfo.userName.setText(cartInfoBeen.getRealName());
        // Puts the cursor after the name; getRealName must not be null here.
        binding.userInfo.userName.setSelection(cartInfoBeen.getRealName().length());
        binding.userInfo.idcard.setText(cartInfoBeen.getIdNumber());
        binding.userInfo.phone.setText(cartInfoBeen.getTel());
        binding.userInfo.eName.setText(cartInfoBeen.getEmergencyName());
        binding.userInfo.ePhone.setText(cartInfoBeen.getEmergencyTel());
        dataActivity.selectLogistics(cartInfoBeen.getExpressType() != 0);

        //车辆信息
        // The loaded type's id is kept, so that a resubmission without picking the type sends it.
        dataActivity.getCarType(cartInfoBeen.getCarType(), cartInfoBeen.getCarTypeId());
        // The plate is stored as one string and split into its first character and the rest, e.g.
        // "ABC123" becomes "A" and "BC123"; SubmitData joins the two fields back in that order. An
        // empty or null plate leaves both fields untouched.
        if (!TextUtils.isEmpty(cartInfoBeen.getCarNumber())) {
            String c = cartInfoBeen.getCarNumber().substring(0, 1);
            String n = cartInfoBeen.getCarNumber().substring(1, cartInfoBeen.getCarNumber().length());
            binding.cartInfo.carNum.setText(c);
            binding.cartInfo.carNumber2.setText(n);
        }
        binding.cartInfo.carWeight.setText(String.valueOf(cartInfoBeen.getCarCapacity()));


        ArrayList<LocalMedia> idcardList = new ArrayList<>();
        // Each picker gets one item per stored image key (SubmitData joins them with ","). The
        // same pattern repeats for the car photo and the driving licence.
        for (String key : keys(cartInfoBeen.getIdPic())) {
            // The stored key goes in as the media path; SubmitData.uploadImage sends paths that
            // pass AllTools.isOssImage as keys instead of uploading them again.
            LocalMedia localMedia = new LocalMedia(key, 1000, PictureMimeType.ofImage(), "");
            idcardList.add(localMedia);
        }
        binding.dataUpload.idcard.setSelectedImages(idcardList);

        ArrayList<LocalMedia> carPicList = new ArrayList<>();
        for (String key : keys(cartInfoBeen.getCarPic())) {
            LocalMedia carPicListItem = new LocalMedia(key, 1000, PictureMimeType.ofImage(), "");
            carPicList.add(carPicListItem);
        }
        binding.dataUpload.cartImage.setSelectedImages(carPicList);

        ArrayList<LocalMedia> drivingLicenseList = new ArrayList<>();
        for (String key : keys(cartInfoBeen.getDrivingLicense())) {
            LocalMedia drivingLicenseItem = new LocalMedia(key, 1000, PictureMimeType.ofImage(), "");
            drivingLicenseList.add(drivingLicenseItem);
        }
        binding.dataUpload.cartCard.setSelectedImages(drivingLicenseList);

        // Status 0 shows the pending text and hides the action bar's more button, 2 shows the
        // failure heading followed by the server's refuse reason, and any other status hides the
        // info view.
        String title = "";
        if (cartInfoBeen.getStatus() == 0) {
            title = "审核中";
        } else if (cartInfoBeen.getStatus() == 2) {
            title = "审核失败:\n";
        }
        if (cartInfoBeen.getStatus() == 2) {
            binding.info.setText(String.format(Locale.CHINESE, "%s%s", title, cartInfoBeen.getRefuseReason()));
        } else if (cartInfoBeen.getStatus() == 0) {
            binding.info.setText(title);
            binding.actionBar.getMore().setVisibility(View.GONE);
        } else {
            binding.info.setVisibility(View.GONE);
        }
        // Status 1 also sets the approved text and re-enables every view under content, undoing
        // the "408" lock from the constructor.
        switch (cartInfoBeen.getStatus()) {
            case 1:
                binding.info.setText("审核通过");
                setEnabled(true, binding.content);
                break;
            default:
                break;
        }
//        设置switch状态
        dataActivity.selectLogistics(cartInfoBeen.getExpressType() == 0);
    }

    /**
     * The keys of a comma-joined value; an empty value holds none.
     */
    private static String[] keys(String joined) {
        // Example: "k1,k2" gives two keys; split drops trailing empty parts, so "k1," gives one,
        // and null or "" gives an empty array, which leaves the picker empty.
        return TextUtils.isEmpty(joined) ? new String[0] : joined.split(",");
    }

    /**
     * Walks depth first: a child ViewGroup is switched and then its own children; the viewGroup
     * passed in is not itself changed, only its descendants.
     */
    private void setEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                ViewGroup v = ((ViewGroup) viewGroup.getChildAt(i));
                v.setEnabled(enabled);
                setEnabled(enabled, v);
            } else {
                viewGroup.getChildAt(i).setEnabled(enabled);
            }
        }
    }
}

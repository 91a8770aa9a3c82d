/*
 * Validates the driver registration form, uploads newly picked photos under server-issued keys,
 * and sends every field with the joined image keys in one request, closing the activity on
 * success. submit checks fields in a fixed order and stops at the first gap. uploadImage sorts
 * each picker's paths into already stored keys and files still to upload. With nothing to upload
 * it calls submitDriverInfo at once; otherwise it requests exactly that many keys, uploads the
 * files, and calls submitDriverInfo when the listener's counters match. The three key lists are
 * the state shared between these steps.
 */
package com.soldedex.logistics.ui.activity.data;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.MyGsonConverter;
import com.soldedex.library.oss.OSSUpload;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.ArrayToStringTypeAdapter;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.databinding.ActivityDataBinding;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitData {

    private DataActivity context;
    private ActivityDataBinding databinding;
    /**
     * Keys per image group, filled in two places: uploadImage adds paths that already are stored
     * keys, and the upload onSuccess callback adds new ones; submitDriverInfo joins them. They
     * only grow.
     */
    private ArrayList<String> idcard = new ArrayList<>();    //身份证
    private ArrayList<String> cart_images = new ArrayList<>();//车辆照片
    private ArrayList<String> cart_idcard = new ArrayList<>();    //驾驶证
    /**
     * Car type id from the constructor; it is sent as text and is not read back from the form.
     */
    private int carType;

    public SubmitData(DataActivity context, ActivityDataBinding databinding, int carType) {
        this.context = context;
        this.databinding = databinding;
        this.carType = carType;
    }

    public void submit() {

        context.hideInput();

        String realName = databinding.userInfo.userName.getText().toString().trim();
        String idNum = databinding.userInfo.idcard.getText().toString().trim();
        String tel = databinding.userInfo.phone.getText().toString().trim();
        String emergencyName = databinding.userInfo.eName.getText().toString().trim();
        String emergencyTel = databinding.userInfo.ePhone.getText().toString().trim();
        String carType = String.valueOf(this.carType);
        String num1 = databinding.cartInfo.carNum.getText().toString().trim();
        String num2 = databinding.cartInfo.carNumber2.getText().toString().trim();

        String carWeight = databinding.cartInfo.carWeight.getText().toString().trim();
        // Checks run in form order and only the first empty field is reported, as a text toast for
        // 1000 ms; nothing is sent until all pass.
        if (TextUtils.isEmpty(realName)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入真实姓名").show(1000);
        } else if (TextUtils.isEmpty(idNum)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入本人身份证号码").show(1000);
        } else if (TextUtils.isEmpty(tel)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入本人手机号码").show(1000);
        } else if (TextUtils.isEmpty(emergencyName)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入紧急联系人姓名").show(1000);
        } else if (TextUtils.isEmpty(emergencyTel)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入紧急联系人号码").show(1000);
        } else if (TextUtils.isEmpty(carType)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请选择车辆类型").show(1000);
        } else if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请填写完整车牌信息").show(1000);
        } else if (TextUtils.isEmpty(carWeight)) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请输入车辆载重").show(1000);
        } else if (databinding.dataUpload.idcard.getSelectedImages().size() == 0) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请选择手持身份证正面照").show(1000);
        } else if (databinding.dataUpload.cartImage.getSelectedImages().size() == 0) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请选择车辆照片").show(1000);
        } else if (databinding.dataUpload.cartCard.getSelectedImages().size() == 0) {
            context.toast.setStyle(Style.STYLE_TEXT).setText("请选择驾驶证照片").show(1000);
        } else {
            //上传图片
            uploadImage(realName, idNum, tel, emergencyName, emergencyTel, carType, num1, carWeight, num2);
        }
    }

    /**
     * 提交司机信息
     */
    private void submitDriverInfo(String realName, String idNum, String tel,
                                  String emergencyName, String emergencyTel,
                                  String carType, String carNumber, String carCapacity) {
        // Joins each key list with commas and no trailing comma, e.g. ["k1","k2"] gives "k1,k2"
        // and an empty list gives ""; keys keep the order they were added in.
        StringBuilder idPic = new StringBuilder();
        int i;
        for (i = 0; i < idcard.size(); i++) {
            idPic.append(idcard.get(i));
            if (i != idcard.size() - 1) {
                idPic.append(",");
            }
        }
        StringBuilder carPic = new StringBuilder();
        for (i = 0; i < cart_images.size(); i++) {
            carPic.append(cart_images.get(i));
            if (i != cart_images.size() - 1) {
                carPic.append(",");
            }
        }
        StringBuilder drivingLicensse = new StringBuilder();
        for (i = 0; i < cart_idcard.size(); i++) {
            drivingLicensse.append(cart_idcard.get(i));
            if (i != cart_idcard.size() - 1) {
                drivingLicensse.append(",");
            }
        }
        // context.getType() and carType are both sent; the joined ID, car and licence key strings
        // go last.
        ApiManager
                .changeNet(ApiManager.retrofit(context).newBuilder().client(context.client)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(
                                MyGsonConverter.create(context.getContext(), ArrayToStringTypeAdapter.getGson()))
                        .build().create(AllService.class)
                        .submitDriverInfo(realName, idNum, tel, emergencyName, emergencyTel,
                                context.getType(), carType, carNumber, carCapacity, idPic.toString(),
                                carPic.toString(), drivingLicensse.toString()))
                .subscribe(new BaseSubscriber<HttpResult<String>>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The text changes first, and show is called only when no toast is up, so
                        // a progress toast still open from the image upload is reused rather than
                        // shown again.
                        context.toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("提交中...");
                        if (!context.toast.isShowing()) {
                            context.toast.show(1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        context.toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        // Success here means a code equal to Constant.HTTP_CODES.HTTP_OK; the
                        // activity finishes only after the success toast is dismissed, and any
                        // other code shows the server's message.
                        if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, stringHttpResult.getCode())) {
                            context.toast.setStyle(Style.STYLE_TEXT).setText("提交成功").hide(1000,
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            context.finish();
                                        }
                                    });
                        } else {
                            context.toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                        }
                    }
                });
    }

    /**
     * 图片上传
     */

    private void uploadImage(String realName, String idNum, String tel,
                             String emergencyName, String emergencyTel, String carType,
                             String carNumber, String carCapacity, String carNumber2) {
        //身份证
        List<LocalMedia> idcardImages = new ArrayList<>();
        // Each picker's images are split: a path that AllTools.isOssImage accepts is already a
        // stored key and goes straight into the list, and anything else is a local file to upload.
        for (LocalMedia localMedia : databinding.dataUpload.idcard.getSelectedImages()) {
            if (AllTools.isOssImage(localMedia.getPath()).isOssImage()) {
                idcard.add(localMedia.getPath());
            } else {
                idcardImages.add(localMedia);
            }
        }
        //驾驶证
        List<LocalMedia> cartIdcard = new ArrayList<>();
        for (LocalMedia localMedia : databinding.dataUpload.cartCard.getSelectedImages()) {
            if (AllTools.isOssImage(localMedia.getPath()).isOssImage()) {
                cart_idcard.add(localMedia.getPath());
            } else {
                cartIdcard.add(localMedia);
            }
        }
        //车辆照片
        List<LocalMedia> cartImages = new ArrayList<>();
        for (LocalMedia localMedia : databinding.dataUpload.cartImage.getSelectedImages()) {
            if (AllTools.isOssImage(localMedia.getPath()).isOssImage()) {
                cart_images.add(localMedia.getPath());
            } else {
                cartImages.add(localMedia);
            }
        }
        //需要上传的图片数量
        final int imageCount = idcardImages.size() + cartIdcard.size() + cartImages.size();

        // With nothing to upload every image is already a key, so the form is sent at once with
        // the joined plate.
        if (imageCount == 0) {
            submitDriverInfo(realName, idNum, tel, emergencyName, emergencyTel, carType, carNumber + carNumber2,
                    carCapacity);
        } else {
            ApiManager.retrofit(context).newBuilder().client(context.client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(
                            MyGsonConverter.create(context.getContext(), ArrayToStringTypeAdapter.getGson()))
                    .build().create(AllService.class).getKeys(imageCount)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<HttpResult<List<String>>>(context) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            context.toast.setText("开始上传图片中").setStyle(Style.STYLE_PROGRESS_CIR)
                                    .show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            context.toast.setText("图片上传失败").setStyle(Style.STYLE_TEXT).hide(1000);
                        }

                        @Override
                        public void onNext(HttpResult<List<String>> listHttpResult) {
                            super.onNext(listHttpResult);
                            if (AllTools.isSuccess(listHttpResult.getCode())) {

                                //需要上传的图片
                                ArrayList<OSSUpload.OSSUploadBeen> arrayList = new ArrayList<>();

                                // Keys are taken from the front of the returned list in a fixed
                                // order: ID photos, then car photos, then licence photos. Clearing
                                // each consumed subList removes those keys from the backing list,
                                // so the next group again starts at index 0; with the 2/1/3
                                // example, keys 0-1 go to ID, 2 to the car and 3-5 to the licence.
                                // The list must be modifiable and hold enough keys, or subList
                                // throws.
                                if (idcardImages.size() > 0) {
                                    List<String> idcard_key = new ArrayList<>();
                                    Logger.d("身份证大小:" + idcard_key.size());
                                    idcard_key.addAll(listHttpResult.getData().subList(0, idcardImages.size()));
                                    listHttpResult.getData().subList(0, idcardImages.size()).clear();
                                    Logger.d("身份证大小:" + listHttpResult.getData().size());

                                    // File i of the ID group is paired with idcard_key.get(i),
                                    // matching files and keys by position.
                                    for (int i = 0; i < idcardImages.size(); i++) {
                                        File file = new File(idcardImages.get(i).getPath());
                                        String key = idcard_key.get(i);
                                        Logger.d("身份证Key:%s", key);

                                        // Tag 1 marks an ID photo; onSuccess uses the tag to
                                        // choose the list that receives the key.
                                        OSSUpload.OSSUploadBeen ossUploadBeen = new OSSUpload.OSSUploadBeen(
                                                file, 1, key);
                                        arrayList.add(ossUploadBeen);
                                    }
                                }

                                if (cartImages.size() > 0) {
                                    List<String> cart_images_key = new ArrayList<>();
                                    cart_images_key.addAll(listHttpResult.getData().subList(0, cartImages.size()));
                                    listHttpResult.getData().subList(0, cartImages.size()).clear();

                                    for (int i = 0; i < cartImages.size(); i++) {
                                        File file = new File(cartImages.get(i).getPath());
                                        OSSUpload.OSSUploadBeen ossUploadBeen = new OSSUpload.OSSUploadBeen(
                                                file, 2, cart_images_key.get(i));
                                        arrayList.add(ossUploadBeen);
                                    }
                                }

                                if (cartIdcard.size() > 0) {
                                    List<String> cart_idcard_key = new ArrayList<>();
                                    cart_idcard_key.addAll(listHttpResult.getData().subList(0, cartIdcard.size()));
                                    listHttpResult.getData().subList(0, cartIdcard.size()).clear();

                                    for (int i = 0; i < cartIdcard.size(); i++) {
                                        File file = new File(cartIdcard.get(i).getPath());
                                        OSSUpload.OSSUploadBeen ossUploadBeen = new OSSUpload.OSSUploadBeen(
                                                file, 3, cart_idcard_key.get(i));
                                        arrayList.add(ossUploadBeen);
                                    }
                                }

                                //开始上传图片
                                Logger.d("开始上传图片");
                                // Each file is uploaded under its own key; the callbacks below
                                // move keys into the lists.
                                OSSUpload.upload(context, arrayList, new OSSUpload.OSSUploadListener() {
                                    @Override
                                    public void onStart(OSSUpload.OSSUploadBeen ossUploadBeen) {
                                        super.onStart(ossUploadBeen);
                                    }

                                    @Override
                                    public void onError(OSSUpload.OSSUploadBeen ossUploadBeen, String error) {
                                        super.onError(ossUploadBeen, error);
                                        // A failed file shows the failure toast and calls
                                        // cancelAll; keys that earlier onSuccess calls added stay
                                        // in the lists.
                                        context.toast.setText("图片上传失败").setStyle(Style.STYLE_TEXT)
                                                .hide(1000);
                                        cancelAll();
                                    }

                                    @Override
                                    public void onSuccess(OSSUpload.OSSUploadBeen ossUploadBeen) {
                                        super.onSuccess(ossUploadBeen);
                                        // Tag 3 and any other tag fall to the default, the licence
                                        // list; this code creates only tags 1 to 3.
                                        switch (ossUploadBeen.getTag()) {
                                            case 1:
                                                // 1 是身份证照片
                                                idcard.add(ossUploadBeen.getKey());
                                                break;
                                            case 2:
                                                // 2 是车辆照片
                                                cart_images.add(ossUploadBeen.getKey());
                                                break;
                                            default:
                                                // 3 是驾驶证照片
                                                cart_idcard.add(ossUploadBeen.getKey());
                                                break;
                                        }
                                        // The form is sent once getCurrUploadSuccessFile equals
                                        // getCount, both from the listener; the lists then hold
                                        // stored keys first and new keys in the order onSuccess
                                        // fired.
                                        if (getCurrUploadSuccessFile() == getCount()) {
                                            //上传完成
                                            submitDriverInfo(realName, idNum, tel, emergencyName, emergencyTel, carType,
                                                    carNumber + carNumber2, carCapacity);
                                        }
                                    }
                                });
                            } else {
                                // A failed key request shows the server's message and uploads
                                // nothing.
                                context.toast.setText(listHttpResult.getMessage())
                                        .setStyle(Style.STYLE_TEXT).hide(1000);
                            }
                        }
                    });

        }
    }

}

/*
 * Static Android helpers: dp to pixel conversion, placing a phone call after a runtime permission
 * check, a preset image picker, a two-button confirm dialog, a response code check, and a test of
 * whether a string is a numeric OSS image id.
 */
package com.soldedex.library.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.bridavel.lib.utils.DensityUtil;
import com.soldedex.library.weight.Constant;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

public class AllTools {


    public static int dpToPx(Context mContext, float dp) {


        // Passes the dp value and the screen's density to DensityUtil.dip_px.
        return DensityUtil.dip_px(dp, mContext.getResources().getDisplayMetrics().density);
    }




    /**
     * 处理拨打电话
     *
     * @param mContext
     * @param number
     */
    public static void call(Activity mContext, String number) {

        // RxPermissions asks for CALL_PHONE at runtime; the call starts only when granted, and a
        // denial does nothing.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // Builds a tel URI, e.g. "12345" becomes "tel:12345".
                        intent.setData(Uri.parse(String.format(Locale.CHINESE, "tel:%s", number)));
                        mContext.startActivity(intent);
                    }
                });


    }


    /**
     * Returns a builder set for images with cropping, compression, crop frame and grid; the caller
     * finishes it and starts the picker.
     */
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)
                .showCropFrame(true)
                .showCropGrid(true);


    }

    /**
     * Negative button "取消" runs noListener, positive "确定" runs yesListener; either listener may be
     * null.
     */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton("取消", noListener)
                .setPositiveButton("确定", yesListener)
                .create();
        alertDialog.show();
    }

    public static boolean isSuccess(String code){

         // TextUtils.equals is null-safe, so a null code simply returns false.
         return TextUtils.equals(code, Constant.HTTP_CODES.HTTP_OK);

    }

    /**
     * Pairs the original string with the result of isOssImage.
     */
    public static class OSSImageCheck{

       private String value;

       private boolean isOssImage;

        public OSSImageCheck(String value, boolean isOssImage) {
            this.value = value;
            this.isOssImage = isOssImage;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isOssImage() {
            return isOssImage;
        }

        public void setOssImage(boolean ossImage) {
            isOssImage = ossImage;
        }
    }

    /**
     * Flags the value as an OSS image only when it parses as a long, e.g. "12345" or "-7" is true,
     * while "12a", a URL, null or a number beyond long range is false.
     */
    public static OSSImageCheck isOssImage(String value){

        OSSImageCheck ossImageCheck;

        try{
            Long.parseLong(value);
            ossImageCheck = new OSSImageCheck(value,true);
        }catch (Exception e){
            ossImageCheck = new OSSImageCheck(value,false);

        }
        return ossImageCheck;

    }


}

/*
 * Scans QR codes with the binding's zbarview and hands the first decoded text back to the calling
 * screen as the extra "data", then finishes. initView makes this activity the scan delegate.
 * onStart opens the camera and shows the scan frame, and onStop releases it. Recognition starts
 * through startSpot once onCreate's permission request is granted, and again on every onRestart. A
 * button toggles the flashlight through setOpen; a denied permission or a camera error is reported
 * with a toast.
 */
package com.soldedex.logistics.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityQrScanBinding;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 扫一扫
 */
@Route(path = ActivityPath.QR_SCAN_ACTIVITY)
public class QrScanActivity extends AbstractLogisticsActivity<ActivityQrScanBinding> implements QRCodeView.Delegate {
    /**
     * The scanner view taken from the binding in initView and driven by the lifecycle callbacks
     * below.
     */
    private QRCodeView mQRCodeView;
    /**
     * Flashlight state; setOpen mirrors it into the open button's selected state.
     */
    private boolean isOpen = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_qr_scan;
    }

    /**
     * The camera runs only between onStart and onStop, so it is released whenever the screen is
     * hidden. Stopping it also stops recognition, which onRestart starts again.
     */
    @Override
    protected void  onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        mQRCodeView = databinding.zbarview;
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mQRCodeView.startSpot();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms only on API 26 and above with a vibrator service present; on older
        // versions the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, 2000));
        }
    }

    /**
     * 设置开关闪光灯
     *
     * @param open 是否开启
     */
    public void setOpen(boolean open) {
        isOpen = open;
        databinding.open.setSelected(isOpen);
        if (isOpen) {
            mQRCodeView.openFlashlight();
        } else {
            mQRCodeView.closeFlashlight();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each click flips the current flashlight state, e.g. from off to on.
        RxView.clicks(databinding.open).subscribe(aVoid -> setOpen(!isOpen));
        // RxPermissions emits true only when both permissions are granted, so a denied vibrate
        // permission also leads to the toast and finish.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
                .subscribe(granted -> {
                    if (granted) {
                            mQRCodeView.startSpot();
                    } else {
                        toast.setStyle(Style.STYLE_TEXT).setText("打开摄像头失败,请查看权限！").show();
                        // finish runs in the hide callback, after the toast has been shown for 800
                        // ms.
                        toast.hide(800, dialogInterface -> finish());
                    }
                });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("BridaVel", "result:" + result);
        mQRCodeView.closeFlashlight();
        Intent intent = new Intent();
        intent.putExtra("data", result);
        Log.e("bug", "zzzzz");
        // setResult comes before finish so that the caller receives RESULT_OK with the decoded
        // text under "data".
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Unlike a denied permission, this error only shows a toast for 1000 ms and leaves the
        // screen open.
        toast.setStyle(Style.STYLE_TEXT).setText("打开摄像头失败,请查看权限！").show(1000);
    }
}

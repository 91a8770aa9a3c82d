package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Scanner view plain stand-in (the camera is a device): the served bga-qrcodecore QRCodeView with
 * its scan box, but no camera is opened and no frame decoded. startCamera/stopCamera and
 * startSpot/stopSpot only track state, the flashlight calls do nothing; a scanned text comes in
 * through {@link #scan(String)}.
 */
public class ZBarView extends QRCodeView {
    private boolean previewing;

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void startCamera(int cameraFacing) {
        previewing = true;
    }

    @Override
    public void stopCamera() {
        stopSpotAndHiddenRect();
        previewing = false;
    }

    @Override
    public void startSpotDelay(int delay) {
        mSpotAble = true;
    }

    @Override
    public void openFlashlight() {
    }

    @Override
    public void closeFlashlight() {
    }

    /** Plays the camera's part: passes text to the delegate if the camera is on and spotting; returns whether it did. */
    public boolean scan(String text) {
        if (!previewing || !mSpotAble || mDelegate == null) {
            return false;
        }
        mDelegate.onScanQRCodeSuccess(text);
        return true;
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        // Always null here, so a camera frame never yields text; the library's ZBarView decodes
        // the frame with ZBar and returns the text it finds.
        return null;
    }
}

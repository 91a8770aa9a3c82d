/*
 * Scans codes from the waybill tab and checks what the scanned result offers: loading a waybill,
 * unloading after a trip away from the scanner, and refusing a waybill that belongs to someone
 * else. scan plays one full round trip. It catches main's request for a result, runs
 * QrScanActivity with that intent, feeds the code to the ZBarView and hands the scanner's result
 * back to main. Main then shows a dialog fragment tagged with the scanned text. The second test
 * opens the scanner directly with the camera denied.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.R;
import com.soldedex.logistics.ui.activity.QrScanActivity;

import apiserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class QrScanJobTest extends AppTest {

    @Test
    public void scansWaybillsThenLoadsAndUnloads() {
        signIn("13800000001");
        // With both permissions granted, the scanner starts without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).navigation();
        FragmentActivity main = (FragmentActivity) startNext();
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.scan) != null);

        View info = scan(main, "1101", false);
        waitFor(() -> shows(info, "确认装货"));
        assertEquals("成都市武侯区武侯大道", text(info, R.id.end_addr));
        assertEquals("1000.00kg", text(info, R.id.weight));
        info.findViewById(R.id.submit).performClick();
        // Submitting removes the dialog tagged with the code, and the server moves order 1101 to
        // LOADED.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("1101") == null);
        assertEquals(State.LOADED, server.order(1101).status);

        // Back from another app, the scanner still reads codes.
        View unload = scan(main, "YD2019001102", true);
        waitFor(() -> shows(unload, "确认卸货"));
        unload.findViewById(R.id.submit).performClick();
        waitFor(() -> server.order(1102).status == State.DONE);

        // Order 1001 is not this driver's, so the dialog shows the refusal and hides the submit
        // button.
        View other = scan(main, "1001", false);
        waitFor(() -> shows(other, "该运单不属于您\r\n点击重试"));
        assertEquals(View.GONE, other.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void leavesWithoutTheCameraPermission() {
        // No permission has been granted in this test, so the denial below reaches the camera
        // start.
        Activity scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        answerPermissions(scan, false);
        waitFor(() -> shows(scan.getWindow().getDecorView(), "打开摄像头失败,请查看权限！"));
        // After the camera failed, the view no longer accepts a code.
        assertTrue(!((ZBarView) scan.findViewById(R.id.zbarview)).scan("1101"));
        // The scanner finishes only after a delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(scan.isFinishing());
    }

    /** Opens the scanner from the waybill tab (the user may leave it and come back), plays the camera reading text, hands the result back. */
    private View scan(FragmentActivity main, String text, boolean away) {
        main.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Main asks for the scan with request code 201, and the result is returned under the same
        // request intent.
        assertEquals(201, request.requestCode);
        ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class, request.intent).setup();
        if (away) {
            // Runs the scanner through leaving and returning before it reads the code.
            controller.pause().stop().restart().resume();
        }
        Activity scanner = controller.get();
        // A successful read ends the scanner, which leaves its result code and data on its shadow.
        assertTrue(((ZBarView) scanner.findViewById(R.id.zbarview)).scan(text));
        assertTrue(scanner.isFinishing());
        ShadowActivity shadow = shadowOf(scanner);
        shadowOf(main).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        // The dialog fragment is added, and its view is created, after the result has been
        // delivered.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(text) != null
                && main.getSupportFragmentManager().findFragmentByTag(text).getView() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(text)).getView();
    }
}

/*
 * Drives the driver-details form against the test server in two cases. In the first, a new driver
 * fills every field, chooses options in dialog fragments found by tag, attaches photos through the
 * image strips' picker results and submits. In the second, a refused driver sees the stored
 * answers and the review note, then resubmits with one change. Submission goes through the action
 * bar's more button. The checks read the server's stored driver record and compare uploaded
 * objects with the compressed copies the app leaves in its external cache.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.databinding.ActivityDataBinding;
import com.soldedex.logistics.ui.activity.data.DataActivity;
import com.soldedex.logistics.widget.ImageSelectView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class DriverDataJobTest extends AppTest {

    @Test
    public void fillsTheFormPicksDialogsUploadsImagesAndSubmits() throws Exception {
        // This account has no driver record at first, which the wait after submission relies on.
        DataActivity screen = open("13800000002");
        ActivityDataBinding b = screen.databinding;
        b.actionBar.getMore().performClick();
        // Submitting the empty form shows the real-name prompt.
        assertTrue(shows(screen.getWindow().getDecorView(), "请输入真实姓名"));
        b.userInfo.userName.setText("赵磊");
        b.userInfo.idcard.setText("510107199001011234");
        b.userInfo.phone.setText("13800000002");
        b.userInfo.eName.setText("赵敏");
        b.userInfo.ePhone.setText("13900000002");
        // Long distance is later stored as expressType 1.
        b.logistics.longDistance.performClick();
        carType(screen, "冷藏车");
        b.cartInfo.carNum.performClick();
        // The plate prefix comes from the dialog tagged car_number. The rest of the plate is
        // typed, and the two are joined into one plate number.
        find(dialog(screen, "car_number"), "川").performClick();
        b.cartInfo.carNumber2.setText("B54321");
        b.cartInfo.carWeight.setText("3000");

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each picture gets its own colour, so each compressed upload can be matched to its
        // source.
        File id = picture("id.png", 0xFFCC3333), car1 = picture("car1.png", 0xFF33CC33);
        File car2 = picture("car2.png", 0xFF3333CC), licence = picture("licence.png", 0xFFCCCC33);
        pick(screen, b.dataUpload.idcard, new Intent().setData(Uri.fromFile(id)));
        // Two photos arrive in one result as clip data, and the car strip must take both.
        ClipData cars = ClipData.newRawUri("cars", Uri.fromFile(car1));
        cars.addItem(new ClipData.Item(Uri.fromFile(car2)));
        Intent both = new Intent();
        both.setClipData(cars);
        pick(screen, b.dataUpload.cartImage, both);
        pick(screen, b.dataUpload.cartCard, new Intent().setData(Uri.fromFile(licence)));

        b.actionBar.getMore().performClick();
        // The record appears only once the submission has reached the server.
        waitFor(() -> server.user("13800000002").driver != null);
        State.Driver d = server.user("13800000002").driver;
        // Expected values are the typed name and ID, long distance as 1, the chosen type as 6, the
        // joined plate, the weight as a double, and the reviewing status.
        assertEquals("赵磊|510107199001011234|1|6|川B54321|3000.0|" + State.REVIEWING, d.realName + "|" + d.idNumber + "|"
                + d.expressType + "|" + d.carType + "|" + d.carNumber + "|" + d.carCapacity + "|" + d.status);
        assertArrayEquals(compressedCopy(id), server.object(d.idPic));
        assertArrayEquals(compressedCopy(licence), server.object(d.drivingLicense));
        // Car photo keys are joined by commas. The order is not asserted, so each photo may match
        // either key.
        String[] keys = d.carPic.split(",");
        assertEquals(2, keys.length);
        for (File car : new File[]{car1, car2}) {
            assertTrue(Arrays.equals(compressedCopy(car), server.object(keys[0])) || Arrays.equals(compressedCopy(car), server.object(keys[1])));
        }
        // The screen closes after a successful submit.
        waitWithClock(screen::isFinishing);
    }

    @Test
    public void loadsRefusedDataAndSendsItBackWithItsStoredImages() {
        DataActivity screen = open("13800000004");
        ActivityDataBinding b = screen.databinding;
        // Waits until the stored record has filled the form.
        waitWithClock(() -> b.userInfo.userName.getText().toString().equals("刘伟"));
        // The refusal reason is shown after a fixed prefix and a line break.
        assertEquals("审核失败:\n驾驶证照片不清晰，请重新上传", b.info.getText().toString());
        assertEquals("中型货车|川|A34567|true", b.cartInfo.carType.getText() + "|" + b.cartInfo.carNum.getText() + "|"
                + b.cartInfo.carNumber2.getText() + "|" + b.logistics.longDistance.isSelected());
        // The three stored car photos are loaded back into the strip.
        assertEquals(3, b.dataUpload.cartImage.getSelectedImages().size());
        // Only the weight changes; the loaded type and the three stored car photos go back as they are.
        b.cartInfo.carWeight.setText("7500");
        b.actionBar.getMore().performClick();
        waitFor(() -> server.user("13800000004").driver.status == State.REVIEWING);
        State.Driver d = server.user("13800000004").driver;
        // The image fields carry the same object keys as before, with the car photos in their
        // stored order.
        assertEquals("4|7500.0|900000007|900000008,900000010,900000011|900000009",
                d.carType + "|" + d.carCapacity + "|" + d.idPic + "|" + d.carPic + "|" + d.drivingLicense);
    }

    /**
     * Signs in first, so the stored access token can be passed to the form as its token extra.
     */
    private DataActivity open(String tel) {
        signIn(tel);
        ARouter.getInstance().build(ActivityPath.DATA_ACTIVITY)
                .withString("token", SharePreferencesUtil.get(app, Constant.SP.Access_Token, "")).navigation();
        return (DataActivity) startNext();
    }

    /**
     * Opens the car-type dialog, waits for the named option to load, taps it, and checks that the
     * field shows it.
     */
    private static void carType(DataActivity screen, String name) {
        screen.databinding.cartInfo.carTypeLayout.performClick();
        View types = dialog(screen, "car_type");
        waitFor(() -> find(types, name) != null);
        find(types, name).performClick();
        assertEquals(name, screen.databinding.cartInfo.carType.getText().toString());
    }

    /**
     * Waits for the dialog fragment with this tag and returns its view for a search by text.
     */
    private static View dialog(DataActivity screen, String tag) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Taps the strip's add tile, then plays the picker's answer. */
    private static void pick(Activity screen, ImageSelectView view, Intent picked) {
        // The add tile is the strip's first child, so the strip must have at least one laid-out
        // child.
        waitWithClock(() -> view.getRecyclerView().getChildCount() > 0);
        view.getRecyclerView().getChildAt(0).performClick();
        // The tap must start a GET_CONTENT request for a result. The supplied intent is then
        // delivered as that request's answer.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
    }

    /** The picked file as the app compressed it for the upload. */
    private byte[] compressedCopy(File picked) throws Exception {
        // Copies are named after the picked file plus a dash and end in -rx. Exactly one must
        // exist, so a missing or repeated compression fails here.
        File[] copies = app.getExternalCacheDir().listFiles((dir, name) -> name.startsWith(picked.getName() + "-") && name.endsWith("-rx"));
        assertEquals(1, copies.length);
        return Files.readAllBytes(copies[0].toPath());
    }
}

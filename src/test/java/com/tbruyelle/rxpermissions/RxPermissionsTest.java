package com.tbruyelle.rxpermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {

    /** QrScanActivity's request: true only when the platform grants both; missing ones are asked for. */
    @Test
    public void answersFromThePlatformsPermissionState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RxPermissions rxPermissions = new RxPermissions(activity);
        List<Boolean> answers = new ArrayList<>();
        shadowOf(activity).grantPermissions(Manifest.permission.VIBRATE);

        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.VIBRATE).subscribe(answers::add);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.VIBRATE).subscribe(answers::add);
        assertEquals(List.of(false, true), answers);
    }
}

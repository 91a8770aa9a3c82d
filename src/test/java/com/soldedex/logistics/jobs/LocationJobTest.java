/*
 * Follows location reporting from the main screen to the server. Granting location permission
 * starts the location service, which reads nothing while the work switch is off. Once work is on,
 * it stores each position in preferences and reports it to the test server. The test builds the
 * service from the started intent and moves the main looper's clock one minute at a time until the
 * server has the expected position.
 */
package com.soldedex.logistics.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import apiserver.State;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.ActivityPath;
import com.soldedex.logistics.AppTest;
import com.soldedex.logistics.MainActivity;
import com.soldedex.logistics.R;
import com.soldedex.logistics.service.LocationService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationJobTest extends AppTest {
    private static final String TEL = "13800000001";

    @Test
    public void reportsThePositionWhileWorking() {
        signIn(TEL);
        ARouter.getInstance().build(ActivityPath.MAIN_ACTIVITY).withString("code", "200").navigation();
        MainActivity main = (MainActivity) startNext();
        assertNull("no service before the location answer", shadowOf(app).peekNextStartedService());
        // The permission answer is what starts the service.
        answerPermissions(main, true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the service is built and started from the
        // recorded intent.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        LocationManager device = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        // Sets the last known GPS fix that the service can read once work is on.
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.274085, 120.155070, 1000));
        idle(Duration.ofMinutes(2));
        // Two minutes pass with work off, and the stored latitude stays at its default.
        assertEquals("work switch off: nothing read", 0f, SharePreferencesUtil.get(app, Constant.SP.USER_NOW_LAT, 0f), 0f);

        // Waits for the work button to exist and be enabled before turning work on.
        waitFor(() -> main.findViewById(R.id.work) != null && main.findViewById(R.id.work).isEnabled());
        main.findViewById(R.id.work).performClick();
        // The first report is the last known fix.
        minutesUntil(() -> last(30.274085, 120.155070));
        assertEquals(30.274085f, SharePreferencesUtil.get(app, Constant.SP.USER_NOW_LAT, 0f), 1e-5);
        assertEquals(120.155070f, SharePreferencesUtil.get(app, Constant.SP.USER_NOW_LON, 0f), 1e-5);

        // A new fix is pushed through the location manager and becomes the next report.
        shadowOf(device).simulateLocation(at(30.3, 120.2, 2000));
        minutesUntil(() -> last(30.3, 120.2));
        assertEquals(30.3f, SharePreferencesUtil.get(app, Constant.SP.USER_NOW_LAT, 0f), 1e-5);
        assertTrue(service.isWorkRunning(null, 0, 0));
    }

    /**
     * Returns true when the newest stored report matches within 1e-6 degrees. An empty list gives
     * false.
     */
    private boolean last(double lat, double lon) {
        List<State.Location> sent = server.locations(TEL);
        return !sent.isEmpty() && Math.abs(sent.get(sent.size() - 1).lat - lat) < 1e-6 && Math.abs(sent.get(sent.size() - 1).lon - lon) < 1e-6;
    }

    /** The device's minutes pass until the server has the position (rx counts its interval on the wall clock). */
    private static void minutesUntil(BooleanSupplier reported) {
        waitFor(() -> {
            idle(Duration.ofMinutes(1));
            return reported.getAsBoolean();
        });
    }

    /**
     * Builds a GPS location with the given coordinates and a fix time in milliseconds.
     */
    private static Location at(double lat, double lon, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(time);
        return location;
    }

    /**
     * Runs the main-looper tasks due within the duration, advancing its clock.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}

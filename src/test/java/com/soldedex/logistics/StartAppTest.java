/*
 * Starts the launcher activity the manifest names, checks that it is LoginActivity and saves a 480
 * by 800 picture of it. When the start.account property is set, it types the account and password
 * into the login screen, taps login, waits for the next activity to be started and pictures that
 * one too. Server setup and teardown come from AppTest.
 */
package com.soldedex.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soldedex.logistics.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the manifest's application, then its launcher activity, and a picture of the screen
 * in target/start.png. With -Dstart.account and -Dstart.password it signs in and pictures the home
 * screen too (target/start-home.png).
 */
public class StartAppTest extends AppTest {

    @Test
    public void startsTheApplicationThenTheLauncher() throws Exception {
        // The application context is the one AppTest installed; this checks that it is the
        // manifest's application class.
        assertTrue(app.getApplicationContext() instanceof LogisticsApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent rather than being named here, so the
        // test follows whatever the manifest declares.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertEquals(LoginActivity.class, screen.getClass());
        picture(screen, "start.png");

        String account = System.getProperty("start.account");
        if (account != null) {
            ((android.widget.EditText) screen.findViewById(R.id.login_user)).setText(account);
            ((android.widget.EditText) screen.findViewById(R.id.login_pass)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.login).performClick();
            // The sign-in answer arrives off the main thread, so waitFor drives the looper until
            // some activity is started.
            waitFor(() -> nextStartedActivity() != null);
            picture(startNext(), "start-home.png");
        }
    }

    private Intent next;

    private Intent nextStartedActivity() {
        // Peeking leaves the intent queued for startNext; once an intent is found it is kept, and
        // no further peeks are made.
        if (next == null) {
            next = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        }
        return next;
    }

    private static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 800 pixel size and layout are forced, so the picture does not depend on
        // the emulated screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is written under build.directory when that property is set, and under target
        // otherwise, relative to the working directory.
        File out = new File(System.getProperty("build.directory", "target"), name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}

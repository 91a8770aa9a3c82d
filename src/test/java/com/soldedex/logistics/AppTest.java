/*
 * Base class for the app's Robolectric tests: each test gets a fresh ApiServer, preferences that
 * point the app at it, and afterwards a reset of the statics the app keeps for the whole process.
 * The helpers follow a screen the way a user would: signIn stores a session, startNext and launch
 * bring up activities, waitFor and waitWithClock drive the main looper until background answers
 * land, and shows, find and text read views. typePayPassword and answerPermissions answer the
 * pay-password pop-up and permission prompts, and assertPasswordNotLogged and receivers check side
 * effects.
 */
package com.soldedex.logistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.weight.Constant;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the job tests: the application from the manifest, the API replacement on
 * this machine (base_url points at it; the OSS and STS names reach it over TLS), and a fresh start
 * for the statics the app keeps for its whole process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        try {
            // The keystore path comes from a system property set for the test run.
            server.addHttps(443, System.getProperty("apiserver.keystore"), "changeit");
        } catch (java.net.BindException e) {
            // Another test JVM on this machine serves the OSS names; only OSS calls miss here.
        }
        // As on a device, activities get the application Sophix handed over to (LogisticsApplication).
        RuntimeEnvironment.application = (Application) RuntimeEnvironment.getApplication().getApplicationContext();
        app = RuntimeEnvironment.getApplication();
        // This is stored before any test code builds ApiManager's Retrofit, which stopServer
        // clears again, so each test's calls reach that test's own server.
        SharePreferencesUtil.put(app, Constant.SP.API_URL, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // One process per test on a device: drop what the app built for the previous one.
        ReflectionHelpers.setStaticField(ApiManager.class, "mRetrofit", null);
        ReflectionHelpers.setStaticField(ApiManager.class, "retrofitRxjava", null);
        ReflectionHelpers.setStaticField(com.soldedex.library.oss.OSS.class, "oss", null);
        // The credential provider's cached token is cleared as well, so nothing obtained from this
        // test's server carries into the next test.
        ReflectionHelpers.setField(com.soldedex.library.oss.OSS.credentialProvider, "cachedToken", null);
        ARouter.getInstance().destroy();
    }

    /** Signs the seeded user in as LoginActivity leaves it: token, uid, phone and work flag. */
    protected void signIn(String tel) {
        // Needs startServer to have run first: the token and user id come from the seeded user on
        // this test's server, so tel must be one of the seeded phone numbers.
        SharePreferencesUtil.put(app, Constant.SP.Access_Token, server.login(tel));
        SharePreferencesUtil.put(app, Constant.SP.UID, server.user(tel).id);
        SharePreferencesUtil.put(app, Constant.SP.USER_PHONE, tel);
        SharePreferencesUtil.put(app, Constant.SP.USER_WORK, true);
    }

    /** Runs the main looper until the condition holds (network answers arrive from io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is fifteen seconds of wall time; each round idles the main looper first, so
        // a condition already met after pending tasks returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The 20 ms pause gives io threads time to post their answers before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity an ARouter navigation (or any startActivity) asked for; permission questions are passed over. */
    protected Activity startNext() {
        // Each call takes one intent off the application's queue, so a second call looks at the
        // next started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Permission requests are also started as activities; they are taken off the queue here
        // and left unanswered.
        while (intent != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume, so the returned screen is visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static String text(View root, int id) {
        // Throws if the id is missing or does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True when a shown TextView under root (a screen, a dialog, a toast over them) reads text. */
    protected static boolean shows(View root, String text) {
        // isShown requires the view and all its ancestors to be visible and attached, so text
        // inside a hidden container does not count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Walks the children depth-first; for a view that is not a group, the loop condition fails
        // at once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** As waitFor, with the screen's clock running too (a toast that hides after a delay, then acts). */
    protected static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves the main looper's clock 100 ms forward and runs whatever falls due,
            // so a 2 s delay is reached after about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A picture as the device's picker leaves it: a 40x30 PNG of one colour in the cache dir. */
    protected File picture(String name, int color) throws java.io.IOException {
        // Reusing a name overwrites the file from an earlier call.
        File file = new File(app.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app's HTTP log shows a request to this path, and no password in the URL or elsewhere. */
    protected static void assertPasswordNotLogged(String path) {
        boolean sent = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // A request counts when a log line starting with "--> POST" names the path; every log
            // line so far, whether a request or not, must lack "pass=".
            sent |= item.msg.startsWith("--> POST") && item.msg.contains(path);
            org.junit.Assert.assertFalse(item.msg, item.msg.contains("pass="));
        }
        org.junit.Assert.assertTrue(sent);
    }

    /** Taps the digits of a pay password on the keyboard of the pay-password pop-up that is showing. */
    protected void typePayPassword(String pass) {
        // Waits until a pop-up is showing, because it may open only after a network answer
        // arrives.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        for (char c : pass.toCharArray()) {
            // Each character must be a label on the pop-up's keypad; with no match, find returns
            // null and the click throws. The first match wins, so a digit must not also appear
            // earlier in the pop-up's other text.
            find(pop, String.valueOf(c)).performClick();
        }
    }

    /** The user answers the permission question the screen put, as the host hands it back: all allowed, or all denied. */
    protected void answerPermissions(Activity screen, boolean allow) {
        // Takes the next activity the screen started for a result, which must be the permission
        // request; if there is none, this is null.
        org.robolectric.shadows.ShadowActivity.IntentForResult question = shadowOf(screen).getNextStartedActivityForResult();
        String[] names = question.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting in the shadow application makes later permission checks pass, matching the
            // answer sent back.
            shadowOf(app).grantPermissions(names);
        }
        // The answer carries the requested names and one result for each, the extras a permission
        // request returns.
        shadowOf(screen).receiveResult(question.intent, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** How many receivers the app keeps registered for action. */
    protected long receivers(String action) {
        // Counts registrations for that action, so a screen that registers twice or never
        // unregisters shows up as a higher number.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(action)).count();
    }

    protected static String text(Activity screen, int id) {
        // Searches the whole window, including views outside the content area.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first TextView under root that reads text, or null. */
    protected static View find(View root, String text) {
        // Unlike shows, this ignores visibility, so a hidden view can be returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * HelloDaemon working replacement. initialize names the work service and the watchdog interval
 * (ms). startServiceMayBind starts a service; for the initialized work service it also arms a
 * watchdog on the main looper that starts it again every interval while the process lives (the
 * service's onStart then decides to work or stop, see AbsWorkService). Nothing is bound.
 */
public final class DaemonEnv {
    private static Context context;
    private static Class<? extends AbsWorkService> serviceClass;
    private static int interval;
    private static Runnable watchdog;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> workService, int wakeUpInterval) {
        context = app.getApplicationContext() == null ? app : app.getApplicationContext();
        serviceClass = workService;
        // HelloDaemon raises an interval below its minimum, but here any value is used as given,
        // so a small one starts the service again very often.
        interval = wakeUpInterval;
        watchdog = null;
    }

    public static void startServiceMayBind(Class<? extends Service> service) {
        if (context == null) {
            throw new IllegalStateException("DaemonEnv.initialize was not called");
        }
        start(service);
        if (service == serviceClass && watchdog == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            watchdog = new Runnable() {
                @Override
                public void run() {
                    if (watchdog != this) {
                        return;
                    }
                    start(serviceClass);
                    handler.postDelayed(this, interval);
                }
            };
            handler.postDelayed(watchdog, interval);
        }
    }

    private static void start(Class<? extends Service> service) {
        try {
            context.startService(new Intent(context, service));
        } catch (IllegalStateException e) {
            // Background start not allowed right now (Android 8+); the next watchdog run retries.
        }
    }
}

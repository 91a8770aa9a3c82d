package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * HelloDaemon working replacement: base of a service that DaemonEnv keeps running.
 * Contract: each start (startService, DaemonEnv.startServiceMayBind, or the watchdog every
 * interval) runs onStart: if shouldStopService is TRUE, the work is stopped (when isWorkRunning)
 * and the service stops itself; otherwise startWork runs unless isWorkRunning is TRUE (null counts
 * as false). onBind(Intent) answers with onBind(intent, null). onServiceKilled runs when the
 * service is destroyed (rootIntent null, e.g. after Context.stopService) or its task is removed.
 * The intent is null on a sticky restart.
 */
public abstract class AbsWorkService extends Service {

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, flags, startId);
        return START_STICKY;
    }

    protected void onStart(Intent intent, int flags, int startId) {
        boolean running = Boolean.TRUE.equals(isWorkRunning(intent, flags, startId));
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            if (running) {
                stopWork(intent, flags, startId);
            }
            stopSelf();
        } else if (!running) {
            startWork(intent, flags, startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Unlike HelloDaemon, nothing here starts the service again when it is destroyed; only the
        // DaemonEnv watchdog starts it again, after its interval.
        onServiceKilled(null);
        super.onDestroy();
    }
}

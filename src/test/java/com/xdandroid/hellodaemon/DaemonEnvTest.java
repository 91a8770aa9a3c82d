package com.xdandroid.hellodaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonEnvTest {
    static final List<String> calls = new ArrayList<>();
    static boolean stop;

    public static class WorkService extends AbsWorkService {
        boolean running;

        @Override
        public Boolean shouldStopService(Intent intent, int flags, int startId) {
            return stop;
        }

        @Override
        public void startWork(Intent intent, int flags, int startId) {
            running = true;
            calls.add("start");
        }

        @Override
        public void stopWork(Intent intent, int flags, int startId) {
            running = false;
            calls.add("stop");
        }

        @Override
        public Boolean isWorkRunning(Intent intent, int flags, int startId) {
            return running;
        }

        @Override
        public IBinder onBind(Intent intent, Void alwaysNull) {
            return null;
        }

        @Override
        public void onServiceKilled(Intent rootIntent) {
            calls.add("killed");
        }
    }

    /** The work service's contract, and the watchdog starting it again every interval. */
    @Test
    public void workServiceIsStartedAndKeptRunning() {
        Application app = RuntimeEnvironment.getApplication();
        DaemonEnv.initialize(app, WorkService.class, 180000);
        DaemonEnv.startServiceMayBind(WorkService.class);
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180000));
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        calls.clear();
        stop = false;
        ServiceController<WorkService> service = Robolectric.buildService(WorkService.class).create();
        service.startCommand(0, 1).startCommand(0, 2);
        stop = true;
        service.startCommand(0, 3);
        service.destroy();
        assertEquals(List.of("start", "stop", "killed"), calls);
    }
}

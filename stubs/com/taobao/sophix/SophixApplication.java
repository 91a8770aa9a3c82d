/*
 * The entry's no-argument constructor and the hidden Application.attach create the real
 * application in attachBaseContext; onCreate then puts it into LoadedApk.mApplication and
 * ActivityThread's mInitialApplication and mAllApplications by reflection, so it relies on those
 * private framework fields.
 */
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Sophix plain stand-in for the manifest's application: it creates the application named by the
 * {@link SophixEntry} class nested in the subclass, attaches it to the same base context, makes it
 * the process's application (what getApplicationContext() returns) and runs its onCreate.
 * No patch is loaded.
 */
public class SophixApplication extends Application {
    private Application real;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry entry = nested.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    java.lang.reflect.Constructor<? extends Application> constructor = entry.value().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    real = constructor.newInstance();
                    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(real, base);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + entry.value(), e);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (real == null) {
            return;
        }
        try {
            Object loadedApk = field(Application.class, "mLoadedApk").get(this);
            field(loadedApk.getClass(), "mApplication").set(loadedApk, real);
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            if (thread != null) {
                field(threadClass, "mInitialApplication").set(thread, real);
                @SuppressWarnings("unchecked")
                List<Application> all = (List<Application>) field(threadClass, "mAllApplications").get(thread);
                all.remove(this);
                all.add(real);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot hand over to " + real.getClass(), e);
        }
        real.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

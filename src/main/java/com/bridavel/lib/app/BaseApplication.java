/*
 * Tracks live BaseActivity instances for the whole process. Each activity adds itself in onCreate
 * and removes itself in onDestroy, so the list holds only activities not yet destroyed.
 */
package com.bridavel.lib.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are running, in start order.
 */
public class BaseApplication extends Application {
    private final List<BaseActivity> activities = new ArrayList<>();

    /**
     * A copy, so callers may finish activities while walking it.
     */
    public List<BaseActivity> getAllActivity() {
        return new ArrayList<>(activities);
    }

    void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    void removeActivity(BaseActivity activity) {
        // Removes the first equal entry; an activity that is not in the list is ignored.
        activities.remove(activity);
    }
}

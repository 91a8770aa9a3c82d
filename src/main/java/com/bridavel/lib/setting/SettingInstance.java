/*
 * Holds one process-wide SharedPreferences handle. It is created from the application context, so
 * the static field keeps no activity alive.
 */
package com.bridavel.lib.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default preferences of the application, the same ones
 * SharePreferencesUtil reads and writes.
 */
public class SettingInstance {
    private static SettingInstance instance;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    private SettingInstance(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized SettingInstance getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Rebuilt only when the application context differs by identity; otherwise every caller
        // shares the first instance.
        if (instance == null || instance.context != app) {
            instance = new SettingInstance(app);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}

package com.andview.refreshview.utils;

import android.util.Log;

/** XRefreshView working replacement: switches the refresh view's debug log on or off. */
public class LogUtils {
    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d("XRefreshView", message);
        }
    }
}

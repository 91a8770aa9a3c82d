package com.baidu.mapapi;

import android.content.Context;

/** Baidu map plain stand-in: there is no map engine to start. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}

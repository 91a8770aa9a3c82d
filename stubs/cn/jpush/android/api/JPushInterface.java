package cn.jpush.android.api;

import android.content.Context;

/** JPush plain stand-in: the push service is not rebuilt; these calls do nothing. */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}

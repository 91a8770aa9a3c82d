package com.tencent.bugly;

import android.content.Context;

/**
 * Bugly plain stand-in: the served crashreport_upgrade 1.4.5 classes are Java 7 class files
 * without StackMapTable, so this JVM's verifier rejects them (VerifyError on Bugly.init).
 * Crash reports and upgrade checks are not sent; this class replaces the AAR's in the build output.
 */
public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}

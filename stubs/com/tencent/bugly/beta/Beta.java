package com.tencent.bugly.beta;

/** Bugly plain stand-in (see com.tencent.bugly.Bugly): upgrade settings, not acted on. */
public class Beta {
    public static boolean autoCheckUpgrade = true;
}

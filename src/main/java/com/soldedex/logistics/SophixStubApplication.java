/*
 * Application stub that installs MultiDex as the base context attaches, then configures and starts
 * the Sophix patch manager; the nested class names the real application class through
 * @SophixEntry.
 */
package com.soldedex.logistics;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

/**
 * Sophix入口类，专门用于初始化Sophix。
 */
public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        initSophix(base);
    }

    private void initSophix(Context baseContext) {
        String appVersion = "1.0.0";
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_ID",
                        "YOUR_APP_SECRET",
                        "YOUR_RSA_PRIVATE_KEY")
                .setEnableDebug(false)
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // Only these two status codes get a reaction; every other code is ignored.
                    if (code == 1) {
                        //表明补丁加载成功
                        Toast.makeText(baseContext, "补丁加载成功", Toast.LENGTH_SHORT).show();
                    } else if (code == 12) {
                        //表明新补丁生效需要重启
                        instance.killProcessSafely();
                    }
                })
                .initialize();
    }

    @Keep
    @SophixEntry(LogisticsApplication.class)
    static class RealApplicationStub {
    }
}

/*
 * Sets up the app process and tears down a user's session. onCreate starts the Bugly crash and
 * upgrade tools, the Baidu map SDK, Realm, ARouter routing, the keep-alive helper for
 * LocationService, push messaging and logging. exit undoes a login: it resets the saved preference
 * keys, deletes the stored login and user rows from Realm, stops the location service and clears
 * the push alias.
 */
package com.soldedex.logistics;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.utils.LogUtils;
import com.baidu.mapapi.SDKInitializer;
import com.bridavel.lib.app.BaseApplication;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.net.bean.UserLoginInfo;
import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.RealmUtil;
import com.soldedex.logistics.service.LocationService;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.xdandroid.hellodaemon.DaemonEnv;

import io.realm.Realm;

public class LogisticsApplication extends BaseApplication {
    public static String getAppPackageName(){
        // Package of this class, com.soldedex.logistics.
        return LogisticsApplication.class.getPackage().getName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Beta.autoCheckUpgrade = true;
        LogUtils.enableLog(false);
        SDKInitializer.initialize(this);
        // Must come before any RealmUtil.getRealm call, such as the one in exit.
        Realm.init(this);
        ARouter.openLog();
        ARouter.openDebug();
        // ARouter's log and debug switches are turned on before init.
        ARouter.init(this);
        ARouter.printStackTrace();

        DaemonEnv.initialize(this, LocationService.class, 180000);

        //设置开启日志
        JPushInterface.setDebugMode(true);
        //初始化JPush
        JPushInterface.init(this);

        Logger.init("BridaVel");
        Logger.d("初始化");
    }


    public static void exit(Context mContext) {
        // The keys are overwritten rather than removed: token and phone become empty, uid 0 and
        // the work flag false, so later reads see logged-out values.
        SharePreferencesUtil.put(mContext, Constant.SP.Access_Token, "");
        SharePreferencesUtil.put(mContext, Constant.SP.UID, 0);
        SharePreferencesUtil.put(mContext, Constant.SP.USER_PHONE, "");
        SharePreferencesUtil.put(mContext, Constant.SP.USER_WORK, false);

        Realm realm = RealmUtil.getRealm();
        // Both deletes share one transaction so login and user info go together; close releases
        // the instance getRealm opened.
        realm.beginTransaction();
        realm.delete(UserLoginInfo.class);
        realm.delete(UserInfoBeen.class);
        realm.commitTransaction();
        realm.close();
        mContext.stopService(new Intent(mContext, LocationService.class));
        // Sets an empty alias with sequence number 1.
        JPushInterface.setAlias(mContext,1,"");
    }
}

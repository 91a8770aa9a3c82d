package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * RxPermissions (RxJava 1) working replacement: request emits true when the platform reports
 * every permission as granted (checkSelfPermission, read on subscribe), else false; the missing
 * ones are then asked for through the platform's dialog, so a later request sees the user's answer.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty() && Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(missing.toArray(new String[0]), 0);
            }
            return Observable.just(missing.isEmpty());
        });
    }
}

/*
 * Reports the device position every 60 seconds while an access token is stored. startWork
 * registers one listener on every enabled provider and starts a main-thread interval, and the
 * listener and report share the last field. On each tick, report checks the two work flags, picks
 * the newest fix, saves it to preferences and sends it to the server. stopWork, also run from
 * onServiceKilled, cancels both.
 */
package com.soldedex.logistics.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.weight.Constant;
import com.xdandroid.hellodaemon.AbsWorkService;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 定位上报：接单中（user_work 与 open_location_or_working 都为 true）时每分钟读取一次位置，
 * 存入 lat/lon 并上报服务器；退出登录后停止
 */
public class LocationService extends AbsWorkService {
    private Subscription subscription;
    private Location last;
    private LocationManager locationManager;
    /**
     * Keeps only the latest fix, for report to compare with the providers' last known locations.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            last = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // An empty or missing access token makes the service stop.
        return TextUtils.isEmpty(SharePreferencesUtil.get(this, Constant.SP.Access_Token, ""));
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                // A minimum time of 60000 ms and a minimum distance of 0 mean updates are limited
                // by time only, matching the 60-second report interval.
                locationManager.requestLocationUpdates(provider, 60000, 0, listener);
            }
        } catch (SecurityException e) {
            // Without permission no updates are registered, yet the interval below still starts;
            // report then catches the same exception, finds no fix and returns.
            e.printStackTrace();
        }
        // An initial delay of 0 makes the first report run immediately, then every 60 seconds.
        subscription = Observable.interval(0, 60, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> report());
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // Counts as running only while the interval subscription exists and has not been
        // unsubscribed.
        return subscription != null && !subscription.isUnsubscribed();
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        stopWork(rootIntent, 0, 0);
    }

    private void report() {
        if (!SharePreferencesUtil.get(this, Constant.SP.USER_WORK, false)
                || !SharePreferencesUtil.get(this, Constant.SP.OPEN_LOCATION_OR_WORKING, false)) {
            return;
        }
        // Starts from the listener's fix and replaces it with any provider's last known location
        // that has a later timestamp; for example, a cached GPS fix at time 2000 beats a listener
        // fix at 1000.
        Location location = last;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location == null) {
            return;
        }
        SharePreferencesUtil.put(this, Constant.SP.USER_NOW_LAT, (float) location.getLatitude());
        SharePreferencesUtil.put(this, Constant.SP.USER_NOW_LON, (float) location.getLongitude());
        // Latitude and longitude go to the server as six-decimal strings; for example, 31.2304167
        // becomes "31.230417".
        ApiManager.changeNet(ApiManager.retrofit(this).create(AllService.class)
                .setLocation(String.format(Locale.CHINESE, "%.6f", location.getLatitude()),
                        String.format(Locale.CHINESE, "%.6f", location.getLongitude())))
                .subscribe(new BaseSubscriber<HttpResult<String>>(this));
    }
}

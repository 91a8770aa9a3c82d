package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * RxPermissions (RxJava 1) working replacement: request emits true when every permission is
 * granted, else false. A set the platform already grants answers at once; otherwise only the
 * missing permissions are asked for, through a headless fragment on the caller's activity, and
 * the answer is emitted when the platform hands the user's choice to that fragment.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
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
            // Before Android 6, a permission that the platform reports as not granted gives false
            // here, while RxPermissions treats every permission as granted on those versions.
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return Observable.just(missing.isEmpty());
            }
            return asker().ask(missing.toArray(new String[0]));
        });
    }

    private Asker asker() {
        FragmentManager manager = activity.getFragmentManager();
        Asker asker = (Asker) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            manager.beginTransaction().add(asker, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return asker;
    }

    /** The headless fragment that puts the platform's question and receives the user's answer. */
    public static class Asker extends Fragment {
        private final Map<Integer, PublishSubject<Boolean>> answers = new HashMap<>();
        private int nextCode;

        Observable<Boolean> ask(String[] permissions) {
            PublishSubject<Boolean> answer = PublishSubject.create();
            int code = nextCode++ & 0xff;
            answers.put(code, answer);
            requestPermissions(permissions, code);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> answer = answers.remove(requestCode);
            if (answer == null) {
                return;
            }
            // An interrupted question comes back with no results: not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}

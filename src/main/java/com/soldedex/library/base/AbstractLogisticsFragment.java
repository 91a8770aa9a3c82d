/*
 * Base fragment that, after the view exists and a binding was produced, builds a toast over the
 * binding root and then calls test and initEvent, both empty hooks for subclasses. It also holds a
 * lazily created CompositeSubscription, released in onDestroy, and a Realm fetched from RealmUtil
 * on first request.
 */
package com.soldedex.library.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bridavel.lib.app.BaseFragment;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.soldedex.library.weight.RealmUtil;

import io.realm.Realm;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */

public abstract class AbstractLogisticsFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    protected ViewToast toast;
    private   CompositeSubscription compositeSubscription;

    private Realm realm;

    /**
     * The same instance is still returned after onDestroy has unsubscribed it, so RxJava
     * unsubscribes anything added later straight away.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (this.compositeSubscription == null)
            this.compositeSubscription = new CompositeSubscription();
        return compositeSubscription;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getCompositeSubscription().unsubscribe();
        getCompositeSubscription().clear();
    }


    public void test() {

    }

    /**
     * Fetched once from RealmUtil and reused for every later call.
     */
    public Realm getRealm() {
        if (realm == null)
            realm = RealmUtil.getRealm();
        return realm;
    }

    public void initEvent() {

    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void transparencyBar(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // Same status bar handling as the activity base: a transparent, drawn bar from
            // Lollipop on, and only the translucent flag on KitKat.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a binding the toast stays null and neither hook runs.
        if (fragmentBinding != null) {
            toast = ViewToast.createDefalut(getContext(), (ViewGroup) fragmentBinding.getRoot());
            test();
            initEvent();
        }
    }




}

/*
 * Base activity that, once the parent has produced a binding, builds a toast over the binding's
 * root view and then calls initView before initEvent. Subclasses that override initView should
 * call super, or rxPermissions stays null. It hides the soft input on resume, pause and destroy,
 * and owns a lazily created CompositeSubscription that is unsubscribed when the activity is
 * destroyed.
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

import com.bridavel.lib.app.BaseActivity;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.subscriptions.CompositeSubscription;

/**
 * 用户自定义基类，可以在这统一处理相关逻辑
 */

public abstract class AbstractLogisticsActivity<D extends ViewDataBinding> extends BaseActivity<D> {
    public ViewToast        toast;

    protected CompositeSubscription compositeSubscription;
    protected RxPermissions rxPermissions;

    /**
     * Created on first call, so subclasses can add subscriptions at any point and onDestroy always
     * has one to release.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (this.compositeSubscription == null)
            this.compositeSubscription = new CompositeSubscription();
        return compositeSubscription;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the parent left databinding null, neither the toast nor initView and initEvent run,
        // and toast and rxPermissions stay null.
        if (null != databinding) {
            toast = ViewToast.createDefalut(this, (ViewGroup) databinding.getRoot());
            initView();
            initEvent();
        }
    }

    @Override
    protected void onPause() {
        hideInput();
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void transparencyBar(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // On Lollipop and later the content is laid out behind the status bar and the bar is
            // painted transparent; KitKat only gets the translucent flag.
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


    public void initView() {
        rxPermissions = new RxPermissions(this);
    }

    public void initEvent() {

    }

    @Override
    protected void onResume() {
        hideInput();
        super.onResume();
    }
    @Override
    protected void onDestroy() {

        hideInput();
        getCompositeSubscription().unsubscribe();
        // Once unsubscribed, an RxJava CompositeSubscription stays that way: anything added to it
        // afterwards is unsubscribed at once.
        getCompositeSubscription().clear();
        super.onDestroy();
    }
}

/*
 * Base for the app's activities. onCreate registers the activity with BaseApplication and then
 * binds the layout, and onDestroy unregisters it before the framework teardown. Registration is
 * skipped when the application object is some other Application, so the class also runs without
 * it. Subclasses reach their views through databinding after super.onCreate.
 */
package com.bridavel.lib.app;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Sets getLayoutRes() as the content through data binding and keeps itself in the application's
 * list while alive.
 */
public abstract class BaseActivity<D extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null until onCreate, and it stays null when getLayoutRes() returns 0, so a subclass that
     * binds nothing must not read it.
     */
    public D databinding;

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplicationContext() instanceof BaseApplication) {
            ((BaseApplication) getApplicationContext()).addActivity(this);
        }
        // 0 skips binding and leaves the content view to the subclass.
        if (getLayoutRes() != 0) {
            databinding = DataBindingUtil.setContentView(this, getLayoutRes());
        }
    }

    public Context getContext() {
        return this;
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's window token is used, which belongs to this same
        // window.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (getApplicationContext() instanceof BaseApplication) {
            ((BaseApplication) getApplicationContext()).removeActivity(this);
        }
        super.onDestroy();
    }
}

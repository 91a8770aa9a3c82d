/*
 * Base for the app's fragments. onCreateView inflates the bound layout without attaching it. The
 * preference listener is registered on the settings' SharedPreferences in onCreate and removed in
 * onDestroy. Both steps ask isOpenSharePreferenceChangeListener(), so its answer must not change
 * during the fragment's life; otherwise the listener is left registered or is never removed.
 */
package com.bridavel.lib.app;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavel.lib.setting.SettingInstance;

/**
 * Inflates getLayoutRes() through data binding. A subclass that answers true to
 * isOpenSharePreferenceChangeListener() gets every change of the app's preferences in
 * onSharedPreferenceChangeds while it exists.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Set anew on every onCreateView, so after a view is recreated it refers to the new hierarchy;
     * null before the first one.
     */
    public T fragmentBinding;
    // Held here: SharedPreferences keeps its listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (sharedPreferences, key) -> onSharedPreferenceChangeds(key, sharedPreferences);

    @LayoutRes
    public abstract int getLayoutRes();

    public boolean isOpenSharePreferenceChangeListener() {
        return false;
    }

    /**
     * Runs for every changed key, with the SharedPreferences the change happened in; does nothing
     * unless overridden.
     */
    public void onSharedPreferenceChangeds(String key, SharedPreferences sharedPreferences) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isOpenSharePreferenceChangeListener()) {
            SettingInstance.getInstance(getContext()).getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return fragmentBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (isOpenSharePreferenceChangeListener()) {
            SettingInstance.getInstance(getContext()).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }
}

/*
 * Reads and writes single values in the SettingInstance preferences, choosing the typed getter or
 * putter by the runtime class of the default or of the value. get and put must agree on a key's
 * type. A key written as one type and read with a default of another makes SharedPreferences throw
 * ClassCastException.
 */
package com.bridavel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavel.lib.setting.SettingInstance;

/**
 * Typed access to the app's settings (SettingInstance). The type of the default (or of the value
 * put) picks the stored type: String, Boolean, Integer, Long or Float.
 */
public class SharePreferencesUtil {

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = SettingInstance.getInstance(context).getSharedPreferences();
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Every other default, null included, goes to getString; a default of any other class
            // fails at the cast to String.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = SettingInstance.getInstance(context).getSharedPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object is stored as its toString(). A null value puts null, which the
            // SharedPreferences editor treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the in-memory value is visible to get at
        // once.
        editor.apply();
    }
}

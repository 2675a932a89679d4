/*
 * Reads and writes keys in the private preferences file jalnoren through App's context, so it
 * works only after App.onCreate.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The app's stored keys.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply makes the value readable at once and writes it to disk in the background.
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

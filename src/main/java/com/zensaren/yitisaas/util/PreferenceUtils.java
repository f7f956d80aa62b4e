/*
 * Each call opens the default SharedPreferences through the given context, so setPrefString and
 * getPrefString share one store by key.
 */
package com.zensaren.yitisaas.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default SharedPreferences.
 */
public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives defaultValue when the key has never been written.
        return settings.getString(key, defaultValue);
    }

    //apply写入，不等待落盘
    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putString(key, value).apply();
    }
}

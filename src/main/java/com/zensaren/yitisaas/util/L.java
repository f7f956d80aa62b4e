/*
 * Writes a formatted debug line under tag "yxf", but only while sDebug is true; it starts false.
 */
package com.zensaren.yitisaas.util;

import android.util.Log;

public class L {
    private static final String TAG = "yxf";
    private static boolean sDebug = false;

    public static void d(String format, Object... args) {
        if (!sDebug) {
            return;
        }
        Log.d(TAG, String.format(format, args));
    }
}

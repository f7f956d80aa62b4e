/*
 * Stand-in for cn.jpush.android.helper.Logger (JPush client SDK, served by no registry).
 * Writes to android.util.Log.
 */
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush client SDK, served by no registry).
 * No push service and no network: it keeps what the app set in the app's own storage, as the SDK
 * does, so isPushStopped reflects the last stopPush/resumePush and the alias set last can be read back.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    private static android.content.SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    /**
     * Records the alias; the sequence is not used since no result callback is sent.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        state(context).edit().putString("alias", newAlias).apply();
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + " " + newAlias);
        }
    }

    /**
     * The alias set last (null before any setAlias).
     */
    public static String getAlias(Context context) {
        return state(context).getString("alias", null);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (debugMode) {
            Log.d(TAG, "reportNotificationOpened " + msgId + " " + whichPushSDK);
        }
    }
}

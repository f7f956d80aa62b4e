/*
 * Stand-in for cn.jiguang.share.android.api.JShareInterface (JShare SDK, served by no registry).
 * No share service: share() completes at once through the listener, on the main thread.
 */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class JShareInterface {

    /** Action code the listener receives for a share. */
    public static final int ACTION_SHARE = 9;

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}

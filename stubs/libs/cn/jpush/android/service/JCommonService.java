/*
 * Stand-in for cn.jpush.android.service.JCommonService (JPush/JCore SDK, served by no registry).
 * The SDK's long-lived service; with no push connection it does nothing and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

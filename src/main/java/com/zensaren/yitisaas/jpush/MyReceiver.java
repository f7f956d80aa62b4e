/*
 * Handles JPush broadcasts according to their action. Most actions are only logged. A notification
 * click launches the app from its launcher when none of its tasks is running; otherwise the EXTRA
 * JSON is parsed and handed to startActivityByTag. That method asks the server to confirm the
 * stored token through verifySaasToken, and only on success does it start MainActivity, skipping
 * that when the app already tops the front task. The Context from onReceive is kept in a field
 * that verifySaasToken reads for its network check.
 */
package com.zensaren.yitisaas.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Set at the start of every onReceive, so it holds the Context of the latest broadcast;
     * verifySaasToken reads it for its network check.
     */
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        // Any exception from a missing bundle, a bad JSON extra or a failed launch is printed,
        // and the broadcast ends with no action.
        try {
            Bundle bundle = intent.getExtras();
            // Each action is compared with the constant first, so a null action falls through to
            // the unhandled log instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知: ");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " +  notifactionId);
                MainActivity mainActivity = (MainActivity) ActivityManager.getInstance()
                        .getActivity(MainActivity.class);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 用户点击打开了通知");
                JSONObject extraJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                // Nonzero means a task of this package is running, so the payload is handled in
                // place. Result 0 launches the app through its launcher intent, and NEW_TASK is
                // needed because a receiver Context is not an Activity.
                if (isAppAlive(context, "com.zensaren.yitisaas")!=0){
                    Log.d("MyReceiver", "[MyReceiver] APP已启动");
                    startActivityByTag(context, extraJson);
                }else{
                    Logger.d(TAG, "[MyReceiver] APP未启动");
                    Intent in = context.getPackageManager().getLaunchIntentForPackage("com.zensaren.yitisaas" );
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(in,new Bundle());
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    /**
     * @apiNote 通过标签开启页面
     * @param context 上下文
     * @param extraJson 消息体
     */
    private void startActivityByTag(Context context, JSONObject extraJson){
        // optString yields empty strings for missing keys, so type is never null and the switch
        // below cannot throw.
        if (extraJson!=null){
            String location = extraJson.optString("location");
            String newsId = extraJson.optString("news_id");
            String type = extraJson.optString("type");
            String title = extraJson.optString("title");
            // Navigation waits for the token check; if the token is refused, the device is offline
            // or the request fails, nothing starts.
            verifySaasToken(new OnClickCallBack() {
                @Override
                public void isLogin() {
                    Intent intent;
                    // Starts MainActivity for results 0 and 2; result 1 means the app already tops
                    // the front task.
                    if (isAppAlive(context, "com.zensaren.yitisaas")!=1){
                        intent = new Intent(context , MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                    switch (type) {
                        case "userWait":
                            break;
                    }
                }
            });

        }
    }
    public void verifySaasToken(OnClickCallBack onClickCallBack){
        // The foreground activity supplies the lifecycle binding and is also the Context for
        // building the request, while the network check uses the context field.
        BaseActivity baseActivity = (BaseActivity) ActivityManager.getInstance().currentActivity();
        if (!NetUtils.isConnectedMes(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        final UserModel currentUser = MyApplication.getInstant().getSaasCureentUser();
        // A refused token earlier leaves no current user, and then there is nothing to check.
        if (currentUser == null) {
            return;
        }
        params.put("token", currentUser.getToken());
        MyRetrofit.get(baseActivity, MyRetrofit.GANK_URL)
                .create(UserApi.class)
                .getUserInfoByToken(params)
                .compose(baseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<UserModel>() {

                    @Override
                    public void onSucceed(ResultModel<UserModel> resultModel) {

                        // Only code 1 counts as confirmed. The stored token is copied onto the
                        // returned user before it is saved and made current, and then the callback
                        // runs.
                        if (resultModel.getCode()==1){
                            UserModel userModel = resultModel.getData();
                            userModel.setToken(currentUser.getToken());
                            UserModelDao.insertUser(userModel);
                            MyApplication.getInstant().setSaasCureentUser(userModel);
                            onClickCallBack.isLogin();
                        }else {
                            // Any other code clears the saved user and the current user without
                            // running the callback.
                            UserModelDao.clerUserModel();
                            MyApplication.getInstant().setSaasCureentUser(null);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    /**
     * @apiNote 判断App是否开启
     * @param context 上下文
     * @param packageName 包名
     * @return 0：未运行，1：位于首个任务栈顶，2：在其他任务中
     */
    public static int isAppAlive(Context context, String packageName) {
        int flag=0;
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to 20 running tasks, with the front task first.
        List<android.app.ActivityManager.RunningTaskInfo> mRunningTaskInfo = activityManager.getRunningTasks(20);
        if (!mRunningTaskInfo.isEmpty() && mRunningTaskInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            flag=1;
        }
        // The list is scanned only when the front task is not this package's. If the front task is
        // another app's and a later one is topped by this package, the result is 2; with no match
        // it stays 0.
        if (flag!=1){
            for (android.app.ActivityManager.RunningTaskInfo t : mRunningTaskInfo) {
                if (t.topActivity.getPackageName().equals(packageName)) {
                    flag=2;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Run only after the server confirms the token.
     */
    private interface OnClickCallBack{
        void isLogin();

    }
}

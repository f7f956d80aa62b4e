/*
 * Handles JPush callbacks for this app. Every callback first stores its Context in a shared field.
 * On a notification arrival or click, the app is launched from its launcher when none of its tasks
 * is running. When it is running, the notification extras are parsed and passed to
 * startActivityByTag. That method asks the server to confirm the stored user token through
 * verifySaasToken, and only on a confirmed login does it start MainActivity or react to the
 * message type. Alias results also go to the shared helper, and error 6017 starts a server-side
 * alias delete followed by re-registering the alias as the current user id.
 */
package com.zensaren.yitisaas.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.OtherModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Last Context handed to any callback. verifySaasToken reads it for its network check and for
     * building the request, so a callback must set it before that method is reached.
     */
    private Context context;
    private CustomMessage customMessage;
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.d("收到自定义消息回调 ",customMessage.toString());
        super.onMessage(context, customMessage);
        this.context = context;
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        this.context = context;
        Log.d("收到通知回调 ",message.toString());
        // Nonzero means a task topped by this package is among the running tasks, so the extras
        // are handled in place, with mode 1 marking a mere arrival.
        if (isAppAlive(context, "com.zensaren.yitisaas")!=0){
            Log.d("MyReceiver", "[MyReceiver] APP已启动");
            JSONObject extraJson=null;
            try {
                // notificationExtras must hold a JSON object string; if parsing fails, extraJson
                // stays null and startActivityByTag does nothing.
                extraJson = new JSONObject(message.notificationExtras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivityByTag(context, extraJson, 1);
        }else{
            Logger.d("TAG", "[MyReceiver] APP未启动");
            // With no running task even an arrival opens the app. NEW_TASK is needed because a
            // receiver Context is not an Activity, and RESET_TASK_IF_NEEDED lets Android reset an
            // existing task as it comes to the front.
            Intent in = context.getPackageManager().getLaunchIntentForPackage("com.zensaren.yitisaas" );
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(in,new Bundle());
        }
    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        this.context = context;
        Log.d("点击通知回调 ",message.toString());
        // Same branching as an arrival, but mode 0 marks a click, so the confirmed-login path may
        // also start MainActivity.
        if (isAppAlive(context, "com.zensaren.yitisaas")!=0){
            Log.d("MyReceiver", "[MyReceiver] APP已启动");
            JSONObject extraJson=null;
            try {
                extraJson = new JSONObject(message.notificationExtras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivityByTag(context, extraJson, 0);
        }else{
            Logger.d("TAG", "[MyReceiver] APP未启动");
            Intent in = context.getPackageManager().getLaunchIntentForPackage("com.zensaren.yitisaas" );
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(in,new Bundle());
        }
    }
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        this.context = context;
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        this.context = context;
    }
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        this.context = context;
    }
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context;
        // The result goes to the shared helper before the default handling; the check-tag and
        // mobile-number callbacks below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context;
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context;
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
        //错误码6017时删除服务端别名后重新设置
        if (jPushMessage.getErrorCode() == 6017) {
            deleteAliases(context);
        } else if (jPushMessage.getErrorCode() == 0) {
            // Code 0 is success. This also fires after deleteAliases re-registers the alias,
            // because JPush reports each setAlias result back through this callback.
            Toast.makeText(context, "alias 成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context;
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * @param context 上下文
     * @apiNote 删除别名
     */
    private void deleteAliases(Context context) {
        // The foreground activity is fetched because its lifecycle is bound to the request below.
        // With no network the method returns and the alias stays unset.
        BaseActivity baseActivity = (BaseActivity) ActivityManager.getInstance().currentActivity();
        if (!NetUtils.isConnectedMes(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getInstant().getSaasCureentUser().getToken());
        MyRetrofit.get(context, MyRetrofit.GANK_URL)
                .create(UserApi.class)
                .deleteAliases(params)
                .compose(baseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<OtherModel>() {
                    @Override
                    public void onSucceed(ResultModel<OtherModel> resultModel) {
                        // Only server code 1 counts as a completed delete. A null result, any
                        // other code or an onFailure leaves the alias unset.
                        if (resultModel==null ||resultModel.getCode()!=1){
                            return;
                        }
                        // Re-registers the alias as the user id in string form, so u_id 42 becomes
                        // "42". Sequence 0 tags the request, and its outcome comes back through
                        // onAliasOperatorResult.
                        JPushInterface.setAlias(context,0,MyApplication.getInstant().getSaasCureentUser().getU_id()+"");
                    }

                    @Override
                    public void onFailure(String s) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * @apiNote 通过标签开启页面
     * @param context 上下文
     * @param extraJson 消息体
     * @param mType 0：点击通知，1：收到通知
     */
    private void startActivityByTag(Context context, JSONObject extraJson,int mType){
        // A null extraJson from a failed parse skips everything. Missing keys read as empty
        // strings through optString, so type is never null and the switch below cannot throw.
        if (extraJson!=null){
            String location = extraJson.optString("location");
            String newsId = extraJson.optString("news_id");
            String type = extraJson.optString("type");
            String title = extraJson.optString("title");
            // Navigation waits for the server to confirm the stored token; if the token is
            // refused, the device is offline or the request fails, isLogin never runs.
            verifySaasToken(new OnClickCallBack() {
                @Override
                public void isLogin() {
                    Intent intent;
                    // A click starts MainActivity for results 0 and 2; it is skipped when the app
                    // already tops the first task. A mere arrival starts nothing.
                    if (mType==0 && isAppAlive(context, "com.zensaren.yitisaas")!=1){
                        intent = new Intent(context , MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                    // Only "userWait" has a case, and it acts only for an arrival (mode 1) by
                    // calling setBadgeVisibility. Any other type, including an empty one, does
                    // nothing here.
                    switch (type) {

                        case "userWait":
                            if (mType==0){
                            }else if (mType==1){
                                setBadgeVisibility();
                            }
                            break;

                    }
                }
            });

        }
    }

    private void setBadgeVisibility() {
        MainActivity mainActivity = (MainActivity) ActivityManager.getInstance()
                .getActivity(MainActivity.class);

    }

    /**
     * @apiNote 验证token
     * @param onClickCallBack 点击回调
     */
    @SuppressLint("CheckResult")
    public void verifySaasToken(OnClickCallBack onClickCallBack){
        // Uses the shared context field rather than a parameter. The current activity's lifecycle
        // binding drops the result if that activity ends first.
        BaseActivity baseActivity = (BaseActivity) ActivityManager.getInstance().currentActivity();
        if (!NetUtils.isConnectedMes(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A refused token earlier leaves no current user, and then there is nothing to check.
        final UserModel currentUser = MyApplication.getInstant().getSaasCureentUser();
        if (currentUser == null) {
            return;
        }

        params.put("token", currentUser.getToken());
        MyRetrofit.get(context, MyRetrofit.GANK_URL)
                .create(UserApi.class)
                .getUserInfoByToken(params)
                .compose(baseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<UserModel>() {

                    @Override
                    public void onSucceed(ResultModel<UserModel> resultModel) {


                        // Success needs server code 1 and a user body. The stored token is copied
                        // onto the returned model, which is then saved and made current before the
                        // login callback runs.
                        if (resultModel.getCode()==1 && resultModel.getData()!=null){
                            UserModel userModel = resultModel.getData();
                            userModel.setToken(currentUser.getToken());
                            UserModelDao.insertUser(userModel);
                            MyApplication.getInstant().setSaasCureentUser(userModel);
                            onClickCallBack.isLogin();
                        }else {
                            // Any other answer clears both the saved user and the current user,
                            // and the callback is skipped.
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
        // Asks for up to 20 running tasks, with the front task first. If the front task belongs to
        // another app and the second is topped by this package, the loop yields 2.
        List<android.app.ActivityManager.RunningTaskInfo> mRunningTaskInfo = activityManager.getRunningTasks(20);
        // The empty check guards get(0); an empty list leaves flag at 0.
        if (!mRunningTaskInfo.isEmpty() && mRunningTaskInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            flag=1;
        } else {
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
     * Run only after verifySaasToken confirms the login.
     */
    private interface OnClickCallBack{
        void isLogin();

    }
}

/*
 * Handles a tap on a push notification by reading its JSON payload, acting on it, then closing at
 * once. The payload comes from the intent data or the "JMessageExtra" extra. handleOpenClick
 * parses the "n_extras" object and hands it to startActivityByTag. That method asks
 * verifySaasToken to refresh the current user from the server, and only a successful refresh runs
 * the callback that brings up MainActivity. The notification open is then reported to JPush with
 * the message id and channel number. Because the token check is asynchronous, the report and
 * finish() in onCreate run before the callback.
 */
package com.zensaren.yitisaas.jpush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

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

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private TextView mTextView;
    /**
     * Keys read from the notification payload JSON; "n_extras" holds a nested JSON string with the
     * business fields.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "OpenClickActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare TextView serves as the content view only so the activity has a layout while it
        // runs.
        setContentView(mTextView = new TextView(this));
        handleOpenClick();
        // This blank screen has nothing to show: it closes whether or not the payload opened anything.
        finish();
    }
    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        // Intent data is read first, and the "JMessageExtra" string extra is the fallback; if both
        // are empty there is nothing to parse.
        String data = null;
        if(getIntent().getData()!=null){
            data = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(data)&&getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            data= extras.getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);

            //获取消息ID
            String msgId = jsonObject.optString(KEY_MSGID);

            //获取厂商返回的实际点击的通道
            byte pushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

            //strExtras表示附加字段的内容，对于固定字段之外的所有Key-Vaule存在这里
            String strExtras = jsonObject.optString(KEY_EXTRAS);
            // If "n_extras" is missing, optString gives "" and the JSONObject constructor throws,
            // so the catch skips both the navigation and the JPush report.
            JSONObject jsontuisong=new JSONObject(strExtras);
            startActivityByTag(OpenClickActivity.this,jsontuisong);

            // Runs after startActivityByTag returns, which is before the asynchronous token check
            // completes.
            JPushInterface.reportNotificationOpened(this, msgId, pushSDK);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    private void startActivityByTag(Context context, JSONObject params) {
        if (params != null) {
            String location = params.optString("location");
            String newsId = params.optString("news_id");
            // Missing keys come back as "" from optString, which matches none of the switch cases.
            final String type = params.optString("type");
            String title = params.optString("title");
            verifySaasToken(new OnClickCallBack() {
                @Override
                public void isLogin()
                {
                        // context here is this OpenClickActivity. A new MainActivity starts only
                        // when no recent task has MainActivity as its base, which avoids stacking
                        // a second copy.
                        if (!isExsitMianActivity(context, MainActivity.class)) {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                        }
                        switch (type)
                        {
                            case "1":
                                break;
                            case "11":
                                break;
                            case "20":
                                break;
                            case "24":
                                break;
                            case "26":
                                break;
                            case "21":
                                break;
                            case "22":
                                break;
                            case "15":
                                break;
                            case "17":
                                break;
                            case "2":
                                break;
                            case "3":
                                break;
                            case "4":
                                break;
                            case "5":
                                break;
                            case "6":
                                break;
                            case "7":
                                break;
                            case "8":
                                break;
                            case "11e":
                                break;
                            case "11ed":
                                break;
                            case "11g":
                                break;
                            case "11h":
                                break;
                        }
                        // Nothing is left to show here once the app is open.
                        finish();
               }
            });
        }
    }

    //用于  业务逻辑跳转
    private interface OnClickCallBack{
        void isLogin();
    }

    /**
     * With no screen of the app open, the app opens through its launcher, whose start screen checks
     * the token. With no connection or no current user no request is made.
     */
    public void verifySaasToken(final OnClickCallBack call) {
        // The current activity must be a BaseActivity, because the cast throws for any other type.
        // Its lifecycle and toast are used for the request.
        final BaseActivity base = (BaseActivity) ActivityManager.getInstance().currentActivity();
        if (base == null) {
            // On this path no request is made and the callback never runs.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        } else if (NetUtils.isConnectedMes(base)) {
            Map<String, String> map = new HashMap<>();
            final UserModel currentUser= MyApplication.getInstant().getSaasCureentUser();
            if (currentUser == null) {
                return;
            }
            map.put("token", currentUser.getToken());
            // The request runs on the io scheduler and delivers on the main thread.
            // bindToLifecycle ties the subscription to base, not to this finished activity.
            MyRetrofit.get(base, MyRetrofit.GANK_URL).create(UserApi.class)
                    .getUserInfoByToken(map).compose(base.bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<UserModel>() {
                        @Override
                        public void onSucceed(ResultModel<UserModel> userModelResultModel) {
                            if (userModelResultModel.getCode()==1) {
                                UserModel userModel = userModelResultModel.getData();
                                // The token is copied from the stored user onto the refreshed
                                // model before it is saved and made current.
                                userModel.setToken(currentUser.getToken());
                                UserModelDao.insertUser(userModel);
                                MyApplication.getInstant().setSaasCureentUser(userModel);
                                call.isLogin();
                            } else {
                                // Any code other than 1 clears the saved and in-memory user, and
                                // the callback does not run.
                                UserModelDao.clerUserModel();
                                MyApplication.getInstant().setSaasCureentUser(null);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // On network or request failure only a toast is shown on base, and the
                            // callback is not called.
                            base.showToast(false, message);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }
    /**
     * Returns true only if activityClass resolves in this package and is the base activity of one
     * of the most recent running tasks. It returns false when the class cannot be resolved.
     */
    public static boolean isExsitMianActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 10 most recent tasks are scanned, so an older task holding the activity is
            // not found.
            List<android.app.ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取最近运行的最多10个任务
            for (android.app.ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return flag;
    }
    /**
     * Maps the channel number from "rom_type" to a name. 0 and any unlisted value keep the default
     * "jpush", for example 6 gives "jpush" and 8 gives "fcm".
     */
    private String getPushSDKName(byte pushSDK) {
        String sdk = "jpush";
        switch (pushSDK) {
            case 1:
                sdk = "xiaomi";
                break;
            case 2:
                sdk = "huawei";
                break;
            case 3:
                sdk = "meizu";
                break;
            case 5:
                sdk = "vivo";
                break;
            case 4:
                sdk = "oppo";
                break;
            case 8:
                sdk = "fcm";
                break;
            case 0:
            default:
        }
        return sdk;
    }

}

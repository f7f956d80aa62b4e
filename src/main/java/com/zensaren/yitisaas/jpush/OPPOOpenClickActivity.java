/*
 * Shows a blank activity that receives a notification click: it reads the JPush payload from the
 * intent, opens the app through its launcher intent, reports the click to JPush and closes.
 * handleOpenClick takes the payload from the intent's data URI, or from the JMessageExtra extra
 * when there is none. It parses the message id, the SDK code and the extras JSON, and passes the
 * extras to startActivityByTag before reporting the click.
 */
package com.zensaren.yitisaas.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OPPOOpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";

    /**
     * Keys of the payload JSON; the SDK code stored under rom_type is narrowed to a byte for the
     * click report.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";

    private TextView mTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty TextView is the whole layout, so nothing visible appears before the activity
        // finishes.
        mTextView = new TextView(this);
        setContentView(mTextView);

        handleOpenClick();
        // This blank screen has nothing to show: it closes whether or not the payload opened anything.
        finish();
    }

    /**
     * 处理通知点击行为
     */
    private void handleOpenClick() {
        String content = null;
        //从 Intent 的 data 获取 jpush 信息
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }

        //从 Intent 的 extras 获取 jpush 信息
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }

        // With no payload in either place, nothing is opened or reported.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject contentJson = new JSONObject(content);
            String  msgId = contentJson.optString(KEY_MSGID);
            final byte  whichPushSDK = (byte) contentJson.optInt(KEY_WHICH_PUSH_SDK);
            String  extraString = contentJson.optString(KEY_EXTRAS);
            // A missing n_extras reads as an empty string, which the JSONObject constructor
            // rejects; the exception then skips both the launch and the report.
            JSONObject bundleJson=new JSONObject(extraString);
            startActivityByTag(this,bundleJson);
            // The report comes after the launch, so it runs only when the extras parsed.
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }
    /**
     * @apiNote 读取消息体字段
     * @param context 上下文
     * @param extraJson 消息体
     */
    private void startActivityByTag(Context context, JSONObject extraJson){
        if (extraJson!=null){
            String location = extraJson.optString("location");
            String newsId = extraJson.optString("news_id");
            String type = extraJson.optString("type");
            String title = extraJson.optString("title");
            // The app opens through its launcher, whose start screen checks the token.
            Intent in = context.getPackageManager().getLaunchIntentForPackage("com.zensaren.yitisaas");
            // NEW_TASK starts the app in its own task, and RESET_TASK_IF_NEEDED lets an existing
            // task be reset as it comes to the front.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(in);
            finish();
        }
    }
    /**
     * @param context 上下文
     * @param className 类名
     * @apiNote 是否存在mainActivity
     * @return 是否存在
     */
    public static boolean isExsitMianActivity(Context context, Class<?> className) {
        // The class is resolved to a component first; if nothing resolves, the result is false and
        // no tasks are read.
        Intent intent = new Intent(context, className);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 10 running tasks for one whose root activity is that component; a match
            // anywhere in the list gives true.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
    private String getPushSDKName(byte whichPushSDK) {
        // Codes with no case, such as 6, keep the jpush default.
        String name = "jpush";
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 8:
                name = "fcm";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
        }
        return name;
    }
    private interface OnClickCallBack{
        void isLogin();
    }
}

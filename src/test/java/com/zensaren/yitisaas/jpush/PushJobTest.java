/*
 * Drives the JPush handlers on a signed-up installer. The alias is set to the user's id at launch,
 * cleared on logout and set again on login. Opened or received notifications go to
 * MyJPushMessageReceiver, MyReceiver and the two click activities, and the tests expect the token
 * to be checked before MainActivity, the splash screen, or nothing comes up. The task list built
 * with task() tells the receivers whether the app sits behind another task. The app's own
 * ActivityManager of open screens decides what the click activities start.
 */
package com.zensaren.yitisaas.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.ui.my.SystemSetActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** Job 45: the push alias follows the user; an opened notification checks the token and opens the app. */
public class PushJobTest extends AppTest {

    @Test
    public void aliasFollowsTheLoggedInUser() {
        UserModel me = signUp("13800000007", "用户戊", 3);
        MainActivity main = launch();
        // The alias is the numeric u_id written as a string, so an id of 7 gives "7".
        assertEquals("" + me.getU_id(), JPushInterface.getAlias(main));

        // Position 3 of MyFragment's list is taken to be the settings row, so this index must
        // follow any change to that list's order.
        RecyclerView my = main.getMyFragment().getView().findViewById(R.id.my_list);
        row(my, 3).performClick(); // 系统设置
        SystemSetActivity settings = waitForStarted(main, SystemSetActivity.class);
        settings.findViewById(R.id.llLogout).performClick();
        // tvBottom3 in the confirmation dialog confirms the logout, and the alias must already be
        // empty before anyone logs in again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        LoginActivity login = waitForStarted(settings, LoginActivity.class);
        assertEquals("", JPushInterface.getAlias(login));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000007");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement checkbox is ticked before the tap. Once MainActivity starts, the alias is
        // back to the same user's id.
        login.findViewById(R.id.btnLogin).performClick();
        waitForStarted(login, MainActivity.class);
        assertEquals("" + me.getU_id(), JPushInterface.getAlias(login));
    }

    @Test
    public void openedNotificationChecksTheTokenAndOpensTheApp() throws Exception {
        signUp("13800000008", "用户己", 3);
        MainActivity main = launch();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // getReceiverInfo and getServiceInfo throw NameNotFoundException for a component not
        // declared in the manifest, so these three calls fail the test unless both receivers and
        // PushService are declared.
        pm.getReceiverInfo(new ComponentName(app, MyJPushMessageReceiver.class), 0);
        pm.getReceiverInfo(new ComponentName(app, MyReceiver.class), 0);
        pm.getServiceInfo(new ComponentName(app, PushService.class), 0);

        // the app runs in the background, behind another task
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(
                task(new ComponentName("com.android.launcher", "Home")), task(new ComponentName(app, MainActivity.class))));
        // The same extras go to the receivers as the JPush EXTRA string, and to the click
        // activities wrapped as n_extras inside the message payload.
        String extras = "{\"type\":\"userWait\",\"title\":\"记工待审核\"}";
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras);
        // Each receiver is handed the same opened intent in turn, and each must start
        // MainActivity, which is the second task behind the launcher.
        new MyJPushMessageReceiver().onReceive(app, opened);
        waitForStarted(main, MainActivity.class);
        new MyReceiver().onReceive(app, opened);
        waitForStarted(main, MainActivity.class);

        // vendor channels hand the click to an activity
        String payload = "{\"msg_id\":\"1\",\"rom_type\":4,\"n_extras\":" + extras + "}";
        // The task list is emptied for the click activities. MainActivity was launched above, so
        // app screens are still open, and OpenClickActivity goes straight to MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList());
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", payload)).setup().get();
        waitForStarted(open, MainActivity.class);
        // The click activity finishes itself at once and leaves only the started screen.
        assertTrue(open.isFinishing());
        OPPOOpenClickActivity oppo = Robolectric.buildActivity(OPPOOpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", payload)).setup().get();
        // The second click activity finishes as well, but it starts SplashActivity, which then
        // moves on to MainActivity on the stored token.
        assertTrue(oppo.isFinishing());
        SplashActivity splash = waitForStarted(oppo, SplashActivity.class);
        waitForStarted(splash, MainActivity.class);
    }

    @Test
    public void notificationWithARefusedTokenOpensNothingAndLogsOut() {
        signUp("13800000011", "用户壬", 3);
        MainActivity main = launch();
        Map<String, Object> p = new HashMap<>();
        p.put("pwd", "123456");
        p.put("reason", "不再使用");
        p.put("app_suggest", "");
        // cancel_account is sent with the current token, so the backend now refuses that token
        // while the app still holds it in memory and in the database.
        assertEquals(1, call(api(UserApi.class).cancel_account(NetUtils.getRequestBody(p))).getCode()); // on another device

        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(
                task(new ComponentName("com.android.launcher", "Home")), task(new ComponentName(app, MainActivity.class))));
        // With the token refused, MyReceiver clears the current user and the alias, and starts no
        // screen even though MainActivity is in the task list.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"userWait\"}"));
        waitFor("user cleared", () -> !MyApplication.getInstant().isSaasUserExist());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", JPushInterface.getAlias(main));

        // with no current user left, later notifications and taps check nothing and open nothing
        new MyJPushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"userWait\"}"));
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, new Intent()
                .putExtra("JMessageExtra", "{\"msg_id\":\"3\",\"n_extras\":{\"type\":\"userWait\"}}")).setup().get();
        assertTrue(open.isFinishing());
        // The receiver and the tap that follow the logout leave MainActivity with no started
        // intent.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void arrivalInTheBackgroundOpensNothingAndATapWithNoExtrasClosesTheBlankScreen() {
        signUp("13800000014", "用户癸", 3);
        MainActivity main = launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(
                task(new ComponentName("com.android.launcher", "Home")), task(new ComponentName(app, MainActivity.class))));
        // Kept to compare by reference. The wait below ends when a new user object replaces this
        // one, which happens even if every field stays the same.
        UserModel before = MyApplication.getInstant().getSaasCureentUser();
        // A received rather than an opened notification: its token check must still answer, but no
        // screen may start.
        new MyJPushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"userWait\"}"));
        waitFor("token checked", () -> MyApplication.getInstant().getSaasCureentUser() != before);
        assertNull(shadowOf(main).getNextStartedActivity());

        // rom_type is set but n_extras is absent. Both click activities must still finish, so no
        // blank screen stays on top.
        Intent noExtras = new Intent().putExtra("JMessageExtra", "{\"msg_id\":\"2\",\"rom_type\":4}");
        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, noExtras).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(OPPOOpenClickActivity.class, noExtras).setup().get().isFinishing());
    }

    @Test
    public void aVendorTapWithNoScreenOfTheAppOpenStartsTheApp() {
        signUp("13800000015", "用户子", 3);
        consentGiven();
        // This is the app's own list of open screens, not android.app.ActivityManager. Emptying it
        // makes the tap look like a cold start, so the click activity starts SplashActivity, which
        // continues to MainActivity on the stored token.
        com.zensaren.yitisaas.util.ActivityManager screens = com.zensaren.yitisaas.util.ActivityManager.getInstance();
        while (screens.currentActivity() != null) screens.removeActivity(screens.currentActivity());
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, new Intent()
                .putExtra("JMessageExtra", "{\"msg_id\":\"4\",\"n_extras\":{\"type\":\"userWait\"}}")).setup().get();
        assertTrue(open.isFinishing());
        waitForStarted(waitForStarted(open, SplashActivity.class), MainActivity.class);
    }

    /**
     * Top and base activity are the same component. The launcher task is listed first in each
     * setTasks call, so the app's task is the one behind it.
     */
    private static ActivityManager.RunningTaskInfo task(ComponentName top) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = top;
        t.baseActivity = top;
        return t;
    }
}

/*
 * Robolectric tests of the system settings screen and of account cancellation. The first test
 * checks the push switch against JPush's stopped state and a preference, and the notice switch
 * against a preference of its own. It also checks that the password row starts the register screen
 * with a type and the phone, and that confirming logout clears the stored user and closes both
 * screens. The cancellation tests go through the reason screen and then the password check screen.
 * They end with direct backend calls, by token and by login, to see whether the account still
 * answers; the token and login helpers build the parameters for those calls.
 */
package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.ui.login.OverServerActivity;
import com.zensaren.yitisaas.ui.login.OverServerCheckActivity;
import com.zensaren.yitisaas.ui.login.RegisterActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class SystemSetJobTest extends AppTest {

    /** 系统设置: the two switches, change password, then log out. */
    @Test
    public void switchesPasswordAndLogout() {
        signUp("13800000011", "周八", 3);
        MainActivity main = launch();
        SystemSetActivity set = openFromMyList(main, "系统设置", SystemSetActivity.class);

        Switch push = set.findViewById(R.id.switchJPushMsg);
        // The switch shows the opposite of isPushStopped; the starting state is recorded rather
        // than assumed.
        assertEquals(!JPushInterface.isPushStopped(set), push.isChecked());
        boolean wasOn = push.isChecked();
        push.performClick();
        assertEquals(wasOn, JPushInterface.isPushStopped(set));
        // One tap inverts it. Traced with wasOn true: push becomes stopped and the preference
        // becomes "-1". With wasOn false: push resumes and it becomes "1".
        assertEquals(wasOn ? "-1" : "1", PreferenceUtils.getPrefString(set, "isOpenJPush", ""));
        // A second tap puts JPush back in its starting state.
        push.performClick();
        assertEquals(!wasOn, JPushInterface.isPushStopped(set));

        Switch notice = set.findViewById(R.id.switchAdMsg);
        // the first start turned it on
        assertTrue(notice.isChecked());
        notice.performClick();
        // Turning the notice switch off stores "0" under its own key.
        assertEquals("0", PreferenceUtils.getPrefString(set, "isOpenDIYNotice", ""));

        set.findViewById(R.id.llFixPassword).performClick();
        Intent fix = shadowOf(set).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), fix.getComponent().getClassName());
        // The type extra is 2 for this row, and the signed-up phone goes along with it.
        assertEquals(2, fix.getIntExtra("type", 0));
        assertEquals("13800000011", fix.getStringExtra("phone"));

        set.findViewById(R.id.llLogout).performClick();
        // tvBottom3 confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        waitForStarted(set, LoginActivity.class);
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        // Logout clears both the database user and the application's current user.
        assertNull(UserModelDao.getUser());
        assertFalse(MyApplication.getInstant().isSaasUserExist());
    }

    /** 注销账号: reasons, the password check, then the backend refuses the account. */
    @Test
    public void cancelAccount() {
        UserModel me = signUp("13800000012", "吴九", 3);
        MainActivity main = launch();
        SystemSetActivity set = openFromMyList(main, "系统设置", SystemSetActivity.class);
        set.findViewById(R.id.llZhuXiao).performClick();
        OverServerActivity why = waitForStarted(set, OverServerActivity.class);
        why.findViewById(R.id.cbox2).performClick();
        why.findViewById(R.id.over_bottom).performClick();
        OverServerCheckActivity check = waitForStarted(why, OverServerCheckActivity.class);
        // Ticking cbox2 sends this reason text on as the "reason" extra.
        assertEquals("软件使用不方便", check.getIntent().getStringExtra("reason"));

        ((EditText) check.findViewById(R.id.etPassWord)).setText("123456");
        ((CheckBox) check.findViewById(R.id.checkbox)).setChecked(true);
        // The password matches the one this account was signed up with, and the terms box is
        // ticked, so the request reaches the backend.
        check.findViewById(R.id.btnCheck).performClick();
        // The wait needs a showing dialog that contains btnOk, not just any latest dialog.
        waitFor("account cancelled", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitForStarted(check, LoginActivity.class);
        assertNull(UserModelDao.getUser());
        assertTrue(main.isFinishing());

        // After cancellation, neither the old token nor a new login with the same password returns
        // code 1, the code the backend gives a live account in the test below.
        assertNotEquals(1, call(api(UserApi.class).getUserInfoByToken(token(me))).getCode());
        assertNotEquals(1, login("13800000012", "123456").getCode());
    }

    /** The checks on the way: a reason, a comment for 其他原因, the password, the terms; a wrong password. */
    @Test
    public void cancelAccountChecks() {
        UserModel me = signUp("13800000013", "郑十", 3);
        OverServerActivity why = Robolectric.buildActivity(OverServerActivity.class).setup().get();
        // Nothing ticked gives the first toast; cbox3 needs a written comment as well, and with
        // that missing no screen is started.
        why.findViewById(R.id.over_bottom).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        why.findViewById(R.id.cbox3).performClick();
        why.findViewById(R.id.over_bottom).performClick();
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(why).getNextStartedActivity());

        // Built directly with the extras the reason screen passes for the other reason, including
        // its app_suggest text.
        OverServerCheckActivity check = Robolectric.buildActivity(OverServerCheckActivity.class,
                new Intent().putExtra("reason", "其他原因").putExtra("app_suggest", "不用了")).setup().get();
        // The checks run in order: empty password first, then unticked terms, and only then the
        // server.
        check.findViewById(R.id.btnCheck).performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.etPassWord)).setText("654321");
        check.findViewById(R.id.btnCheck).performClick();
        assertEquals("需同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) check.findViewById(R.id.checkbox)).setChecked(true);
        check.findViewById(R.id.btnCheck).performClick();
        // The server refuses 654321, which differs from the 123456 that cancels the account in the
        // test above.
        waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Code 1 for the token shows that a wrong password leaves the account in place.
        assertEquals(1, call(api(UserApi.class).getUserInfoByToken(token(me))).getCode());
    }

    /**
     * Builds the token map that the user-info call takes.
     */
    private static Map<String, String> token(UserModel me) {
        Map<String, String> p = new HashMap<>();
        p.put("token", me.getToken());
        return p;
    }

    /**
     * Logs in through the backend directly, with the body from NetUtils.getRequestBody, to see
     * whether a cancelled account can still sign in.
     */
    private static com.zensaren.yitisaas.entity.ResultModel<UserModel> login(String phone, String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", phone);
        p.put("password", password);
        return call(api(UserApi.class).doLogin(NetUtils.getRequestBody(p)));
    }
}

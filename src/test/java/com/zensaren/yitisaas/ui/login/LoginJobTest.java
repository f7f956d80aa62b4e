/*
 * Exercises logging in through LoginActivity: the route from the splash, the screen each role
 * reaches, and the checks that keep a user on the login screen. account creates a backend account
 * and then clears the local user, so each login starts as if on a fresh device. fillIn types both
 * fields, ticks the terms box with a click if asked, and taps login. Role 3 lands on
 * WorkbenchTeamUserFragment, role 2 on WorkbenchFragment, and role 0 on RoleSelectActivity.
 */
package com.zensaren.yitisaas.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchTeamUserFragment;
import com.zensaren.yitisaas.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {

    @Test
    public void installerLogsInFromTheStartAndSeesHisWorkbench() {
        account("13800000001", 3);
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = waitForStarted(splash, LoginActivity.class);

        fillIn(login, "13800000001", "123456", true);
        MainActivity main = waitForStarted(login, MainActivity.class);
        // A successful login saves the typed phone under "phone".
        assertEquals("13800000001", PreferenceUtils.getPrefString(login, "phone", ""));
        assertTrue(MyApplication.getInstant().isSaasUserExist());
        // The workbench sits at index 1 of MainActivity's fragments.
        assertEquals(WorkbenchTeamUserFragment.class, main.getmFragments().get(1).getClass());
    }

    @Test
    public void leaderGetsHisWorkbenchAndAUserWithoutRoleChoosesOne() {
        account("13800000002", 2);
        account("13800000003", 0);

        // Each login builds a new LoginActivity whose terms box starts unticked, so one click
        // ticks it.
        MainActivity main = waitForStarted(fillIn(loginScreen(), "13800000002", "123456", true), MainActivity.class);
        assertEquals(WorkbenchFragment.class, main.getmFragments().get(1).getClass());

        waitForStarted(fillIn(loginScreen(), "13800000003", "123456", true), RoleSelectActivity.class);
    }

    @Test
    public void emptyFieldsUntickedTermsAndAWrongPasswordStayOnTheLoginScreen() {
        account("13800000001", 3);

        // Every check gets a fresh screen, because clicking a box that is already ticked would
        // untick it.
        LoginActivity login = fillIn(loginScreen(), "", "123456", true);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused like an empty one, so the password is trimmed before
        // the check.
        login = fillIn(loginScreen(), "13800000001", " ", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = fillIn(loginScreen(), "13800000001", "123456", false);
        assertEquals("请阅读并同意《服务条款》与《隐私权政策》", ShadowToast.getTextOfLatestToast());
        // Without the tick, nothing is started from the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        LoginActivity wrong = fillIn(loginScreen(), "13800000001", "654321", true);
        // A wrong password goes to the server, so the refusal toast is awaited rather than read at
        // once.
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A refused login stores no user.
        assertNull(UserModelDao.getUser());
    }

    /** An account with password 123456 and the role (0 none), not logged in on this device. */
    static void account(String phone, int role) {
        // The name takes the phone from its tenth character on: "13800000001" gives "01", so each
        // test account gets its own name.
        signUp(phone, "张三" + phone.substring(9), role);
        // Clearing both the stored user and the current user leaves no token, so the splash routes
        // to login.
        UserModelDao.clerUserModel();
        MyApplication.getInstant().setSaasCureentUser(null);
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types phone and password, ticks the terms box if asked, and taps the login button. */
    private static LoginActivity fillIn(LoginActivity login, String phone, String password, boolean agree) {
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText(password);
        // performClick toggles the box, which is only right on a screen whose box starts unticked.
        if (agree) login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }
}

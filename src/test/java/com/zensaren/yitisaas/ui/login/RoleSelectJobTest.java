/*
 * Exercises RoleSelectActivity, and MainActivity's tabs for a user who has no role. The first test
 * signs up an account without a role, clears the stored user, logs in from the splash, and picks a
 * role from a dialog. It then checks that role 2 reaches both the in-memory and the stored user
 * and that MainActivity opens on the leader workbench. The second test checks that the "my" tab
 * and the page shown stay matched when no role is set.
 */
package com.zensaren.yitisaas.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RoleSelectJobTest extends AppTest {

    /** A new account (role 1) logs in, chooses 班组长 and lands on MainActivity with the leader's workbench. */
    @Test
    public void firstLoginChoosesLeaderRole() {
        signUp("13800000006", "张三", 0);
        UserModelDao.clerUserModel();
        // The in-memory current user is reset to an empty UserModel rather than to null.
        MyApplication.getInstant().setSaasCureentUser(new UserModel());
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = waitForStarted(splash, LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000006");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        RoleSelectActivity role = waitForStarted(login, RoleSelectActivity.class);

        role.findViewById(R.id.ivAdmin).performClick();
        // The third option of the dialog opened by ivAdmin selects the role that is then stored as
        // role type 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        MainActivity main = waitForStarted(role, MainActivity.class);

        assertEquals(2, MyApplication.getInstant().getSaasCureentUser().getRole_type());
        assertEquals(2, UserModelDao.getUser().getRole_type());
        ViewPager pager = main.findViewById(R.id.viewPager);
        // MainActivity opens on page 1, the workbench.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getmFragments().get(1) instanceof WorkbenchFragment);
        // The leader workbench is attached, not merely created.
        assertTrue(main.getWorkbenchFragment().isAdded());
    }

    /** A user who left role choice without one starts the app again: each tab shows its own page. */
    @Test
    public void withoutRoleTheTabsStillMatchThePages() {
        signUp("13800000016", "李四", 0);
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // With no role, the category tab is selected at start, and the page shown is not the "my"
        // page.
        assertTrue(main.findViewById(R.id.rl_category).isSelected());
        assertNotSame(main.getMyFragment(), main.getmFragments().get(pager.getCurrentItem()));
        main.findViewById(R.id.rl_mine).performClick();
        // After tapping "my", the current page is that exact MyFragment instance.
        assertSame(main.getMyFragment(), main.getmFragments().get(pager.getCurrentItem()));
    }
}

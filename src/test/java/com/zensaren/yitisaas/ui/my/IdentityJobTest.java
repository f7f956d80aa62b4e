/*
 * One Robolectric test walks a leader through creating a second identity from the My tab and then
 * switching into it. The identity row's right-hand label shows which step comes next: it reads one
 * text before the identity exists and another after. The test waits on that change before tapping
 * again. Switching finishes the running MainActivity and starts a new one, which the test checks
 * for the installer role: role type 3, the team-user workbench in slot 1 and the installer label.
 */
package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.DialogUserTypeChange;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchTeamUserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class IdentityJobTest extends AppTest {

    /** A leader creates the installer identity from the My tab's identity row, then switches to it. */
    @Test
    public void leaderCreatesInstallerIdentityAndSwitches() {
        signUp("13800000009", "赵六", 2);
        MainActivity main = launch();
        View root = main.getMyFragment().getView();
        TextView right = root.findViewById(R.id.tvRoleRight);
        assertEquals("创建新角色", right.getText().toString());

        root.findViewById(R.id.llUserTypeSelect).performClick();
        // tvBottom3 is the dialog's create choice; creation finishes asynchronously, hence the
        // wait on the label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        waitFor("identity created", () -> "切换身份".contentEquals(right.getText()));
        // A non-zero role_tu_id on the application's current user shows the new identity is held
        // in shared state.
        assertNotEquals(0, MyApplication.getInstant().getSaasCureentUser().getRole_tu_id());

        // the row takes one tap a second: tap until the switch dialog opens
        View row = root.findViewById(R.id.llUserTypeSelect);
        waitFor("switch dialog", () -> {
            // Tapping only while the switch dialog is not yet the latest avoids opening a second
            // one on top of it.
            if (!(ShadowDialog.getLatestDialog() instanceof DialogUserTypeChange)) row.performClick();
            return ShadowDialog.getLatestDialog() instanceof DialogUserTypeChange;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        MainActivity installer = waitForStarted(main, MainActivity.class);

        // The old screen finishes, so after the switch only the new MainActivity is left running.
        assertTrue(main.isFinishing());
        assertEquals(3, UserModelDao.getUser().getRole_type());
        assertTrue(installer.getmFragments().get(1) instanceof WorkbenchTeamUserFragment);
        assertTrue(installer.getTeamUserFragment().isAdded());
        assertEquals("安装工", ((TextView) installer.getMyFragment().getView().findViewById(R.id.tvUserType)).getText().toString());
    }
}

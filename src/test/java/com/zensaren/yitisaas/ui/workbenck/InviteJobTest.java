/*
 * Robolectric tests of adding members from the team management list. inviteForm is the shared
 * path: the add icon opens a join-type dialog, and its first row opens the AdminAddUserDialog
 * form. One test fills the form, saves, confirms and then finds the new member through the
 * backend's team user search. Another checks that the form names each empty field in turn. The
 * last opens the QR code screen and checks that it shows the leader's six-character team pass
 * code.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.workbenck.admin.AdminAddUserDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.QRCodeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserListActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteJobTest extends TeamTest {

    /** 团队管理 → the add icon → the leader's rows of the join dialog → 邀请 opens the form. */
    private static AdminAddUserDialog inviteForm(TeamUserListActivity list) {
        list.findViewById(R.id.ivAddUser).performClick();
        Dialog joinType = ShadowDialog.getLatestDialog();
        // The leader's version of the dialog shows rows 1 and 3.
        assertEquals(View.VISIBLE, joinType.findViewById(R.id.llItem1).getVisibility());
        assertEquals(View.GONE, joinType.findViewById(R.id.llItem2).getVisibility()); // the share row
        assertEquals(View.VISIBLE, joinType.findViewById(R.id.llItem3).getVisibility());
        joinType.findViewById(R.id.llItem1).performClick();
        return (AdminAddUserDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteByNamePhoneAndWage() {
        team("200");
        TeamUserListActivity list = teamList();
        firstRow(list.findViewById(R.id.recyclerView), 1);
        AdminAddUserDialog form = inviteForm(list);
        form.text_name.setText("王五");
        form.text_mobile.setText("13700000001");
        form.text_info.setText("250");
        form.findViewById(R.id.iv_save).performClick();
        // Saving first asks for confirmation; the dialog text repeats the entered name and phone.
        confirm("确定邀请王五 13700000001加入团队？");
        waitFor("invited", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> p = new HashMap<>();
        p.put("role_id", 0);
        p.put("search", "王五");
        p.put("page", 0);
        // A pageSize of 999999 keeps every match in one page.
        p.put("pageSize", 999999);
        List<TeamUser> found = call(api(UserApi.class).teamUsers(NetUtils.getRequestBody(p))).getList();
        // The search by name is expected to return the new member first, with the phone and wage
        // as entered.
        assertEquals("13700000001", found.get(0).getTeam_user_phone());
        assertEquals("250", found.get(0).getWages());
    }

    @Test
    public void emptyFieldsAreNamedInOrder() {
        team("200");
        AdminAddUserDialog form = inviteForm(teamList());
        String[] messages = {"姓名不能为空", "手机号码不能为空", "工资标准不能为空"};
        EditText[] fields = {form.text_name, form.text_mobile};
        // Each round taps save and expects the next message. Round 0 reports the name, which is
        // then filled; round 1 reports the phone, which is then filled; round 2 reports the wage.
        // fields has two entries, so nothing is filled after the last round.
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.iv_save).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) fields[i].setText(i == 0 ? "王五" : "13700000001");
        }
    }

    @Test
    public void passCodeAndQrCodeFaceToFace() {
        team("200");
        TeamUserListActivity list = teamList();
        list.findViewById(R.id.ivQRCode).performClick();
        QRCodeActivity qr = waitForStarted(list, QRCodeActivity.class);
        // The screen shows the pass code from the leader's own record after a fixed label.
        assertEquals("团队口令：" + leader.getT_number(), text(qr, R.id.tvTeamCode));
        assertEquals(6, leader.getT_number().length());
    }
}

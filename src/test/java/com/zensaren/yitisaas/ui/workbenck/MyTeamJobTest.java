/*
 * Walks an installer who joined the leader's team by pass code through the my page. Its first row
 * reads 我的团队, and tapping it shows a dialog with the leader's name and phone. Leaving through the
 * confirm dialog restarts the main activity with the stored user out of the team.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyTeamJobTest extends TeamTest {

    @Test
    public void myTeamShowsTheLeaderThenLeaveIt() {
        team(true);
        MainActivity main = launch();
        main.findViewById(R.id.rl_mine).performClick();
        // Fragment 2 holds the my list after the rl_mine tap.
        RecyclerView my = main.getmFragments().get(2).getView().findViewById(R.id.my_list);
        waitFor("my list", () -> my.getChildCount() > 0);
        assertEquals("我的团队", ((TextView) my.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        my.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, info.findViewById(R.id.llTeamInfo).getVisibility());
        assertEquals("王班长", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
        // The phone is the one team(true) signs the leader up with.
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tvUserPhone)).getText().toString());

        info.findViewById(R.id.tvOutTeam).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出此团队？", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.tvBottom3).performClick();

        MainActivity after = waitForStarted(main, MainActivity.class);
        // A team_user_id of 0 on the stored user and a visible ivJoinTeam on fragment 1 of the new
        // activity show that leaving took effect.
        assertEquals(0, MyApplication.getInstant().getSaasCureentUser().getTeam_user_id());
        assertEquals(View.VISIBLE, after.getmFragments().get(1).getView().findViewById(R.id.ivJoinTeam).getVisibility());
    }
}

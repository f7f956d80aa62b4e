/*
 * Drives the leader's check tabs on the workbench. A member with one pending record shows in the
 * waiting tab. Agreeing through the confirm dialog empties that tab, and after a refresh the
 * member shows in the done tab, whose button opens the member's screen with the right id. Another
 * test shows that a reply arriving after the done page is removed still closes its progress
 * dialog. The page helper polls the workbench's child fragments for a shown page, and the rows
 * helper counts that page's adapter items.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.CheckOverFragment;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.CheckWaitFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job: the leader agrees to a member's work in 待对账, then opens the member from 已对账. */
public class ReconciliationJobTest extends TeamTest {

    @Test
    public void agreesToWorkThenOpensTheMemberFromTheDoneTab() {
        team("300");
        record(0, TODAY, "1.5");
        // The member id is read before agreeing, so it can be matched later against the extra
        // passed to CustomActivity.
        int member = held(0).get(0).getTeam_user_id();
        MainActivity main = launch();
        WorkbenchFragment bench = workbench(main);
        TabLayout tabs = bench.getView().findViewById(R.id.tabLayout);
        // Tab 2 is the waiting tab and tab 3 the done tab.
        tabs.getTabAt(2).select();
        View waiting = page(bench, CheckWaitFragment.class);
        waitFor("the waiting member", () -> rows(waiting) == 1);
        assertEquals("张三", ((TextView) all(waiting, R.id.tvUserName, v -> true).get(0)).getText().toString());

        all(waiting, R.id.ivCall, v -> true).get(0).performClick();
        // tvBottom3 on the dialog confirms the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        waitFor("nobody waiting", () -> rows(waiting) == 0);
        assertEquals(0, held(0).size());
        // Agreeing moves the one record from held(0) to held(1).
        assertEquals(1, held(1).size());

        tabs.getTabAt(3).select();
        ((SmartRefreshLayout) bench.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        View done = page(bench, CheckOverFragment.class);
        waitFor("the member in 已对账", () -> rows(done) == 1);
        all(done, R.id.ivJiYiBI, v -> true).get(0).performClick();
        CustomActivity custom = waitForStarted(main, CustomActivity.class);
        assertEquals(member, custom.getIntent().getIntExtra("team_user_id", 0));
    }

    @Test
    public void aReplyAfterThePageIsGoneIsDropped() {
        team("300");
        MainActivity main = launch();
        WorkbenchFragment bench = workbench(main);
        ((TabLayout) bench.getView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitFor("the done list", () -> rows(page(bench, CheckOverFragment.class)) == 0);
        CheckOverFragment done = null;
        for (Fragment f : bench.getChildFragmentManager().getFragments()) {
            if (f instanceof CheckOverFragment) done = (CheckOverFragment) f;
        }
        // The call shows a progress dialog, and the page is then removed before the reply comes
        // back.
        done.getUserList(8);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        bench.getChildFragmentManager().beginTransaction().remove(done).commitNow();
        // Even with the fragment gone, the reply must still close the progress dialog.
        waitFor("the reply", () -> !progress.isShowing());
    }

    private static View page(WorkbenchFragment bench, Class<? extends Fragment> c) {
        // A one-item array lets the lambda store the match. If more than one fragment of the class
        // has a view, the last one wins.
        Fragment[] found = new Fragment[1];
        waitFor(c.getSimpleName(), () -> {
            for (Fragment f : bench.getChildFragmentManager().getFragments()) {
                if (c.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    private static int rows(View page) {
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // With no adapter yet this returns -1, so a wait for 0 rows can't pass before the list is
        // set up. layOut runs first so the count matches what the list shows.
        if (rv.getAdapter() == null) return -1;
        layOut(rv);
        return rv.getAdapter().getItemCount();
    }
}

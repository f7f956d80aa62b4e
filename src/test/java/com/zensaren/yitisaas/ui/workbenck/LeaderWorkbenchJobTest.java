/*
 * Checks the leader's workbench page in the launched main activity. Its waiting-for-review red dot
 * must turn on after the installer sends a record and the page is resumed. A pull-to-refresh made
 * while offline must end instead of spinning.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LeaderWorkbenchJobTest extends TeamTest {

    @Test
    public void waitCheckRedDotFollowsTheRecordsWaitingForReview() {
        team("200");
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        WorkbenchFragment workbench = main.getWorkbenchFragment();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        View red = workbench.getView().findViewById(R.id.vWaitCheckRed);
        RecyclerView messages = main.getMessageFragment().getView().findViewById(R.id.recyclerView);
        // Waiting for the message list's adapter lets the first loads finish, so the hidden dot is
        // checked against a team with no pending record.
        waitFor("messages", () -> messages.getAdapter() != null);
        assertEquals(View.GONE, red.getVisibility());

        record(0, "2026-12-15", "8", "装梯", "");
        // Pausing and resuming the activity is what the test relies on to show the record sent
        // after launch.
        controller.pause().resume();
        waitFor("red dot", () -> red.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPullWhileOfflineEnds() {
        team("200");
        MainActivity main = launchMain().get();
        layOut(main);
        SmartRefreshLayout refresh = main.getWorkbenchFragment().getView().findViewById(R.id.refreshLayout);
        online(false);
        refresh.autoRefresh();
        // This is checked straight after autoRefresh, so the failed offline load must already have
        // closed the refresh.
        assertFalse(refresh.isRefreshing());
    }
}

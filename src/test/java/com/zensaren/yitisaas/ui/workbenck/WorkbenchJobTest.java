/*
 * Drives the installer's workbench page on the main screen. It covers the month totals, the
 * calendar marks and the record rows, switching to the month before, and pull to refresh. It also
 * checks that a pull while offline ends at once, and that an installer with no team gets dimmed
 * add buttons and a join offer. Records are made and approved before the page starts. The test
 * clears the fragment's indexModel and waits for it to be set again to know when a month has
 * loaded.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class WorkbenchJobTest extends TeamTest {

    @Test
    public void installerSeesHisMonthChangesMonthAndPullsToRefresh() throws Exception {
        team(true);
        wage("300");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, and the month is not zero padded. In March
        // 2026 this gives "2026-3".
        String ym = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
        record(0, ym + "-1", "1");
        record(1, ym + "-1", "200");
        record(0, ym + "-2", "0.5");
        decide(recordOf(ym + "-1", 0).getRw_id(), 1);
        decide(recordOf(ym + "-1", 1).getRw_id(), 1);
        // From the 1st of the month, one month back and then the 15th always lands in the month
        // before. On 31 March, for example, it gives 15 February.
        Calendar before = (Calendar) now.clone();
        before.set(Calendar.DAY_OF_MONTH, 1);
        before.add(Calendar.MONTH, -1);
        before.set(Calendar.DAY_OF_MONTH, 15);
        String mid = day(before);
        record(0, mid, "2");
        decide(recordOf(mid, 0).getRw_id(), 1);

        MainActivity main = start();
        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        View page = bench.getView();
        waitFor("the month", () -> bench.indexModel != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llNumbers).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ivJoinTeam).getVisibility());
        // Only approved work counts: 1 unit times 300 gives 300, minus the 200 expense leaves 100.
        // The pending 0.5 on day 2 is left out.
        assertEquals(Arrays.asList("1", "300", "200", "100"), Arrays.asList(text(page, R.id.tvWorkNumber),
                text(page, R.id.tvGQMoney), text(page, R.id.tvJZMoney), text(page, R.id.tvSurplus)));
        assertEquals(Arrays.asList("1:1个工", "2:0.5个工"), marks(bench));
        // Pending work still shows its money, 0.5 × 300 = 150. Expense rows show "-" for units,
        // and rows run from the newest day down.
        assertEquals(Arrays.asList(
                stored(ym + "-2") + " 0.5 150 待审核",
                stored(ym + "-1") + " - 200 已通过",
                stored(ym + "-1") + " 1 300 已通过"), rows(bench));

        // Clearing indexModel keeps the next wait from passing on the current month's data before
        // the earlier month arrives.
        bench.indexModel = null;
        ((CalendarView) page.findViewById(R.id.calendarView)).scrollToPre(false);
        assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月", text(page, R.id.tv_year_month));
        waitFor("the month before", () -> bench.indexModel != null);
        assertEquals("2", text(page, R.id.tvWorkNumber));
        // The month before has 2 approved units and no expense, so the balance is 2 × 300 = 600.
        assertEquals("600", text(page, R.id.tvSurplus));
        assertEquals(Collections.singletonList("15:2个工"), marks(bench));
        assertEquals(Collections.singletonList(stored(mid) + " 2 600 已通过"), rows(bench));

        // The new expense goes on the 16th of the month still shown, so the refresh must reload
        // that month and put it first.
        before.set(Calendar.DAY_OF_MONTH, 16);
        record(1, day(before), "50");
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor("the refresh", () -> !refresh.isRefreshing());
        assertEquals(stored(day(before)) + " - 50 待审核", rows(bench).get(0));
        assertEquals(2, rows(bench).size());
    }

    @Test
    public void aPullWhileOfflineEnds() {
        team(true);
        MainActivity main = start();
        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        waitForMonth(bench);
        online(false);
        SmartRefreshLayout refresh = bench.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // While offline, the refresh must end at once instead of waiting for a reply.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void installerWithoutTeamIsOfferedToJoin() {
        signUp("13900000003", "王五", 3);
        MainActivity main = start();
        View page = main.getTeamUserFragment().getView();
        assertEquals(View.GONE, page.findViewById(R.id.llNumbers).getVisibility());
        // With no team, the add-work button is dimmed, and neither it nor the add-money button
        // starts any screen.
        assertEquals(0.3f, page.findViewById(R.id.ivAddWork).getAlpha(), 0.001);
        tap(page.findViewById(R.id.ivAddWork));
        tap(page.findViewById(R.id.ivAddMoney));
        assertNull(shadowOf(main).getNextStartedActivity());

        assertEquals(View.VISIBLE, page.findViewById(R.id.ivJoinTeam).getVisibility());
        tap(page.findViewById(R.id.ivJoinTeam));
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        assertEquals(View.VISIBLE, join.findViewById(R.id.llItem5).getVisibility());
        assertEquals(View.VISIBLE, join.findViewById(R.id.llItem4).getVisibility());
        // The join dialog offers items 5 and 4 but hides item 1.
        assertFalse(join.findViewById(R.id.llItem1).getVisibility() == View.VISIBLE);
    }
}

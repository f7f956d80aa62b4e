/*
 * Runs the installer's statistics path against records built through the app's API. It covers the
 * month list, the month's totals and calendar marks, and the record list split into pending,
 * approved and rejected tabs, with paging on the approved tab. Records are sent as the installer
 * and reviewed by review() as the leader before the app is launched, so every screen reads settled
 * data. A second test hands the statistics refresh layout to pullEndsOnEveryFailure once the month
 * list has loaded.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.workbenck.admin.RecordAllListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.RecordViewPagerFragment;
import com.zensaren.yitisaas.ui.workbenck.teamuser.StatisticsActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StatisticsJobTest extends TeamTest {

    @Test
    public void statisticsOpenAMonthAndItsRecordsByStatus() {
        team(true);
        // Thirteen days get approved: twelve work days of 1 each on 2025-05-01 to 12, and an
        // advance of 300 on the 13th. The zero-padded form matches the dates the backend returns,
        // which review() compares against.
        String[] approved = new String[13];
        for (int d = 1; d <= 12; d++) {
            approved[d - 1] = String.format("2025-05-%02d", d);
            record(0, approved[d - 1], "1");
        }
        approved[12] = "2025-05-13";
        record(1, approved[12], "300");
        // The 20th stays pending and the 21st is rejected, so neither counts in the totals.
        record(0, "2025-05-20", "0.5");
        record(0, "2025-05-21", "1");
        review(1, approved);
        review(2, "2025-05-21");
        MainActivity main = launch();

        main.getmFragments().get(1).getView().findViewById(R.id.llNumbers).performClick();
        StatisticsActivity statistics = waitForStarted(main, StatisticsActivity.class);
        RecyclerView months = statistics.findViewById(R.id.recyclerView);
        waitFor("the months", () -> months.getChildCount() == 1);
        View may = months.getChildAt(0);
        assertEquals("2025-05", text(may, R.id.tvDate));
        // 12 work days at the wage of 200 that review() sets give 2400; less the 300 advance, that
        // leaves 2100.
        assertEquals("12", text(may, R.id.tvWorkNumber));
        assertEquals("2100", text(may, R.id.tvSYMoney));

        may.findViewById(R.id.llSuper).performClick();
        CustomActivity month = waitForStarted(statistics, CustomActivity.class);
        waitFor("the month's totals", () -> !text(month.getWindow().getDecorView(), R.id.tvGQMoney).isEmpty());
        View page = month.getWindow().getDecorView();
        assertEquals("2025年5月", text(page, R.id.tv_year_month));
        assertEquals("12", text(page, R.id.tvWorkNumber));
        assertEquals("2400", text(page, R.id.tvGQMoney));
        assertEquals("300", text(page, R.id.tvJZMoney));
        assertEquals("2100", text(page, R.id.tvSyMoney));
        // The user info block is expected hidden on this path.
        assertEquals(View.GONE, page.findViewById(R.id.llUserInfo).getVisibility());
        Map<String, Calendar> marks = ReflectionHelpers.getField(month.findViewById(R.id.calendarView), "mSchemeDates");
        assertEquals(13, marks.size());
        // The calendar's scheme map is read by reflection, and the 20th's half day shows as 0.5个工.
        assertEquals("0.5个工", marks.get("20250520").getSchemes().get(0).getScheme());

        topbarRight(month).performClick();
        RecordAllListActivity records = waitForStarted(month, RecordAllListActivity.class);
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        assertEquals("待审核", tabs.getTabAt(0).getText().toString());
        assertEquals(2, shownRecords(records, 0)); // one day header, one record
        tabs.getTabAt(2).select();
        assertEquals(2, shownRecords(records, 2));
        tabs.getTabAt(1).select();
        assertEquals(20, shownRecords(records, 1)); // the first ten records, one a day
        ((SmartRefreshLayout) tab(records, 1).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // After one load more, the tab holds all 13 approved records, each on its own day: 13
        // headers plus 13 records make 26.
        assertEquals(26, shownRecords(records, 1));
    }

    @Test
    public void aPullEndsWhenItBringsNothing() {
        team(true);
        MainActivity main = launch();
        main.getmFragments().get(1).getView().findViewById(R.id.llNumbers).performClick();
        StatisticsActivity statistics = waitForStarted(main, StatisticsActivity.class);
        waitFor("the months", () -> ((RecyclerView) statistics.findViewById(R.id.recyclerView)).getAdapter() != null);
        SmartRefreshLayout refresh = statistics.findViewById(R.id.refreshLayout);
        pullEndsOnEveryFailure(refresh);
    }

    /** Rows (day headers and records) the tab's list shows once its page has come in. */
    private static int shownRecords(RecordAllListActivity activity, int status) {
        // Looks the list up in the fragment of that status. It then waits until the list has an
        // adapter and its refresh layout is not loading, so a page still coming in is not counted.
        RecyclerView list = tab(activity, status).getView().findViewById(R.id.recyclerView);
        waitFor("the records of status " + status, () -> list.getAdapter() != null
                && !((SmartRefreshLayout) tab(activity, status).getView().findViewById(R.id.refreshLayout)).isLoading());
        int records = 0;
        for (WaitCheckDayModel day : ((WaitCheckGroupAdapter) list.getAdapter()).mGroups) records += day.getList().size();
        // Each day group adds one header row, so the adapter's count must equal the records plus
        // the days; one pending record on one day gives 2.
        assertEquals(records + ((WaitCheckGroupAdapter) list.getAdapter()).mGroups.size(), list.getAdapter().getItemCount());
        return list.getAdapter().getItemCount();
    }

    private static RecordViewPagerFragment tab(RecordAllListActivity activity, int status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment of the activity is cast to RecordViewPagerFragment. The first
            // fragment of the asked status is returned, and finding none fails the test.
            if (((RecordViewPagerFragment) f).getStatus() == status) return (RecordViewPagerFragment) f;
        }
        throw new AssertionError("no tab of status " + status);
    }

    /** The leader gives the pending records of the given days the status 1 (with a day's wage) or 2. */
    private void review(int status, String... days) {
        // API calls take the stored user's token, so the leader is stored for the reviews. The
        // installer is put back afterwards for the screens launched later.
        store(leader);
        Map<String, Object> p = new HashMap<>();
        p.put("status", 0);
        p.put("page", 0);
        // One page of up to 1000 pending records takes in all of them here.
        p.put("size", 1000);
        for (WaitCheckDayModel day : call(api(RecordWorkApi.class).recordList(NetUtils.getRequestBody(p))).getList()) {
            for (RecordModel r : day.getList()) {
                // rw_time is compared as the string the backend returns, so days must be given
                // zero padded, as in 2025-05-01.
                if (!Arrays.asList(days).contains(r.getRw_time())) continue;
                Map<String, Object> s = new HashMap<>();
                s.put("ids", String.valueOf(r.getRw_id()));
                s.put("status", status);
                // Work records get a rw_money of 200 as the day's wage, since team(true) joins
                // without one; advances keep their own amount.
                if (r.getType() == 0) s.put("rw_money", "200");
                assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(s))).getCode());
            }
        }
        store(installer);
    }
}

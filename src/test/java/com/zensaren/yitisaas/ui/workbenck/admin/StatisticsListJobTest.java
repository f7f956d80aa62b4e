/*
 * Drives the leader's statistics list of approved work. Three records are approved through
 * setRWStatus. The list first shows every day, then the year and month pickers narrow it to last
 * month, where one member's work on one day is summed into a single row. Another test checks that
 * a pull while offline ends the refresh at once. Day groups are counted with
 * RecordListJobTest.groups.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Job: the leader's statistics of approved work, all of it, then one year and month. */
public class StatisticsListJobTest extends TeamTest {

    @Test
    public void sumsApprovedWorkByDayForAPickedMonth() {
        team("300");
        record(0, LAST_MONTH.withDayOfMonth(3), "1");
        record(0, LAST_MONTH.withDayOfMonth(3), "0.5");
        record(0, TODAY, "1");
        StringBuilder ids = new StringBuilder();
        for (RecordModel r : held(0)) ids.append(ids.length() == 0 ? "" : ",").append(r.getRw_id());
        Map<String, Object> p = new HashMap<>();
        p.put("ids", ids.toString());
        p.put("status", 1);
        assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(p))).getCode());

        MainActivity main = launch();
        workbench(main).getView().findViewById(R.id.tvStatistics).performClick();
        StatisticsListActivity statistics = waitForStarted(main, StatisticsListActivity.class);
        RecyclerView rv = statistics.findViewById(R.id.recyclerView);
        // All time has two days with approved work: the 3rd of last month and today.
        waitFor("every day", () -> RecordListJobTest.groups(rv) == 2);

        statistics.findViewById(R.id.llYear).performClick();
        // index 0 is 全部, then this year and back
        pick(TODAY.getYear() - LAST_MONTH.getYear() + 1, LAST_MONTH.getMonthValue());
        assertEquals(LAST_MONTH.getYear() + "年", ((TextView) statistics.findViewById(R.id.tvYear)).getText().toString());
        waitFor("the month's one day", () -> RecordListJobTest.groups(rv) == 1);
        RecordModel day = ((WaitCheckGroupAdapter) rv.getAdapter()).mGroups.get(0).getList().get(0);
        assertEquals("张三", day.getTeam_user_name());
        assertEquals("1.5", day.getRw_man_hour());
        // Both records on the 3rd sum to 1 + 0.5 = 1.5 units, and 1.5 × 300 = 450.
        assertEquals("450", day.getRw_money());
    }

    @Test
    public void pullingOfflineEndsTheRefresh() {
        team("300");
        MainActivity main = launch();
        workbench(main).getView().findViewById(R.id.tvStatistics).performClick();
        StatisticsListActivity statistics = waitForStarted(main, StatisticsListActivity.class);
        waitFor("the list", () -> ((RecyclerView) statistics.findViewById(R.id.recyclerView)).getAdapter() != null);
        online(false);
        SmartRefreshLayout refresh = statistics.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // While offline, the refresh must end at once instead of waiting for a reply.
        assertFalse(refresh.isRefreshing());
    }
}

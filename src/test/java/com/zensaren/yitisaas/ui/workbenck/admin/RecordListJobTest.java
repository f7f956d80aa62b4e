/*
 * Drives the leader's record list, which has an approved tab and a rejected tab, each grouped by
 * day. It covers picking one day with the date dialog, and paging with refresh and load-more under
 * offline, failed, refused and normal replies. Statuses are set straight through setRWStatus
 * before the screen opens. Failures are forced by pointing the static MyRetrofit.GANK_URL at a
 * closed local port and then restoring it. The helpers count day groups and the records inside
 * them, and StatisticsListJobTest also uses groups.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job: the leader looks through approved and rejected records, on one day. */
public class RecordListJobTest extends TeamTest {

    @Test
    public void listsApprovedAndRejectedRecordsOfAPickedDay() {
        team("300");
        LocalDate third = LAST_MONTH.withDayOfMonth(3);
        record(0, third, "1");
        record(0, LAST_MONTH.withDayOfMonth(5), "2");
        record(1, LAST_MONTH.withDayOfMonth(7), "100");
        List<RecordModel> pending = held(0);
        // Two records are approved (status 1) and one is rejected (status 2), which gives two day
        // groups in the approved tab and one in the rejected tab.
        setStatus(pending.get(1).getRw_id() + "," + pending.get(2).getRw_id(), 1);
        setStatus(pending.get(0).getRw_id() + "", 2);

        MainActivity main = launch();
        workbench(main).getView().findViewById(R.id.ivTopRight).performClick();
        RecordListActivity records = waitForStarted(main, RecordListActivity.class);
        RecyclerView approved = records.fragmentList.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView rejected = records.fragmentList.get(1).getView().findViewById(R.id.recyclerView);
        waitFor("both tabs", () -> groups(approved) == 2 && groups(rejected) == 1);

        records.findViewById(R.id.ivRight).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a LocalDate in March is passed as 2.
        picker.updateDate(third.getYear(), third.getMonthValue() - 1, third.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picked day", () -> groups(approved) == 1);
        assertEquals(third.toString(), ((WaitCheckGroupAdapter) approved.getAdapter()).mGroups.get(0).getList().get(0).getRw_time());
        // The rejected tab still shows its one group after the pick.
        assertEquals(1, groups(rejected));
    }

    @Test
    public void refreshAndLoadMoreEndOnEveryFailureAndNoPageIsSkipped() {
        team("300");
        StringBuilder ids = new StringBuilder();
        // Twelve approved records, one per day, are more than the first page of 10 holds.
        for (int d = 1; d <= 12; d++) record(0, LAST_MONTH.withDayOfMonth(d), "1");
        for (RecordModel r : held(0)) ids.append(ids.length() == 0 ? "" : ",").append(r.getRw_id());
        setStatus(ids.toString(), 1);
        MainActivity main = launch();
        online(false);
        workbench(main).getView().findViewById(R.id.ivTopRight).performClick();
        RecordListActivity records = waitForStarted(main, RecordListActivity.class);
        SmartRefreshLayout refresh = records.fragmentList.get(0).getView().findViewById(R.id.refreshLayout);
        RecyclerView approved = records.fragmentList.get(0).getView().findViewById(R.id.recyclerView);
        refresh.autoRefresh();
        // While offline, both the refresh and the load-more must end at once.
        assertFalse(refresh.isRefreshing());
        refresh.autoLoadMore();
        assertFalse(refresh.isLoading());

        online(true);
        refresh.autoLoadMore();
        waitFor("the first page", () -> !refresh.isLoading());
        // The first page holds 10 of the 12 records.
        assertEquals(10, shown(approved));
        String api = MyRetrofit.GANK_URL;
        // Nothing listens on port 1 of the local host, so the request fails. The old address is
        // restored straight after so later calls reach the server.
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/";
        refresh.autoLoadMore();
        waitFor("the failed page", () -> !refresh.isLoading());
        MyRetrofit.GANK_URL = api;
        refresh.autoLoadMore();
        waitFor("the second page", () -> !refresh.isLoading());
        // The failed page did not move the page count on, so the next load brings the last 2
        // records: 10 + 2 = 12.
        assertEquals(12, shown(approved));
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/";
        refresh.autoRefresh();
        waitFor("the failed refresh", () -> !refresh.isRefreshing());
        MyRetrofit.GANK_URL = api;
        refresh.autoLoadMore(); // the rows shown are still pages 0 and 1: page 2 is next
        waitFor("the third page", () -> !refresh.isLoading());
        // There is no page 2, and the failed refresh did not clear the rows already shown.
        assertEquals(12, shown(approved));

        standIns.reset(); // the token is no longer known: the server answers with its failure code
        refresh.autoRefresh();
        waitFor("the refused refresh", () -> !refresh.isRefreshing());
        // A refused refresh still ends the spinner and leaves the 12 rows in place.
        assertEquals(12, shown(approved));
    }

    @Test
    public void groupsHandedBackInPlaceStay() {
        List<WaitCheckDayModel> groups = new ArrayList<>();
        groups.add(new WaitCheckDayModel());
        // Passing the adapter's own list back to setData must leave its one group in place.
        WaitCheckGroupAdapter adapter = new WaitCheckGroupAdapter(RuntimeEnvironment.getApplication(), groups, false);
        adapter.setData(groups);
        assertEquals(1, adapter.getGroupCount());
    }

    /** Records (not day headers) the list shows. */
    private static int shown(RecyclerView rv) {
        int n = 0;
        for (WaitCheckDayModel day : ((WaitCheckGroupAdapter) rv.getAdapter()).mGroups) n += day.getList().size();
        return n;
    }

    /**
     * The ids are joined with commas and sent with the status in one call. Code 1 is the success
     * reply.
     */
    private void setStatus(String ids, int status) {
        Map<String, Object> p = new HashMap<>();
        p.put("ids", ids);
        p.put("status", status);
        assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(p))).getCode());
    }

    static int groups(RecyclerView rv) {
        // Returns -1 when there is no adapter yet, so waits for a count can't pass before the list
        // exists.
        return rv.getAdapter() == null ? -1 : ((WaitCheckGroupAdapter) rv.getAdapter()).mGroups.size();
    }
}

/*
 * Opens the batch list from the workbench's ivWaitCheck button through open(). groups() reads the
 * number of day groups straight from the list's WaitCheckGroupAdapter and gives -1 before an
 * adapter is set. After the batch action, held(status) is used to count records by status and
 * check what changed.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the leader approves several pending records at once, after picking their month. */
public class WaitCheckListJobTest extends TeamTest {

    @Test
    public void approvesTheRecordsChosenInAPickedMonth() {
        team("300");
        record(0, LAST_MONTH.withDayOfMonth(3), "1");
        record(1, LAST_MONTH.withDayOfMonth(5), "200");
        // Three pending records on three different days, two of them last month, make three day
        // groups.
        record(0, TODAY, "1");
        WaitCheckListActivity list = open();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits for either two or three groups and then requires three, so a list that settles on
        // two fails the assertion instead of timing out.
        waitFor("all pending days", () -> groups(rv) == 2 || groups(rv) == 3);
        assertEquals(3, groups(rv));

        topbarRight(list).performClick();
        // Picking last month leaves the groups for the 3rd and the 5th.
        pick(LAST_MONTH.getYear(), LAST_MONTH.getMonthValue());
        waitFor("last month's days", () -> groups(rv) == 2);

        // Ticking each group's top box selects both records, which is why the dialog asks about 2
        // records.
        for (View box : all(layOut(rv), R.id.vCheckBoxTopView, v -> true)) box.performClick();
        list.findViewById(R.id.ivAdoptAll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认同意选中的2条记录？", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.tvBottom3).performClick();
        // Once both are approved, the picked month has nothing pending, so llEmpty shows.
        waitFor("an empty month", () -> list.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);

        assertEquals(2, held(1).size());
        assertEquals(1, held(0).size());
        // Only today's record, outside the picked month, remains pending.
        assertEquals(TODAY.toString(), held(0).get(0).getRw_time());
    }

    @Test
    public void batchNeedsASelection() {
        team("300");
        record(0, TODAY, "1");
        WaitCheckListActivity list = open();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor("the pending day", () -> groups(rv) == 1);
        // The dialog shown before the tap is kept, to prove that the reject tap opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();

        list.findViewById(R.id.ivRejectAll).performClick();

        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // The refusal happens on the screen itself, so the record stays pending.
        assertEquals(1, held(0).size());
    }

    private WaitCheckListActivity open() {
        MainActivity main = launch();
        workbench(main).getView().findViewById(R.id.ivWaitCheck).performClick();
        return waitForStarted(main, WaitCheckListActivity.class);
    }

    private static int groups(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((WaitCheckGroupAdapter) rv.getAdapter()).mGroups.size();
    }
}

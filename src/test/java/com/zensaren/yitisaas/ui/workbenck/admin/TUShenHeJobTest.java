/*
 * Drives the screen that shows one of the installer's records, using Robolectric. Each test seeds
 * a team, a wage and one record through the inherited TeamTest helpers. It then opens the record
 * from the first row of the installer's workbench through open() and checks the fields and where
 * the buttons lead. open() stores the MainActivity in main, and the deletion test reads the
 * workbench from that field afterwards, so open() has to run first. resubmit() follows the
 * resubmit button into AddWorkActivity and returns only once that screen has loaded the record.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchTeamUserFragment;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class TUShenHeJobTest extends TeamTest {

    @Test
    public void installerViewsHisRecordAndPlaysItsVoiceNote() {
        team(true);
        wage("300");
        // Four bytes go onto the upload host, and the key it returns becomes the record's voice
        // note. That key is what the player's data source is compared against at the end.
        String key = standIns.uploadHost().put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4});
        record(0, today(), "1", "3号梯导轨", key);
        // Status 1 makes the screen read 已通过; the next test passes 2 and gets 被驳回.
        decide(recordOf(today(), 0).getRw_id(), 1);
        TUShenHeActivity info = open().get();

        // The record loads asynchronously, so the test waits on the status text first; the other
        // fields are asserted only once it has arrived.
        waitFor("the record", () -> "已通过".equals(text(info, R.id.tvStatus)));
        assertEquals(stored(today()), text(info, R.id.tvDate));
        assertEquals("1", text(info, R.id.tvWorkNumber));
        // 300 is the work number 1 times the wage of 300 set above.
        assertEquals("300", text(info, R.id.tvWorkMoney));
        assertEquals("3号梯导轨", text(info, R.id.tvRemark));
        // The resubmit button stays hidden for an approved record; resubmit() requires it visible
        // on a rejected one.
        assertEquals(View.GONE, info.findViewById(R.id.ivResubmit).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.llAudio).getVisibility());
        RecyclerView clips = info.findViewById(R.id.audioRecyclerView);
        // The RecyclerView creates its item views only during layout, so without this
        // getChildCount() would be 0.
        layOut(clips);
        assertEquals(1, clips.getChildCount());
        tap(clips.getChildAt(0).findViewById(R.id.ivAudioPlay));
        assertTrue(info.rvMediaPlayer.isPlaying());
        // The stored key is played from the files host: the data source is filesUrl followed by
        // the key.
        assertEquals(DataSource.toDataSource(standIns.filesUrl() + key), shadowOf(info.rvMediaPlayer).getDataSource());
    }

    @Test
    public void installerEditsAndResubmitsARejectedRecord() {
        team(true);
        wage("300");
        record(0, today(), "1", "少记了", "");
        decide(recordOf(today(), 0).getRw_id(), 2);
        ActivityController<TUShenHeActivity> controller = open();
        TUShenHeActivity info = controller.get();
        waitFor("the record", () -> "被驳回".equals(text(info, R.id.tvStatus)));

        AddWorkActivity edit = resubmit(controller);
        // The record was made for today(), so the edit screen's date label equals today's date in
        // yyyy年MM月dd日 form.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(edit, R.id.tvDate));
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        layOut(grid);
        // Tapping the second cell of the work-number grid changes the number; the detail later
        // reads 2.
        tap(grid.getChildAt(1).findViewById(R.id.textView));
        tap(edit.findViewById(R.id.ivAddUser));
        // tvBottom3 is the confirm button of the dialog that the submit tap opens.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3));
        waitFor("the resubmission", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The detail screen was paused in resubmit(); after resuming, it shows the changed record,
        // pending again (待审核) with number 2.
        controller.resume();
        waitFor("the record again", () -> "待审核".equals(text(info, R.id.tvStatus)));
        assertEquals("2", text(info, R.id.tvWorkNumber));
        assertEquals(View.GONE, info.findViewById(R.id.ivResubmit).getVisibility());
        RecordModel r = recordOf(today(), 0);
        assertEquals(0, r.getStatus());
        // Only the number changed, so the remark 少记了 survives the resubmission and the status is
        // back to 0.
        assertEquals("少记了", r.getRw_remarks());
    }

    @Test
    public void installerDeletesARejectedRecord() {
        team(true);
        wage("300");
        record(1, today(), "500");
        decide(recordOf(today(), 1).getRw_id(), 2);
        ActivityController<TUShenHeActivity> controller = open();
        waitFor("the record", () -> "被驳回".equals(text(controller.get(), R.id.tvStatus)));
        AddWorkActivity edit = resubmit(controller);
        // The record's amount 500 is loaded into the money field of the edit screen.
        assertEquals("500", ((EditText) edit.findViewById(R.id.etMoney)).getText().toString());

        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        forget(bench);
        // The delete button is found by its label among the visible Buttons anywhere under the top
        // bar.
        tap(button(edit.findViewById(R.id.topbar), "删除"));
        waitFor("the deletion", edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Once deleted, the record can no longer be fetched for today and type 1, and the
        // workbench month shows no rows.
        assertNull(recordOf(today(), 1));
        waitForMonth(bench);
        assertEquals(Collections.emptyList(), rows(bench));
    }

    @Test
    public void aRecordWithoutIdIsRefused() {
        team(true);
        wage("300");
        // The intent carries only type 0 and no record id. The screen toasts 数据错误 and finishes
        // during setup(), so no waiting is needed.
        TUShenHeActivity info = Robolectric.buildActivity(TUShenHeActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    /**
     * Set by open() and read by the deletion test to reach the workbench fragment.
     */
    private MainActivity main;

    /** From the start to the detail of the workbench's first record. */
    private ActivityController<TUShenHeActivity> open() {
        main = start();
        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        waitForMonth(bench);
        // Row 0 is opened, so each test seeds exactly the one record it means to view.
        tap(row((RecyclerView) bench.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.llRoot));
        return controllerStarted(main, TUShenHeActivity.class);
    }

    /** 重新提交 on a rejected record: the edit screen, once it holds the record. */
    private AddWorkActivity resubmit(ActivityController<TUShenHeActivity> controller) {
        View again = controller.get().findViewById(R.id.ivResubmit);
        assertEquals(View.VISIBLE, again.getVisibility());
        tap(again);
        // Pausing the detail screen, as Android does when another screen comes on top, is what the
        // later controller.resume() relies on.
        controller.pause();
        AddWorkActivity edit = waitForStarted(controller.get(), AddWorkActivity.class);
        // A work record with a remark fills etRemarks, while an advance fills etMoney, so waiting
        // for either covers both callers.
        waitFor("the record to edit", () -> !((EditText) edit.findViewById(R.id.etRemarks)).getText().toString().isEmpty()
                || !((EditText) edit.findViewById(R.id.etMoney)).getText().toString().isEmpty());
        return edit;
    }

    /**
     * Depth-first search that returns the first visible Button whose text equals label, or null if
     * there is none. Hidden buttons with the same label are passed over.
     */
    private static View button(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}

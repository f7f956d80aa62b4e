/*
 * Seeds a team with a wage and members' records through TeamTest, finds the page's view inside the
 * workbench with waitingPage(), and taps rows chosen by date through open() and rowOf(). The
 * second test changes one record's money and deletes another as the leader. It then reads both
 * back as the installer, so the leader's edits are checked from the member's side.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.pager.TeamUserPagerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the leader's 待审核 page lists the members' records; a row opens that record. */
public class TeamUserPagerJobTest extends TeamTest {

    @Test
    public void opensAMembersRecordFromTheList() {
        team("300");
        // A type 1 record with amount 100 on the third of last month; the edit screen shows that
        // 100.
        record(1, LAST_MONTH.withDayOfMonth(3), "100");
        MainActivity main = launch();
        WorkbenchFragment bench = workbench(main);
        View page = waitingPage(bench);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The wait calls layOut on each try, so rows bound after the adapter arrives are created
        // before the tvStatus views are searched.
        waitFor("the member's record", () -> rv.getAdapter() != null
                && !all(layOut(rv), R.id.tvStatus, v -> true).isEmpty());
        assertEquals("待审核", ((TextView) all(rv, R.id.tvStatus, v -> true).get(0)).getText().toString());

        all(rv, R.id.llRoot, v -> true).get(0).performClick();
        AddWorkActivity edit = waitForStarted(main, AddWorkActivity.class);
        EditText money = edit.findViewById(R.id.etMoney);
        waitFor("the record", () -> money.getText().length() > 0);
        assertEquals("100", money.getText().toString());
    }

    @Test
    public void leaderChangesAndDeletesAMembersRecords() {
        team("300");
        // Records are stored under these day strings; rows are matched by stored(day), which gives
        // the date as the row's tvDate shows it.
        String changed = LAST_MONTH.withDayOfMonth(3).toString();
        String deleted = LAST_MONTH.withDayOfMonth(4).toString();
        record(1, changed, "100");
        record(1, deleted, "200");
        MainActivity main = start();
        RecyclerView rv = waitingPage(workbench(main)).findViewById(R.id.recyclerView);

        AddWorkActivity edit = open(main, rv, changed);
        ((EditText) edit.findViewById(R.id.etMoney)).setText("150");
        tap(edit.findViewById(R.id.ivAddUser));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3));
        waitFor("the change", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AddWorkActivity delete = open(main, rv, deleted);
        // The right-hand button of the top bar deletes the record, as the toast 删除成功 confirms.
        tap(topbarRight(delete));
        waitFor("the deletion", delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Both records are read as the installer: the changed one holds 150, and the deleted one
        // gives null.
        RecordModel kept = as(installer, () -> recordOf(changed, 1));
        assertEquals("150", kept.getJz_money());
        assertNull(as(installer, () -> recordOf(deleted, 1)));
    }

    /** Taps the list's row of that day: the record's edit screen, once it holds the record. */
    private AddWorkActivity open(MainActivity main, RecyclerView rv, String day) {
        // Each try lays the list out again, so a row that was bound after the first pass can still
        // be found.
        waitFor("the row of " + day, () -> rv.getAdapter() != null && rowOf(layOut(rv), stored(day)) != null);
        tap(rowOf(rv, stored(day)));
        AddWorkActivity edit = waitForStarted(main, AddWorkActivity.class);
        // A non-empty money field shows that the record has loaded into the edit screen.
        waitFor("the record", () -> ((EditText) edit.findViewById(R.id.etMoney)).getText().length() > 0);
        return edit;
    }

    /** The row (llRoot) whose date reads that day. */
    private static View rowOf(RecyclerView rv, String day) {
        for (View date : all(rv, R.id.tvDate, v -> day.equals(((TextView) v).getText().toString()))) {
            // Climbs from the matching date view through its parents until it reaches an llRoot or
            // the list itself. A date with no llRoot ancestor below the list is skipped.
            for (View v = date; v != rv; v = (View) v.getParent()) if (v.getId() == R.id.llRoot) return v;
        }
        return null;
    }

    private static View waitingPage(WorkbenchFragment bench) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor("待审核 page", () -> {
            for (Fragment f : bench.getChildFragmentManager().getFragments()) {
                // Only the first pager fragment that already has a view is kept; one whose view is
                // not created yet makes the wait try again.
                if (f instanceof TeamUserPagerFragment && f.getView() != null && found[0] == null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }
}

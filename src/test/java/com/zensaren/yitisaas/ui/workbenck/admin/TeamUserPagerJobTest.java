package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.pager.TeamUserPagerFragment;

import org.junit.Test;

/** Job: the leader's 待审核 page lists the members' records; a row opens that record. */
public class TeamUserPagerJobTest extends TeamTest {

    @Test
    public void opensAMembersRecordFromTheList() {
        team("300");
        record(1, LAST_MONTH.withDayOfMonth(3), "100");
        MainActivity main = launch();
        WorkbenchFragment bench = workbench(main);
        View page = waitingPage(bench);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        waitFor("the member's record", () -> rv.getAdapter() != null
                && !all(layOut(rv), R.id.tvStatus, v -> true).isEmpty());
        assertEquals("待审核", ((TextView) all(rv, R.id.tvStatus, v -> true).get(0)).getText().toString());

        all(rv, R.id.llRoot, v -> true).get(0).performClick();
        AddWorkActivity edit = waitForStarted(main, AddWorkActivity.class);
        EditText money = edit.findViewById(R.id.etMoney);
        waitFor("the record", () -> money.getText().length() > 0);
        assertEquals("100", money.getText().toString());
    }

    private static View waitingPage(WorkbenchFragment bench) {
        View[] found = new View[1];
        waitFor("待审核 page", () -> {
            for (Fragment f : bench.getChildFragmentManager().getFragments()) {
                if (f instanceof TeamUserPagerFragment && f.getView() != null && found[0] == null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }
}

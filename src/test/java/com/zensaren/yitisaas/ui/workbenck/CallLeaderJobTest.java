/*
 * One Robolectric test for the team workbench: with a team and a work record dated today, the
 * record list shows a phone row. Tapping that row starts a dial intent for the team leader's
 * number.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallLeaderJobTest extends TeamTest {

    @Test
    public void recordRowDialsTheTeamLeader() {
        team(true);
        // The record is dated today, formatted yyyy-MM-dd with Locale.US so the digits stay ASCII,
        // so it falls in the month the workbench shows.
        record(0, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "1");
        MainActivity main = launch();
        RecyclerView list = main.getmFragments().get(1).getView().findViewById(R.id.recyclerView);
        // The records load asynchronously; the phone row exists only once they are bound.
        waitFor("the month's records", () -> list.findViewById(R.id.llPhone) != null);

        list.findViewById(R.id.llPhone).performClick();

        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }
}

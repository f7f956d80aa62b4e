/*
 * Robolectric tests for the about screen, AboutListActivity. The first test reaches the screen
 * through the My list after sign-up. It checks that the description and rows match the
 * application's aboutUsModel, and that the contact row starts a dial intent. The other two tests
 * build the activity directly, with nothing loaded, to check the empty screen and how the adapter
 * formats a row's number. The first test waits for aboutUsModel to be filled before it opens the
 * screen, so the values it compares are already in place.
 */
package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MyAdapterModel;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutJobTest extends AppTest {

    /** A leader's workbench loads the about data; 关于我们 shows it and calls the number. */
    @Test
    public void aboutUsShowsTheLoadedData() {
        // The third argument is the role; 2 is the leader role the method comment asks for.
        signUp("13800000010", "孙七", 2);
        MainActivity main = launch();
        // Opening the screen before the description arrives would give the empty screen that the
        // second test checks instead.
        waitFor("about data", () -> MyApplication.getInstant().aboutUsModel.getDescribe() != null);
        AboutListActivity about = openFromMyList(main, "关于我们", AboutListActivity.class);

        // The expected text is read from the same shared model, so the check holds for whatever
        // text the backend sends.
        assertEquals(MyApplication.getInstant().aboutUsModel.getDescribe(),
                ((TextView) about.findViewById(R.id.tvDescribe)).getText().toString());
        RecyclerView list = about.findViewById(R.id.recyclerView);
        assertEquals("yiti-service", ((TextView) row(list, "客服微信").findViewById(R.id.tv_number)).getText().toString());
        row(list, "联系我们").performClick();
        // The click must start a dial intent, which only fills in the dialer, rather than placing
        // the call itself.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** Before any about data has come, the screen opens empty and has no number to call. */
    @Test
    public void withoutAboutDataThereIsNoNumber() {
        // Built directly, with no sign-up or launch, so no about data has been loaded.
        AboutListActivity about = Robolectric.buildActivity(AboutListActivity.class).setup().get();
        assertEquals("", ((TextView) about.findViewById(R.id.tvDescribe)).getText().toString());
        row(about.findViewById(R.id.recyclerView), "联系我们").performClick();
        assertEquals("未设置电话", ShadowToast.getTextOfLatestToast());
        // With no number set, the toast is the only response and no activity is started.
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** A row's number is shown without its spaces; an empty one gives way to the row's info. */
    @Test
    public void rowNumbersWithSpacesOrEmpty() {
        AboutListActivity about = Robolectric.buildActivity(AboutListActivity.class).setup().get();
        RecyclerView list = about.findViewById(R.id.recyclerView);
        MyAdapter adapter = (MyAdapter) list.getAdapter();
        // The third constructor argument is the row's info text; the number is set separately so
        // the test controls both.
        MyAdapterModel unread = new MyAdapterModel(7, "未读", "", false);
        unread.setNumber(" 3 ");
        MyAdapterModel note = new MyAdapterModel(8, "备注", "无", false);
        note.setNumber("");
        adapter.getList().add(unread);
        adapter.getList().add(note);
        // Rebinds the list so the two added models get views that row can reach.
        adapter.notifyDataSetChanged();
        // Traced: " 3 " loses its spaces and shows as "3"; the second row's number is empty, so
        // its info "无" is shown instead.
        assertEquals("3", text(row(list, "未读"), R.id.tv_number));
        assertEquals("无", text(row(list, "备注"), R.id.tv_number));
    }
}

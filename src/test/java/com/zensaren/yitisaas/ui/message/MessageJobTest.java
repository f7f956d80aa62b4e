/*
 * Exercises MainActivity's message tab and the work notifications screen behind it, on a team
 * built by TeamTest whose records each produce a work message. logs reads a category's messages
 * straight from get_log_list. The helpers below find the category list, open MessageActivity for
 * work notifications, and reach each tab's list and red badge by tab index. Tests cover unread
 * dots, reading, marking all read, deleting, opening the linked record, paging through failures
 * and offline pulls, and surviving recreate. The failure steps point the static
 * MyRetrofit.GANK_URL at a closed local port and restore it afterwards.
 */
package com.zensaren.yitisaas.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TUShenHeActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 34 and 35: the message tab and the work notifications behind it. */
public class MessageJobTest extends TeamTest {

    @Test
    public void messageTabShowsUnreadCategoriesAndTheLeaderWaitCheckDot() {
        // One record gives one unread work message, and the leader's workbench shows a dot for
        // records waiting to be checked.
        teamWithRecords(1);
        MainActivity main = launch();
        RecyclerView rv = categories(main);

        View work = row(rv, 0);
        assertEquals("记工消息", ((TextView) work.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, work.findViewById(R.id.v_red_point).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.v_red_point).getVisibility()); // welcome message
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.v_red_point).getVisibility());    // no feedback
        // The bottom message tab shows a dot while any category is unread.
        assertEquals(View.VISIBLE, main.findViewById(R.id.vRedPointMsg).getVisibility());
        assertEquals(View.VISIBLE, main.getWorkbenchFragment().getView().findViewById(R.id.vWaitCheckRed).getVisibility());
    }

    @Test
    public void categoriesStayAfterTheFarthestPageHasShown() {
        teamWithRecords(1);
        MainActivity main = launch();
        categories(main);
        ViewPager pages = main.findViewById(R.id.viewPager);
        pages.setCurrentItem(3, false); // 发现: the message page's view is dropped
        // Going back home with a layout pass rebuilds the message page's view.
        main.findViewById(R.id.rl_home).performClick();
        layOut(main);
        RecyclerView rv = main.getMessageFragment().getView().findViewById(R.id.recyclerView);
        // The category rows are there without waiting, so the loaded categories outlive the
        // dropped view.
        assertEquals("记工消息", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leaderOpensMarksAllReadAndDeletesWorkNotifications() {
        teamWithRecords(2);
        MainActivity main = launch();
        MessageActivity messages = openWorkNotifications(main);
        // Tab 0 holds the pending notifications.
        RecyclerView pending = list(messages, 0);
        waitFor("pending notifications", () -> pending.getAdapter().getItemCount() == 2);
        // The tab badge shows the unread count.
        assertEquals("2", badge(messages, 0).getText().toString());

        // open the newest: read on the spot and on the server, the record opens for review
        BillLogMode newest = workLogs().get(0);
        row(pending, 0).findViewById(R.id.llRoot).performClick();
        JGShenHeActivity review = waitForStarted(messages, JGShenHeActivity.class);
        // The review screen receives the record id under "rw_id".
        assertEquals(newest.getRecord_id(), review.getIntent().getIntExtra("rw_id", 0));
        // Opening a notification drops the badge from 2 to 1 at once, without waiting for the
        // server.
        assertEquals("1", badge(messages, 0).getText().toString());
        waitFor("read on the server", () -> workLogs().get(0).getIs_read() == 1);

        // all read
        messages.findViewById(R.id.ivRight).performClick();
        waitFor("all read", () -> workLogs().stream().allMatch(l -> l.getIs_read() == 1));
        // Once everything is read, the badge becomes INVISIBLE rather than GONE.
        waitFor("badge cleared", () -> badge(messages, 0).getVisibility() == View.INVISIBLE);

        // delete one
        row(pending, 1).findViewById(R.id.btnDelete).performClick();
        waitFor("deleted", () -> pending.getAdapter().getItemCount() == 1);
        assertEquals(1, workLogs().size());
        assertEquals(newest.getId(), workLogs().get(0).getId());
    }

    @Test
    public void installerOpensTheCheckedRecord() {
        teamWithRecords(1);
        Map<String, Object> p = new HashMap<>();
        p.put("ids", workLogs().get(0).getRecord_id());
        p.put("status", 1);
        p.put("rw_money", "300");
        // Checks the record through RecordWorkApi with status 1 and an amount of 300, and the
        // server must return code 1.
        assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(p))).getCode());
        // Storing the installer makes launch open the app as that team member.
        store(installer);

        MainActivity main = launch();
        MessageActivity messages = openWorkNotifications(main);
        // Tab 1 holds the notifications of checked records.
        RecyclerView done = list(messages, 1);
        waitFor("checked notifications", () -> done.getAdapter().getItemCount() == 1);
        BillLogMode log = workLogs().get(0);
        row(done, 0).findViewById(R.id.llRoot).performClick();
        TUShenHeActivity record = waitForStarted(messages, TUShenHeActivity.class);
        assertEquals(log.getRecord_id(), record.getIntent().getIntExtra("rw_id", 0));
        // The record screen also receives the message's type.
        assertEquals(log.getType(), record.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void pullsOfflineOrFailedEndTheirSpinnerAndKeepThePage() {
        team("300");
        // Eleven records, days 10 to 20, make a first page of ten and a second page of one.
        for (int i = 10; i <= 20; i++) record(0, "2026-11-" + i, "1"); // a page of 10 and one more
        MessageActivity messages = openWorkNotifications(launch());
        RecyclerView pending = list(messages, 0);
        waitFor("first page", () -> pending.getAdapter().getItemCount() == 10);
        // The list's parent is its SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) pending.getParent();

        online(false);
        refresh.autoRefresh();
        // Offline, both pulls end at once, so neither spinner is left running; this is checked
        // without waiting.
        assertFalse(refresh.isRefreshing());
        refresh.autoLoadMore();
        assertFalse(refresh.isLoading());
        online(true);

        String api = MyRetrofit.GANK_URL;
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/"; // the next page fails
        refresh.autoLoadMore();
        // The failed load-more has to end its spinner.
        waitFor("the failed page", () -> !refresh.isLoading());
        MyRetrofit.GANK_URL = api;
        refresh.autoLoadMore();
        // The retry fetches the page that failed, so the eleventh row arrives; had the failure
        // counted as a loaded page, the count would stay at 10.
        waitFor("the second page", () -> pending.getAdapter().getItemCount() == 11);
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/"; // a failed refresh keeps the rows and their pages
        refresh.autoRefresh();
        waitFor("the failed refresh", () -> !refresh.isRefreshing());
        MyRetrofit.GANK_URL = api;
        refresh.autoLoadMore();
        // Load-more after the failed refresh asks for the page after the second one, which has no
        // records.
        waitFor("the third page", () -> !refresh.isLoading());
        // The count stays at 11 after the failed refresh and the empty page.
        assertEquals(11, pending.getAdapter().getItemCount());
    }

    @Test
    public void rebuiltNotificationsLoadAndMarkAllRead() {
        teamWithRecords(2);
        MainActivity main = launch();
        RecyclerView rv = categories(main);
        row(rv, 0).findViewById(R.id.llRoot).performClick();
        // controllerStarted wraps the started MessageActivity in a controller, so it can be
        // recreated.
        ActivityController<MessageActivity> screen = controllerStarted(main, MessageActivity.class);
        screen.recreate();
        // After recreate, screen.get() is the new instance, so every lookup below goes through it.
        MessageActivity messages = screen.get();
        layOut(messages);
        RecyclerView pending = list(messages, 0);
        waitFor("pending notifications", () -> pending.getAdapter().getItemCount() == 2);
        assertEquals("2", badge(messages, 0).getText().toString());

        messages.findViewById(R.id.ivRight).performClick();
        // Mark-all-read still works on the rebuilt screen.
        waitFor("badge cleared", () -> badge(messages, 0).getVisibility() == View.INVISIBLE);
    }

    // ---------------------------------------------------------------- steps shared by the message jobs

    /** The stored user's messages of one category (1 work, 2 system, 3 feedback), newest first. */
    public static List<BillLogMode> logs(int msgId) {
        Map<String, Object> p = new HashMap<>();
        p.put("status", 0);
        p.put("page", 0);
        p.put("pageSize", 100);
        p.put("msg_id", msgId);
        // Runs the request directly and returns the message list, asking for page 0 with status 0
        // and up to 100 entries of the given category.
        return call(api(RecordWorkApi.class).get_log_list(NetUtils.getRequestBody(p))).getData().getList();
    }

    static List<BillLogMode> workLogs() {
        return logs(1);
    }

    /** The message tab's list of categories, once they have come. */
    static RecyclerView categories(MainActivity main) {
        RecyclerView rv = main.getMessageFragment().getView().findViewById(R.id.recyclerView);
        // An adapter being set means the categories have arrived.
        waitFor("message categories", () -> rv.getAdapter() != null);
        return rv;
    }

    static MessageActivity openWorkNotifications(MainActivity main) {
        RecyclerView rv = categories(main);
        row(rv, 0).findViewById(R.id.llRoot).performClick();
        MessageActivity messages = waitForStarted(main, MessageActivity.class);
        // Lays out the screen so its tab pages have views before they are read.
        layOut(messages);
        return messages;
    }

    static RecyclerView list(MessageActivity messages, int tab) {
        List<Fragment> pages = messages.getSupportFragmentManager().getFragments();
        // Relies on the fragment manager listing the tab pages in tab order, so that index equals
        // tab.
        return pages.get(tab).getView().findViewById(R.id.rv_message_main_fragment);
    }

    static TextView badge(MessageActivity messages, int tab) {
        TabLayout tabs = messages.findViewById(R.id.topTabLayout);
        // Each tab's badge lives in its custom view.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.iv_tab_red);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}

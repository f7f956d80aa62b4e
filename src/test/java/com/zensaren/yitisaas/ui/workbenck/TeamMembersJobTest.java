/*
 * Tests the leader's team member screens: the member list reached from the my page, search by
 * name, changing and saving a member's day's wage, removing the member, refusing an empty wage, an
 * offline pull on the list, and today's mark on the member calendar's week row. Setup runs through
 * TeamTest and leaves the leader stored. Records are approved as the leader before the screens
 * open, so the totals and marks include them. Results are checked both on screen and by reading
 * the team back through the API.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.workbenck.admin.SearchFriendActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class TeamMembersJobTest extends TeamTest {

    /**
     * Opens the member screen of the only member, 张三, from a list of one row.
     */
    private CustomActivity openMemberFromList() {
        TeamUserListActivity list = teamList();
        View row = firstRow(list.findViewById(R.id.recyclerView), 1);
        assertEquals("张三", text(row, R.id.tvUserName));
        row.performClick();
        return waitForStarted(list, CustomActivity.class);
    }

    @Test
    public void searchOpenSetWageThenRemove() {
        team("200");
        // The record is dated today, so it falls in the month the member screen shows.
        record(0, LocalDate.now().toString(), "8", "装梯", "");
        approveAll();
        TeamUserListActivity list = teamList();
        assertEquals(installer.getPhone(), text(firstRow(list.findViewById(R.id.recyclerView), 1), R.id.tvUserPhone));

        list.findViewById(R.id.userSearchBar).performClick();
        SearchFriendActivity search = waitForStarted(list, SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        search.findViewById(R.id.tv_search).performClick();
        // The search for 张 must return exactly one row, the installer.
        firstRow(search.findViewById(R.id.recyclerView), 1).performClick();
        CustomActivity member = waitForStarted(search, CustomActivity.class);

        waitFor("member", () -> text(member, R.id.tvUserName).equals("张三"));
        assertEquals("8", text(member, R.id.tvWorkNumber));
        // 8 at the wage of 200 gives 1600.
        assertEquals("1600", text(member, R.id.tvGQMoney));
        EditText wages = member.findViewById(R.id.etWages);
        assertEquals("200", wages.getText().toString());
        wages.setText("300");
        member.findViewById(R.id.ivSave).performClick();
        confirm("确定保存？");
        waitFor("saved", member::isFinishing);
        // This is read back as the stored leader, and query() asks for the whole team in one page.
        TeamUser saved = call(api(UserApi.class).teamUsers(NetUtils.getRequestBody(query()))).getList().get(0);
        assertEquals("300", saved.getWages());

        // The list is still open under the finished member screen, so its row is tapped again.
        CustomActivity again = openMemberAgain(list);
        again.findViewById(R.id.ivRemoveUser).performClick();
        confirm("确定删除？");
        waitFor("removed", again::isFinishing);
        assertTrue(call(api(UserApi.class).teamUsers(NetUtils.getRequestBody(query()))).getList().isEmpty());
    }

    private CustomActivity openMemberAgain(TeamUserListActivity list) {
        firstRow(list.findViewById(R.id.recyclerView), 1).performClick();
        CustomActivity member = waitForStarted(list, CustomActivity.class);
        waitFor("member", () -> text(member, R.id.tvUserName).equals("张三"));
        return member;
    }

    @Test
    public void emptyWageIsRefused() {
        // An empty wage leaves the field blank, and saving must stop at the toast.
        team("");
        CustomActivity member = openMemberFromList();
        waitFor("member", () -> text(member, R.id.tvUserName).equals("张三"));
        assertEquals("", text(member, R.id.etWages));
        member.findViewById(R.id.ivSave).performClick();
        confirm("确定保存？");
        assertEquals("工资不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingOfflineEndsTheRefresh() {
        team("200");
        TeamUserListActivity list = teamList();
        // Waiting for the one row lets the first load end before the network goes off, so only the
        // pull runs offline.
        firstRow(list.findViewById(R.id.recyclerView), 1);
        online(false);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        assertFalse(refresh.isRefreshing());
    }


    @Test
    public void theWeekRowShowsTodaysMark() {
        LocalDate today = LocalDate.now();
        team("200");
        record(0, today.toString(), "8", "装梯", "");
        approveAll();
        CustomActivity member = openMemberFromList();
        CalendarView calendar = member.findViewById(R.id.calendarView);
        // The marks have loaded once the scheme map is non-empty.
        waitFor("marks", () -> !((Map<?, ?>) ReflectionHelpers.getField(calendar, "mSchemeDates")).isEmpty());
        // Scrolling without animation puts the week view at today before it is measured and drawn.
        calendar.scrollToCalendar(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), false);
        View week = layOut((View) ReflectionHelpers.getField(calendar, "mWeekView"));
        Canvas canvas = new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888));
        week.draw(canvas);
        // Seven cells share the width; a 700 px row, for example, has 100 px cells.
        int cell = week.getWidth() / 7;
        // the middle of today's cell, where its mark's square sits (the week starts on Sunday)
        float x = today.getDayOfWeek().getValue() % 7 * cell + cell / 2f, y = week.getHeight() / 2f;
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        ShadowCanvas.RectPaintHistoryEvent top = null;
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            // The last rectangle drawn over the point is kept, because later drawing covers
            // earlier drawing.
            if (drawn.getDrawnRect(i).rect.contains(x, y)) top = drawn.getDrawnRect(i);
        }
        // The paint of that topmost rectangle must carry the mark's color.
        assertEquals(0xff49dc6b, top.paint.getColor());
    }

    /** The leader approves every waiting record. */
    private void approveAll() {
        StringBuilder ids = new StringBuilder();
        // The ids are joined with commas, so records 5 and 7 give "5,7", and all are set to status
        // 1 in one call.
        for (RecordModel r : waiting()) ids.append(ids.length() == 0 ? "" : ",").append(r.getRw_id());
        Map<String, Object> p = new HashMap<>();
        p.put("ids", ids.toString());
        p.put("status", 1);
        assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(p))).getCode());
    }

    /**
     * Parameters of the team member query: role 0, no search text, and a page size large enough to
     * return the whole team on page 0.
     */
    private static Map<String, Object> query() {
        Map<String, Object> p = new HashMap<>();
        p.put("role_id", 0);
        p.put("search", "");
        p.put("page", 0);
        p.put("pageSize", 999999);
        return p;
    }
}

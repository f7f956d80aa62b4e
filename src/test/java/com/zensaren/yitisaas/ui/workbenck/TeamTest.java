package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.TeamUserIndexModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.message.MessageActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserListActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Base of the team's job tests: a leader and an installer in his team, set up through the app's own API, with the
 * installer's records and the leader's reviews; taps a second apart on the app's clock. The screen is a phone's, so
 * the lists under the month calendars get room.
 */
@Config(qualifiers = "w360dp-h740dp")
public abstract class TeamTest extends AppTest {

    protected static final LocalDate TODAY = LocalDate.now();
    protected static final LocalDate LAST_MONTH = TODAY.minusMonths(1);

    /** The clock of the app's one-second tap throttles, from start() on. */
    protected TestScheduler clock;
    protected UserModel leader;
    protected UserModel installer;

    @Before
    public void mediaPlays() {
        // Robolectric plays no sound: every clip lasts 3 s and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void clockBack() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The leader 王班长 with a team, and the installer 张三, who joins it by its pass code when {@code joined}; the
     * installer is the stored user.
     */
    protected void team(boolean joined) {
        leader = signUp("13800000001", "王班长", 2);
        installer = signUp("13900000002", "张三", 3);
        if (joined) {
            Map<String, Object> p = new HashMap<>();
            p.put("type", "4");
            p.put("number", leader.getT_number());
            installer = call(api(UserApi.class).joinTeam(NetUtils.getRequestBody(p))).getData();
            store(installer);
        }
    }

    /**
     * The installer 张三, whom the leader 王班长 adds to the team by phone with a day's wage ("" none); the leader is
     * the stored user.
     */
    protected void team(String wages) {
        team(false);
        store(leader);
        Map<String, Object> p = new HashMap<>();
        p.put("type", "0");
        p.put("phone", installer.getPhone());
        p.put("u_name", installer.getU_name());
        p.put("wages", wages);
        assertEquals(1, call(api(UserApi.class).joinTeam(NetUtils.getRequestBody(p))).getCode());
    }

    /** The leader sets the installer's day's wage. */
    protected void wage(String wages) {
        Map<String, Object> p = new HashMap<>();
        p.put("team_user_id", installer.getTeam_user_id());
        p.put("wages", wages);
        as(leader, () -> call(api(UserApi.class).updateUser(NetUtils.getRequestBody(p))));
    }

    /** The team with the installer's work days (1 hour each) on 2026-12-01 on; the leader is the stored user. */
    protected void teamWithRecords(int n) {
        team("300");
        for (int i = 1; i <= n; i++) record(0, "2026-12-0" + i, "1");
    }

    /** A record of the installer through the app's own API (type 0 hours, 1 advance), as AddWorkActivity sends it. */
    protected void record(int type, String date, String amount) {
        record(type, date, amount, "", "");
    }

    protected void record(int type, LocalDate day, String amount) {
        record(type, day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), amount);
    }

    /** The same with a remark and voice notes already uploaded (their keys, comma separated). */
    protected void record(int type, String date, String amount, String remark, String audio) {
        Map<String, Object> p = new HashMap<>();
        p.put(type == 0 ? "rw_nan_hour" : "rw_money", amount);
        p.put("date", date);
        p.put("audio_url", audio);
        p.put("rw_remarks", remark);
        p.put("rw_id", 0);
        p.put("type", type);
        assertEquals(1, (int) as(installer, () -> call(api(UserApi.class).addWork(NetUtils.getRequestBody(p))).getCode()));
    }

    /** The leader approves (1) or rejects (2) a record. */
    protected void decide(int rwId, int status) {
        Map<String, Object> p = new HashMap<>();
        p.put("ids", String.valueOf(rwId));
        p.put("status", status);
        assertEquals(1, (int) as(leader, () -> call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(p))).getCode()));
    }

    /** The team's records waiting for review, as the leader's approval list gets them. */
    protected List<RecordModel> waiting() {
        List<RecordModel> list = new ArrayList<>();
        for (WaitCheckDayModel day : call(api(UserApi.class).getWaitCheckList(NetUtils.getRequestBody(new HashMap<>()))).getList()) {
            list.addAll(day.getList());
        }
        return list;
    }

    /** Records of the leader's team with the status, as the backend holds them (through the app's API). */
    protected List<RecordModel> held(int status) {
        Map<String, Object> p = new HashMap<>();
        p.put("status", status);
        p.put("page", 0);
        p.put("size", 100);
        List<RecordModel> all = new ArrayList<>();
        for (WaitCheckDayModel day : call(api(RecordWorkApi.class).recordList(NetUtils.getRequestBody(p))).getList()) {
            all.addAll(day.getList());
        }
        return all;
    }

    /** The record with id {@code rwId} as the server now holds it. */
    protected RecordModel record(int rwId) {
        Map<String, Object> p = new HashMap<>();
        p.put("rw_id", rwId);
        return call(api(UserApi.class).recordWorkInfo(NetUtils.getRequestBody(p))).getData();
    }

    /** The installer's month ("y-M") as the backend now holds it. */
    protected TeamUserIndexModel month(String date) {
        Map<String, Object> p = new HashMap<>();
        p.put("date", date);
        return call(api(RecordWorkApi.class).teamUserIndex(NetUtils.getRequestBody(p))).getData();
    }

    /** The installer's record of that day and type as the backend now holds it, or null. */
    protected RecordModel recordOf(String date, int type) {
        for (RecordModel r : month(date).getList()) {
            if (r.getRw_time().equals(stored(date)) && r.getType() == type) return r;
        }
        return null;
    }

    /** Runs an API call as another user: the client takes the token of the current user when it is made. */
    protected static <R> R as(UserModel who, Supplier<R> what) {
        UserModel back = MyApplication.getInstant().getSaasCureentUser();
        MyApplication.getInstant().setSaasCureentUser(who);
        try {
            return what.get();
        } finally {
            MyApplication.getInstant().setSaasCureentUser(back);
        }
    }

    /** Launches the app; from then on taps go through tap(), a second apart. */
    protected MainActivity start() {
        MainActivity main = launch();
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return main;
    }

    /** A tap a second after the last one, so the app's one-second throttles let it through. */
    protected void tap(View v) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForMonth(WorkbenchTeamUserFragment bench) {
        waitFor("the month", () -> bench.indexModel != null);
    }

    /** Forgets the shown month, so that waitForMonth waits for the next load. */
    protected static void forget(WorkbenchTeamUserFragment bench) {
        bench.indexModel = null;
    }

    protected static String today() {
        return day(Calendar.getInstance());
    }

    protected static String day(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** "y-M-d" as the backend stores it: "y-MM-dd". */
    protected static String stored(String day) {
        String[] ymd = day.split("-");
        return String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    /** The texts of the installer's workbench list's rows: date, hours (or "-"), money, status. */
    protected static List<String> rows(WorkbenchTeamUserFragment bench) {
        RecyclerView list = layOut((RecyclerView) bench.getView().findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.llRoot) == null) continue;
            boolean work = row.findViewById(R.id.llWorkNumber).getVisibility() == View.VISIBLE;
            rows.add(text(row, R.id.tvUserPhone) + " " + (work ? text(row, R.id.tvWorkNumber) : "-") + " "
                    + text(row, R.id.tvWorkMoney) + " " + text(row, R.id.tvStatus));
        }
        return rows;
    }

    /** The marks the installer's workbench calendar shows for the shown month, as "d:text". */
    protected static List<String> marks(WorkbenchTeamUserFragment bench) throws ReflectiveOperationException {
        CalendarView calendar = bench.getView().findViewById(R.id.calendarView);
        Field items = Class.forName("com.haibin.calendarview.BaseView").getDeclaredField("mItems");
        items.setAccessible(true);
        List<String> marks = new ArrayList<>();
        for (Object o : (List<?>) items.get(calendar.getChildAt(0))) {
            com.haibin.calendarview.Calendar day = (com.haibin.calendarview.Calendar) o;
            if (day.isCurrentMonth() && day.getSchemes() != null && !day.getSchemes().isEmpty()) {
                marks.add(day.getDay() + ":" + day.getSchemes().get(0).getScheme());
            }
        }
        return marks;
    }

    /** The leader's workbench page of the launched app. */
    protected static WorkbenchFragment workbench(MainActivity main) {
        waitFor("workbench", () -> main.getWorkbenchFragment() != null && main.getWorkbenchFragment().getView() != null);
        return main.getWorkbenchFragment();
    }

    /** From the app's start, 团队管理 on the my page opens the member list. */
    protected static TeamUserListActivity teamList() {
        MainActivity main = launch();
        firstRow(main.findViewById(R.id.my_list), 4).performClick();
        return waitForStarted(main, TeamUserListActivity.class);
    }

    /** From the app's start, 记工消息 → 待处理 → the first notification opens its record for review. */
    protected static JGShenHeActivity reviewFromNotification() {
        MainActivity main = launch();
        RecyclerView messages = main.getMessageFragment().getView().findViewById(R.id.recyclerView);
        firstRow(messages, 3).findViewById(R.id.llRoot).performClick();
        MessageActivity notices = waitForStarted(main, MessageActivity.class);
        firstRow(notices.findViewById(R.id.rv_message_main_fragment), 1).findViewById(R.id.llRoot).performClick();
        JGShenHeActivity review = waitForStarted(notices, JGShenHeActivity.class);
        waitFor("record", () -> text(review, R.id.tvUserName).equals("张三"));
        return review;
    }

    /** The first row of a list, once the list shows {@code rows} rows. */
    protected static View firstRow(RecyclerView list, int rows) {
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** Presses OK (tvBottom3) on the confirm dialog shown last and checks its text. */
    protected static void confirm(String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(content, text(d.getWindow().getDecorView(), R.id.tvContent));
        d.findViewById(R.id.tvBottom3).performClick();
    }

    /** The shown views with the id under the root, in layout order. */
    protected static List<View> all(View root, int id, Predicate<View> also) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.getVisibility() == View.VISIBLE && also.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id, also));
            }
        }
        return found;
    }
}

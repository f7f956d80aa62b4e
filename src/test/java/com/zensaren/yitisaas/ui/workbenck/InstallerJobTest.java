package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.TeamUserIndexModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Base of the installer's job tests: a leader and an installer in his team (joined through the app's API), the
 * installer logged in; records set up through the app's own API; taps a second apart on the app's clock.
 */
public abstract class InstallerJobTest extends AppTest {

    /** The clock of the app's one-second tap throttles, from start() on. */
    protected TestScheduler clock;
    protected UserModel leader;
    protected UserModel me;

    @Before
    public void mediaPlays() {
        // Robolectric plays no sound: every clip lasts 3 s and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void clockBack() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Signs up a leader (daily wage of the installer 300) and an installer, joins him to the team by its pass code. */
    protected void installerInTeam() {
        leader = signUp("13900000001", "李班长", 2);
        signUp("13900000002", "张三", 3);
        Map<String, Object> p = new HashMap<>();
        p.put("type", "4");
        p.put("number", leader.getT_number());
        me = call(userApi().joinTeam(NetUtils.getRequestBody(p))).getData();
        store(me);
        p.clear();
        p.put("team_user_id", me.getTeam_user_id());
        p.put("wages", "300");
        as(leader, () -> call(userApi().updateUser(NetUtils.getRequestBody(p))));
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

    /** Turns the latest picker dialog's columns to the values, as a user would, and confirms. */
    protected static void pick(int... values) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup columns = (android.view.ViewGroup) ((android.widget.NumberPicker) find(dialog.getWindow().getDecorView())).getParent();
        for (int i = 0; i < values.length; i++) {
            android.widget.NumberPicker column = (android.widget.NumberPicker) columns.getChildAt(i);
            int old = column.getValue();
            column.setValue(values[i]);
            ((org.robolectric.shadows.ShadowNumberPicker) org.robolectric.shadow.api.Shadow.extract(column))
                    .getOnValueChangeListener().onValueChange(column, old, values[i]);
        }
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v) {
        if (v instanceof android.widget.NumberPicker) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void waitForMonth(WorkbenchTeamUserFragment bench) {
        waitFor("the month", () -> bench.indexModel != null);
    }

    /** Forgets the shown month, so that waitForMonth waits for the next load. */
    protected static void forget(WorkbenchTeamUserFragment bench) {
        bench.indexModel = null;
    }

    /** A record of the installer through the app's own API (type 0 hours, 1 advance), as AddWorkActivity sends it. */
    protected void record(int type, String date, String amount, String remark) {
        record(type, date, amount, remark, "");
    }

    /** The same with voice notes already uploaded (their keys, comma separated). */
    protected void record(int type, String date, String amount, String remark, String audio) {
        Map<String, Object> p = new HashMap<>();
        p.put(type == 0 ? "rw_nan_hour" : "rw_money", amount);
        p.put("date", date);
        p.put("audio_url", audio);
        p.put("rw_remarks", remark);
        p.put("rw_id", 0);
        p.put("type", type);
        assertEquals(1, call(userApi().addWork(NetUtils.getRequestBody(p))).getCode());
    }

    /** The leader approves (1) or rejects (2) a record. */
    protected void decide(int rwId, int status) {
        Map<String, Object> p = new HashMap<>();
        p.put("ids", String.valueOf(rwId));
        p.put("status", status);
        assertEquals(1, (int) as(leader, () -> call(workApi().setRWStatus(NetUtils.getRequestBody(p))).getCode()));
    }

    /** The installer's month ("y-M") as the backend now holds it. */
    protected TeamUserIndexModel month(String date) {
        Map<String, Object> p = new HashMap<>();
        p.put("date", date);
        return call(workApi().teamUserIndex(NetUtils.getRequestBody(p))).getData();
    }

    /** The installer's record of that day and type as the backend now holds it, or null. */
    protected RecordModel recordOf(String date, int type) {
        for (RecordModel r : month(date).getList()) {
            if (r.getRw_time().equals(stored(date)) && r.getType() == type) return r;
        }
        return null;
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

    /** The texts of the workbench list's rows: date, hours (or "-"), money, status. */
    protected static List<String> rows(WorkbenchTeamUserFragment bench) {
        RecyclerView list = bench.getView().findViewById(R.id.recyclerView);
        layOut(list);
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

    protected static View row(WorkbenchTeamUserFragment bench, int position) {
        RecyclerView list = bench.getView().findViewById(R.id.recyclerView);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The marks the workbench's calendar shows for the shown month, as "d:text". */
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

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    /** Like waitForStarted, but hands back the controller, to pause and resume the screen. */
    protected static <T extends Activity> ActivityController<T> controllerStarted(Activity from, Class<T> next) {
        Intent[] started = new Intent[1];
        waitFor(next.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(next, started[0]).setup();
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

    protected static UserApi userApi() {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(UserApi.class);
    }

    protected static RecordWorkApi workApi() {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(RecordWorkApi.class);
    }
}

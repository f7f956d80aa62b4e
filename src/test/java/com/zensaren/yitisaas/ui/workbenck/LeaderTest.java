package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.ui.message.MessageActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserListActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set-up of the leader's jobs through the app's own API: an installer who joins the leader's team and a record of
 * his waiting for review. The leader is the stored user afterwards.
 */
public abstract class LeaderTest extends AppTest {

    protected UserModel worker;
    protected UserModel leader;

    /** Installer 张三 (wage 200 a day when wages is "200", none when "") in the team of leader 李四. */
    protected void team(String wages) {
        worker = signUp("13800000001", "张三", 3);
        leader = signUp("13900000001", "李四", 2);
        Map<String, Object> p = new HashMap<>();
        p.put("type", "0");
        p.put("phone", worker.getPhone());
        p.put("u_name", worker.getU_name());
        p.put("wages", wages);
        assertEquals(1, call(api().joinTeam(NetUtils.getRequestBody(p))).getCode());
    }

    /** A day's work of {@code hours} hours the installer records; it waits for the leader's review. */
    protected void workRecord(String date, String hours) {
        store(worker);
        Map<String, Object> p = new HashMap<>();
        p.put("date", date);
        p.put("rw_nan_hour", hours);
        p.put("rw_remarks", "装梯");
        p.put("rw_id", "");
        p.put("type", 0);
        assertEquals(1, call(api().addWork(NetUtils.getRequestBody(p))).getCode());
        store(leader);
    }

    /** The team's records waiting for review, as the leader's approval list gets them. */
    protected List<RecordModel> waiting() {
        List<RecordModel> list = new ArrayList<>();
        for (WaitCheckDayModel day : call(api().getWaitCheckList(NetUtils.getRequestBody(new HashMap<>()))).getList()) {
            list.addAll(day.getList());
        }
        return list;
    }

    /** The record with id {@code rwId} as the server now holds it. */
    protected RecordModel record(int rwId) {
        Map<String, Object> p = new HashMap<>();
        p.put("rw_id", rwId);
        return call(api().recordWorkInfo(NetUtils.getRequestBody(p))).getData();
    }

    /** The leader approves every waiting record. */
    protected void approveAll() {
        StringBuilder ids = new StringBuilder();
        for (RecordModel r : waiting()) ids.append(ids.length() == 0 ? "" : ",").append(r.getRw_id());
        Map<String, Object> p = new HashMap<>();
        p.put("ids", ids.toString());
        p.put("status", 1);
        assertEquals(1, call(MyRetrofit.get(RuntimeEnvironment.getApplication()).create(RecordWorkApi.class)
                .setRWStatus(NetUtils.getRequestBody(p))).getCode());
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The client sends the token of the user stored when it is made. */
    protected static UserApi api() {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(UserApi.class);
    }

    /** Presses OK (tvBottom3) on the confirm dialog shown last and checks its text. */
    protected static void confirm(String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(content, text(d.getWindow().getDecorView(), R.id.tvContent));
        d.findViewById(R.id.tvBottom3).performClick();
    }

    /** As launch(), but hands back the controller of MainActivity, to pause and resume it. */
    protected static ActivityController<MainActivity> launchMain() {
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] started = new Intent[1];
        waitFor("MainActivity", () -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, started[0]).setup();
    }
}

/*
 * Starts screens directly through Robolectric and checks that each is declared in the manifest and
 * does its work. The old message list marks a log read and approves a record. The elevator picker
 * returns its choice, and the simpler screens inflate a layout. Team and record setup come from
 * TeamTest, and server state is read back through MessageJobTest.logs and the status helper below.
 */
package com.zensaren.yitisaas.ui;

import static com.zensaren.yitisaas.ui.message.MessageJobTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.entity.ElevatorModel;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.message.MessageListActivity;
import com.zensaren.yitisaas.ui.my.WebActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.information.TechnicalInformation;
import com.zensaren.yitisaas.ui.workbenck.order.OrderList;
import com.zensaren.yitisaas.ui.workbenck.record.ElevatorListActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Jobs 47 and 48 and the screens nothing in the app starts: each is registered and works once started. */
public class OldScreensJobTest extends TeamTest {

    @Test
    public void oldMessageListMarksReadAndChecksARecord() throws Exception {
        teamWithRecords(1);
        launch();
        registered(MessageListActivity.class);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // The list must hold exactly one log before a row is tapped.
        waitFor("log list", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.llRoot).performClick();
        // logs(1) is fetched again on each poll, so the wait sees the server's read flag and not a
        // cached row.
        waitFor("read on the server", () -> logs(1).get(0).getIs_read() == 1);

        BillLogMode log = logs(1).get(0);
        // The info dialog is opened directly with a record built by hand from the log's record id
        // and the installer's id. tvBottomOk and then tvBottom3 confirm through two dialogs in
        // turn, and status 1 is then read back from the server.
        RecUserModel record = new RecUserModel();
        record.setRw_id(log.getRecord_id());
        record.setU_id((int) installer.getU_id());
        record.setU_name("安装工甲");
        screen.showInfoDialog(record);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottomOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        waitFor("record approved", () -> status(log.getRecord_id()) == 1);
        pullEndsOnEveryFailure(screen.findViewById(R.id.refreshLayout));
    }

    @Test
    public void elevatorPickerReturnsTheChosenElevator() throws Exception {
        signUp("13800000009", "用户庚", 3);
        launch();
        registered(ElevatorListActivity.class);
        // The picker gets project id 2. The row it returns, as a Serializable extra named elevator
        // with RESULT_OK, must carry project_id 2.
        ElevatorListActivity picker = Robolectric.buildActivity(ElevatorListActivity.class,
                new Intent().putExtra("pro_id", 2)).setup().get();
        RecyclerView rv = picker.findViewById(R.id.elevator_RLView);
        waitFor("elevators", () -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ElevatorModel chosen = (ElevatorModel) shadowOf(picker).getResultIntent().getSerializableExtra("elevator");
        assertEquals(2, chosen.getProject_id());
    }

    @Test
    public void elevatorPullEndsWhenItBringsNothing() {
        signUp("13800000011", "用户壬", 3);
        launch();
        // Built with no pro_id. At least one elevator must load before the failing pulls run.
        ElevatorListActivity picker = Robolectric.buildActivity(ElevatorListActivity.class).setup().get();
        RecyclerView rv = picker.findViewById(R.id.elevator_RLView);
        waitFor("elevators", () -> rv.getAdapter().getItemCount() > 0);
        SmartRefreshLayout refresh = picker.findViewById(R.id.refreshLayout);
        pullEndsOnEveryFailure(refresh);
    }

    @Test
    public void placeholderScreensOpenTheirLayouts() throws Exception {
        signUp("13800000010", "用户辛", 3);
        launch();
        for (Class<? extends Activity> c : new Class[]{OrderList.class, TechnicalInformation.class, WebActivity.class}) {
            registered(c);
            Activity a = Robolectric.buildActivity(c).setup().get();
            // A child under android.R.id.content shows that the screen inflated a layout.
            assertTrue(c.getSimpleName(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        // A second WebActivity, started with no extras, whose tvTitle must read the
        // terms-of-service title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("服务条款", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * getActivityInfo throws NameNotFoundException for an activity not declared in the manifest,
     * which fails the test before the screen is built.
     */
    private static void registered(Class<?> c) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().getActivityInfo(new ComponentName(app, c), 0);
    }

    /**
     * Reads a record's status through recordWorkInfo with a one-key body. call asserts only that
     * the body is non-null, and getData is dereferenced directly.
     */
    private static int status(int rwId) {
        return call(api(UserApi.class).recordWorkInfo(NetUtils.getRequestBody(Collections.<String, Object>singletonMap("rw_id", rwId))))
                .getData().getStatus();
    }
}

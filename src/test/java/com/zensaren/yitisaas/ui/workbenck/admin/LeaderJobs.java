package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.util.NetUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Set-up and screen helpers of the leader's jobs: a leader with one installer in the team, whose records are
 * added through the app's own API, then the app launched as the leader.
 */
public abstract class LeaderJobs extends AppTest {

    protected static final LocalDate TODAY = LocalDate.now();
    protected static final LocalDate LAST_MONTH = TODAY.minusMonths(1);

    protected UserModel leader;
    protected UserModel worker;

    /** The installer 张三 (wage 300) in the leader's team; the leader stays the stored user. */
    protected void team() {
        worker = signUp("13900000001", "张三", 3);
        leader = signUp("13900000000", "王队长", 2);
        Map<String, Object> p = new HashMap<>();
        p.put("type", "0");
        p.put("phone", worker.getPhone());
        p.put("u_name", worker.getU_name());
        p.put("wages", "300");
        assertEquals(1, call(api(UserApi.class).joinTeam(NetUtils.getRequestBody(p))).getCode());
    }

    /** The installer records hours (type 0) or an advance (type 1) on the day; the leader stays the stored user. */
    protected void record(LocalDate day, int type, String amount) {
        store(worker);
        Map<String, Object> p = new HashMap<>();
        p.put("date", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        p.put(type == 0 ? "rw_nan_hour" : "rw_money", amount);
        p.put("audio_url", "");
        p.put("rw_remarks", "");
        p.put("rw_id", 0);
        p.put("type", type);
        assertEquals(1, call(api(UserApi.class).addWork(NetUtils.getRequestBody(p))).getCode());
        store(leader);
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

    protected static <T> T api(Class<T> c) {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(c);
    }

    /** The leader's workbench page of the launched app. */
    protected static WorkbenchFragment workbench(MainActivity main) {
        waitFor("workbench", () -> main.getWorkbenchFragment() != null && main.getWorkbenchFragment().getView() != null);
        return main.getWorkbenchFragment();
    }

    /** Lays the list out on a phone-sized area so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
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

    /** Turns the latest picker dialog's columns to the values, as a user would, and confirms. */
    protected static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), columns);
        for (int i = 0; i < values.length; i++) {
            NumberPicker column = columns.get(i);
            int old = column.getValue();
            column.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = ((ShadowNumberPicker) org.robolectric.shadow.api.Shadow.extract(column)).getOnValueChangeListener();
            if (l != null) l.onValueChange(column, old, values[i]);
        }
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}

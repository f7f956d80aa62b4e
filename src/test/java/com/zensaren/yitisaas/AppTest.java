package com.zensaren.yitisaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.util.AppUtils;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNumberPicker;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import stub.backend.StandIns;

/**
 * Base of the job tests: the app runs under Robolectric against the backend and upload stand-ins, started once on
 * this machine's loopback and emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandIns standIns;

    @Before
    public void pointAppAtStandIns() throws IOException {
        if (standIns == null) {
            standIns = new StandIns(0, 0).start();
            standIns.pointAppAtThem();
        }
        standIns.reset();
        MyRetrofit.GANK_URL = standIns.apiUrl();
        MyRetrofit.QINIU_URL = standIns.filesUrl();
    }

    /** Runs the main looper until the condition holds: replies come in on the network threads. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the device's network on or off, as NetUtils sees it. */
    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A pull ends when it brings nothing: offline, on a failed request and on a refused one. */
    protected static void pullEndsOnEveryFailure(SmartRefreshLayout refresh) {
        online(false);
        refresh.autoRefresh();
        assertFalse(refresh.isRefreshing());
        online(true);
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/";
        refresh.autoRefresh();
        waitFor("the failed refresh", () -> !refresh.isRefreshing());
        MyRetrofit.GANK_URL = standIns.apiUrl();
        standIns.reset(); // the token is no longer known: the server answers with its failure code
        refresh.autoRefresh();
        waitFor("the refused refresh", () -> !refresh.isRefreshing());
    }

    /** Waits until {@code from} starts an activity of class {@code next} and brings that activity up. */
    protected static <T extends Activity> T waitForStarted(Activity from, Class<T> next) {
        return controllerStarted(from, next).get();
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

    /** The body of a reply the stand-in gave to one of the app's own API calls. */
    protected static <R extends ResultModel> R call(Observable<Result<R>> o) {
        R r = o.blockingFirst().response().body();
        assertNotNull(r);
        return r;
    }

    /**
     * Registers an account with the SMS code, logs it in and gives it a role (2 leader, 3 installer, 0 none) through
     * the app's own API, then stores it as LoginActivity does, so that the app starts logged in.
     */
    protected static UserModel signUp(String phone, String name, int role) {
        UserApi api = api(UserApi.class);
        Map<String, Object> p = new HashMap<>();
        p.put("u_phone", phone);
        p.put("type", 1);
        assertEquals(1, call(api.getCode(NetUtils.getRequestBody(p))).getCode());
        p.clear();
        p.put("u_name", name);
        p.put("mobile", phone);
        p.put("code", standIns.lastVerificationCode());
        p.put("password", "123456");
        assertEquals(1, call(api.register(NetUtils.getRequestBody(p))).getCode());
        p.clear();
        p.put("mobile", phone);
        p.put("password", "123456");
        UserModel user = call(api.doLogin(NetUtils.getRequestBody(p))).getData();
        store(user);
        if (role != 0) {
            p.clear();
            p.put("role_type", role);
            // the client sends the token it finds when it is made
            api = api(UserApi.class);
            user = call(api.setRoleType(NetUtils.getRequestBody(p))).getData();
            store(user);
        }
        return MyApplication.getInstant().getSaasCureentUser();
    }

    /** Stores the privacy and push consent of an earlier start, so the splash screen asks nothing. */
    protected static void consentGiven() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(c, "isAgreement" + AppUtils.getVersionCode(c), "1");
        PreferenceUtils.setPrefString(c, "isOpenJPush", "1");
    }

    /** Starts the app from its launcher with consent given; the stored user's token takes it to MainActivity. */
    protected static MainActivity launch() {
        return launchMain().get();
    }

    /** As launch(), but hands back the controller of MainActivity, to pause and resume it. */
    protected static ActivityController<MainActivity> launchMain() {
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return controllerStarted(splash, MainActivity.class);
    }

    protected static void store(UserModel user) {
        UserModelDao.insertUser(user);
        MyApplication.getInstant().setSaasCureentUser(user);
    }

    /** A client of the app's API: it sends the token of the user stored when it is made. */
    protected static <T> T api(Class<T> service) {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(service);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Lays the view out on a phone-wide area so that a list's rows exist. */
    protected static <V extends View> V layOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Lays out the whole window, so pagers create their pages. */
    protected static void layOut(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layOut(a.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row at pos. */
    protected static View row(RecyclerView rv, int pos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder h = layOut(rv).findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** Taps the row of MyFragment's list titled {@code title} and brings up the screen it starts. */
    protected static <T extends Activity> T openFromMyList(MainActivity main, String title, Class<T> next) {
        RecyclerView list = main.getMyFragment().getView().findViewById(R.id.my_list);
        row(list, title).performClick();
        return waitForStarted(main, next);
    }

    /** The row of a MyAdapter list whose tv_title reads {@code title}. */
    protected static View row(RecyclerView list, String title) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** The Topbar's right button: the last Button it holds. */
    protected static Button topbarRight(Activity a) {
        ViewGroup topbar = a.findViewById(R.id.topbar);
        Button right = null;
        for (int i = 0; i < topbar.getChildCount(); i++) {
            if (topbar.getChildAt(i) instanceof Button) right = (Button) topbar.getChildAt(i);
        }
        assertNotNull(right);
        return right;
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
            NumberPicker.OnValueChangeListener l = ((ShadowNumberPicker) Shadow.extract(column)).getOnValueChangeListener();
            if (l != null) l.onValueChange(column, old, values[i]);
        }
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}

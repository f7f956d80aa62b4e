package com.zensaren.yitisaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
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

import java.io.IOException;
import java.util.HashMap;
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

    /** Waits until {@code from} starts an activity of class {@code next} and brings that activity up. */
    protected static <T extends Activity> T waitForStarted(Activity from, Class<T> next) {
        Intent[] started = new Intent[1];
        waitFor(next.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(next, started[0]).setup().get();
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
        UserApi api = MyRetrofit.get(RuntimeEnvironment.getApplication()).create(UserApi.class);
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
            api = MyRetrofit.get(RuntimeEnvironment.getApplication()).create(UserApi.class);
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
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return waitForStarted(splash, MainActivity.class);
    }

    protected static void store(UserModel user) {
        UserModelDao.insertUser(user);
        MyApplication.getInstant().setSaasCureentUser(user);
    }
}

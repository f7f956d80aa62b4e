package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.util.NetUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Data of the installer's jobs, set up through the app's own API: a leader with a team, an installer (the stored
 * user, so the app starts as the installer), and the installer's records, which the leader reviews. The screen is
 * a phone's, so the lists under the month calendars get room.
 */
@Config(qualifiers = "w360dp-h740dp")
public abstract class InstallerAppTest extends AppTest {

    protected UserModel leader;
    protected UserModel installer;

    /** A leader with a team, and an installer who joins it by its pass code when {@code joined}. */
    protected void leaderAndInstaller(boolean joined) {
        leader = signUp("13800000001", "王班长", 2);
        installer = signUp("13900000002", "李师傅", 3);
        if (joined) {
            Map<String, Object> p = new HashMap<>();
            p.put("type", "4");
            p.put("number", leader.getT_number());
            installer = call(api(UserApi.class).joinTeam(NetUtils.getRequestBody(p))).getData();
            store(installer);
        }
    }

    /** The installer records a work day (type 0, hours) or an advance (type 1, amount). */
    protected void record(String date, int type, String amount) {
        Map<String, Object> p = new HashMap<>();
        p.put("date", date);
        p.put(type == 0 ? "rw_nan_hour" : "rw_money", amount);
        p.put("rw_remarks", "");
        p.put("audio_url", "");
        p.put("rw_id", 0);
        p.put("type", type);
        assertEquals(1, call(api(UserApi.class).addWork(NetUtils.getRequestBody(p))).getCode());
    }

    /** The leader gives the pending records of the given days the status 1 (with a day's wage) or 2. */
    protected void review(int status, String... days) {
        store(leader);
        Map<String, Object> p = new HashMap<>();
        p.put("status", 0);
        p.put("page", 0);
        p.put("size", 1000);
        for (WaitCheckDayModel day : call(api(RecordWorkApi.class).recordList(NetUtils.getRequestBody(p))).getList()) {
            for (RecordModel r : day.getList()) {
                if (!Arrays.asList(days).contains(r.getRw_time())) continue;
                Map<String, Object> s = new HashMap<>();
                s.put("ids", String.valueOf(r.getRw_id()));
                s.put("status", status);
                if (r.getType() == 0) s.put("rw_money", "200");
                assertEquals(1, call(api(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(s))).getCode());
            }
        }
        store(installer);
    }

    /** A client of the app's API carrying the stored user's token. */
    protected static <T> T api(Class<T> service) {
        return MyRetrofit.get(RuntimeEnvironment.getApplication()).create(service);
    }
}

/*
 * Checks NetUtils.getRequestBody and the token header against the backend. The body is written
 * into an okio Buffer and parsed back as JSON. The same empty message-list request then gets code
 * 1 for a signed-up user and 0 once both the stored and in-memory user are cleared.
 */
package com.zensaren.yitisaas.net;

import static org.junit.Assert.assertEquals;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.util.NetUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/** Requests carry their parameters as a JSON body and the logged-in user's token as the x-token header. */
public class MyRetrofitTest extends AppTest {

    @Test
    public void bodyIsJsonAndTheTokenGoesWithEachRequest() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 2);
        map.put("u_name", "张三");
        RequestBody body = NetUtils.getRequestBody(map);
        assertEquals("application/json", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JSONObject json = new JSONObject(buffer.readUtf8());
        assertEquals(2, json.getInt("page"));
        assertEquals("张三", json.getString("u_name"));

        signUp("13800000001", "张三", 3);
        assertEquals(1, call(api(UserApi.class).getMsgList(NetUtils.getRequestBody(new HashMap<>()))).getCode());

        // A fresh client is made after clearing, since a client sends the token of the user stored
        // when it is made. The code 0 therefore marks a request with no token.
        UserModelDao.clerUserModel();
        MyApplication.getInstant().setSaasCureentUser(new UserModel());
        assertEquals(0, call(api(UserApi.class).getMsgList(NetUtils.getRequestBody(new HashMap<>()))).getCode());
    }

}

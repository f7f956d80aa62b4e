/*
 * Exercises RegisterActivity in its two modes, registering (type 1) and resetting the password
 * (type 2), reached from the login screen or built directly with an intent. sendCode taps "send
 * code", waits for that button to be disabled as the sign that the countdown began, and types the
 * verification code the test backend last issued. Results are checked on the server by calling
 * UserApi.doLogin directly: code 1 marks a login that succeeded, and getData() gives the user.
 */
package com.zensaren.yitisaas.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.SplashActivity;
import com.zensaren.yitisaas.util.NetUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class RegisterJobTest extends AppTest {

    @Test
    public void registerWithAnSmsCodeFromTheLoginScreen() {
        LoginActivity login = loginFromStart();
        // The phone typed on the login screen is handed on to the register screen.
        login.<EditText>findViewById(R.id.et_phone).setText("13800000001");
        login.findViewById(R.id.tv_registered).performClick();
        RegisterActivity register = waitForStarted(login, RegisterActivity.class);
        assertEquals("13800000001", text(register, R.id.et_phone));
        // Register mode hides the second password row.
        assertEquals(View.GONE, register.findViewById(R.id.rlPwd2).getVisibility());

        type(register, R.id.et_name, "张三");
        sendCode(register);
        type(register, R.id.et_password, "123456");
        register.findViewById(R.id.checkbox).performClick();
        register.findViewById(R.id.tv_registered).performClick();
        // Finishing marks success, and the toast then confirms the registration.
        waitFor("registered", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in directly with the new account shows that the name was stored with it.
        UserModel user = login("13800000001", "123456").getData();
        assertEquals("张三", user.getU_name());
    }

    @Test
    public void resetThePasswordWithAnSmsCodeFromTheLoginScreen() {
        // Creates an account with password 123456 that is signed out on this device.
        LoginJobTest.account("13800000001", 3);
        LoginActivity login = loginFromStart();
        login.<EditText>findViewById(R.id.et_phone).setText("13800000001");
        login.findViewById(R.id.tv_forget).performClick();
        RegisterActivity reset = waitForStarted(login, RegisterActivity.class);
        // Reset mode labels the confirm button 确认修改.
        assertEquals("确认修改", text(reset, R.id.tv_registered));

        sendCode(reset);
        type(reset, R.id.et_password, "654321");
        // Reset mode needs both password fields to match.
        type(reset, R.id.et_password2, "654321");
        reset.findViewById(R.id.tv_registered).performClick();
        waitFor("reset", reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        assertEquals(1, login("13800000001", "654321").getCode());
        // The new password logs in, and the old one is refused.
        assertNotEquals(1, login("13800000001", "123456").getCode());
    }

    @Test
    public void registerAndResetCheckTheirFieldsBeforeSending() {
        // Fields are checked in order: with a name but no tick, only the terms toast shows.
        RegisterActivity register = screen(1, "13800000001");
        type(register, R.id.et_name, "张三");
        register.findViewById(R.id.tv_registered).performClick();
        assertEquals("同意《服务条款》才能注册", ShadowToast.getTextOfLatestToast());
        register = screen(1, "13800000001");
        register.findViewById(R.id.checkbox).performClick();
        // A ticked box with an empty name stops at the name check.
        register.findViewById(R.id.tv_registered).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        register = screen(1, "");
        // An empty phone stops the code request before anything is sent.
        register.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        RegisterActivity reset = screen(2, "13800000001");
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_password2, "654320");
        reset.findViewById(R.id.tv_registered).performClick();
        // Passwords that differ are caught on the screen before any request.
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());

        // the backend refuses a reset code for a phone nobody registered
        reset.findViewById(R.id.tv_send_code).performClick();
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays enabled after the refusal, because no countdown started.
        assertTrue(reset.findViewById(R.id.tv_send_code).isEnabled());
        // Neither screen finishes when its input is refused.
        assertFalse(reset.isFinishing() || register.isFinishing());
    }

    private static LoginActivity loginFromStart() {
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return waitForStarted(splash, LoginActivity.class);
    }

    private static RegisterActivity screen(int type, String phone) {
        // The "type" extra picks the mode, and "phone" prefills the phone field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("type", type).putExtra("phone", phone);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Taps "send code", waits for the stand-in's SMS and types the code it printed. */
    private static void sendCode(RegisterActivity screen) {
        screen.findViewById(R.id.tv_send_code).performClick();
        // the countdown starts once the stand-in has sent the code
        waitFor("the SMS code", () -> !screen.findViewById(R.id.tv_send_code).isEnabled());
        type(screen, R.id.et_code, standIns.lastVerificationCode());
    }

    private static ResultModel<UserModel> login(String phone, String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", phone);
        p.put("password", password);
        // Sends a JSON body with "mobile" and "password" and returns the server's result directly,
        // without going through any screen.
        return call(api(UserApi.class).doLogin(NetUtils.getRequestBody(p)));
    }

    private static void type(RegisterActivity screen, int id, String text) {
        // Sets the text directly, without key events.
        screen.<EditText>findViewById(id).setText(text);
    }

}

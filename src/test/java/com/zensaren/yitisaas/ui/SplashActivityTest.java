/*
 * Exercises the splash screen under Robolectric. It covers the first-run consent dialogs for the
 * privacy terms and for push, the links inside the consent text, and consent being kept per
 * version code. It also covers how a stored user is routed depending on whether the backend
 * accepts its token. Each test builds SplashActivity with setup(), then clicks buttons on whatever
 * ShadowDialog reports as the latest dialog, so the order in which dialogs appear matters: the
 * privacy dialog comes first, and the push dialog only after agreeing. Choices are read back
 * through PreferenceUtils under "isAgreement" plus the version code, and under "isOpenJPush".
 */
package com.zensaren.yitisaas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.ui.login.WebActivity;
import com.zensaren.yitisaas.util.AppUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenGoesToLogin() {
        // With no consent stored, setup() takes the splash through its lifecycle, and the privacy
        // dialog is already showing when it returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.getWindow().findViewById(R.id.tv_agree).performClick();
        // Agreement is stored as "1" under a key that includes the current version code, so it
        // only answers for this build.
        assertEquals("1", PreferenceUtils.getPrefString(splash, "isAgreement" + AppUtils.getVersionCode(splash), ""));

        Dialog push = ShadowDialog.getLatestDialog();
        // The push dialog must be a different dialog, or the next tv_agree click would land on the
        // privacy dialog again.
        assertNotSame(privacy, push);
        push.getWindow().findViewById(R.id.tv_agree).performClick();
        assertEquals("1", PreferenceUtils.getPrefString(splash, "isOpenJPush", ""));

        // Login comes only after both dialogs are answered, since no user has signed up in this
        // test.
        waitForStarted(splash, LoginActivity.class);
    }

    @Test
    public void consentLinksOpenThePrivacyAndTermsPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The content text carries clickable spans, and clickLink finds each one by the exact text
        // it covers.
        TextView content = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_content);

        clickLink(content, "《隐私政策》");
        // Each link starts a WebActivity from the splash, and its title and the tail of its loaded
        // URL tell which page opened.
        WebActivity page = waitForStarted(splash, WebActivity.class);
        assertEquals("隐私权政策", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shadowOf(page.<WebView>findViewById(R.id.webView)).getLastLoadedUrl().endsWith("PrivacyStatement_tuandui.html"));

        clickLink(content, "《用户服务协议》");
        page = waitForStarted(splash, WebActivity.class);
        assertEquals("服务条款", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shadowOf(page.<WebView>findViewById(R.id.webView)).getLastLoadedUrl().endsWith("useragreement.html"));
        // The back icon finishes the web page.
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void consentIsAskedPerVersionCodeDecliningItClosesAndDecliningPushGoesOn() {
        int versionCode = AppUtils.getVersionCode(MyApplication.getInstant());
        // Consent is stored only for the previous build: with a version code of 5, "isAgreement4"
        // holds "1" while "isAgreement5" is unset, so the dialog shows again.
        PreferenceUtils.setPrefString(MyApplication.getInstant(), "isAgreement" + (versionCode - 1), "1");
        PreferenceUtils.setPrefString(MyApplication.getInstant(), "isOpenJPush", "1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining finishes the splash and writes nothing for the current version, as the next
        // assertion checks.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", PreferenceUtils.getPrefString(splash, "isAgreement" + versionCode, ""));

        // the next start asks again; push was turned off meanwhile, so its dialog follows
        PreferenceUtils.setPrefString(MyApplication.getInstant(), "isOpenJPush", "-1");
        // The decline left no key, so a new splash asks again; after agreeing, the push dialog
        // follows because "isOpenJPush" is "-1".
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // Declining push shows a toast pointing to the settings page and keeps "-1", and startup
        // still moves on to login.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        assertEquals("可在'我的-系统设置'中开启", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", PreferenceUtils.getPrefString(splash, "isOpenJPush", ""));
        waitForStarted(splash, LoginActivity.class);
    }

    @Test
    public void acceptingANewVersionsTermsWithPushOnSetsThePushSdkUp() {
        int versionCode = AppUtils.getVersionCode(MyApplication.getInstant());
        PreferenceUtils.setPrefString(MyApplication.getInstant(), "isAgreement" + (versionCode - 1), "1");
        PreferenceUtils.setPrefString(MyApplication.getInstant(), "isOpenJPush", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // With push already on, agreeing to the new terms initializes the push SDK, which shows up
        // as an "init" message logged under the JPushInterface tag.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.equals("init")));
        waitForStarted(splash, LoginActivity.class);
    }

    @Test
    public void storedUserWhoseTokenIsAcceptedGoesToMain() {
        UserModel user = signUp("13800000001", "张三", 3);
        MainActivity main = launch();
        // Launching leaves the stored token as it was and fills the application's current user
        // from the stored user.
        assertEquals(user.getToken(), UserModelDao.getUser().getToken());
        assertEquals("张三", MyApplication.getInstant().getSaasCureentUser().getU_name());
        // A role 3 user gets the team-user workbench fragment.
        assertNotNull(main.getTeamUserFragment());
    }

    @Test
    public void storedUserWhoseTokenIsRefusedIsClearedAndGoesToLogin() {
        UserModel user = signUp("13800000001", "张三", 3);
        user.setToken("expired");
        // Only the stored copy gets the token the backend will refuse.
        store(user);
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForStarted(splash, LoginActivity.class);
        // A refused token clears both the stored user and the in-memory current user, so the app
        // sees no user at all.
        assertNull(UserModelDao.getUser());
        assertNull(MyApplication.getInstant().getSaasCureentUser());
        assertFalse(MyApplication.getInstant().isSaasUserExist());
    }

    /** Clicks the link span over {@code label} in the text view, as a tap on it would. */
    private static void clickLink(TextView view, String label) {
        // The cast assumes the view holds spanned text; plain text would throw ClassCastException
        // here.
        Spanned text = (Spanned) view.getText();
        // Searches every ClickableSpan over the whole text, from 0 to its length.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Compares the exact covered text, so the label must include its book-title brackets.
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(label)) {
                // Calls the span's onClick directly, which is what a tap on the span triggers.
                link.onClick(view);
                return;
            }
        }
        // Fails the test when no span covers exactly this label.
        throw new AssertionError("no link over " + label);
    }
}

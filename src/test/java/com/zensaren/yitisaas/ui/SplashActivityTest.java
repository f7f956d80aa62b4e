package com.zensaren.yitisaas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.util.AppUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenGoesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.getWindow().findViewById(R.id.tv_agree).performClick();
        assertEquals("1", PreferenceUtils.getPrefString(splash, "isAgreement" + AppUtils.getVersionCode(splash), ""));

        Dialog push = ShadowDialog.getLatestDialog();
        assertNotSame(privacy, push);
        push.getWindow().findViewById(R.id.tv_agree).performClick();
        assertEquals("1", PreferenceUtils.getPrefString(splash, "isOpenJPush", ""));

        waitForStarted(splash, LoginActivity.class);
    }
}

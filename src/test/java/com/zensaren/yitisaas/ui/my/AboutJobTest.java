package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutJobTest extends AppTest {

    /** A leader's workbench loads the about data; 关于我们 shows it and calls the number. */
    @Test
    public void aboutUsShowsTheLoadedData() {
        signUp("13800000010", "孙七", 2);
        MainActivity main = launch();
        waitFor("about data", () -> MyApplication.getInstant().aboutUsModel.getDescribe() != null);
        AboutListActivity about = openFromMyList(main, "关于我们", AboutListActivity.class);

        assertEquals(MyApplication.getInstant().aboutUsModel.getDescribe(),
                ((TextView) about.findViewById(R.id.tvDescribe)).getText().toString());
        RecyclerView list = about.findViewById(R.id.recyclerView);
        assertEquals("yiti-service", ((TextView) row(list, "客服微信").findViewById(R.id.tv_number)).getText().toString());
        row(list, "联系我们").performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** Before any about data has come, the screen opens empty and has no number to call. */
    @Test
    public void withoutAboutDataThereIsNoNumber() {
        AboutListActivity about = Robolectric.buildActivity(AboutListActivity.class).setup().get();
        assertEquals("", ((TextView) about.findViewById(R.id.tvDescribe)).getText().toString());
        row(about.findViewById(R.id.recyclerView), "联系我们").performClick();
        assertEquals("未设置电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}

package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

/** Helpers of the jobs that start on the "My" tab (MyFragment). */
public abstract class MyTabJobTest extends AppTest {

    /** Taps the row of MyFragment's list titled {@code title} and brings up the screen it starts. */
    protected static <T extends Activity> T openFromMyList(MainActivity main, String title, Class<T> next) {
        RecyclerView list = main.getMyFragment().getView().findViewById(R.id.my_list);
        row(list, title).performClick();
        return waitForStarted(main, next);
    }

    /** The row of a MyAdapter list whose tv_title reads {@code title}. */
    protected static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the Topbar's right button (the Topbar adds it as its second Button). */
    protected static void clickTopbarRight(Activity a) {
        ViewGroup topbar = a.findViewById(R.id.topbar);
        Button right = null;
        int buttons = 0;
        for (int i = 0; i < topbar.getChildCount(); i++) {
            if (topbar.getChildAt(i) instanceof Button && ++buttons == 2) right = (Button) topbar.getChildAt(i);
        }
        assertNotNull(right);
        right.performClick();
    }
}

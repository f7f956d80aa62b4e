/*
 * Checks shared helpers and widgets on their own, without the team setup. It covers text sizes of
 * two inflated layouts under the xxhdpi qualifier, FileUtils.pdfSort and getFileSize, drag
 * scrolling in NestedTraditionLayout, and the answer UploadFileToQiNiu gives for entries without
 * files. shown(), pdfs() and names() only build inputs and read results.
 */
package com.zensaren.yitisaas.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.Common.NestedTraditionLayout;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.DownLoadPdfInfo;
import com.zensaren.yitisaas.widget.uploadqiniu.FileSubmit;
import com.zensaren.yitisaas.widget.uploadqiniu.UploadFileToQiNiu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Shared helpers and widgets that no single screen's job reaches in full. */
public class SharedCodeTest extends AppTest {

    /** Sizes given in the layouts in sp are scaled once on a dense screen: 18sp and 14sp are 54 and 42 pixels. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void titleSizesFromLayoutsStayAsGiven() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View set = inflater.inflate(R.layout.activity_system_set, null);
        assertEquals(54f, shown(set.findViewById(R.id.topbar), "系统设置").getTextSize(), 0.01f);
        View members = inflater.inflate(R.layout.activity_team_user_list, null);
        assertEquals(42f, shown(members.findViewById(R.id.userSearchBar), "搜索成员").getTextSize(), 0.01f);
    }

    /**
     * Only direct children of the bar are searched; if no TextView has that exact text, the test
     * fails with an AssertionError.
     */
    private static TextView shown(ViewGroup bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        throw new AssertionError("no " + text);
    }

    /** Chinese names sort by the pinyin of the first character in which they differ. */
    @Test
    public void chineseNamesSortByTheirPinyin() {
        // Li, Wang, Zhang: the pinyin of the first characters gives 李四, 王五, 张三.
        assertEquals(Arrays.asList("李四", "王五", "张三"), names(FileUtils.pdfSort(pdfs("张三", "李四", "王五"))));
        // All three share 记工, so the third character decides, giving the same Li, Wang, Zhang
        // order.
        assertEquals(Arrays.asList("记工李", "记工王", "记工张"), names(FileUtils.pdfSort(pdfs("记工张", "记工王", "记工李"))));
    }

    private static List<DownLoadPdfInfo> pdfs(String... names) {
        List<DownLoadPdfInfo> list = new ArrayList<>();
        // Each entry is built through Gson from JSON that holds only the name, so every other
        // field keeps its default.
        for (String n : names) list.add(new Gson().fromJson("{\"name\":\"" + n + "\"}", DownLoadPdfInfo.class));
        return list;
    }

    private static List<String> names(List<DownLoadPdfInfo> list) {
        List<String> names = new ArrayList<>();
        for (DownLoadPdfInfo p : list) names.add(p.getName());
        return names;
    }

    @Test
    public void fileSizeInMegabytesWhereTheDecimalSeparatorIsAComma() throws Exception {
        File file = File.createTempFile("size", ".bin");
        // 1572864 bytes is 1.5 × 1048576, so the size is exactly 1.5 MB.
        Files.write(file.toPath(), new byte[1572864]);
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so the value must still come out as 1.5
        // there.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, FileUtils.getFileSize(file), 0);
        } finally {
            // The default locale is restored and the temporary file deleted even when the
            // assertion fails, so later tests keep their locale.
            Locale.setDefault(before);
            file.delete();
        }
    }

    /** A drag upwards moves the first child, the header, out of sight. */
    @Test
    public void dragScrollsTheHeaderAway() {
        NestedTraditionLayout layout = new NestedTraditionLayout(RuntimeEnvironment.getApplication());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setClickable(true);
        // The first child is the 300-pixel header; the second, 2000 pixels tall, gives the layout
        // room to scroll.
        layout.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(1080, 300));
        layout.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(1080, 2000));
        ReflectionHelpers.callInstanceMethod(layout, "onFinishInflate"); // as the inflater does
        layOut(layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 400, 0));
        // The finger moves up from y 500 to 400, so the layout scrolls by 100.
        assertEquals(100, layout.getScrollY());
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 100, 0));
        // The next move, up to y 100, adds a further 300 pixels of drag, but the scroll stops at
        // 300, the header's height.
        assertEquals(300, layout.getScrollY());
    }

    /** Entries that have no file leave nothing to upload: the caller is told so at once. */
    @Test
    public void uploadOfEntriesWithoutFilesStillAnswers() {
        signUp("13800000019", "赵九", 3);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<FileSubmit> submits = new ArrayList<>();
        submits.add(new FileSubmit());
        // A one-element array, because the callback lambda cannot assign a local variable. -1
        // means no answer yet.
        int[] code = {-1};
        // A FileSubmit with nothing set is the entry without a file.
        new UploadFileToQiNiu(screen).uploadFiles(submits, (c, msg, list) -> code[0] = c);
        waitFor("the upload's answer", () -> code[0] != -1);
        // Code 1 is the answer expected when there is nothing to upload.
        assertEquals(1, code[0]);
    }
}

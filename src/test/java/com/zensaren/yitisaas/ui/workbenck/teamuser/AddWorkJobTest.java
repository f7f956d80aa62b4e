/*
 * Covers the record-entry screen AddWorkActivity. It is reached from the workbench's ivAddWork
 * button for work days and ivAddMoney for advances, and in edit mode through edit(), which builds
 * it with rw_id and type extras. Tests fill the fields and record voice notes by advancing the
 * main looper's clock. They submit through the confirm dialog's tvBottom3, then check the saved
 * record through recordOf() or record() and the workbench rows. submit() and clips() are shared by
 * the edit test.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchTeamUserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AddWorkJobTest extends TeamTest {

    @Test
    public void installerRecordsAWorkDayWithVoiceNotes() throws Exception {
        team(true);
        wage("300");
        MainActivity main = start();
        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        waitForMonth(bench);
        tap(main.findViewById(R.id.ivAddWork));
        AddWorkActivity add = waitForStarted(main, AddWorkActivity.class);

        Calendar now = Calendar.getInstance();
        // Day 1 of the present month, with no zero padding, in the form the record is looked up
        // under.
        String first = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-1";
        tap(add.findViewById(R.id.tvDate));
        pick(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月1日", text(add, R.id.tvDate));
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        layOut(grid);
        // The fourth grid cell is 其他; choosing it shows llEditNumber, where a free number such as
        // 1.5 is typed.
        tap(grid.getChildAt(3).findViewById(R.id.textView));
        assertEquals("其他", text(grid.getChildAt(3), R.id.textView));
        assertEquals(View.VISIBLE, add.findViewById(R.id.llEditNumber).getVisibility());
        ((EditText) add.findViewById(R.id.etWorkNumber)).setText("1.5");
        ((EditText) add.findViewById(R.id.etRemarks)).setText("3号梯导轨");

        // Granting both permissions up front lets recording start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View mic = add.findViewById(R.id.ivCreateAudio);
        for (int seconds = 1; seconds <= 3; seconds++) {
            tap(mic);
            // Each loop step advances the clock one second, so the clips last 1, 2 and 3 seconds,
            // and the tip reads 1s, 2s and 3s against the 90s limit.
            for (int s = 0; s < seconds; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("点击停止录音(" + seconds + "s/90s)", text(add, R.id.tvLYTips));
            // Submitting is disabled while a recording runs and enabled again once it stops.
            assertFalse(add.findViewById(R.id.ivAddUser).isEnabled());
            tap(mic);
        }
        assertTrue(add.findViewById(R.id.ivAddUser).isEnabled());
        // A fourth recording is refused with a toast, and the count stays at 3.
        tap(mic);
        assertEquals("最多三个录音", ShadowToast.getTextOfLatestToast());
        assertEquals(3, add.audioAdapter.getItemCount());

        RecyclerView clips = add.findViewById(R.id.audioRecyclerView);
        layOut(clips);
        tap(clips.getChildAt(0).findViewById(R.id.ivAudioPlay));
        assertTrue(add.rvMediaPlayer.isPlaying());
        tap(clips.getChildAt(0).findViewById(R.id.ivAudioPlay));
        assertFalse(add.rvMediaPlayer.isPlaying());
        // The third clip is removed. The first two files are captured before submission, so their
        // bytes can be compared with what the upload host received.
        tap(clips.getChildAt(2).findViewById(R.id.ivClear));
        List<File> kept = new ArrayList<>();
        kept.add(add.audioAdapter.myFiles.get(0).getFile());
        kept.add(add.audioAdapter.myFiles.get(1).getFile());
        assertEquals(2, add.audioAdapter.getItemCount());

        forget(bench);
        tap(add.findViewById(R.id.ivAddUser));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定记工？", text(confirm.getWindow().getDecorView(), R.id.tvContent));
        tap(confirm.findViewById(R.id.tvBottom3));
        waitFor("the record", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        RecordModel r = recordOf(first, 0);
        assertEquals("1.5", r.getRw_man_hour());
        assertEquals("3号梯导轨", r.getRw_remarks());
        // audio_url is a comma-separated list, and each entry ends in the upload key after its
        // last slash.
        String[] urls = r.getAudio_url().split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < 2; i++) {
            String key = urls[i].substring(urls[i].lastIndexOf('/') + 1);
            assertArrayEquals(Files.readAllBytes(kept.get(i).toPath()), standIns.uploadHost().get(key));
        }
        waitForMonth(bench);
        // The row reads the day, 1.5 units, 450 (1.5 × the wage of 300), and the pending status.
        assertTrue(rows(bench).contains(stored(first) + " 1.5 450 待审核"));
    }

    @Test
    public void installerRecordsAnAdvance() {
        team(true);
        wage("300");
        MainActivity main = start();
        WorkbenchTeamUserFragment bench = main.getTeamUserFragment();
        waitForMonth(bench);
        tap(main.findViewById(R.id.ivAddMoney));
        AddWorkActivity add = waitForStarted(main, AddWorkActivity.class);
        // In advance mode the work-number grid is hidden and the amount is labelled 借支(元).
        assertEquals(View.GONE, add.findViewById(R.id.llWorkNumberList).getVisibility());
        assertEquals("借支(元)", text(add, R.id.tv_moneyType));
        ((EditText) add.findViewById(R.id.etMoney)).setText("200");
        ((EditText) add.findViewById(R.id.etRemarks)).setText("生活费");

        forget(bench);
        tap(add.findViewById(R.id.ivAddUser));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定记账？", text(confirm.getWindow().getDecorView(), R.id.tvContent));
        tap(confirm.findViewById(R.id.tvBottom3));
        waitFor("the advance", add::isFinishing);

        RecordModel r = recordOf(today(), 1);
        assertEquals("200", r.getJz_money());
        assertEquals("生活费", r.getRw_remarks());
        waitForMonth(bench);
        // An advance has no work number, so its row shows "-" there and 200 as the amount.
        assertEquals(stored(today()) + " - 200 待审核", rows(bench).get(0));
    }

    @Test
    public void emptyOrRefusedFieldsKeepTheScreen() {
        team(true);
        wage("300");
        MainActivity main = start();
        waitForMonth(main.getTeamUserFragment());
        tap(main.findViewById(R.id.ivAddWork));
        AddWorkActivity add = waitForStarted(main, AddWorkActivity.class);
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        layOut(grid);
        // 其他 is chosen but no number is typed, so submitting toasts 上班时长数据错误 before any dialog
        // opens.
        tap(grid.getChildAt(3).findViewById(R.id.textView));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(add.findViewById(R.id.ivAddUser));
        assertEquals("上班时长数据错误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());

        ((EditText) add.findViewById(R.id.etWorkNumber)).setText("0");
        tap(add.findViewById(R.id.ivAddUser));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3));
        waitFor("the refusal", () -> "请填写工时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        // A second entry screen opens, in amount mode; submitting it with an empty amount is
        // refused before any dialog.
        tap(main.findViewById(R.id.ivAddMoney));
        AddWorkActivity money = waitForStarted(main, AddWorkActivity.class);
        before = ShadowDialog.getLatestDialog();
        tap(money.findViewById(R.id.ivAddUser));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // None of the attempts saved anything for this month.
        assertTrue(month(today()).getList().isEmpty());
    }

    @Test
    public void installerEditsTheVoiceNotesOfARecord() {
        team(true);
        wage("300");
        record(0, today(), "1", "", "a.mp3,b.mp3");
        int rwId = recordOf(today(), 0).getRw_id();
        start();
        AddWorkActivity edit = edit(rwId);
        RecyclerView clips = layOut((RecyclerView) edit.findViewById(R.id.audioRecyclerView));
        // MediaInfo(3000, 2000) gives a 3-second clip that takes 2 seconds to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 2000)); // a slow download
        long before = SystemClock.uptimeMillis();
        tap(clips.getChildAt(0).findViewById(R.id.ivAudioPlay));
        // The tap returns before the 2-second preparation has passed on the clock, so preparing
        // does not hold up the main thread. Playback starts only after the looper idles for 2
        // seconds.
        assertTrue(SystemClock.uptimeMillis() - before < 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(edit.rvMediaPlayer.isPlaying());
        // Later clips prepare without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(clips.getChildAt(1).findViewById(R.id.ivClear));
        submit(edit);
        // Removing the second clip, b.mp3, leaves only a.mp3 on the server.
        assertEquals(Collections.singletonList("a.mp3"), clips(rwId));

        edit = edit(rwId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.ivCreateAudio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(edit.findViewById(R.id.ivCreateAudio));
        // The list is laid out again, because the new clip was added after the last layout.
        clips = layOut((RecyclerView) edit.findViewById(R.id.audioRecyclerView));
        // The new recording sits at index 1 after a.mp3. Removing it before submitting leaves the
        // server's list unchanged.
        tap(clips.getChildAt(1).findViewById(R.id.ivClear));
        submit(edit);
        assertEquals(Collections.singletonList("a.mp3"), clips(rwId));
    }

    @Test
    public void leavingTheScreenWhileRecordingKeepsTheClip() {
        team(true);
        MainActivity main = start();
        waitForMonth(main.getTeamUserFragment());
        tap(main.findViewById(R.id.ivAddWork));
        ActivityController<AddWorkActivity> screen = controllerStarted(main, AddWorkActivity.class);
        AddWorkActivity add = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(add.findViewById(R.id.ivCreateAudio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing the screen two seconds into a recording stops it; after resuming, the tip is
        // back at 0s, submitting is enabled, and the clip is kept.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("点击开始录音(0s/90s)", text(add, R.id.tvLYTips));
        assertTrue(add.findViewById(R.id.ivAddUser).isEnabled());
        assertEquals(1, add.audioAdapter.getItemCount());
    }

    /** The installer's record opened for editing, with its saved data in place. */
    private static AddWorkActivity edit(int rwId) {
        // Built directly rather than from the workbench, with rw_id selecting the record to load.
        AddWorkActivity edit = Robolectric.buildActivity(AddWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddWorkActivity.class).putExtra("rw_id", rwId).putExtra("type", 0)).setup().get();
        // recordModel is set once the record has been fetched; the grid is laid out afterwards, so
        // its cells exist for taps.
        waitFor("the record", () -> edit.recordModel != null);
        layOut((RecyclerView) edit.findViewById(R.id.recyclerView));
        return edit;
    }

    private void submit(AddWorkActivity add) {
        tap(add.findViewById(R.id.ivAddUser));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3));
        waitFor("the edit", add::isFinishing);
    }

    /** The file names of the record's voice notes as the server holds them. */
    private List<String> clips(int rwId) {
        List<String> names = new ArrayList<>();
        for (String url : record(rwId).getAudio_url().split(",")) {
            // Splitting an empty audio_url gives one empty string, which is skipped. Full URLs are
            // cut down to the part after the last slash.
            if (!url.isEmpty()) names.add(url.substring(url.lastIndexOf('/') + 1));
        }
        return names;
    }
}

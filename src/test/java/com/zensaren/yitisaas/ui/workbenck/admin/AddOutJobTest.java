/*
 * Drives the leader's expense screen opened from the workbench. It books an amount with a remark
 * and a recorded voice note, and checks the saved record and the uploaded audio. Other tests show
 * that an empty amount is refused with no confirm dialog, and that clearing a recording that could
 * not be written raises no RxJava error. Leaving the screen mid-recording must stop the recorder.
 * RecordManager is a shared singleton, and the RxJava error handler is global and is reset after
 * each test.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.TeamTest;
import com.zensaren.yitisaas.ui.workbenck.admin.addout.AddOutActivity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job: the leader books an expense with a voice note. */
public class AddOutJobTest extends TeamTest {

    @Test
    public void booksAnExpenseWithItsVoiceNote() throws InterruptedException {
        leader = signUp("13900000000", "王队长", 2);
        MainActivity main = launch();
        AddOutActivity add = open(main);
        // Permissions are granted before the first tap on record, so the recorder starts without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.ivCreateAudio).performClick();
        Thread.sleep(1100); // the record button takes one tap a second
        add.findViewById(R.id.ivCreateAudio).performClick();
        waitFor("the recording", () -> add.findViewById(R.id.llAudio).isShown());
        ((EditText) add.findViewById(R.id.etMoneyNumber)).setText("150");
        ((EditText) add.findViewById(R.id.etMoneyRemark)).setText("材料费");

        add.findViewById(R.id.ivAddMoney).performClick();
        // tvBottom3 on the dialog confirms the save, and the screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom3).performClick();
        waitFor("the saved expense", add::isFinishing);

        List<RecordModel> booked = held(1);
        assertEquals(1, booked.size());
        assertEquals(1, booked.get(0).getType());
        assertEquals("150", booked.get(0).getJz_money());
        assertEquals("材料费", booked.get(0).getRw_remarks());
        String audio = booked.get(0).getAudio_url();
        // The saved address must not be the "vvvv" literal: it must point into the file host.
        assertNotEquals("vvvv", audio);
        assertTrue(audio, audio.startsWith(standIns.filesUrl()));
        // The stored file name is the part after the last '/', so for ".../x.mp3" the upload host
        // must hold "x.mp3".
        assertNotNull(standIns.uploadHost().get(audio.substring(audio.lastIndexOf('/') + 1)));
    }

    @Test
    public void anAmountIsNeeded() {
        leader = signUp("13900000000", "王队长", 2);
        AddOutActivity add = open(launch());
        Dialog before = ShadowDialog.getLatestDialog();

        add.findViewById(R.id.ivAddMoney).performClick();

        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // The same latest dialog as before the tap shows that no confirm dialog was opened.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, held(1).size());
    }

    @Test
    public void clearingAFailedRecordingKeepsTheScreen() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver would go to this list, so any that clearing raises make the
        // test fail.
        RxJavaPlugins.setErrorHandler(crashes::add);
        leader = signUp("13900000000", "王队长", 2);
        AddOutActivity add = open(launch());
        // the recording cannot be written: a file holds the name of its folder
        assertTrue(new File(add.getCacheDir(), "Record").createNewFile());
        // The record button is still tapped twice, and the audio row shows even though writing
        // failed.
        record(add);
        assertTrue(add.findViewById(R.id.llAudio).isShown());

        add.findViewById(R.id.ivClear).performClick();

        // Comparing with an empty list prints every caught error if there are any.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertFalse(add.findViewById(R.id.llAudio).isShown());
    }

    @Test
    public void leavingWhileRecordingStopsTheRecorder() throws Exception {
        leader = signUp("13900000000", "王队长", 2);
        MainActivity main = launch();
        workbench(main).getView().findViewById(R.id.tvAddOut).performClick();
        // The controller is needed so the test can run the screen through pause, stop and destroy
        // itself.
        ActivityController<AddOutActivity> add = controllerStarted(main, AddOutActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.get().findViewById(R.id.ivCreateAudio).performClick();
        // After a single tap, the shared recorder is in the middle of recording.
        assertEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());

        // Leaving the screen by its lifecycle, with no second tap, must take the recorder out of
        // RECORDING.
        add.pause().stop().destroy();

        assertNotEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());
    }

    @After
    public void crashesBack() {
        // Passing null puts RxJava's default handling back, so the collecting handler does not
        // reach later tests.
        RxJavaPlugins.setErrorHandler(null);
    }

    /** Records for a second and stops, as a user taps the record button twice. */
    private static void record(AddOutActivity add) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.ivCreateAudio).performClick();
        Thread.sleep(1100); // the record button takes one tap a second
        add.findViewById(R.id.ivCreateAudio).performClick();
    }

    /**
     * Taps the workbench's add-expense entry and waits for the expense screen it starts.
     */
    private static AddOutActivity open(MainActivity main) {
        workbench(main).getView().findViewById(R.id.tvAddOut).performClick();
        return waitForStarted(main, AddOutActivity.class);
    }
}

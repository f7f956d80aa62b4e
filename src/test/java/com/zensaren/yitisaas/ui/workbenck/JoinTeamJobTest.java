/*
 * Robolectric tests of a user with no team joining the leader's team from the workbench join
 * button, either by typing the pass code or by scanning a QR code in CaptureActivity. The scan is
 * simulated: the barcode view's callback field is read and given a decoded result. The capture
 * screen then finishes, and a confirmation dialog asks before joining. On success a new
 * MainActivity is started, and assertShowsTheTeam checks the application user, the hidden join
 * button, the visible numbers panel and the month's hours. The refusal tests cover a denied
 * camera, a code that is no team's, an empty pass code and an unknown one; each leaves
 * team_user_id at 0 and starts nothing.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zensaren.yitisaas.Common.qr.CaptureActivity;
import com.zensaren.yitisaas.Common.qr.QRCodeUtils;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class JoinTeamJobTest extends TeamTest {

    @Test
    public void joinByPassCode() {
        team(false);
        MainActivity main = launch();
        // Without a team the numbers panel is hidden; assertShowsTheTeam later expects it to be
        // visible.
        assertEquals(View.GONE, main.getmFragments().get(1).getView().findViewById(R.id.llNumbers).getVisibility());

        Dialog join = passCodeDialog(main);
        ((EditText) join.findViewById(R.id.etJoinTeam)).setText(leader.getT_number());
        join.findViewById(R.id.tvSendJoinTeam).performClick();

        // Joining starts a new MainActivity, so the checks run on that one, not on main.
        assertShowsTheTeam(waitForStarted(main, MainActivity.class));
    }

    @Test
    public void joinByScanningTheTeamsCode() {
        team(false);
        // The camera is granted first, so the scan row starts CaptureActivity directly instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch();
        main.getmFragments().get(1).getView().findViewById(R.id.ivJoinTeam).performClick();
        // llItem4 is the join dialog's scan row; llItem5 is the pass-code row.
        ShadowDialog.getLatestDialog().findViewById(R.id.llItem4).performClick();
        ActivityController<CaptureActivity> capture = controllerStarted(main, CaptureActivity.class);

        // The scanned text is the team prefix followed by the leader's pass code.
        scanned(capture.get(), "yitisaas-team:" + leader.getT_number());
        // Pause, stop and destroy are run in turn so the capture screen's teardown happens before
        // the check below.
        capture.pause().stop().destroy();
        // Read by reflection from the static field maps, whose keys are screens' toString values,
        // as the check uses.
        Map<String, ?> callbacks = ReflectionHelpers.getStaticField(QRCodeUtils.class, "maps");
        assertFalse(callbacks.containsKey(main.toString())); // the closed scan holds the screen no more

        assertShowsTheTeam(waitForStarted(main, MainActivity.class));
    }

    /** The camera refused, nothing is scanned; a code that is no team's is refused by the server. */
    @Test
    public void refusedCameraOrAStrangeCodeJoinsNothing() {
        team(false);
        MainActivity main = launch();
        View joinTeam = main.getmFragments().get(1).getView().findViewById(R.id.ivJoinTeam);
        joinTeam.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llItem4).performClick();
        // Without the grant, the scan row asks for the camera instead of starting the scanner; the
        // test answers that request with a denial itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请赋予APP相机权限！", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clearNextStartedActivities(); // the permission request

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        joinTeam.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llItem4).performClick();
        // scanned accepts the confirmation, so this code still goes to the server before it is
        // refused.
        scanned(waitForStarted(main, CaptureActivity.class), "https://example.com/");
        waitFor("the refusal", () -> "无效的团队二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A team_user_id of 0 on the current user means the user is still in no team.
        assertEquals(0, MyApplication.getInstant().getSaasCureentUser().getTeam_user_id());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** From 我的团队 when not in a team: an empty pass code is refused at once, a wrong one by the server. */
    @Test
    public void emptyOrWrongPassCodeJoinsNothing() {
        team(false);
        MainActivity main = launch();
        // Opens the My tab; its list fills asynchronously, hence the wait before tapping the first
        // row.
        main.findViewById(R.id.rl_mine).performClick();
        RecyclerView my = main.getmFragments().get(2).getView().findViewById(R.id.my_list);
        waitFor("my list", () -> my.getChildCount() > 0);
        my.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // For a user without a team, the info dialog shows the llTeamNot section with its own join
        // button.
        assertEquals(View.VISIBLE, info.findViewById(R.id.llTeamNot).getVisibility());
        info.findViewById(R.id.tvJoinTeam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llItem5).performClick();
        Dialog join = ShadowDialog.getLatestDialog();

        // The empty check is local: the toast is there at once, with no wait, and the dialog stays
        // open.
        join.findViewById(R.id.tvSendJoinTeam).performClick();
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isShowing());

        ((EditText) join.findViewById(R.id.etJoinTeam)).setText("12345");
        // A non-empty code passes the local check and goes to the server, which does not know it.
        join.findViewById(R.id.tvSendJoinTeam).performClick();
        waitFor("the refusal", () -> "团队口令不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, MyApplication.getInstant().getSaasCureentUser().getTeam_user_id());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The scanner hands the decoded text to the callback given to decodeSingle; the join is then confirmed. */
    private static void scanned(CaptureActivity capture, String text) {
        DecoratedBarcodeView scanner = capture.findViewById(R.id.barcodeView);
        // The field is read by its name, callback, from the inner barcode view.
        BarcodeCallback decoded = ReflectionHelpers.getField(scanner.getBarcodeView(), "callback");
        // The result carries only the text and the QR format, with no source image.
        decoded.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Decoding finishes the capture screen before the confirmation dialog shows.
        assertTrue(capture.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定加入此团队？", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        // tvBottom3 accepts the confirmation and sends the join.
        confirm.findViewById(R.id.tvBottom3).performClick();
    }

    /** The workbench's join button → the join dialog's pass-code row. */
    private static Dialog passCodeDialog(MainActivity main) {
        main.getmFragments().get(1).getView().findViewById(R.id.ivJoinTeam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llItem5).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void assertShowsTheTeam(MainActivity main) {
        // The application user now carries the team leader's name.
        assertEquals("王班长", MyApplication.getInstant().getSaasCureentUser().getTeam_admin_name());
        View workbench = main.getmFragments().get(1).getView();
        assertEquals(View.GONE, workbench.findViewById(R.id.ivJoinTeam).getVisibility());
        assertEquals(View.VISIBLE, workbench.findViewById(R.id.llNumbers).getVisibility());
        TextView hours = workbench.findViewById(R.id.tvWorkNumber);
        // The hours field fills asynchronously and shows 0 for a team with no records this month.
        waitFor("the team's month", () -> "0".equals(hours.getText().toString()));
    }
}

/*
 * Robolectric tests of profile editing, started from the My tab and checked both on screen and on
 * the backend. Child screens are not started by the system: each request is taken from the shadow
 * and the child is built with that intent. returnResult then feeds the child's result code and
 * intent back to UserInfoActivity. The avatar path adds a gallery chooser, a generated PNG as the
 * picked file and a crop screen that uploads. It ends with a wait for the image view to get a new
 * bitmap. serverUser asks the backend for the user by token, so each change is checked where it is
 * stored, not only on screen.
 */
package com.zensaren.yitisaas.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProfileJobTest extends AppTest {

    /** My tab → 编辑资料: the profile shows; the name is changed; a picked image is cropped, uploaded and shown. */
    @Test
    public void seeProfileChangeNameAndAvatar() throws IOException {
        // Role 3 is kept as a UserModel because its token is needed later to read the user back
        // from the backend.
        UserModel me = signUp("13800000007", "李四", 3);
        MainActivity main = launch();
        main.getMyFragment().getView().findViewById(R.id.tvEditInfo).performClick();
        UserInfoActivity info = waitForStarted(main, UserInfoActivity.class);
        assertEquals("李四", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("13800000007", ((TextView) info.findViewById(R.id.tvPhone)).getText().toString());

        // the name
        info.findViewById(R.id.llUserName).performClick();
        // The name row starts the edit screen for a result; that request's intent is what the edit
        // screen is built from.
        IntentForResult nameReq = shadowOf(info).getNextStartedActivityForResult();
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, nameReq.intent).setup().get();
        ((EditText) edit.findViewById(R.id.editText)).setText("李四光");
        topbarRight(edit).performClick();
        // Saving is asynchronous; the edit screen finishing marks that the save went through.
        waitFor("name saved", edit::isFinishing);
        // The info screen shows the new name only once the result is handed back to it.
        returnResult(info, nameReq, edit);
        assertEquals("李四光", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("李四光", serverUser(me).getU_name());

        // the avatar: the gallery hands back a picture, UserImageActivity crops and uploads it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions were granted just before, so the tap goes straight to the chooser
        // rather than a permission request.
        info.findViewById(R.id.llImage).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picture = picture();
        // The gallery's answer is a file URI; the info screen then asks for a crop, passing that
        // file's path in the "path" extra.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult cropReq = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(picture.getPath(), cropReq.intent.getStringExtra("path"));
        UserImageActivity crop = Robolectric.buildActivity(UserImageActivity.class, cropReq.intent).setup().get();
        topbarRight(crop).performClick();
        waitFor("avatar saved", crop::isFinishing);
        // The crop screen returns the uploaded key under the same "path" extra. That key must be
        // stored by the upload host and must also be the avatar on the server and on the
        // application's user.
        String hash = shadowOf(crop).getResultIntent().getStringExtra("path");
        assertNotNull(standIns.uploadHost().get(hash));
        assertEquals(hash, serverUser(me).getAvatar());
        assertEquals(hash, MyApplication.getInstant().getSaasCureentUser().getAvatar());

        ImageView avatar = info.findViewById(R.id.imageView);
        // The current drawable is kept so the wait below can tell a newly loaded bitmap from the
        // old one.
        Drawable before = avatar.getDrawable();
        returnResult(info, cropReq, crop);
        // The full image URL appears only in the wait's label; the condition is a BitmapDrawable
        // different from the earlier one.
        waitFor("avatar from " + MyRetrofit.QINIU_URL + hash,
                () -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != before);
    }

    /** An empty name is refused on the screen and nothing is sent. */
    @Test
    public void emptyNameIsRefused() {
        UserModel me = signUp("13800000008", "王五", 3);
        // Built without an intent, unlike the edit screen in the flow above.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.editText)).setText("  ");
        // Text of spaces only counts as empty: a toast, the screen stays open and the backend
        // keeps the old name.
        topbarRight(edit).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("王五", serverUser(me).getU_name());
    }

    /**
     * Copies the child's result code and intent back to the requesting activity under the original
     * request intent, as the system would on return.
     */
    private static void returnResult(Activity to, IntentForResult request, Activity from) {
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The user as the backend now holds it. */
    private static UserModel serverUser(UserModel me) {
        // The token saved at sign-up picks out the same account the screens have been editing.
        HashMap<String, String> p = new HashMap<>();
        p.put("token", me.getToken());
        return call(api(UserApi.class)
                .getUserInfoByToken(p)).getData();
    }

    private static File picture() throws IOException {
        // A 200 by 120 RGB PNG in the app's cache directory; it only needs to be a readable image
        // file that the crop screen can open.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }
}

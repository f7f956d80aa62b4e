package com.zensaren.yitisaas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Android's part for running the app by hand (see README): starts the launcher activity on a phone-sized screen,
 * brings up each activity the app starts, pausing and stopping the one below, and when one finishes, brings the one
 * below back with the result it asked for and destroys the finished one; lets the clock run and draws the screen, plays sound files for
 * as long as they last, prints what the screen holds, and hands in what the user does, read from standard input:
 * {@code tap <id or text>}, {@code type <id> <text>}, {@code swipe} (to the next page), {@code swipe <id> [back]}
 * (a fling right-to-left over that view, or left-to-right), {@code pull <id>} (a finger dragged down over that view),
 * {@code turn <wheel's value> [back]} (a tap just below a wheel's middle, or just above: one step on, or back),
 * {@code pick <image file>} (the gallery's answer),
 * {@code scan <text>} (what the camera read), {@code notify <extras json>} (a push notification the user opens),
 * {@code back} (to the shown dialog, if any), {@code show}, {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** How each activity on the stack was started: its caller and request. */
    private final Map<Activity, IntentForResult> started = new HashMap<>();
    private IntentForResult outside;

    @Test
    public void run() throws Exception {
        // The user allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A device reads a note's length from its file: the recorder writes MP3 at 128 kbit/s, 16 bytes a millisecond.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) (bytes(source) / 16), 0));
        stack.push(start(launch));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" ", 3);
            String arg = line.trim().contains(" ") ? line.trim().substring(w[0].length() + 1) : "";
            boolean onView = w[0].matches("tap|type|pull|turn") || w[0].equals("swipe") && w.length > 1;
            View view = !onView ? null : w[0].equals("turn")
                    ? first(screen(), c -> c instanceof NumberPicker && wheel((NumberPicker) c).equals(w[1]), true) : find(screen(), w[1]);
            if (onView && view == null) {
                System.out.println("no view " + w[1] + " on this screen");
            } else if (w[0].equals("type")) {
                ((EditText) view).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("tap") && view.isClickable()) {
                view.performClick();
            } else if (w[0].equals("tap")) {
                drag(view, 0.5f, 0.5f, 0, 0);
            } else if (w[0].equals("pull")) {
                drag(view, 0.5f, 0.1f, 0, 200 * view.getResources().getDisplayMetrics().density);
            } else if (w[0].equals("turn")) {
                // A tap on the value just below the wheel's middle turns it on by one; just above, back by one.
                drag(view, 0.5f, w.length > 2 && w[2].equals("back") ? 1 / 6f : 5 / 6f, 0, 0);
            } else if (w[0].equals("swipe") && onView) {
                boolean back = w.length > 2 && w[2].equals("back");
                drag(view, back ? 0.2f : 0.8f, 0.5f, (back ? 0.6f : -0.6f) * view.getWidth(), 0);
            } else if (w[0].equals("swipe")) {
                ViewPager pager = pager(top().getWindow().getDecorView());
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (w[0].equals("pick") && outside != null) {
                shadowOf(top()).receiveResult(outside.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg))));
                outside = null;
            } else if (w[0].equals("scan")) {
                Method result = top().getClass().getDeclaredMethod("onScanResult", String.class);
                result.setAccessible(true);
                result.invoke(top(), arg);
            } else if (w[0].equals("notify")) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("cn.jpush.android.EXTRA", arg));
            } else if (w[0].equals("back") && dialog() != null) {
                dialog().onBackPressed();
            } else if (w[0].equals("back")) {
                top().onBackPressed();
            }
            settle();
            print(screen(), "");
            System.out.println("> tap <id or text> | type <id> <text> | swipe [<id> [back]] | pull <id> | turn <wheel's value> [back] | pick <file> | scan <text> | notify <json> | back | show | quit");
        }
    }

    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The size of the file or download that a media player is given. */
    private static long bytes(DataSource source) {
        try {
            Field name = DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            String path = (String) name.get(source);
            return path.startsWith("http") ? new URL(path).openConnection().getContentLengthLong() : new File(path).length();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Runs the main looper and its clock until the app is quiet for a moment, following the activities it starts and finishes. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 15; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw();
            IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && fromApp != null) next = new IntentForResult(fromApp, -1, null);
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                ActivityController<? extends Activity> below = stack.peek().pause();
                stack.push(start(next.intent));
                below.stop();
                started.put(top(), next);
                quiet = 0;
            } else if (next != null) {
                System.out.println("the app asks Android for: " + next.intent);
                outside = next;
            }
            for (ActivityController<? extends Activity> done : new ArrayList<>(stack)) {
                if (stack.size() == 1 || !done.get().isFinishing()) continue;
                boolean onTop = done == stack.peek();
                stack.remove(done);
                IntentForResult how = started.remove(done.get());
                if (onTop) {
                    // The one below comes back, with the result it asked for, before the finished one stops.
                    done.pause();
                    stack.peek().restart();
                    if (how != null && how.requestCode >= 0) {
                        shadowOf(top()).receiveResult(how.intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    stack.peek().resume();
                    done.stop();
                }
                done.destroy();
            }
            Thread.sleep(100);
        }
        System.out.println("== " + top().getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** Draws the screen as a device does each frame: drawing runs each view's computeScroll, which moves a smooth page change or scroll on. */
    private void draw() {
        View v = screen();
        if (v.getWidth() > 0 && v.getHeight() > 0) v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A finger put on the view at (x, y), fractions of its size, moved by (dx, dy) pixels and lifted, the view scrolled
     * into sight first: the touch goes to whatever takes it there, as on a device.
     */
    private void drag(View view, float x, float y, float dx, float dy) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x = at[0] + view.getWidth() * x;
        y = at[1] + view.getHeight() * y;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 5 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The dialog on the screen, if one is shown. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View screen() {
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The value a wheel shows in its middle: its displayed value (under this host getDisplayedValues keeps them), else its number. */
    private static String wheel(NumberPicker picker) {
        String[] texts = picker.getDisplayedValues();
        return texts != null ? texts[picker.getValue() - picker.getMinValue()] : String.valueOf(picker.getValue());
    }

    /** The shown view with that id name (else any with it), else the shown text view with that text (else a visible one). */
    private View find(View v, String idOrText) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        View byId = id != 0 ? first(v, c -> c.getId() == id, true) : null;
        if (byId == null && id != 0) byId = v.findViewById(id);
        if (byId != null) return byId;
        Predicate<View> hasText = c -> c instanceof TextView && ((TextView) c).getText().toString().equals(idOrText);
        View byText = first(v, hasText, true);
        return byText != null ? byText : first(v, hasText, false);
    }

    /** The first visible view in the tree that matches; with shown, only among those the screen shows (as print lists them). */
    private View first(View v, Predicate<View> match, boolean shown) {
        if (v.getVisibility() != View.VISIBLE || shown && !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match, shown);
            if (found != null) return found;
        }
        return null;
    }

    private ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        if (v instanceof NumberPicker) {
            System.out.println(indent + "[wheel] " + wheel((NumberPicker) v));
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println(indent + (name != null ? name + ": " : "") + t.getText() + (t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : ""));
        } else if (name != null && v.isClickable()) {
            System.out.println(indent + name + " [" + v.getClass().getSimpleName() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}

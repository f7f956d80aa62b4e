package com.zensaren.yitisaas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Android's part for running the app by hand (see README): starts the launcher activity on a phone-sized screen,
 * brings up each activity the app starts and hands results back to the screen that asked for them, prints what the
 * screen holds, and hands in what the user does, read from standard input: {@code tap <id or text>},
 * {@code type <id> <text>}, {@code swipe} (to the next page), {@code pick <image file>} (the gallery's answer),
 * {@code scan <text>} (what the camera read), {@code notify <extras json>} (a push notification the user opens),
 * {@code back}, {@code show}, {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppLauncher {

    private final Deque<Activity> stack = new ArrayDeque<>();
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
        stack.push(start(launch));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" ", 3);
            String arg = line.trim().contains(" ") ? line.trim().substring(w[0].length() + 1) : "";
            if (w[0].equals("tap") || w[0].equals("type")) {
                View view = find(screen(), w[1]);
                if (view == null) {
                    System.out.println("no view " + w[1] + " on this screen");
                } else if (w[0].equals("type")) {
                    ((EditText) view).setText(w.length > 2 ? w[2] : "");
                } else if (view.isClickable()) {
                    view.performClick();
                } else {
                    touch(view);
                }
            } else if (w[0].equals("swipe")) {
                ViewPager pager = pager(stack.peek().getWindow().getDecorView());
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (w[0].equals("pick") && outside != null) {
                shadowOf(stack.peek()).receiveResult(outside.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg))));
                outside = null;
            } else if (w[0].equals("scan")) {
                Method result = stack.peek().getClass().getDeclaredMethod("onScanResult", String.class);
                result.setAccessible(true);
                result.invoke(stack.peek(), arg);
            } else if (w[0].equals("notify")) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("cn.jpush.android.EXTRA", arg));
            } else if (w[0].equals("back")) {
                stack.peek().onBackPressed();
            }
            settle();
            print(screen(), "");
            System.out.println("> tap <id or text> | type <id> <text> | swipe | pick <file> | scan <text> | notify <json> | back | show | quit");
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the app is quiet for a moment, following the activities it starts and finishes. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 15; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            IntentForResult next = shadowOf(stack.peek()).getNextStartedActivityForResult();
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && fromApp != null) next = new IntentForResult(fromApp, -1, null);
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                stack.push(start(next.intent));
                started.put(stack.peek(), next);
                quiet = 0;
            } else if (next != null) {
                System.out.println("the app asks Android for: " + next.intent);
                outside = next;
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                Activity done = stack.pop();
                IntentForResult how = started.remove(done);
                if (how != null && how.requestCode >= 0) {
                    shadowOf(stack.peek()).receiveResult(how.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
            Thread.sleep(100);
        }
        System.out.println("== " + stack.peek().getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** A finger on the middle of the view: the touch goes to whatever takes it there, as on a device. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : stack.peek().getWindow().getDecorView();
    }

    /** The view with that id name, else the shown text view with that text. */
    private View find(View v, String idOrText) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        View byId = id != 0 ? v.findViewById(id) : null;
        return byId != null ? byId : byText(v, idOrText);
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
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

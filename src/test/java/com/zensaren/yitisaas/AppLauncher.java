package com.zensaren.yitisaas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Android's part for running the app by hand (see README): starts the launcher activity, brings up each activity the
 * app starts, prints what the screen holds, and hands in the user's taps and typing read from standard input:
 * {@code tap <id>}, {@code type <id> <text>}, {@code back}, {@code show}, {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Deque<Activity> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        stack.push(start(launch));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" ", 3);
            View view = w.length > 1 ? screen().findViewById(id(w[1])) : null;
            if (w.length > 1 && view == null) {
                System.out.println("no view " + w[1] + " on this screen");
            } else if (w[0].equals("tap")) {
                view.performClick();
            } else if (w[0].equals("type")) {
                ((EditText) view).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("back")) {
                stack.peek().onBackPressed();
            }
            settle();
            print(screen(), "");
            System.out.println("> tap <id> | type <id> <text> | back | show | quit");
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
            Intent next = shadowOf(stack.peek()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                stack.push(start(next));
                quiet = 0;
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
            Thread.sleep(100);
        }
        System.out.println("== " + stack.peek().getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : stack.peek().getWindow().getDecorView();
    }

    private int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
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

package com.zensaren.yitisaas.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Show and hide a view with a fade. The final visibility is set at once, so a caller that reads
 * getVisibility() right after sees the new state; the fading view keeps being drawn while its
 * animation runs.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        AlphaAnimation animation;
        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            animation = new AlphaAnimation(0f, 1f);
        } else {
            view.setVisibility(View.GONE);
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}

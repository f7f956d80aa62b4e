/*
 * Keeps one activity and recolours its window's status bar on request.
 */
package com.zensaren.yitisaas.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar colour of one activity.
 */
public class StatusBar {

    private Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置状态栏背景色
     * @param color 颜色，如 "#317ee7"
     */
    public void setStatusBarBGColor(String color) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system-bar background drawing enabled, since otherwise
        // setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        window.setStatusBarColor(Color.parseColor(color));
    }
}

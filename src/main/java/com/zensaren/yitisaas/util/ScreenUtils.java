/*
 * Reads the width from the given context's resources and display metrics.
 */
package com.zensaren.yitisaas.util;

import android.content.Context;

public class ScreenUtils {

    //屏幕宽度（px）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

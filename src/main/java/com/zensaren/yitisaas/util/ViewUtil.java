package com.zensaren.yitisaas.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewUtil {

    /**
     * 圆角矩形背景
     * @param radius      圆角半径（px），不小于视图边长一半时为圆形
     * @param color       颜色
     * @param isFill      true 填充，false 只画边框
     * @param strokeWidth 边框宽度（px），0 为无边框
     */
    public static Drawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(isFill ? color : Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, color);
        return drawable;
    }
}

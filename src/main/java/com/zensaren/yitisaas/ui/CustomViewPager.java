/*
 * ViewPager whose swiping can be switched off. While isScroll is false, both touch hooks return
 * false, so the pager neither intercepts nor handles drags and its children still receive touches.
 * setCurrentItem(int) always jumps to the page without the slide animation.
 */
package com.zensaren.yitisaas.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts as true, so swiping works until setScroll(false) is called.
     */
    private boolean isScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScroll(boolean isScroll){
        this.isScroll = isScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll){
            return  super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        this.setCurrentItem(item, false);
    }
}

/*
 * Lets the calendar library's CalendarLayout ask whether the pager's current page is scrolled to
 * the top. On first use, isScrollToTop takes the ViewPager at child index 1 and caches its adapter
 * as a FragmentAdapter. From then on it forwards the question to the current fragment's
 * isScrollTop, and it answers false while no such pager exists.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.CalendarLayout;

/**
 * 供 CalendarLayout 判断内部 ViewPager 当前页面是否已滚动到顶部
 */
public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    private FragmentAdapter mAdapter;

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean isScrollToTop() {
        if (mAdapter == null && getChildCount() > 1 && getChildAt(1) instanceof ViewPager) {
            mAdapter = (FragmentAdapter) ((ViewPager) getChildAt(1)).getAdapter();
        }
        if (mAdapter != null) {
            // The cast requires the pager's current page to be a TeamUserPagerFragment.
            TeamUserPagerFragment fragment = (TeamUserPagerFragment) mAdapter.getCurFragment();
            return fragment.isScrollTop();
        }
        return false;
    }
}

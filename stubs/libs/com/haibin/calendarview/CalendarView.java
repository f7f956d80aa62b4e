// Stand-in for com.haibin.calendarview.CalendarView (huanghaibin CalendarView): shows one month
// (six weeks from Sunday) drawn by the MonthView subclass named by app:month_view, marks the days
// given to setSchemeDate, reports day taps and month changes to the listeners, and moves between
// months within setRange. The WeekView named by app:week_view is built and kept hidden; there is
// no lunar calendar.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensaren.yitisaas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private final MonthView mMonthView;
    private WeekView mWeekView;
    private final int mItemHeight;

    /**
     * The month shown, month 1..12.
     */
    private int mShowYear;
    private int mShowMonth;
    /**
     * yyyyMMdd numbers.
     */
    private int mSelectedKey;
    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private List<Calendar> mItems = new ArrayList<>();

    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarInterceptListener mInterceptListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        String weekViewClass = array.getString(R.styleable.CalendarView_week_view);
        array.recycle();
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        if (monthViewClass == null) {
            throw new IllegalStateException("CalendarView needs app:month_view");
        }
        mMonthView = (MonthView) newView(context, monthViewClass);
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (weekViewClass != null) {
            mWeekView = (WeekView) newView(context, weekViewClass);
            mWeekView.setVisibility(View.GONE);
            addView(mWeekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        mShowYear = today.get(java.util.Calendar.YEAR);
        mShowMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelectedKey = key(today);
        refresh();
    }

    private static View newView(Context context, String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + className, e);
        }
    }

    private static int key(java.util.Calendar calendar) {
        return calendar.get(java.util.Calendar.YEAR) * 10000 + (calendar.get(java.util.Calendar.MONTH) + 1) * 100
                + calendar.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Rebuilds the six weeks of the shown month with today's flag and the scheme marks, and hands
     * them to the month view (and the selected week to the week view).
     */
    private void refresh() {
        int todayKey = key(java.util.Calendar.getInstance());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(mShowYear, mShowMonth - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        int selectedIndex = -1;
        for (int i = 0; i < 42; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setCurrentMonth(calendar.getMonth() == mShowMonth);
            calendar.setCurrentDay(calendar.key() == todayKey);
            int weekDay = day.get(java.util.Calendar.DAY_OF_WEEK);
            calendar.setWeekend(weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY);
            calendar.mergeScheme(mSchemeDates.get(calendar.toString()));
            if (calendar.key() == mSelectedKey) {
                selectedIndex = i;
            }
            items.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mItems = items;
        mMonthView.setup(this, items, mSelectedKey, mItemHeight);
        if (mWeekView != null) {
            int weekStart = selectedIndex < 0 ? 0 : selectedIndex / 7 * 7;
            mWeekView.setup(this, items.subList(weekStart, weekStart + 7), mSelectedKey, mItemHeight);
        }
    }

    private Calendar item(int key) {
        for (Calendar calendar : mItems) {
            if (calendar.key() == key) {
                return calendar;
            }
        }
        return null;
    }

    /**
     * Shows the month and, when it differs from the one shown, tells the listeners.
     */
    private void showMonth(int year, int month) {
        boolean monthChanged = year != mShowYear || month != mShowMonth;
        boolean yearChanged = year != mShowYear;
        mShowYear = year;
        mShowMonth = month;
        refresh();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * A tap on a day cell of the month or week view.
     */
    void onDayClick(Calendar calendar) {
        if (calendar.key() < mMinKey || calendar.key() > mMaxKey) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        mSelectedKey = calendar.key();
        showMonth(calendar.getYear(), calendar.getMonth());
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(item(mSelectedKey), true);
        }
    }

    /**
     * Sets the text colours of today, of the shown month's days and of the other months' days.
     */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        List<BaseView> views = new ArrayList<>();
        views.add(mMonthView);
        if (mWeekView != null) {
            views.add(mWeekView);
        }
        for (BaseView view : views) {
            view.mCurDayTextPaint.setColor(curDayTextColor);
            view.mCurMonthTextPaint.setColor(curMonthTextColor);
            view.mOtherMonthTextPaint.setColor(otherMonthTextColor);
            view.mCurMonthLunarTextPaint.setColor(curMonthLunarTextColor);
            view.mOtherMonthLunarTextPaint.setColor(otherMonthLunarTextColor);
            view.invalidate();
        }
    }

    /**
     * Bounds the months that can be shown and the days that can be selected; month 1..12.
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        mMaxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    /**
     * Shows the day's month and selects the day (month 1..12); a day out of range is ignored.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        int key = year * 10000 + month * 100 + day;
        if (key < mMinKey || key > mMaxKey) {
            return;
        }
        mSelectedKey = key;
        showMonth(year, month);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(item(key), false);
        }
    }

    /**
     * Shows the month before, unless it lies wholly before the range.
     */
    public void scrollToPre(boolean smoothScroll) {
        int year = mShowMonth == 1 ? mShowYear - 1 : mShowYear;
        int month = mShowMonth == 1 ? 12 : mShowMonth - 1;
        if (year * 100 + month >= mMinKey / 100) {
            showMonth(year, month);
        }
    }

    /**
     * Shows the month after, unless it lies wholly after the range.
     */
    public void scrollToNext(boolean smoothScroll) {
        int year = mShowMonth == 12 ? mShowYear + 1 : mShowYear;
        int month = mShowMonth == 12 ? 1 : mShowMonth + 1;
        if (year * 100 + month <= mMaxKey / 100) {
            showMonth(year, month);
        }
    }

    /**
     * Drops every scheme mark.
     */
    public void clearSchemeDate() {
        mSchemeDates.clear();
        refresh();
    }

    /**
     * Marks days: each key is the Calendar's toString() (yyyyMMdd), each value carries the marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.putAll(schemeDates);
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * Not kept: the stand-in never switches to the week view, so there is nothing to report.
     */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    /**
     * Not kept: the stand-in never switches to the week view, so there is nothing to report.
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    public interface OnCalendarSelectListener {
        /**
         * A tapped day outside setRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * A selected day; isClick is true when the user tapped it.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        /**
         * month 1..12
         */
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        /**
         * Returns true to keep the day from being selected.
         */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}

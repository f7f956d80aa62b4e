// Stand-in for the common base of com.haibin.calendarview.MonthView and WeekView (huanghaibin
// CalendarView): the paints and cell sizes the app's month/week views use, a row-major grid of day
// cells, day taps reported to the CalendarView, and a sideways fling that moves to the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    /**
     * Fill of the selected day's cell.
     */
    protected Paint mSelectedPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Offset from a cell's top to the baseline that centres a line of day text in it.
     */
    protected float mTextBaseLine;

    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();
    int mSelectedKey;
    private float mDownX, mDownY;

    BaseView(Context context) {
        super(context);
        textPaint(mCurMonthTextPaint, 0xff333333, 15);
        textPaint(mOtherMonthTextPaint, 0xffcccccc, 15);
        textPaint(mSchemeTextPaint, 0xff333333, 15);
        textPaint(mSelectTextPaint, 0xff333333, 15);
        textPaint(mCurDayTextPaint, 0xffe53935, 15);
        textPaint(mCurMonthLunarTextPaint, 0xff999999, 10);
        textPaint(mOtherMonthLunarTextPaint, 0xffcccccc, 10);
        textPaint(mSchemeLunarTextPaint, 0xff999999, 10);
        textPaint(mSelectedLunarTextPaint, 0xff999999, 10);
        textPaint(mCurDayLunarTextPaint, 0xffe53935, 10);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x50317ee7);
    }

    private void textPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
    }

    /**
     * Called before each drawing pass, once the cell sizes are known.
     */
    protected void onPreviewHook() {
    }

    void setup(CalendarView parent, List<Calendar> items, int selectedKey, int itemHeight) {
        mParent = parent;
        mItems = items;
        mSelectedKey = selectedKey;
        if (mItemHeight != itemHeight) {
            mItemHeight = itemHeight;
            requestLayout();
        }
        invalidate();
    }

    /**
     * Draws one day cell whose top left corner is (x, y).
     */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (mItems.size() + 6) / 7;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            drawCell(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight,
                    calendar.hasScheme(), calendar.key() == mSelectedKey);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        float dx = event.getX() - mDownX;
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > Math.abs(event.getY() - mDownY)
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Right to left shows the next month, left to right the one before.
            if (dx < 0) {
                mParent.scrollToNext(true);
            } else {
                mParent.scrollToPre(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = (int) (event.getX() / mItemWidth);
            int index = (int) (event.getY() / mItemHeight) * 7 + column;
            if (column < 7 && index >= 0 && index < mItems.size()) {
                performClick();
                mParent.onDayClick(mItems.get(index));
            }
        }
        return true;
    }

    /**
     * Sideways drags belong to the calendar, so a pager around it leaves them alone.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

/*
 * Draws each day cell of a week row for the com.haibin.calendarview library. The constructor sets
 * up the paints and turns dp and sp sizes into pixels. onPreviewHook matches the solar-term text
 * size to the lunar text and computes a radius from the cell size. onDrawScheme fills a band
 * behind a scheme cell, in the main color on today and the day-background color otherwise.
 * onDrawText adds a corner dot, a colored square with the scheme label, the day number and a
 * second line of lunar, scheme or solar-term text. All of these calls recolor paint objects shared
 * across cells, so each call sets the colors it needs before drawing.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.zensaren.yitisaas.R;

/**
 * 自定义的周视图
 */

public class CustomWeekView extends WeekView {
    /**
     * 圆点半径
     */
    private float mPointRadius;

    private Paint mTextPaint = new Paint();
    private Paint mSolarTermTextPaint = new Paint();

    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();  // 当前天
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Vertical offset that centers text on a given y. With top -20 and bottom 5 it is 12.5 - 5 =
     * 7.5.
     */
    private float mSchemeBaseLine;
    private float mCircleRadius;
    private int mPadding;
    private int mRadius;

    public CustomWeekView(Context context) {
        super(context);
        // 内容画笔
        mTextPaint.setTextSize(sp2px(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(false);
        mSolarTermTextPaint.setColor(Color.BLACK);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        // 底部画笔
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(false);
        mSchemeBasicPaint.setColor(getResources().getColor(R.color.scheme_background));

        // 当前时间画笔
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(getResources().getColor(R.color.mainColor));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);




        // 半径
        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Uses the 8sp text paint, so it only centers text drawn with mTextPaint.
        mSchemeBaseLine = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    @Override
    protected void onPreviewHook() {
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply, so a 110-pixel minimum gives 10 * 5 = 50, not
        // exactly five elevenths.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        // One paint serves every cell, so its color is reset on each call, not only when it
        // changes.
        if (calendar.isCurrentDay()){
            mPointPaint.setColor(getResources().getColor(R.color.mainColor));
        } else {
            mPointPaint.setColor(getResources().getColor(R.color.calendar_day_background));
        }
        // The band uses raw pixel insets: 6 from the top and 12 from the bottom of the cell.
        canvas.drawRect(x,  6,  x+ mItemWidth ,mItemHeight - 12, mPointPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Draws nothing and returns true. A selected cell is marked only by the text colors chosen
        // in onDrawText.
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        // With a cell height of 120 this is -20 - 16 = -36, so the day number sits 36 pixels above
        // mTextBaseLine.
        int top = - mItemHeight / 6 - 16;

        // Defaults to the lunar text and is replaced by the scheme text for scheme cells. It feeds
        // the second text line in every branch.
        String solarTerm = calendar.getLunar();
        // 标记方块在格子中居中，边长 32
        float baseLineCircle = mItemWidth/2 - 16f;

        // A height of 120 gives 44, so the square spans y 44 to 76.
        float baseLineRect = mItemHeight/2 - 16f;


        if (hasScheme) {
            solarTerm = calendar.getScheme();

            mSchemeBasicPaint.setColor(getResources().getColor(R.color.scheme_background));
            // Raw pixel values center a radius-7 dot 21 pixels in from the cell's right edge and
            // 21 down from its top.
            canvas.drawCircle(
                    mItemWidth + x - 7 - 14,
                    21,
                    7,
                    mSchemeBasicPaint);
            // The circle above uses scheme_background and the square the scheme's own color. A
            // scheme cell needs a non-empty scheme list, because get(0) is read.
            mSchemeBasicPaint.setColor(calendar.getSchemes().get(0).getShcemeColor());
            canvas.drawRect(
                    x + baseLineCircle,
                    baseLineRect,
                    x + baseLineCircle + 32,
                    baseLineRect + 32,
                    mSchemeBasicPaint);
            mTextPaint.setColor(Color.WHITE);

            // Drawn at the square's middle, 16 pixels into its side, plus mSchemeBaseLine so the
            // glyphs center on it.
            canvas.drawText(calendar.getSchemes().get(0).getScheme(),
                    mItemWidth / 2 + x,
                    baseLineRect + 16 + mSchemeBaseLine,
                    mTextPaint);
        }

            // 日历未被选中时的字体样式
            if (calendar.isWeekend() && calendar.isCurrentMonth()) {
                // The base class's paints keep the last cell's colors, so both branches rewrite
                // them. Weekend days of the current month get all-black text.
                mCurMonthTextPaint.setColor(Color.BLACK);
                mCurMonthLunarTextPaint.setColor(Color.BLACK);
                mSchemeTextPaint.setColor(Color.BLACK);
                mSchemeLunarTextPaint.setColor(Color.BLACK);
                mOtherMonthLunarTextPaint.setColor(Color.BLACK);
                mOtherMonthTextPaint.setColor(Color.BLACK);
            } else {
                mCurMonthTextPaint.setColor(0xff333333);
                mCurMonthLunarTextPaint.setColor(Color.BLACK);
                mSchemeTextPaint.setColor(0xff333333);
                mSchemeLunarTextPaint.setColor(Color.BLACK);
                mOtherMonthTextPaint.setColor(0xffe1e1e1);
                mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
            }

            // Comes after the weekend block, so today's white text paints override the colors set
            // there.
            if (calendar.isCurrentDay()) {
                mCurDayTextPaint.setColor(Color.WHITE);
                mCurDayLunarTextPaint.setColor(Color.WHITE);
                mSchemeTextPaint.setColor(Color.WHITE);
                mSchemeLunarTextPaint.setColor(Color.WHITE);
                mCurrentDayPaint.setColor(getResources().getColor(R.color.mainColor));
                // Drawn before the day text so the white digits sit on top of it. It uses the same
                // bounds as the rectangle in onDrawScheme, which already drew it under a scheme
                // cell's marker, so here it is drawn only for a cell without one.
                if (!hasScheme) canvas.drawRect(x ,      6,
                        x+ mItemWidth, mItemHeight - 12, mCurrentDayPaint);
            } else {
                mCurDayTextPaint.setColor(Color.BLACK);
                mCurDayLunarTextPaint.setColor(Color.BLACK);
                mSchemeTextPaint.setColor(Color.BLACK);
                mSchemeLunarTextPaint.setColor(Color.BLACK);
            }

            // Bold is cleared on every draw so no shared paint carries bold text into this cell.
            mSelectTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        mSolarTermTextPaint.setFakeBoldText(false);
        mOtherMonthLunarTextPaint.setFakeBoldText(false);
        if (isSelected) {
                // Selected text is white on today, to stand out on the main-color band, and black
                // elsewhere.
                if (calendar.isCurrentDay()){
                    mSelectTextPaint.setColor(Color.WHITE);
                    mSelectedLunarTextPaint.setColor(Color.WHITE);
                }else {
                    mSelectTextPaint.setColor(Color.BLACK);
                    mSelectedLunarTextPaint.setColor(Color.BLACK);
                }

            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, mSelectTextPaint);
            // The second line sits 12 pixels plus a tenth of the cell height below mTextBaseLine.
            // A height of 120 gives mTextBaseLine + 24.
            canvas.drawText(solarTerm, cx, 12 + mTextBaseLine + 0 + mItemHeight / 10, mSelectedLunarTextPaint);

        } else if (hasScheme) {

                canvas.drawText(String.valueOf(calendar.getDay()), cx,
                        top + mTextBaseLine,
                        calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint
                );
                canvas.drawText(solarTerm, cx, 12 + mTextBaseLine + 0 + mItemHeight / 10, mSchemeLunarTextPaint);

        } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                        calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
                canvas.drawText(solarTerm,
                        cx,
                        12 + mTextBaseLine + 0 + mItemHeight / 10,
                        calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                                calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
            }

    }

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dpVal) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. 7dp at density
        // 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system text-size
        // setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as dipToPx. 8sp at a scale of 3.0 gives 24.5, which becomes 24.
        return (int) (spValue * fontScale + 0.5f);
    }
}

/*
 * Paints each day cell of a month calendar built on the calendarview library's MonthView. A
 * selected day gets a filled rectangle inset on every side. A day with a scheme gets a full-width
 * background, a small square in the lower middle third and the scheme text centered in white
 * inside it. Every day also shows its day number and lunar text, with the paint chosen by whether
 * the day is today, in the current month or has a scheme. Sizes given in dp are turned into pixels
 * by dipToPx.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.zensaren.yitisaas.R;

public class MyIndexMonthView extends MonthView {


    private Paint mSchemeBasicPaint = new Paint();
    private Paint mTextPaint = new Paint();

    private float mCircleRadius;//扩展半径

    private int mPadding;
    private int mLineHeight;
    private int mLineWidth;
    private float mSchemeBaseLine;

    public MyIndexMonthView(Context context) {
        super(context);

        //扩展
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setColor(0xFF333333);

        mSchemeBasicPaint.setFakeBoldText(true);

        // Four dp at density 3 gives a 12 px inset on each side of the selected-day rectangle.
        mPadding = dipToPx(getContext(), 4);//顶部留空
        mLineHeight = dipToPx(getContext(), 2);//线的高度
        mLineWidth = dipToPx(getContext(), 8);//线的宽度

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);

        // With a 120×100 px cell and mPadding 8, the rectangle is 104×84 px.
        canvas.drawRect(x + mPadding, y + mPadding, x + mItemWidth - mPadding,
                y + mItemHeight - mPadding, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        //绘制背景
        mSchemeBasicPaint.setColor(getResources().getColor(R.color.calendar_day_background));
        //背景坐标
        float paddingLeft = 0;
        float paddingRight = 0;

        // These insets are raw pixels, not dp, so the gap does not scale with screen density.
        float paddingTop = 10;
        float paddingBottom = 10;
        canvas.drawRect(x + paddingLeft, y + paddingTop,
                mItemWidth + x - paddingRight, mItemHeight + y - paddingBottom, mSchemeBasicPaint);

        //下半部分矩形
        float itemWidth = mItemWidth / 3;
        float itemHeight = mItemHeight / 2;
        float labelLeft = x + itemWidth;
        float labelTop = y + itemHeight;
        float labelRight = 2 * itemWidth + x;
        mSchemeBasicPaint.setColor(getResources().getColor(R.color.scheme_background));

        canvas.drawRect(labelLeft, labelTop,
                labelRight, labelTop + itemWidth, mSchemeBasicPaint);

        //绘制文字
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(8);
        // A raw 30 px that replaces the 8 dp size set in the constructor.
        int textSize = 30;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();

        // labelTop + itemWidth / 2 is the square's vertical center. Adding half the text height
        // minus its bottom places the baseline so the text sits centered on that point.
        float textBaseline = (labelTop + itemWidth / 2) + ((metrics.bottom - metrics.top) / 2 - metrics.bottom);
        canvas.drawText(calendar.getScheme(), x + mItemWidth / 2, textBaseline, mTextPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Lifts the day number by a fifth of the cell height plus 10 px above the row's usual
        // baseline.
        int top = y - mItemHeight / 5 - 10;

        mCurMonthLunarTextPaint.setTextSize(30);
        mCurMonthLunarTextPaint.setColor(Color.BLACK);


        if (hasScheme) {

            mSchemeTextPaint.setColor(Color.BLACK);//日期

            Typeface typeface = Typeface.create("PingFang-SC-Regular", Typeface.NORMAL);
            mSchemeTextPaint.setTypeface(typeface);
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

            // The lunar text sits 40 px plus a tenth of the cell height below the row's usual
            // baseline.
            canvas.drawText(calendar.getLunar(),
                    cx, mTextBaseLine + y + mItemHeight / 10 + 40,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            mCurMonthLunarTextPaint);


        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(),
                    cx, mTextBaseLine + y + mItemHeight / 10 + 40,
                    mCurMonthLunarTextPaint);


        }

    }


    /**
     * Rounds to the nearest pixel: 8 dp at density 2.75 is 22.0, plus 0.5 gives 22.5, truncated to
     * 22; 3 dp at density 2.5 is 7.5, plus 0.5 gives 8.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float densityValue = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * densityValue + 0.5f);
    }
}

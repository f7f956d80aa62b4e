// Stand-in for com.haibin.calendarview.CalendarLayout (huanghaibin CalendarView): a vertical
// LinearLayout holding the CalendarView and the content below it. It does not fold the month into
// a week; app:calendar_content_view_id is accepted and not used.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Implemented by the content view, to tell whether its list is scrolled to the top.
     */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}

// Stand-in for com.donkingliang.groupedadapter.widget.StickyHeaderLayout (donkingliang
// GroupedRecyclerViewAdapter): the FrameLayout that hosts the grouped list's RecyclerView. Headers
// scroll with the list; the sticky flag is ignored.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
    }
}

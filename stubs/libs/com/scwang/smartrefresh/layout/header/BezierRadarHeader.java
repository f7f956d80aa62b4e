/*
 * Stand-in for com.scwang.smartrefresh.layout.header.BezierRadarHeader (SmartRefreshLayout 1.x, served by no registry).
 * A plain header view; the stand-in layout does not draw a radar.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends View implements RefreshHeader {

    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }
}

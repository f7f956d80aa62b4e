/*
 * A GridView that reports the full height of all its rows, so it can sit inside a scrolling parent
 * and never scroll on its own.
 */
package com.zensaren.yitisaas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * desc 不能滚动的GridView
 * 
 */
public class QGridView extends GridView {

	public QGridView(Context context) {
		super(context);
	}

	public QGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit the remaining bits. Width passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

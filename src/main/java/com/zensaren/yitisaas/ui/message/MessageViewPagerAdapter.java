/*
 * A ViewPager subclass that adds no behaviour; its two-argument constructor lets layouts inflate
 * it.
 */
package com.zensaren.yitisaas.ui.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MessageViewPagerAdapter extends ViewPager {

    public MessageViewPagerAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

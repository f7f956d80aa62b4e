package com.zensaren.yitisaas.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 *
 * 使用传统方式：ScrollView实现嵌套滑动
 */
public class NestedTraditionLayout  extends LinearLayout {
    private final String TAG = "NestedTraditionLayout";

    //上一次点击的位置点
    private int mLastY;
    //头部的高度，即最大可滚动距离
    private int mHeadTopHeight ;
    //标记头部是否隐藏
    private boolean isHeadHide;
    //记录子View是否滑到顶部
    private boolean subViewIsTop;
    //记录子View是否滑到底部
    private boolean subViewIsBottom;

    /**
     * Header, the first child, whose measured height sets the scroll range; while it is null the
     * range is 0 and scrolling stays pinned at 0.
     */
    private View mHeadView;

    public NestedTraditionLayout(Context context) {
        this(context,null);
    }

    public NestedTraditionLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NestedTraditionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits so the switch sees the bare action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        int y = (int) ev.getY();
        switch (action){
            //父容器拦截在没有滑动时候的触摸事件没有必要进行拦截，直接传递给子View
            case MotionEvent.ACTION_DOWN:
                // Keeps mLastY at the gesture start even when a child takes the DOWN; interception
                // itself is left to the base class.
                mLastY = y;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        //获取每次触摸的Y坐标
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时候的触摸坐标
                mLastY = y;
                break;
            // A finger moving up gives a positive move that scrolls the header out of view: mLastY
            // 500 and y 470 give scrollBy(0, 30), then scrollTo clamps it.
            case MotionEvent.ACTION_MOVE:
                //计算滑动位移值
                int move = mLastY - y;
                //如果滑动的位移比最小移动值还大
                if (Math.abs(move) > ViewConfiguration.getTouchSlop()) {
                    //按位移滚动父容器
                    scrollBy(0, move);
                }
                // Updated on every MOVE, even below the slop, so a drag whose every step stays
                // within the slop never scrolls.
                mLastY = y;
                break;
        }

        // MOVE events keep arriving only if the DOWN was consumed, which the base View does when
        // this layout is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * scrollBy also ends up here, so every scroll is clamped to 0..mHeadTopHeight.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mHeadTopHeight) {
            y = mHeadTopHeight;
        }
        super.scrollTo(x, y);
        // True only at the maximum; with a range of 0 it is true after every call.
        isHeadHide = getScrollY() == mHeadTopHeight;
    }

    /**
     * 确定子view高度
     *
     * @param widthMeasureSpec  父控件传递给子控件的宽度测量参数
     * @param heightMeasureSpec 父控件传递给子控件的高度测量参数
     *                          widthMeasureSpec 和 heightMeasureSpec 都是由模式（mode）和大小（size）组成的
     *                          <p>
     *                          mode:
     *                          UNSPECIFIED :父元素不对子元素施加任何束缚，子元素可以得到任意想要的大小
     *                          EXACTLY : 父元素决定自元素的确切大小，子元素将被限定在给定的边界里而忽略它本身大小。
     *                          AT_MOST : 子元素至多达到指定大小的值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called when the size of this view has changed.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read after measurement; it only updates when this layout's own size changes, not when
        // just the header's height does.
        mHeadTopHeight = mHeadView==null?0:mHeadView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeadView = getChildAt(0);
    }



    public boolean isSubViewIsTop() {
        return subViewIsTop;
    }

    public void setSubViewIsTop(boolean subViewIsTop) {
        this.subViewIsTop = subViewIsTop;
    }

    public boolean isSubViewIsBottom() {
        return subViewIsBottom;
    }

    public void setSubViewIsBottom(boolean subViewIsBottom) {
        this.subViewIsBottom = subViewIsBottom;
    }

}

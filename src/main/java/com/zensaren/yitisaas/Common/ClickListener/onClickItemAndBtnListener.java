package com.zensaren.yitisaas.Common.ClickListener;

import android.view.View;

/**
 * 这是Item的点击事件
 */
public interface onClickItemAndBtnListener {

    /**
     * item的按钮点击事件
     * @param view  视图
     */
    void onClickButtonView(View view);

    /**
     * item 本身的点击事件
     * @param view  视图
     */
    void onClickItemView(View view);

}

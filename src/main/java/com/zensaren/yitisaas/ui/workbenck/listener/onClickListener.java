/*
 * Callback that receives the position of a tapped list item.
 */
package com.zensaren.yitisaas.ui.workbenck.listener;

public interface onClickListener {
    void onClickItem(int position);
}

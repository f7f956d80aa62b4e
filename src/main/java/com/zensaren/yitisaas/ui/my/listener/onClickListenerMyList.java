package com.zensaren.yitisaas.ui.my.listener;

import com.zensaren.yitisaas.entity.MyAdapterModel;

/**
 * Row tap of the "my" lists (MyAdapter); the row's model is handed back.
 */
public interface onClickListenerMyList {
    void onClickMyListItem(MyAdapterModel item);
}

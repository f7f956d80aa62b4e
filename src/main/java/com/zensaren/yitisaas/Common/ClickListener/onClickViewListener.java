/*
 * Callbacks that report a view click or a delete click, each with its BillLogMode.
 */
package com.zensaren.yitisaas.Common.ClickListener;

import android.view.View;

import com.zensaren.yitisaas.entity.BillLogMode;

public interface onClickViewListener {

    void onClickView(View view, BillLogMode mode);

    void onClickDel(View view, BillLogMode mode);

}

package com.zensaren.yitisaas.Common.ClickListener;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Callbacks for a row with a quantity field, plus and minus buttons, and an entry into its
 * children.
 */
public interface onClickRWUserListener {

    /**
     * 下面的查询的数量的变化
     */
    void onTextChange(Editable s, EditText et);

    /**
     * 加号
     * @param v
     */
    void onClickAdd(View v);

    /**
     * 减号
     * @param v
     */
    void onClickReduce(View v);


    /**
     * Called when v gains or loses focus; hasFocus gives the new state.
     */
    void onMyFocusChange(View v, boolean hasFocus);

    /**
     * 进入查看子类
     * @param v
     */
    void onClickView(View v);

}

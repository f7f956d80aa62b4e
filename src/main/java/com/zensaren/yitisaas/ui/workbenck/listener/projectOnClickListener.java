/*
 * Callback that receives the view of a pressed edit button.
 */
package com.zensaren.yitisaas.ui.workbenck.listener;

import android.view.View;

public interface projectOnClickListener {

    void onClickEditBtn(View view);

}

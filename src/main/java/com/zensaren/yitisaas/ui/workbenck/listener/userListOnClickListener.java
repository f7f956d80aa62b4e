/*
 * Callback that receives the tapped item's view rather than its position.
 */
package com.zensaren.yitisaas.ui.workbenck.listener;

import android.view.View;

public interface userListOnClickListener {

    void onClickItem(View view);

}

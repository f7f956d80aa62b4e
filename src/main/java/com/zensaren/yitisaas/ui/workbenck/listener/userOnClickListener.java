/*
 * Callback that receives the whole project user list together with the tapped position.
 */
package com.zensaren.yitisaas.ui.workbenck.listener;

import com.zensaren.yitisaas.entity.ProjectUserModel;

import java.util.List;

public interface userOnClickListener {

    void onClickItem(List<ProjectUserModel> model, int position);

}

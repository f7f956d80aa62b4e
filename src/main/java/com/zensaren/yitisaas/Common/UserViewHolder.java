/*
 * Holds public references to the views of one user row: avatar, name, job and phone, an apply
 * button, and a count field with decrease and increase buttons.
 */
package com.zensaren.yitisaas.Common;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class UserViewHolder {
    public ImageView image_avatar;//用户头像
    public TextView tv_name;//用户名字
    public TextView tv_job;//用户职责
    public TextView tv_phone;//用户手机号
    public Button user_btn;  //申请开通用户按钮
    public ImageButton ib_user_rw_reduce;//画像库数量减少按钮
    public ImageButton ib_user_rw_add;//画像库数量增加按钮
    public EditText et_rw_num;//画像库数量添加数值框
}

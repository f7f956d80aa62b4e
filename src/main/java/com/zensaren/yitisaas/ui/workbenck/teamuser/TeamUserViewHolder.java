/*
 * Row holder for a RecyclerView that exposes its child views as public fields. The constructor
 * only passes the item view up to RecyclerView.ViewHolder, so every field stays null until code
 * outside this class assigns it.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TeamUserViewHolder extends RecyclerView.ViewHolder {

    public ImageView image_avatar;

    public TextView tv_job;

    public TextView tv_name;

    public TextView tv_phone;

    public ImageButton ib_user_rw_add;

    public EditText et_rw_num;

    public ImageButton ib_user_rw_reduce;

    public Button user_btn;

    public TeamUserViewHolder(View v) {
        super(v);
    }

}

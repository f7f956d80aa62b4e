/*
 * Plain Dialog built on dialog_info that shows one of two panels, chosen from the UserModel passed
 * to setObj: a team panel with the admin's name and phone, or a panel for having no team. The
 * listener given at construction is attached in onCreate to tvOutTeam and tvJoinTeam, and the
 * handler can get the model back through getObj. setObj uses views that onCreate assigns, and
 * onCreate runs when the dialog is first shown, so show() has to come first.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.util.StringUtils;

public class DialogInfo extends Dialog {

     TextView tvTitle;
     TextView tvTips;
     TextView tvOutTeam,tvJoinTeam;
     TextView tvUserName;
     TextView tvUserPhone;
     LinearLayout llTeamInfo,llTeamNot;

     Activity context;
     Object obj;

    private View.OnClickListener mClickListener;

    public DialogInfo(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.mClickListener = clickListener;
    }

    public DialogInfo(Activity context, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);

        tvTitle = findViewById(R.id.tvTitle);
        tvTips = findViewById(R.id.tvTips);
        tvOutTeam = findViewById(R.id.tvOutTeam);
        tvJoinTeam = findViewById(R.id.tvJoinTeam);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        llTeamInfo = findViewById(R.id.llTeamInfo);
        llTeamNot = findViewById(R.id.llTeamNot);

        // Both buttons share one listener, so the handler tells them apart by view id.
        tvOutTeam.setOnClickListener(mClickListener);
        tvJoinTeam.setOnClickListener(mClickListener);

        setCancelable(true);
    }

    /**
     * Looks both views up again by id and skips any that are not found. A null name or phone is
     * shown as an empty string.
     */
    public void setInfoText(String userName,String userPhone){
        this.tvUserName = findViewById(R.id.tvUserName);
        this.tvUserPhone = findViewById(R.id.tvUserPhone);
        if (tvUserName != null) {
            tvUserName.setText(StringUtils.nullStrToEmpty(userName));
        }
        if (tvUserPhone != null) {
            tvUserPhone.setText(StringUtils.nullStrToEmpty(userPhone));
        }
    }

    /**
     * The object is cast to UserModel, so anything else throws a ClassCastException. A null object
     * shows the no-team panel with an error tip and relabels the join button as a close button.
     */
    public void setObj(Object obj) {
        this.obj = obj;
        UserModel userModel = (UserModel) obj;
        if(userModel==null){
            llTeamNot.setVisibility(View.VISIBLE);
            llTeamInfo.setVisibility(View.GONE);
            tvTips.setText("数据错误");
            tvJoinTeam.setText("关闭");
        }else{
            // A team_user_id of 0 means the user has no team. For example, id 0 shows llTeamNot,
            // and id 15 shows llTeamInfo filled with the team admin's name and phone.
            if(userModel.getTeam_user_id()==0){
                llTeamNot.setVisibility(View.VISIBLE);
                llTeamInfo.setVisibility(View.GONE);
            }else{
                llTeamNot.setVisibility(View.GONE);
                llTeamInfo.setVisibility(View.VISIBLE);
                setInfoText(userModel.getTeam_admin_name(),userModel.getTeam_admin_phone());
            }
        }
    }

    public Object getObj() {
        return obj;
    }
}

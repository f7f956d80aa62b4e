/*
 * Plain Dialog built on dialog_user_type that shows two user roles side by side, each with an
 * icon, plus three buttons. All three buttons go to the listener given at construction. setData
 * orders the two roles by the current type, and setTvTipsText sets the message. setData uses
 * fields that only onCreate assigns, while setTvTipsText looks its view up again and skips it when
 * it is not found.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

public class DialogUserTypeChange extends Dialog {

    TextView tvTips,tvUserType1,tvUserType2,tvNo,tvBottom2,tvYes,tvTitle;
    ImageView iv1,iv2;

    Activity context;
    Object obj;

    private View.OnClickListener mClickListener;


    public DialogUserTypeChange(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.mClickListener = clickListener;
    }

    public DialogUserTypeChange(Activity context, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_type);

        tvTitle = findViewById(R.id.tvTitle);
        tvTips = findViewById(R.id.tvTips);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        tvUserType1 = findViewById(R.id.tvUserType1);
        tvUserType2 = findViewById(R.id.tvUserType2);
        tvNo = findViewById(R.id.tvNo);
        tvBottom2 = findViewById(R.id.tvBottom2);
        tvYes = findViewById(R.id.tvYes);

        // One listener handles tvNo, tvBottom2 and tvYes, so it must tell them apart by view id.
        tvNo.setOnClickListener(mClickListener);
        tvBottom2.setOnClickListener(mClickListener);
        tvYes.setOnClickListener(mClickListener);

        setCancelable(true);
    }

    // 2: team leader, 3: installer
    public void setData(int type){
        // Puts the current role first and the other role second, with matching icons. Type 2 shows
        // the team-admin label and icon first and the installer second; type 3 swaps them. Any
        // other value changes nothing, so the layout's own texts and images stay.
        if(type==2){
            tvUserType1.setText("班组长");
            tvUserType2.setText("安装工");
            iv1.setImageResource(R.drawable.icon_team_admin);
            iv2.setImageResource(R.drawable.icon_team_user);
        }

        if(type==3){
            tvUserType1.setText("安装工");
            tvUserType2.setText("班组长");
            iv1.setImageResource(R.drawable.icon_team_user);
            iv2.setImageResource(R.drawable.icon_team_admin);
        }
    }

    /**
     * Looks the view up again each time and skips it when it is not found. A null string is shown
     * as empty.
     */
    public void setTvTipsText(String str) {
        tvTips = findViewById(R.id.tvTips);
        if (tvTips != null) {
            tvTips.setText(StringUtils.nullStrToEmpty(str));
        }
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }
}

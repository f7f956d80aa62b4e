package com.zensaren.yitisaas.ui.workbenck.admin;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.ui.dialog.BottomDialogBase;
import com.zensaren.yitisaas.util.StringUtils;

/**
 * Form for adding a team member: name, mobile and daily wage. The save button (iv_save) first
 * copies the fields into userModel, then passes the click to the listener given to the
 * constructor, which checks and sends them.
 */
public class AdminAddUserDialog extends BottomDialogBase {

    public EditText text_name;
    public EditText text_mobile;
    //工资标准（元/天）
    public EditText text_info;

    /**
     * Name, phone and wages as they were when save was last pressed.
     */
    public RecUserModel userModel = new RecUserModel();

    private View.OnClickListener mClickListener;

    public AdminAddUserDialog(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_admin_add_user);
        text_name = findViewById(R.id.text_name);
        text_mobile = findViewById(R.id.text_mobile);
        text_info = findViewById(R.id.text_info);
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModel.setU_name(text_name.getText().toString().trim());
                userModel.setPhone(text_mobile.getText().toString().trim());
                userModel.setWages(text_info.getText().toString().trim());
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
        setCancelable(true);
    }

    /**
     * Returns "" when name, mobile and wages are all filled in; otherwise the message for the
     * first empty one, checked in that order.
     */
    public String checkInputDataEmpty() {
        if (StringUtils.isEmpty(text_name.getText().toString().trim())) {
            return "姓名不能为空";
        }
        if (StringUtils.isEmpty(text_mobile.getText().toString().trim())) {
            return "手机号码不能为空";
        }
        if (StringUtils.isEmpty(text_info.getText().toString().trim())) {
            return "工资标准不能为空";
        }
        return "";
    }
}

/*
 * Collects why the user wants to cancel the account, using three reason checkboxes and a free-text
 * field. Back, submit and every checkbox go through one click handler. On submit, the labels of
 * the checked boxes are joined with commas in box order. After validation they are passed, with
 * the trimmed text, to OverServerCheckActivity. Checking the third box makes the text field
 * mandatory.
 */
package com.zensaren.yitisaas.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.StringUtils;

public class OverServerActivity extends BaseActivity implements View.OnClickListener {

    EditText etWhy;  //意见反馈
    TextView tvTitle;
    ImageView ivBack;
    FrameLayout over_bottom;

    CheckBox cbox1;
    CheckBox cbox2;
    CheckBox cbox3;

    int why = -1;
    /**
     * Holds the comma-joined labels of the chosen reasons; only the value rebuilt in the
     * over_bottom branch is what gets sent on.
     */
    String checkBoxStr = "";  //因为选中checkBox, 拼接的字符串

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_why_over;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        etWhy = findViewById(R.id.etWhy);
        over_bottom = findViewById(R.id.over_bottom);

        tvTitle.setText("注销原因");

        cbox1 = findViewById(R.id.cbox1);
        cbox2 = findViewById(R.id.cbox2);
        cbox3 = findViewById(R.id.cbox3);

        cbox1.setOnClickListener(this);
        cbox2.setOnClickListener(this);
        cbox3.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        over_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            // Each click appends the label whether the box was just checked or unchecked, so
            // checking and then unchecking cbox1 leaves its label in twice. The submit branch
            // discards this string and rebuilds it, so these appends never reach the next screen.
            case R.id.cbox1:
                String did1Str = ((CheckBox) view).getText().toString().trim();
                if (StringUtils.isEmpty(checkBoxStr)) {
                    checkBoxStr = did1Str;
                } else {
                    checkBoxStr = checkBoxStr + "," + did1Str;
                }
                break;

            case R.id.cbox2:
                String did2Str = ((CheckBox) view).getText().toString().trim();
                if (StringUtils.isEmpty(checkBoxStr)) {
                    checkBoxStr = did2Str;
                } else {
                    checkBoxStr = checkBoxStr + "," + did2Str;
                }
                break;

            case R.id.cbox3:
                String did3Str = ((CheckBox) view).getText().toString().trim();
                if (StringUtils.isEmpty(checkBoxStr)) {
                    checkBoxStr = did3Str;
                } else {
                    checkBoxStr = checkBoxStr + "," + did3Str;
                }
                break;

            case R.id.over_bottom:
                // Rebuilds the string from the current checked state in box order 1, 2, 3. With
                // boxes 1 and 3 checked, the result is label1, a comma, label3, with no leading
                // comma.
                checkBoxStr = "";
                if (cbox1.isChecked()) {
                    checkBoxStr = cbox1.getText().toString().trim();
                }
                if (cbox2.isChecked()) {
                    if (StringUtils.isEmpty(checkBoxStr)) {
                        checkBoxStr = cbox2.getText().toString().trim();
                    } else {
                        checkBoxStr = checkBoxStr + "," + cbox2.getText().toString().trim();
                    }
                }
                if (cbox3.isChecked()) {
                    if (StringUtils.isEmpty(checkBoxStr)) {
                        checkBoxStr = cbox3.getText().toString().trim();
                    } else {
                        checkBoxStr = checkBoxStr + "," + cbox3.getText().toString().trim();
                    }
                }

                // With no box checked the string stays empty, and submission stops here with a
                // toast.
                if (StringUtils.isEmpty(checkBoxStr)) {
                    showToast(false, "请选择原因");
                    return;
                }
                String appSuggest = etWhy.getText().toString().trim();
                // The text is required only when the third box is checked; otherwise an empty
                // suggestion is allowed through.
                if (cbox3.isChecked() && StringUtils.isEmpty(appSuggest)) {
                    showToast(false, "请填写您的意见或建议");
                    return;
                }

                checkUserInfo(appSuggest);
                break;
        }
    }

    /**
     * The reason comes from the checkBoxStr field rather than a parameter, so this must run after
     * the over_bottom branch has rebuilt it.
     */
    public void checkUserInfo(String app_suggest) {
        startActivity(new Intent(OverServerActivity.this, OverServerCheckActivity.class)
                .putExtra("reason", checkBoxStr)
                .putExtra("app_suggest", app_suggest));
    }
}

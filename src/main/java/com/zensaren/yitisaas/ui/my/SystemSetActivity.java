/*
 * Shows the system settings screen with push and notification switches plus password change,
 * sign-out and account cancellation entries. initView sets the title, syncs the push switch to
 * JPush's stopped state and stores it as isOpenJPush, restores the other switch from the
 * isOpenDIYNotice preference, then wires the clicks. onClick writes switch changes back to
 * preferences or starts and stops push, and routes the entries to their screens or to a confirmed
 * logout. The ButterKnife fields are filled by the binding class before they are used here.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.login.OverServerActivity;
import com.zensaren.yitisaas.ui.login.RegisterActivity;
import com.zensaren.yitisaas.util.PreferenceUtils;

public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.switchJPushMsg)
    Switch switchJPushMsg;
    @BindView(R.id.switchAdMsg)
    Switch switchAdMsg;
    @BindView(R.id.llFixPassword)
    LinearLayout llFixPassword;
    @BindView(R.id.llLogout)
    LinearLayout llLogout;
    @BindView(R.id.llZhuXiao)
    LinearLayout llZhuXiao;

    /**
     * Stored as the string "1" or "0"; any other stored value, or none at all, leaves the switch
     * off.
     */
    String isOpenDIYNotice;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void initView() {
        Topbar topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        topbar.setTitleText("系统设置");

        // The push switch reflects JPush's actual state each time the screen opens, and
        // isOpenJPush is overwritten to match: "-1" when stopped, "1" otherwise.
        if (JPushInterface.isPushStopped(this)) {//如果停止了调用推送服务
            switchJPushMsg.setChecked(false);
            PreferenceUtils.setPrefString(this, "isOpenJPush", "-1");
        } else {
            switchJPushMsg.setChecked(true);
            PreferenceUtils.setPrefString(this, "isOpenJPush", "1");
        }

        isOpenDIYNotice = PreferenceUtils.getPrefString(this, "isOpenDIYNotice", "");
        switchAdMsg.setChecked(isOpenDIYNotice.equals("1"));
        initClick();
    }

    private void initClick() {
        switchJPushMsg.setOnClickListener(this);
        switchAdMsg.setOnClickListener(this);
        llFixPassword.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llZhuXiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llFixPassword:
                fixPassword();
                break;
            case R.id.llLogout:
                // Logout runs only after the confirm dialog reports onClickOk.
                showConfirmDialog("温馨提示", "确定退出登录？", new MyPopupDialog.ConfirmClickListener() {
                    @Override
                    public void onClickOk() {
                        logout();
                    }

                    @Override
                    public void onClickNo() {

                    }
                });
                break;
            case R.id.llZhuXiao:
                startActivity(new Intent(this, OverServerActivity.class));
                break;
            case R.id.switchAdMsg:
                // A Switch has already toggled when its click listener fires, so isChecked is the
                // new state the user chose.
                if (switchAdMsg.isChecked()) {
                    PreferenceUtils.setPrefString(this, "isOpenDIYNotice", "1");
                } else {
                    PreferenceUtils.setPrefString(this, "isOpenDIYNotice", "0");
                }
                break;
            case R.id.switchJPushMsg:
                // Starting or stopping push follows the new switch state; the stored isOpenJPush
                // is only re-synced the next time initView runs.
                if (switchJPushMsg.isChecked()) {
                    initJPush();
                } else {
                    stopJPush();
                }
                break;
        }
    }

    private void fixPassword() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        intent.putExtra("type", 2);
        // Expects a signed-in user: a null global user throws NullPointerException here;
        // RegisterActivity receives type 2 and the user's phone.
        intent.putExtra("phone", MyApplication.getInstant().getSaasCureentUser().getPhone());
        startActivity(intent);
    }
}

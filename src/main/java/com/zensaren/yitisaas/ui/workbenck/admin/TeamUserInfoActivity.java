/*
 * Shows one team member's name, phone and wage and lets an admin save a new wage or remove the
 * member. initView takes the member either from a serialized "teamUser" extra, shown at once, or,
 * when a nonzero "teamUserID" extra is given, fetches it from the server and shows it on success.
 * Save and delete each open a confirmation dialog before posting the member's team_user_id; a
 * successful save sets RESULT_OK and closes, while a successful delete closes without setting a
 * result.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TeamUserInfoActivity extends BaseActivity {
    TextView tvUserName,tvUserPhone;
    EditText etWages;
    ImageView ivSave,ivRemoveUser;
    /**
     * Member being shown and edited; null until it comes from the intent or the server, and
     * delUser and updateUser both refuse to run while it is null.
     */
    TeamUser teamUser;
    /**
     * 0 (also the default when the extra is absent) means the serialized member from the intent is
     * shown instead of being fetched.
     */
    int teamUserID;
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
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        etWages = findViewById(R.id.etWages);
        ivSave = findViewById(R.id.ivSave);
        ivRemoveUser = findViewById(R.id.ivRemoveUser);

        teamUser = (TeamUser) getIntent().getSerializableExtra("teamUser");
        teamUserID = getIntent().getIntExtra("teamUserID",0);

        // With no id the passed object is shown directly; otherwise the server copy is loaded and
        // shown once it arrives.
        if (teamUserID == 0)
        {
            setPageData();
        }else
        {
            teamUserInfo();
        }

        // Clicks within one second of the last accepted one are dropped, so a double tap opens a
        // single confirmation dialog.
        RxView.clicks(ivSave).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showConfirmDialog("温馨提示","确定保存？", new MyPopupDialog.ConfirmClickListener() {
                            @Override
                            public void onClickOk() {
                                updateUser();
                            }

                            @Override
                            public void onClickNo() {

                            }
                        });
                    }
                });

        // Delete goes through the same throttle and confirmation as save before delUser runs.
        RxView.clicks(ivRemoveUser).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showConfirmDialog("温馨提示","确定删除？", new MyPopupDialog.ConfirmClickListener() {
                            @Override
                            public void onClickOk() {
                                delUser();
                            }

                            @Override
                            public void onClickNo() {

                            }
                        });
                    }
                });
    }

    /**
     * Leaves the fields untouched when no member is set. A wage that parses to zero, such as "0"
     * or "0.00", leaves the field empty, while "150.5" is shown as given.
     */
    public void setPageData()
    {
        if (teamUser != null) {
            tvUserName.setText(teamUser.getTeam_user_name());
            tvUserPhone.setText(teamUser.getTeam_user_phone());
            if (Double.parseDouble(teamUser.getWages()) == 0)
            {
                etWages.setText("");
            }else
            {
                etWages.setText(teamUser.getWages());
            }
        }
    }

    public void teamUserInfo() {
        // initView only calls this with a nonzero id, so this check guards other callers.
        if (teamUserID == 0)
        {
            showToast(false,"数据错误");
            return;
        }
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            // The server looks the member up by the "tu_id" key.
            map.put("tu_id",teamUserID);
            MyRetrofit.get(TeamUserInfoActivity.this,MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .teamUserInfo(NetUtils.getRequestBody(map))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<TeamUser>() {
                        @Override
                        public void onSucceed(ResultModel<TeamUser> result) {
                            if (!isFinishing()) {
                                if (result.getCode() == 1) {
                                    // Replaces the member from the intent with the server copy
                                    // before redrawing.
                                    teamUser = result.getData();
                                    setPageData();
                                } else {
                                    showToast(false, result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    public void delUser() {
        // Needs a loaded member with a non-empty user_id; the request itself carries team_user_id.
        if (teamUser == null || StringUtils.isEmpty(teamUser.getUser_id()))
        {
            showToast(false,"数据错误");
            return;
        }
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            map.put("team_user_id",teamUser.getTeam_user_id());
            MyRetrofit.get(TeamUserInfoActivity.this,MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .delUser(NetUtils.getRequestBody(map))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel result) {
                            if (!isFinishing()) {
                                if (result.getCode() == 1) {
                                    showToast(false, result.getMessage());
                                    // Closes after the server's message; no result is set, so a
                                    // caller waiting for RESULT_OK does not see one.
                                    finish();
                                } else {
                                    showToast(false, result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    public void updateUser() {
        if (teamUser == null || StringUtils.isEmpty(teamUser.getUser_id()))
        {
            showToast(false,"数据错误");
            return;
        }

        // The wage is trimmed and sent as text with no numeric check, e.g. " 200 " is sent as
        // "200"; an empty field stops with a toast.
        String wages = etWages.getText().toString().trim();
        if (StringUtils.isEmpty(StringUtils.nullStrToEmpty(wages)))
        {
            showToast(false,"工资不能为空");
            return;
        }

        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            map.put("team_user_id",teamUser.getTeam_user_id());
            map.put("wages",wages);
            MyRetrofit.get(TeamUserInfoActivity.this,MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .updateUser(NetUtils.getRequestBody(map))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel result) {
                            if (!isFinishing()) {
                                if (result.getCode() == 1) {
                                    showToast(true, result.getMessage());
                                    // RESULT_OK tells the screen that started this one that the
                                    // wage changed.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showToast(false, result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_team_user_info;
    }
}

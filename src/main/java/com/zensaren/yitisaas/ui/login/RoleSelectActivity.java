/*
 * Lets the user pick one of two roles and saves the choice on the server and locally. A throttled
 * tap on either image stores role 2 or 3 in userRole and shows a shared confirmation dialog.
 * onClick handles that dialog's buttons, either just dismissing it or dismissing it and calling
 * setRoleType. setRoleType posts the chosen role. On success it stores the returned user through
 * UserModelDao, makes it MyApplication's current user, and replaces this screen with MainActivity.
 */
package com.zensaren.yitisaas.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 角色选择界面
 */
public class RoleSelectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivUser)
    ImageView ivUser;//用户
    @BindView(R.id.ivAdmin)
    ImageView ivAdmin;//管理者


    private MyPopupDialog myPopupDialog;
    /**
     * Stays 0 until an image is tapped. It is set just before the dialog opens, so the dialog text
     * and the later request both see the chosen value.
     */
    private int userRole = 0;//2 班组长 3 安装工


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_role_select;
    }

    @Override
    protected void initView() {
        initEvents();
    }

    private void initEvents() {
        // ivAdmin maps to role 2 and ivUser to role 3, each throttled to one click per second.
        RxView.clicks(ivAdmin).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        userRole = 2;
                        showConfirmDialog();
                    }
                });

        RxView.clicks(ivUser).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        userRole = 3;
                        showConfirmDialog();
                    }
                });
    }


    public void showConfirmDialog() {
        // The dialog is created on the first tap and reused after that. This activity, whose
        // onClick handles tvBottom1 and tvBottom3, is passed as the second argument.
        if (myPopupDialog == null) {
            myPopupDialog = new MyPopupDialog(RoleSelectActivity.this, RoleSelectActivity.this);
        }
        myPopupDialog.show();
        // Any role other than 2 reads as 安装工.
        String content = userRole==2 ? "确定选择 班组长 ？" : "确定选择 安装工 ？ ";
        myPopupDialog.setTvContentText(content);
    }


    private void setRoleType() {
        // Without a connection no dialog or request is made, and userRole keeps its value for the
        // next confirm.
        if (!NetUtils.isConnectedMes(this))
            return;
        showProgressDialog(false, "");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("role_type", userRole);
        MyRetrofit.get(this).create(UserApi.class)
                .setRoleType(NetUtils.getRequestBody(paramMap))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<UserModel>() {
                               @Override
                               public void onSucceed(ResultModel<UserModel> userModelResultModel) {
                                   // Code 1 carries the updated user. It is saved locally and set
                                   // as the current user before MainActivity opens and this screen
                                   // finishes, so Back does not return here.
                                   if (userModelResultModel.getCode() == 1) {
                                       //进入主界面
                                       UserModel newUser = userModelResultModel.getData();
                                       //保存到本地
                                       UserModelDao.insertUser(newUser);
                                       MyApplication.getInstant().setSaasCureentUser(newUser);
                                       openMainView2();
                                   } else {
                                       // Any other code shows the server message and leaves the
                                       // user on this screen to pick again.
                                       showToast(false, userModelResultModel.getMsg());
                                       userModelResultModel.getCode();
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
                           }
                );
    }

    private void openMainView2() {
        startActivity(new Intent(RoleSelectActivity.this, MainActivity.class));
        finish();
    }


    @Override
    public void onClick(View view) {
        // tvBottom1 only closes the dialog, while tvBottom3 closes it and submits userRole. Both
        // check for null because the dialog exists only after the first image tap, and other IDs
        // are ignored.
        switch (view.getId()) {
            case R.id.tvBottom1:
                if (myPopupDialog != null) {
                    myPopupDialog.dismiss();
                }
                break;
            case R.id.tvBottom3:
                if (myPopupDialog != null) {
                    myPopupDialog.dismiss();
                    setRoleType();
                }
                break;
        }
    }
}

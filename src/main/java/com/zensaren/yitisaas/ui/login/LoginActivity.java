/*
 * Runs the login screen. Three throttled click streams lead to login, registration or password
 * recovery, and a spannable footer links to the terms and privacy pages. doLogin checks the phone,
 * the password and the agreement checkbox in that order, then hands off to loginRequest.
 * loginRequest posts the credentials on an io thread and handles the reply on the main thread. A
 * reply with code 1 is written to preferences, the local user table and the application's
 * current-user slot before the screen routes by role type. initView dereferences the @BindView
 * fields, so it only works after binding has filled them.
 */
package com.zensaren.yitisaas.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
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
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_registered)
    TextView tv_registered;
    @BindView(R.id.tv_forget)
    TextView tv_forget; //忘记密码
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    int type;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks ImmersionBar for dark status-bar text and icons, with a black font color set
        // separately for Flyme OS.
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black).init();
    }

    @Override
    protected void initView() {
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap starts one login request instead of two.
        RxView.clicks(btnLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        doLogin();
                    }
                });

        // The registration and forgot-password links share clickEvent and differ only in the type
        // extra, 1 or 2, that RegisterActivity receives.
        RxView.clicks(tv_registered)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(1);
                    }
                });

        RxView.clicks(tv_forget)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(2);
                    }
                });

        setBottomText();
    }

    /**
     * Passes the trimmed phone number along as the phone extra, and clears the password field so
     * it is empty when the user returns to this screen.
     */
    private void clickEvent(int type) {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", etPhone.getText().toString().trim());
        etPassword.setText("");
        startActivity(intent);
    }


    /**
     * Checks run in the order phone, password, agreement checkbox, and the first failure shows its
     * toast and returns. For example, an empty phone with an unchecked box reports only the
     * missing user name. Both values are trimmed first, so a field holding only spaces reaches
     * isEmpty as an empty string.
     */
    public void doLogin() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            showToast(false, "请输入用户名");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast(false, "请输入密码");
            return;
        }

        if (!checkbox.isChecked()) {
            showToast(false, "请阅读并同意《服务条款》与《隐私权政策》");
            return;
        }
        loginRequest(phone, password);

    }

    /**
     * Nothing further happens here when NetUtils reports no connection. The request body carries
     * password, mobile and an empty verify field, built into a request body by NetUtils.
     */
    public void loginRequest(final String phone, String password) {
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "登录中...");
            Map<String, Object> map = new HashMap<>();
            map.put("password", password);
            map.put("mobile", phone);
            map.put("verify", "");
            MyRetrofit.get(LoginActivity.this).create(UserApi.class)
                    .doLogin(NetUtils.getRequestBody(map))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                    .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                    .subscribe(new MyConsumer<UserModel>() {
                        @Override
                        public void onSucceed(ResultModel<UserModel> model) {
                            // Skips all handling if the screen is already closing when the reply
                            // arrives.
                            if (!isFinishing()) {
                                // Only code 1 counts as a successful login; any other code shows
                                // the server's message and leaves the user on this screen.
                                if (model.getCode() == 1) {
                                    // The phone is stored under the phone preference key, the user
                                    // is written to the local database, and the user becomes the
                                    // application-wide current user. OverServerCheckActivity later
                                    // reads the token from that current user.
                                    PreferenceUtils.setPrefString(LoginActivity.this, "phone", phone);
                                    UserModel userModel = model.getData();
                                    UserModelDao.insertUser(userModel);
                                    MyApplication.getInstant().setSaasCureentUser(userModel);

                                    //角色类型为2或3时直接去首页
                                    int roleType = userModel.getRole_type();
                                    // Role types 2 and 3 go straight to MainActivity; every other
                                    // value goes through RoleSelectActivity. Both paths finish
                                    // this screen.
                                    if (roleType == 2 || roleType == 3) {
                                        openMainView2();
                                        finish();
                                    } else {
                                        //进入角色选择
                                        openRoleView();
                                    }
                                } else {
                                    showToast(false, model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(false, message);
                        }

                        @Override
                        public void onFinish() {
                            // Dismisses the progress dialog shown at the start of loginRequest.
                            dismissProgressDialog();
                        }
                    });
        }
    }

    //进入角色选择
    private void openRoleView() {
        startActivity(new Intent(LoginActivity.this, RoleSelectActivity.class));
        finish();
    }

    private void openMainView2() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Builds blue, underline-free links over the two bracketed titles. In the 20-character text,
     * 《服务条款》 sits at indices 6 to 11 and 《隐私权政策》 at 13 to 19, so the ranges are 6–12 and
     * 13–length(). Index 12 is the joining character and stays plain. Changing the text means
     * recounting these offsets.
     */
    public void setBottomText() {
        SpannableString spannableString = new SpannableString("请阅读并同意《服务条款》与《隐私权政策》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Index 0 is passed for the terms title and index 1 for the privacy title, in the
                // same way OverServerCheckActivity does.
                myStartWebIntent(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.alivc_blue));//设置可点击文件颜色
                ds.setUnderlineText(false);//设置可点击文本无下划线
                ds.clearShadowLayer();  //去阴影
            }
        }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                myStartWebIntent(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.alivc_blue));//设置可点击文件颜色
                ds.setUnderlineText(false);//设置可点击文本无下划线
                ds.clearShadowLayer(); //去阴影
            }
        }, 13, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A ForegroundColorSpan of the same color is layered over each link range with exclusive
        // ends, so text inserted at either boundary would not take the color.
        ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue));
        spannableString.setSpan(span4, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span5 = new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue));
        spannableString.setSpan(span5, 13, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottom.setText(spannableString);
        //此语句必须添加,不然无法点击
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

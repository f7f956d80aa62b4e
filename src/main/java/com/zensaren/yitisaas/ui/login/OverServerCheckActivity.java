/*
 * Confirms an account cancellation. It receives the reason and suggestion from OverServerActivity,
 * then asks for the login password and agreement to the linked terms. All of these go, with the
 * current user's token, to the cancel_account endpoint on the GANK_URL base. On success a
 * one-button dialog informs the user, and pressing OK clears the in-memory current user and the
 * stored user data before reopening LoginActivity. The footer links use the same span approach as
 * the login screen, with offsets shifted by one for the longer text.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.MyMessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注销
 */
public class OverServerCheckActivity extends BaseActivity implements View.OnClickListener {
    EditText etPassWord;  //密码
    TextView tvTitle;
    ImageView ivBack;
    TextView tvBottom;
    Button btnCheck;
    CheckBox checkbox;

    String reason = "";
    String app_suggest = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_over_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        etPassWord = findViewById(R.id.etPassWord);
        ivBack = findViewById(R.id.ivBack);
        checkbox = findViewById(R.id.checkbox);
        btnCheck = findViewById(R.id.btnCheck);
        tvBottom = findViewById(R.id.tvBottom);
        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText("身份核验");

        ivBack.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        // getStringExtra returns null when an extra is missing, so these fields lose their
        // empty-string defaults unless OverServerActivity supplied both extras.
        reason = getIntent().getStringExtra("reason");
        app_suggest = getIntent().getStringExtra("app_suggest");

        // The text is 21 characters: 《服务条款》 sits at indices 7 to 12 and 《隐私权政策》 at 14 to 20, hence
        // the ranges 7–13 and 14–length(). Each range starts one later than on the login screen
        // because the text before the titles has one more character.
        SpannableString spannableString = new SpannableString("已阅读并且同意《服务条款》和《隐私权政策》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes 0 for the terms title and 1 for the privacy title, the same indices
                // LoginActivity uses for the same two titles.
                myStartWebIntent(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.alivc_blue));//设置可点击文件颜色
                ds.setUnderlineText(false);//设置可点击文本无下划线
                ds.clearShadowLayer();  //去阴影
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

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
        }, 14, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue));
        spannableString.setSpan(span4, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span5 = new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue));
        spannableString.setSpan(span5, 14, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottom.setText(spannableString);
        //此语句必须添加,不然无法点击
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The password is checked before the terms box, and either failure shows a toast and
            // sends nothing.
            case R.id.btnCheck:
                String password = etPassWord.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    showToast(false, "请输入登录密码");
                    return;
                }
                if (!checkbox.isChecked()) {
                    showToast(false, "需同意服务条款");
                    return;
                }
                cancel_account(reason, app_suggest, password);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the token from the application's current user, so a user must have been set
     * beforehand, as LoginActivity does after a successful login. When NetUtils reports no
     * connection, nothing is sent.
     */
    public void cancel_account(String reason, String app_suggest, String pwd) {
        if (NetUtils.isConnectedMes(this)) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.getInstant().getSaasCureentUser().getToken());
            map.put("reason", reason);  //注销原因
            map.put("app_suggest", app_suggest);
            map.put("pwd", pwd);
            // Passes MyRetrofit.GANK_URL explicitly as the base, unlike the login request, which
            // uses the one-argument get.
            MyRetrofit.get(OverServerCheckActivity.this, MyRetrofit.GANK_URL).create(UserApi.class)
                    .cancel_account(NetUtils.getRequestBody(map))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                    .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel model) {
                            // Code 1 means the account was cancelled. The dialog hides its cancel
                            // button, so the user is offered only OK.
                            if (model != null && model.getCode() == 1) {
                                showToast(true, model.getMsg());
                                MyMessageDialog messageDialog = new MyMessageDialog(OverServerCheckActivity.this);
                                messageDialog.setBtnCancelVisibility(View.GONE);
                                messageDialog.show("温馨提示",
                                        "您的账户已被注销，您可以重新注册成为易梯用户！",
                                        new MyMessageDialog.OnCallback() {
                                            @Override
                                            public void onOk() {
                                                // Login state is cleared only once the user presses
                                                // OK, not when the reply arrives. LoginActivity is
                                                // started before ActivityManager is asked to finish
                                                // activities by that class name.
                                                MyApplication.getInstant().setSaasCureentUser(null);
                                                UserModelDao.clerUserModel();
                                                startActivity(new Intent(OverServerCheckActivity.this, LoginActivity.class));
                                                ActivityManager.getInstance()
                                                        .finishActivityByName(LoginActivity.class);
                                            }
                                        });
                            } else {
                                showToast(false, model.getMsg());
                            }
                        }

                        // No progress dialog is shown for this request, so onFinish has nothing to
                        // dismiss.
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(false, message);
                        }
                    });
        }
    }
}

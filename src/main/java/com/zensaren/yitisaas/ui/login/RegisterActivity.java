/*
 * Drives one screen that serves both account registration and password reset, chosen by an int
 * "type" extra in the launching intent. initView reads that extra, shows or hides the name,
 * confirm-password and agreement rows, prefills the phone, and routes throttled clicks on the
 * submit and send-code buttons into clickEvent. clickEvent dispatches to doSendCode, doRegister or
 * doFixPassword. Each of these validates the fields in order, shows a progress dialog and posts a
 * parameter map built by NetUtils.getRequestBody through UserApi, running the request on an IO
 * thread and returning results on the main thread. A successful code request starts a 60-second
 * countdown that locks the send button, and onDestroy cancels it.
 */
package com.zensaren.yitisaas.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_registered)
    TextView tv_registered;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.rlPwd2)
    RelativeLayout rlPwd2;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.rlCompanyName)
    RelativeLayout rlCompanyName;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tvBottom)
    TextView tvBottom;

    /**
     * Read once in initView. The submit button uses it as its clickEvent mode, and doSendCode
     * sends it as the "type" field.
     */
    int type;//1注册 2忘记密码

    /**
     * The running code countdown, cancelled when the screen is destroyed.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {

        // The top bar is looked up directly rather than bound. Its left button closes the screen
        // and its right button does nothing.
        final Topbar topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Both optional rows start hidden. Only register mode shows the name row again, and the
        // company-name row stays hidden in every mode.
        rlName.setVisibility(View.GONE);
        rlCompanyName.setVisibility(View.GONE);

        // A missing extra yields 0, which matches neither branch below and leaves the layout's
        // defaults apart from the two rows just hidden.
        type = getIntent().getIntExtra("type", 0);

        // Reset mode hides the agreement text, info line and checkbox, since clickEvent(2) never
        // looks at the box. It keeps the confirm-password row that doFixPassword requires.
        if (type == 2) {
            tvBottom.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);
            topbar.setTitleText("忘记密码");
            tv_registered.setText("确认修改");
        } else if (type == 1) {
            // Register mode shows the name field that doRegister requires and hides
            // confirm-password, which doRegister never reads.
            rlName.setVisibility(View.VISIBLE);
            rlPwd2.setVisibility(View.GONE);
            topbar.setTitleText("注册验证");
            tv_registered.setText("立即注册");
        }

        // A phone handed in by the caller prefills the field, and values StringUtils.isEmpty
        // rejects leave it blank.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }

        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap cannot submit twice.
        RxView.clicks(tv_registered).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickEvent(type);
                    }
                });

        // The send-code button always uses mode 0, whatever the screen mode.
        RxView.clicks(tv_send_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                clickEvent(0);
            }
        });

        // In this 16-character string, indices 2 to 7 are 《服务条款》, index 8 is 和, and 9 to 15 are
        // 《隐私权政策》. The span ranges below depend on these offsets, so changing the text means
        // recomputing them.
        SpannableString ss = new SpannableString("同意《服务条款》和《隐私权政策》");
        // The first link hands index 0 to myStartWebIntent.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                myStartWebIntent(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in alivc_blue with no underline or shadow, replacing the default
                // link look.
                ds.setColor(getResources().getColor(R.color.alivc_blue));
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };
        // The second link hands index 1 to myStartWebIntent.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                myStartWebIntent(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.alivc_blue));
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };
        // End offsets are exclusive, so 2..8 stops before 和 and 9..length runs through the final
        // 》.
        ss.setSpan(clickableSpan, 2, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 9, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // These foreground spans apply the same colour over the same two ranges.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue)), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.alivc_blue)), 9, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBottom.setText(ss);
        // Without LinkMovementMethod the TextView would not dispatch touches to the
        // ClickableSpans.
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());


    }


    /**
     * u_name：姓名；
     * mobile：电话；
     * code：验证码；
     * regist_type：注册类型；
     * password：密码；
     */
    public void doRegister() {
        // Inputs are trimmed, so entries made only of spaces count as empty.
        String userName = etName.getText().toString().trim();
        String u_phone = etPhone.getText().toString().trim();
        String u_code = etCode.getText().toString().trim();
        String pwd1 = etPassword.getText().toString().trim();

        // Checks run in form order and stop at the first empty field, so each attempt shows one
        // toast.
        if (StringUtils.isEmpty(userName)) {
            showToast(false, "请输入姓名");
            return;
        }


        if (StringUtils.isEmpty(u_phone)) {
            showToast(false, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(u_code)) {
            showToast(false, "请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(pwd1)) {
            showToast(false, "请输入密码");
            return;
        }

        // Returns here when isConnectedMes reports no connection, and the progress dialog is shown
        // only after this check passes.
        if (!NetUtils.isConnectedMes(RegisterActivity.this))
            return;
        showProgressDialog(false, "加载中...");
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("u_name", userName);
        paramMap.put("mobile", u_phone);
        paramMap.put("code", u_code);
        // The registration type is always sent as 0.
        paramMap.put("regist_type", 0);
        paramMap.put("password", pwd1);

        // This call passes MyRetrofit.GANK_URL explicitly, while the other two requests use
        // get(this). subscribeOn runs the request off the main thread, and observeOn brings the
        // callbacks back to it because they touch views.
        MyRetrofit.get(this, MyRetrofit.GANK_URL).create(UserApi.class)
                .register(NetUtils.getRequestBody(paramMap))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                               @Override
                               public void onSucceed(ResultModel resultModel) {
                                   // Skips the toast and finish when the screen is already
                                   // closing.
                                   if (isFinishing())
                                       return;

                                   // Code 1 shows the server message and closes the screen. Any
                                   // other code keeps the form open for another try.
                                   if (resultModel.getCode() == 1) {
                                       showToast(true, resultModel.getMessage());
                                       finish();
                                   } else {
                                       showToast(false, resultModel.getMessage());
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   showToast(false, msg);
                               }

                               @Override
                               public void onFinish() {
                                   // Dismisses the dialog opened before the request.
                                   dismissProgressDialog();
                               }
                           }
                );

    }


    private void openRoleView() {
        startActivity(new Intent(RegisterActivity.this, RoleSelectActivity.class));
        finish();
    }


    /**
     * Follows the same flow as doRegister but without the name field and with a confirm-password
     * match. Both passwords are compared after trimming, so "abc " and "abc" match.
     */
    public void doFixPassword() {
        String u_phone = etPhone.getText().toString().trim();
        String u_code = etCode.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        String pwd2 = etPassword2.getText().toString().trim();
        if (StringUtils.isEmpty(u_phone)) {
            showToast(false, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(u_code)) {
            showToast(false, "请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            showToast(false, "请输入密码");
            return;
        }
        if (StringUtils.isEmpty(pwd2)) {
            showToast(false, "请输入确认密码");
            return;
        }
        if (!pwd.equals(pwd2)) {
            showToast(false, "两次密码不相同");
            return;
        }

        if (!NetUtils.isConnectedMes(RegisterActivity.this))
            return;
        showProgressDialog(false, "加载中...");
        Map<String, Object> paramMap = new HashMap<>();
        // The phone goes under "u_phone" here, while doRegister sends it as "mobile".
        paramMap.put("u_phone", u_phone);
        paramMap.put("code", u_code);
        paramMap.put("password", pwd);
        MyRetrofit.get(this).create(UserApi.class)
                .doFixPassword(NetUtils.getRequestBody(paramMap))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                               @Override
                               public void onSucceed(ResultModel resultModel) {
                                   if (isFinishing())
                                       return;

                                   // Code 1 closes the screen after the toast, and other codes
                                   // leave the form filled.
                                   if (resultModel.getCode() == 1) {
                                       showToast(true, resultModel.getMsg());
                                       finish();
                                   } else {
                                       showToast(false, resultModel.getMsg());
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


    /**
     * Needs only the phone field. Success starts countDown, which is what locks the button against
     * repeat sends.
     */
    public void doSendCode() {
        String u_phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(u_phone)) {
            showToast(false, "请输入手机号");
            return;
        }
        if (!NetUtils.isConnectedMes(RegisterActivity.this))
            return;
        showProgressDialog(false, "发送中...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("u_phone", u_phone);
        // The screen mode is passed along as "type".
        paramMap.put("type", type);
        MyRetrofit.get(this).create(UserApi.class)
                .getCode(NetUtils.getRequestBody(paramMap))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                               @Override
                               public void onSucceed(ResultModel resultModel) {
                                   if (isFinishing())
                                       return;
                                   // The countdown starts only on code 1, so a rejected request
                                   // leaves the button enabled.
                                   if (resultModel.getCode() == 1) {
                                       countDown();
                                       showToast(true, resultModel.getMsg());
                                   } else {
                                       // Falls back to 操作频繁 when the server returns no message.
                                       String message = StringUtils.isEmpty(resultModel.getMsg())?"操作频繁":resultModel.getMsg();
                                       showToast(false, message);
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


    /**
     * mode: 0 sends a code, 1 registers, 2 resets the password. Any other value does nothing.
     */
    private void clickEvent(int mode) {
        if (mode == 0) {
            doSendCode();
        } else if (mode == 1) {//注册
            // Registering proceeds only with the agreement box ticked, and modes 0 and 2 never
            // look at the box.
            if (checkbox.isChecked()) {
                doRegister();
            } else {
                showToast(false, "同意《服务条款》才能注册");
            }
        } else if (mode == 2) {
            doFixPassword();
        }
    }


    /**
     * Runs for 60000 ms, ticking every 1000 ms. onTick shows whole seconds left by integer
     * division, for example 45500 ms shows 已发送(45).
     */
    private void countDown() {
        //设置总时间为60秒，间隔时间为1000毫秒，
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick reapplies the disabled state and look, which keeps the button locked
                // for the full minute.
                tv_send_code.setEnabled(false);
                tv_send_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
                tv_send_code.setTextColor(Color.parseColor("#f0f0f0"));
                tv_send_code.setBackground(getResources().getDrawable(R.drawable.border_bg_disabled));
            }

            @Override
            public void onFinish() {
                // When time runs out the button is re-enabled, recoloured with mainColor and
                // relabelled for a resend.
                tv_send_code.setEnabled(true);
                tv_send_code.setText("重新获取");
                tv_send_code.setTextColor(getResources().getColor(R.color.mainColor));
                tv_send_code.setBackground(getResources().getDrawable(R.drawable.border_bg));

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no code was ever sent. Cancelling stops pending ticks from
        // touching the send button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Runs the launch gate: a consent dialog for the terms, then a push-notification choice, then a
 * token check that decides between the main screen and login. onCreate reads stored preference
 * strings to skip the steps already agreed to. Both dialogs' buttons lead on to getData, which
 * runs verifySaasToken. That check ends in openMainView or openLoginView. Both start the same
 * short countdown in openNext, whose end or a tap on the skip text calls goMainView to start the
 * next activity and finish this one.
 */
package com.zensaren.yitisaas.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.util.AppUtils;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;
import com.zensaren.yitisaas.util.ScreenUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xutils.common.util.DensityUtil;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.ivSplash)
    ImageView ivSplash;
    @BindView(R.id.tvInto)
    TextView tvInto;
    //配置倒计时秒数
    private int backwards_second=1;

    /**
     * The domain read back from preferences when the countdown ends. It is set only there.
     */
    String startDomain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                //如果当前设备支持修改状态栏字体颜色，请使用该属性
                //如果只是原生Android系统的话，无需指定颜色
                .flymeOSStatusBarFontColor(R.color.black)
                .init();

        // The consent key includes the version code, so each new version asks for consent again
        // even if an older version stored "1".
        String isAgreement = PreferenceUtils.getPrefString(this, "isAgreement" + AppUtils.getVersionCode(this), "");
        String isOpenDIYNotice = PreferenceUtils.getPrefString(this, "isOpenDIYNotice", "");
        String isOpenJPush = PreferenceUtils.getPrefString(this, "isOpenJPush", "");
        String showJPushNotice = PreferenceUtils.getPrefString(this, "showJPushNotice", "");

        if (!StringUtils.isEmpty(isAgreement) && isAgreement.equals("1")) {
            // The push dialog appears when no push choice is stored, or when push is off and
            // showJPushNotice is "1". Example: isOpenJPush "0" with showJPushNotice "" skips the
            // dialog and goes straight to SDK setup and the token check.
            if (StringUtils.isEmpty(isOpenJPush) || (!isOpenJPush.equals("1") && showJPushNotice.equals("1"))) {
                showInitJPushDialog();
            } else {
                MyApplication.getInstant().initSDK();
                getData();
            }
        } else {
            // Without stored consent nothing is set up here. The consent dialog's agree button
            // continues the flow.
            startDialog();
        }

        // Stores "1" only when no value is found, so a value stored earlier is never overwritten.
        if (StringUtils.isEmpty(isOpenDIYNotice)){
            PreferenceUtils.setPrefString(this,"isOpenDIYNotice","1");
        }

    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    /**
     * Does nothing once the activity is finishing, so no next screen is started from a closing
     * splash.
     */
    @Override
    public void openMainView() {
        if(!isFinishing()){
            openNext(0);
        }

    }

    public void openLoginView() {
        if (!isFinishing()) {
            openNext(1);
        }

    }

    /**
     * Starts the countdown toward type 0 or 1. A tap on tvInto leaves at once; otherwise the last
     * tick below ends it.
     */
    public void openNext(final int type) {
        RxView.clicks(tvInto)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        goMainView(type);
                    }
                });

        // interval emits 0, 1, ... one second apart, starting now. take stops after
        // backwards_second + 1 values, and bindToLifecycle ends the stream with the activity. Each
        // tick maps to the seconds left, and the final tick maps to an empty string, which is the
        // signal to leave. With backwards_second = 1, tick 0 shows 1 second left and tick 1 gives
        // the empty string about a second later.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(backwards_second + 1)
                .compose(this.bindToLifecycle())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        if (backwards_second - aLong > 0) {
                            return String.format("跳过(%ds)", backwards_second - aLong);
                        }
                        return "";
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                tvInto.setVisibility(View.VISIBLE);
            }

        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//更新UI操作
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String countdownText) throws Exception {

                        if (!StringUtils.isEmpty(countdownText)) {
                            tvInto.setText(countdownText);
                        } else {
                            // Last tick: the skip text is hidden and the destination is chosen.
                            tvInto.setVisibility(View.GONE);

                            // The domain preference is written with GANK_URL and read straight
                            // back. An empty read sends the user to login whatever type was asked
                            // for. Otherwise the domain is applied to MyRetrofit before leaving as
                            // requested.
                            PreferenceUtils.setPrefString(SplashActivity.this,"Domain", MyRetrofit.GANK_URL);
                            startDomain = PreferenceUtils.getPrefString(SplashActivity.this, "Domain", "");
                            if (startDomain.equals("")) {
                                PreferenceUtils.setPrefString(SplashActivity.this,"Domain",MyRetrofit.GANK_URL);
                                goMainView(1);
                            } else {
                                MyRetrofit.setDomain(startDomain);
                                goMainView(type);
                            }
                        }
                    }
                });

    }

    // 0 opens the main screen, 1 opens the login screen
    private void goMainView(int type) {
        // Each branch finishes the splash after starting the next screen, so back does not return
        // to it. Any other type does nothing.
        if (type == 0) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
        if (type == 1) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    public void verifySaasToken() {
        // With no stored user, this goes to login. With no network, it goes to login as a failed
        // request does, and the stored user stays.
        if (!MyApplication.getInstant().isSaasUserExist()) {
            openLoginView();
        } else {
            // Checked before the request is built, so no network call is made while offline.
            if (!NetUtils.isConnectedMes(this)) {
                openLoginView();
                return;
            }

            Map<String, String> map = new HashMap<>();
            final UserModel currentUser = MyApplication.getInstant().getSaasCureentUser();
            // The stored token is the only request parameter.
            map.put("token", currentUser.getToken());

            MyRetrofit.get(this, MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .getUserInfoByToken(map)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<UserModel>() {
                        @Override
                        public void onSucceed(ResultModel<UserModel> model) {
                            // The activity may have closed while the request ran. In that case the
                            // result is dropped.
                            if (isFinishing()) return;
                            // Code 1 is the only path to the main screen. The returned user gets
                            // the stored token copied in before it is saved and made current, so
                            // later requests still carry it. Any other code clears the saved user
                            // and goes to login.
                            if (model.getCode() == 1) {

                                UserModel mUserModel = model.getData();
                                mUserModel.setToken(currentUser.getToken());
                                UserModelDao.insertUser(mUserModel);

                                //重新设置下
                                MyApplication.getInstant().setSaasCureentUser(mUserModel);

                                openMainView();

                            } else {
                                //出问题删除当前用户
                                UserModelDao.clerUserModel();
                                MyApplication.getInstant().setSaasCureentUser(null);

                                openLoginView();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Unlike a non-1 code, a failed request leaves the stored user in
                            // place, so a later launch can try the token again.
                            showToast(false, "错误代码：" + msg);
                            openLoginView();
                        }

                        @Override
                        public void onFinish() {
                            if (isFinishing()) return;
                        }
                    });

        }
    }


    /**
     * Consent dialog, shown when no consent is stored for this version. setCancelable(false)
     * blocks both the back key and outside taps, so the user must choose a button.
     */
    private void startDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Width is the screen width less 70 dp, which leaves a margin around the dialog.
        params.width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(70);
        alertDialog.getWindow().setAttributes(params);
        Window window = alertDialog.getWindow();
        if(window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("        请您在使用（或继续使用）我们的产品服务前仔细阅读《隐私政策》及《用户服务协议》。\n        您点击\"同意\"，即表示您已阅读并同意以上条款。易梯将全力保障您的合法权益与信息安全，并将持续为您提供更优质的服务。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    myStartWebIntent(1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.alivc_blue));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            // Both link spans use fixed character offsets into the text above (32 to 38 here, 39
            // to 47 below, end exclusive), so editing the text means recounting them. The first
            // link calls myStartWebIntent(1) and the second calls myStartWebIntent(0).
            sb.setSpan(clickableSpan, 32, 38, 0);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    myStartWebIntent(0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.alivc_blue));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            sb.setSpan(clickableSpan2, 39, 47, 0);

            // LinkMovementMethod is what makes the spans respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(sb, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and the splash without storing consent, so the
                    // next launch asks again.
                    alertDialog.cancel();
                    finish();
                }
            });

            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int versionCode = AppUtils.getVersionCode(SplashActivity.this);
                    // Consent is stored under the current version's key, matching the key onCreate
                    // reads.
                    PreferenceUtils.setPrefString(SplashActivity.this, "isAgreement" + versionCode, "1");

                    alertDialog.cancel();

                    String isOpenJPush = PreferenceUtils.getPrefString(SplashActivity.this, "isOpenJPush", "");
                    // Unlike onCreate, this check ignores showJPushNotice. Any value other than
                    // "1" shows the push dialog; "1" sets the SDK up as onCreate does.
                    if(StringUtils.isEmpty(isOpenJPush)||!isOpenJPush.equals("1")){
                        showInitJPushDialog();
                    }else{
                        MyApplication.getInstant().initSDK();
                        getData();
                    }

                }
            });

        }
    }


    /**
     * Push choice dialog, which also cannot be dismissed. Declining shows a hint, calls stopJPush
     * and continues without storing a choice here. Agreeing stores "1" under isOpenJPush and calls
     * initJPush. Either way the token check follows through getData, so the launch goes on past
     * this dialog.
     */
    private void showInitJPushDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(70);
        alertDialog.getWindow().setAttributes(params);
        Window window = alertDialog.getWindow();
        if(window != null) {
            window.setContentView(R.layout.dialog_wrap_content_height);
            window.setGravity(Gravity.CENTER);
            TextView tvTitle = window.findViewById(R.id.tv_title);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvTitle.setText("温馨提示");
            tvCancel.setText("不同意");
            tvAgree.setText("同意");
            tvContent.setText("是否同意开启消息通知推送，避免错过重要通知，及时为您提供更好的服务。");

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SplashActivity.this,"可在'我的-系统设置'中开启",Toast.LENGTH_LONG).show();
                    alertDialog.cancel();
                    stopJPush();
                    getData();
                }
            });

            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.setPrefString(SplashActivity.this, "isOpenJPush", "1");

                    alertDialog.cancel();

                    initJPush();
                    getData();
                }
            });

        }
    }

    /**
     * The shared entry point for onCreate and both dialogs. It only runs the token check.
     */
    public void getData() {
        verifySaasToken();
    }
}

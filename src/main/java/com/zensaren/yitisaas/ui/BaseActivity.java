/*
 * Shared base for the app's screens: onCreate registers the activity with ActivityManager,
 * inflates the layout from getContentViewResId, binds views and runs the subclass's initView
 * before tinting the status bar. It keeps one reusable progress dialog and runs the team-invite
 * flow. showJoinTypeDialog opens AddUserDialog with this activity as listener, and onClick routes
 * its items to the SMS form, Wechat sharing, a QR page, camera scanning or a code-entry dialog,
 * several of which end in doSendJoinTeam. It also wraps push setup, the notification-permission
 * prompt fed by getAbout, and hiding the keyboard when the user taps outside an EditText.
 */
package com.zensaren.yitisaas.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.zensaren.yitisaas.Common.qr.OnQRCodeBackCall;
import com.zensaren.yitisaas.Common.qr.QRCodeUtils;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.constant.Constants;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.AboutUsModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.IndexApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.dialog.AddUserDialog;
import com.zensaren.yitisaas.ui.dialog.DialogJoinTeam;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.login.LoginActivity;
import com.zensaren.yitisaas.ui.login.WebActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.AdminAddUserDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.QRCodeActivity;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.PreferenceUtils;
import com.zensaren.yitisaas.util.ScreenUtils;
import com.zensaren.yitisaas.util.StatusBar;
import com.zensaren.yitisaas.util.StringUtils;
import com.zensaren.yitisaas.widget.MyProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * Subclasses supply the layout id and initView. The class is also the View.OnClickListener handed
 * to the invite dialogs, so their buttons arrive in onClick below.
 */
public abstract class BaseActivity extends RxAppCompatActivity  implements View.OnClickListener {

    /**
     * The single progress dialog, created lazily by showProgressDialog and reused until
     * progressDialogRelease nulls it in onDestroy.
     */
    private Dialog dialog;
    public static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed onto ActivityManager's list here and removed in onDestroy, so the two calls stay
        // paired for every screen.
        ActivityManager.getInstance().pushActivity(this);
        setContentView(getContentViewResId());
        // Binding must follow setContentView and precede initView, because subclasses use the
        // bound views there.
        ButterKnife.bind(this);
        initView();

        StatusBar statusBar = new StatusBar(this);
        //状态栏背景色
        statusBar.setStatusBarBGColor("#317ee7");
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        progressDialogRelease();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Empty messages are dropped. Otherwise the trimmed text is shown in success or error style,
     * e.g. (true, " Saved ") shows "Saved" as a success toast.
     */
    public void showToast(boolean isSuccess, String ms) {
        if (StringUtils.isEmpty(ms)) {
            return;
        }
        if (isSuccess) {
            Toasty.success(this, ms.trim()).show();
        } else {
            Toasty.error(this, ms.trim()).show();
        }
    }

    private MyPopupDialog confirmPopupDialog;

    /**
     * A new MyPopupDialog is built on each call and replaces the previous reference. Title and
     * content are set after show(), and the listener receives onClickOk or onClickNo.
     */
    public void showConfirmDialog(String titleStr,
                                  String contentStr,
                                  MyPopupDialog.ConfirmClickListener clickListener) {
        confirmPopupDialog = new MyPopupDialog(this, clickListener);
        confirmPopupDialog.show();
        confirmPopupDialog.initViewData(titleStr, contentStr);
    }

    protected abstract int getContentViewResId();

    protected abstract void initView();


    /**
     * The dialog is created on first use. On later calls the existing one is dismissed and shown
     * again, so the message, cancelability and listener are reapplied each time. Passing (false,
     * "") as doSendJoinTeam does gives a non-cancelable dialog with the message view hidden.
     */
    public void showProgressDialog(boolean isCancel, String message) {
        if (dialog == null) {
            dialog = new MyProgressDialog(this).init(isCancel, message);
        } else {
            dialog.dismiss();
        }
        setMessage(message);
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.setCancelable(isCancel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Does nothing before the dialog exists. An empty message hides tv_load_dialog entirely rather
     * than leaving a blank line.
     */
    public void setMessage(String message) {
        if (dialog != null) {
            TextView tvMessage = dialog.findViewById(R.id.tv_load_dialog);
            if (!StringUtils.isEmpty(message)) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setText("");
                tvMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * cancel, unlike dismiss, also fires the dialog's OnCancelListener.
     */
    public void cencelProgressDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * The isShowing check keeps this harmless when onFinish runs after the dialog is already
     * closed.
     */
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Nulling the field means a later showProgressDialog builds a fresh dialog.
     */
    protected void progressDialogRelease() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Clears the stored user and installs an empty UserModel rather than null. It then opens
     * LoginActivity and asks ActivityManager to finish the other screens.
     */
    public void logout() {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, LoginActivity.class);
        UserModelDao.clerUserModel();
        MyApplication.getInstant().setSaasCureentUser(new UserModel());
        startActivity(intent);
        ActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
    }

    /**
     * Receives clicks from AddUserDialog, DialogJoinTeam and AdminAddUserDialog, which are all
     * given this activity as listener. The llItem cases start their action and then close the
     * chooser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // addUserDialog is expected to be set here, since showJoinTypeDialog creates it before
            // attaching this listener.
            case R.id.ivClose:
                addUserDialog.dismiss();
                break;
            case R.id.llItem1:
                showSmsDialog();
                addUserDialog.dismiss();
                break;
            case R.id.llItem2:
                weChatShare();
                addUserDialog.dismiss();
                break;
            case R.id.llItem3:
                Intent intent = new Intent(this, QRCodeActivity.class);
                startActivity(intent);
                addUserDialog.dismiss();
                break;
            case R.id.llItem4:
                willScanCode();
                addUserDialog.dismiss();
                break;
            case R.id.llItem5:
                showEditViewDialog();
                addUserDialog.dismiss();

                break;
            // Type "4" sends the typed passphrase as number. An empty entry shows an error toast
            // and leaves the dialog open.
            case R.id.tvSendJoinTeam:
                if (dialogJoinTeam != null) {
                    //判断输入的口令为空
                    if (StringUtils.isEmpty(dialogJoinTeam.getInputStr())) {
                        showToast(false, "请输入口令");
                        return;
                    }
                    doSendJoinTeam("4",  dialogJoinTeam.getInputStr(),"", "", "");
                    dialogJoinTeam.dismiss();
                }
                break;
            // checkInputDataEmpty returns an error text, or an empty one when the form is
            // complete. Only a complete form leads to confirmation and then a type "0" request
            // carrying name, phone and wages.
            case R.id.iv_save:
                String errorStr = adminAddUserDialog.checkInputDataEmpty();
                if (StringUtils.isEmpty(errorStr)) {
                    String content = "确定邀请" + adminAddUserDialog.userModel.getU_name() + " " + adminAddUserDialog.userModel.getPhone() + "加入团队？";
                    showConfirmDialog("温馨提示", content, new MyPopupDialog.ConfirmClickListener() {
                        @Override
                        public void onClickOk() {
                            doSendJoinTeam("0", "", adminAddUserDialog.userModel.getU_name(), adminAddUserDialog.userModel.getPhone(),
                                   adminAddUserDialog.userModel.getWages());
                        }

                        @Override
                        public void onClickNo() {

                        }
                    });

                } else {
                    showToast(false, errorStr);
                }
                break;
        }
    }

    /**
     * Created once by showJoinTypeDialog and reused on later openings.
     */
    AddUserDialog addUserDialog;
    /**
     * Replaced by a new instance each time showEditViewDialog runs.
     */
    DialogJoinTeam dialogJoinTeam;

    public void showEditViewDialog() {
        dialogJoinTeam = new DialogJoinTeam(this, this);
        dialogJoinTeam.show();
    }

    /**
     * Created on the first showSmsDialog call and reused afterwards.
     */
    AdminAddUserDialog adminAddUserDialog;

    public void showSmsDialog() {
        if (adminAddUserDialog == null) {
            adminAddUserDialog = new AdminAddUserDialog(this, this);
        }
        adminAddUserDialog.show();
    }

    /**
     * Asks for confirmation first, then sends the given code with type "2".
     */
    public void doJoinTeam(String teamCode) {
        showConfirmDialog("加入团队", "确定加入此团队？", new MyPopupDialog.ConfirmClickListener() {
            @Override
            public void onClickOk() {
                doSendJoinTeam("2", teamCode, "", "", "");
            }

            @Override
            public void onClickNo() {

            }
        });


    }

    /**
     * Type "0" carries phone, u_name and wages, and every other type carries only number. For
     * example, ("2", "ABC", "", "", "") posts {type: "2", number: "ABC"}. Nothing is sent while
     * offline, and the progress dialog shown here is closed in onFinish.
     */
    private void doSendJoinTeam(String type  ,String numbers ,  String uname, String phone, String wages) {
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        showProgressDialog(false, "");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type" , type);
        if(type.equals("0")){
             paramsMap.put("phone" , phone);
             paramsMap.put("u_name" , uname);
             paramsMap.put("wages" , wages);
        }else{
            paramsMap.put("number" , numbers);
        }

        MyRetrofit
                .get(this, MyRetrofit.GANK_URL)
                .create(UserApi.class)
                .joinTeam(NetUtils.getRequestBody(paramsMap))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<UserModel>() {
                    @Override
                    public void onSucceed(ResultModel<UserModel> m) {
                        // The toast treats code 1 as success. Only non-"0" types save the returned
                        // user, set it as current and reopen MainActivity; a type "0" invite just
                        // reports the result.
                        if (isFinishing()) {
                            return;
                        }
                        showToast(m.getCode() == 1,m.getMessage());
                        if (m.getCode() == 1) {
                            if(!type.equals("0")){
                                UserModel data = m.getData();
                                UserModelDao.insertUser(data);
                                MyApplication.getInstant().setSaasCureentUser(data);
                                openMainView();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(false, error);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * role_type 2 gets the admin layout and any other value gets the team-user layout. The click
     * listener is reattached after show on every call.
     */
    public void showJoinTypeDialog() {
        if (addUserDialog == null) {
            addUserDialog = new AddUserDialog(this);
        }
        addUserDialog.show();
        int role_type = MyApplication.getInstant().getSaasCureentUser().getRole_type();
        if (role_type == 2) {
            addUserDialog.setAdminJoinView();
        } else {
            addUserDialog.setTeamUserJoinView();
        }

        addUserDialog.setmClickListener(this);
    }

    /**
     * Starts MainActivity, finishes this screen, then has ActivityManager finish the others while
     * keeping MainActivity.
     */
    public void openMainView() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        ActivityManager.getInstance().finishOtherActivity(MainActivity.class);
    }

    /**
     * 微信分享
     */
    public void weChatShare() {
        final ShareParams paramsWx = new ShareParams();
        paramsWx.setShareType(3);
        paramsWx.setTitle("加入我的团队");
        paramsWx.setUrl("https://www.baidu.com");

        ImageUtil imageUtil = new ImageUtil();
        // The bitmap comes from getBitmapFromUrl before JShareInterface.share is called, so the
        // share waits for it. The listener only logs the outcome.
        paramsWx.setImageData(imageUtil.getBitmapFromUrl("https://img.share-assets.example/DAimG_2021070340200009K8A6.jpg", BaseActivity.this));
        PlatActionListener shareListener = new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Log.d("onComplete", "");
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                Log.d("onError", "");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("onCancel", "");
            }
        };

        JShareInterface.share(Wechat.Name, paramsWx, shareListener);


    }

    /**
     * 获取关于
     */
    public void getAbout() {
        // Runs only when online. On code 1 with data, the result is cached on MyApplication, its
        // showJPushNotice flag is stored as a preference, and showSystemNotice is passed on to
        // startSYSDialogPush. Failures are ignored.
        if (NetUtils.isConnectedMes(this)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            MyRetrofit
                    .get(this)
                    .create(IndexApi.class)
                    .getAbout(NetUtils.getRequestBody(paramsMap))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<AboutUsModel>() {
                        @Override
                        public void onSucceed(ResultModel<AboutUsModel> m) {
                            if (isFinishing()) {
                                return;
                            }
                            if (m.getCode() == 1
                                    && m.getData() != null) {
                                MyApplication.getInstant().aboutUsModel = m.getData();
                                // Appending "" turns the flag into the string form that
                                // setPrefString stores.
                                PreferenceUtils.setPrefString(BaseActivity.this, "showJPushNotice", MyApplication.getInstant().aboutUsModel.getShowJPushNotice() + "");
                                startSYSDialogPush(MyApplication.getInstant().aboutUsModel.getShowSystemNotice());
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }


    }

    /**
     * 初始化极光推送
     */
    public void initJPush() {
        // Initializes and resumes push, then binds the alias to the current user's u_id, or to an
        // empty alias when no user is set. isOpenJPush "1" records the enabled state, which
        // stopJPush sets to "-1".
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.resumePush(this);
        if (MyApplication.getInstant().getSaasCureentUser() != null) {
            JPushInterface.setAlias(this, 0, "" + MyApplication.getInstant().getSaasCureentUser().getU_id());
        } else {
            JPushInterface.setAlias(this, 0, "");
        }
        Constants.isAppOpen = true;
        PreferenceUtils.setPrefString(this, "isOpenJPush", "1");
    }

    // 停止推送
    public void stopJPush() {
        // The alias is cleared before push stops, so this device is no longer bound to the user.
        JPushInterface.setAlias(this, 0, "");
        JPushInterface.stopPush(this);
        PreferenceUtils.setPrefString(this, "isOpenJPush", "-1");
    }

    /**
     * Kept so that a new prompt can cancel any earlier one, leaving one on screen at a time.
     */
    private AlertDialog alertDialogSystemNotice;

    /**
     * app 推送权限弹框
     */
    public void startSYSDialogPush(int showPushPermis) {
        boolean isOpenSystem = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpenSystem) {
            return;
        }
        if (showPushPermis != 1 && !StringUtils.isEmpty(PreferenceUtils.getPrefString(this, "isOpenSystemNotice", ""))) {
            return;
        }
        if (alertDialogSystemNotice != null) {
            alertDialogSystemNotice.cancel();
            alertDialogSystemNotice = null;
        }
        alertDialogSystemNotice = new AlertDialog.Builder(this).create();
        alertDialogSystemNotice.show();
        alertDialogSystemNotice.setCancelable(false);
        WindowManager.LayoutParams p = alertDialogSystemNotice.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080px-wide screen at density 3 gives 1080 - 210 = 870px.
        p.width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(70);    //宽度为屏幕宽度减去70dp
        alertDialogSystemNotice.getWindow().setAttributes(p);     //设置生效
        Window window = alertDialogSystemNotice.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_image);
            window.setGravity(Gravity.CENTER);
            //加载值
            TextView tvTitle = window.findViewById(R.id.tv_title);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);


            tvTitle.setText("请开启消息通知");
            tvCancel.setText("暂不开启");
            tvAgree.setText("去设置");


            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceUtils.setPrefString(BaseActivity.this, "isOpenSystemNotice", "-1");
                    alertDialogSystemNotice.cancel();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceUtils.setPrefString(BaseActivity.this, "isOpenSystemNotice", "1");
                    alertDialogSystemNotice.cancel();

                    // Chooses the settings screen by API level. 8.0+ opens app notification
                    // settings with EXTRA_APP_PACKAGE, and 5.0–7.1 uses the same action with
                    // app_package and app_uid extras. 4.4 and the other levels from 4.0.3 up open
                    // the app details page.
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // android 8.0引导
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // android 5.0-7.1
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    }
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Forwards type unchanged as the "type" extra for WebActivity.
     */
    public void myStartWebIntent(int type) {
        Intent intent = new Intent(BaseActivity.this, WebActivity.class);
        intent.putExtra("type" , type);
        startActivity(intent);
    }

    /**
     * A scanned code goes straight to doJoinTeam's confirmation, and scan errors become an error
     * toast.
     */
    public void scanCode() {
        QRCodeUtils.getInstance().scan(this, new OnQRCodeBackCall() {
            @Override
            public void success(String code) {
                doJoinTeam(code);
            }

            @Override
            public void error(String error) {
                showToast(false, error);
            }
        });
    }

    /**
     * True when either the calling process or this app holds the permission.
     */
    public boolean hasPermission(String permission) {
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Scans at once when the camera permission is held. Otherwise it requests the permission
     * through RxPermissions, scans only if granted and shows an error toast if refused.
     */
    public void willScanCode() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            scanCode();
        } else {
            RxPermissions rxPermissions = new RxPermissions(BaseActivity.this);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (!granted) {
                            showToast(false, "请赋予APP相机权限！");
                        } else {
                            scanCode();
                        }
                    });
        }
    }

    /**
     * On each ACTION_DOWN, a tap outside the focused EditText hides the soft keyboard. The event
     * is always passed to super, so normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's x/y with the view's bounds from getLocationInWindow. Example: an
     * EditText at (40,200) sized 300x60 spans x 40–340 and y 200–260, so a tap at (100,300) is
     * outside and returns true. Edges count as outside, and null or non-EditText focus returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token means there is no window to hide the keyboard from. HIDE_NOT_ALWAYS leaves a
     * keyboard that was forced open.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

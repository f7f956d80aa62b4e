package com.zensaren.yitisaas;

import android.app.Application;

import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.AboutUsModel;
import com.zensaren.yitisaas.entity.DaoMaster;
import com.zensaren.yitisaas.entity.DaoSession;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.util.PreferenceUtils;
import com.zensaren.yitisaas.util.StringUtils;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    private static MyApplication instant;

    private DaoSession daoSession;

    private UserModel saasCureentUser;

    /**
     * 公众号信息; replaced by BaseActivity.getAbout, empty until then.
     */
    public AboutUsModel aboutUsModel = new AboutUsModel();

    public static MyApplication getInstant() {
        return instant;
    }

    /**
     * Restores the stored user. With nobody stored the current user is an empty UserModel, never
     * null; isSaasUserExist tells the two apart.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instant = this;
        x.Ext.init(this);
        daoSession = DaoMaster.newDevSession(this, "yitisaas.db");
        saasCureentUser = UserModelDao.getUser();
        if (saasCureentUser == null) {
            saasCureentUser = new UserModel();
        }
    }

    /**
     * 同意隐私政策后初始化推送
     */
    public void initSDK() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public UserModel getSaasCureentUser() {
        return saasCureentUser;
    }

    /**
     * With push accepted, the push alias follows the user: the u_id while logged in, "" once logged out.
     */
    public void setSaasCureentUser(UserModel saasCureentUser) {
        this.saasCureentUser = saasCureentUser;
        if ("1".equals(PreferenceUtils.getPrefString(this, "isOpenJPush", ""))) {
            JPushInterface.setAlias(this, 0, StringUtils.isEmpty(getSaasToken()) ? "" : "" + saasCureentUser.getU_id());
        }
    }

    /**
     * A user counts as logged in only while a stored user holds a token: logout stores nothing and
     * leaves an empty UserModel as the current user.
     */
    public boolean isSaasUserExist() {
        UserModel userModel = UserModelDao.getUser();
        return userModel != null && !StringUtils.isEmpty(userModel.getToken());
    }

    /**
     * Sent as the x-token header, so never null: "" when nobody is logged in.
     */
    public String getSaasToken() {
        if (saasCureentUser == null) {
            return "";
        }
        return StringUtils.nullStrToEmpty(saasCureentUser.getToken());
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}

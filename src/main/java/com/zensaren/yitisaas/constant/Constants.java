package com.zensaren.yitisaas.constant;

public class Constants {

    /**
     * Set once push has been started (BaseActivity.initJPush).
     */
    public static boolean isAppOpen;
}

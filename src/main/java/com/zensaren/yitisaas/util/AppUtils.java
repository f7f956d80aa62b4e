/*
 * Both methods look up the app's own package name with no extra flags and, when that lookup throws
 * NameNotFoundException, print the stack trace and fall back to a default.
 */
package com.zensaren.yitisaas.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, read from PackageManager.
 */
public class AppUtils {

    //获取版本号，取不到时为0
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after the lookup fails, so 0 marks a failure and not a real version.
        return 0;
    }

    //获取版本名称，取不到时为""
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

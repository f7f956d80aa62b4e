/*
 * Checks Android runtime permissions. checkPermissions answers whether all requested permissions
 * are granted, getDeniedPermissions lists the ones to ask for, and verifyPermissions reads the
 * grant results of a request.
 */
package com.zensaren.yitisaas.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    //检测所用权限是否全部允许了
    public static boolean checkPermissions(String[] permissions, Activity activity) {
        //android 6.0以下，不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install, so this reports true without
            // checking.
            return true;
        }
        //android 6.0以上，需要动态申请权限
        for (String permission : permissions) {
            int result = PermissionChecker.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //获取需要申请的权限
    public static List<String> getDeniedPermissions(String[] permissions, Activity activity) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is listed if it is not granted, or if a rationale should be shown even
            // though it is granted.
            if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    //验证申请结果是否所有申请的权限都允许了
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

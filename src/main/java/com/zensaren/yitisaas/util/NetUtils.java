package com.zensaren.yitisaas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 判断网络是否连接，未连接时提示
     * True when the active network is connected. Otherwise a toast says so and false is returned.
     */
    public static boolean isConnectedMes(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 请求参数转为json请求体
     * The map is sent as a JSON object; entries with a null value are left out.
     */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        return RequestBody.create(new Gson().toJson(params), JSON);
    }
}

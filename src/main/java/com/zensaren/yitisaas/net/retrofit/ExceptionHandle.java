/*
 * Maps any Throwable from a request to a ResponseThrowable that wraps it. The wrapper carries a
 * Chinese message chosen by the exception's type, which is checked from the most specific type to
 * the least.
 */
package com.zensaren.yitisaas.net.retrofit;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * Turns a request error into a readable message, which MyConsumer passes to onFailure.
 */
public class ExceptionHandle {

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        // Retrofit's HttpException is not an IOException; a 404 response gives "网络错误（404）".
        if (e instanceof HttpException) {
            // HTTP错误，带上状态码
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e);
            ex.message = "网络错误（" + httpException.code() + "）";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            ex = new ResponseThrowable(e);
            ex.message = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e);
            ex.message = "连接超时，请稍后再试";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e);
            ex.message = "证书验证失败";
        } else if (e instanceof IOException) {
            // 连接失败、找不到主机等其余网络错误
            ex = new ResponseThrowable(e);
            ex.message = "连接服务器失败，请检查网络";
        } else {
            ex = new ResponseThrowable(e);
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponseThrowable extends Exception {
        /**
         * The readable text lives in this field, not in getMessage(), which comes from the wrapped
         * cause through super(throwable).
         */
        public String message;

        public ResponseThrowable(Throwable throwable) {
            super(throwable);
        }
    }
}

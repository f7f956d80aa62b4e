package com.zensaren.yitisaas.net.retrofit;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response. The request body is copied into a buffer and the response
 * body is peeked, so neither is consumed. Only text and JSON bodies are logged, and gzip-encoded
 * response bodies are not.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    // 响应体最多记录的字节数
    private static final long MAX_LOG_BODY = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Log.d(TAG, request.headers().toString());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())
                && !requestBody.isOneShot() && !requestBody.isDuplex()) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Log.d(TAG, buffer.readString(UTF8));
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (response.body() != null && isText(response.body().contentType())
                && !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            Log.d(TAG, response.peekBody(MAX_LOG_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
    }
}

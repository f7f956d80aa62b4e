/*
 * Builds Retrofit instances backed by OkHttp clients. These clients cache responses on external
 * storage, add a network interceptor and use 30-second connect, read and write timeouts. The
 * default builders attach a token and the app version code as headers, while the map-based builder
 * adds caller-supplied headers instead. Each call creates a new client and cache. The base URL is
 * read from a mutable static field at build time, so setDomain affects only instances built
 * afterwards.
 */
package com.zensaren.yitisaas.net.retrofit;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofit {

    private static final String TAG = "zensaren";

    /**
     * Base URL for the default builders. The system property overrides the fallback, and setDomain
     * can replace it at runtime. Retrofit rejects a base URL that does not end in a slash.
     */
    public static String GANK_URL = System.getProperty("yitisaas.api", "http://api.example/");
    public static String QINIU_URL = System.getProperty("yitisaas.files", "http://files.api.example/");
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the upper bound on the on-disk response cache.
     */
    private static final int DEFAULT_HTTP_CACHE_SIZE = 20 * 1024 * 1024;
    private static final int DEFAULT_CONNECTION_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static final int DEFAULT_WRITE_TIMEOUT = 30;

    /**
     * Only later calls to get or getDownRetofit see the new domain; Retrofit instances already
     * built keep their base URL.
     */
    public static void setDomain(String domain) {
        GANK_URL = domain;
    }

    public static Retrofit get(Context context) {
        return new Retrofit.Builder()
                .client(getOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(GANK_URL)
                .build();
    }

    public static Retrofit get(Context context, String url) {
        return new Retrofit.Builder()
                .client(getOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * Uses the client carrying caller-supplied headers in place of the token and version-code
     * headers.
     */
    public static Retrofit get(Context context, String url, Map<String, String> headsMap) {
        return new Retrofit.Builder()
                .client(getOkHttpClientWeather(context, headsMap))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * No converter or call adapter is registered, so its service methods must use Retrofit's
     * built-in types such as ResponseBody and Call.
     */
    public static Retrofit getDownRetofit(Context context) {
        return new Retrofit.Builder()
                .client(getOkHttpClient(context))
                .baseUrl(GANK_URL)
                .build();
    }


    private static OkHttpClient getOkHttpClient(Context context) {
        // If the external cache directory is null, the File constructor treats "responses" as a
        // path relative to the working directory.
        File httpCacheDirectory = new File(context.getExternalCacheDir(), "responses");
        Cache cache = new Cache(httpCacheDirectory, DEFAULT_HTTP_CACHE_SIZE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);

        builder.addNetworkInterceptor(new HttpLoggingInterceptor());
        //超时时间
        builder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);

        // The token is read once, when the client is built, so this client keeps sending that
        // value even if the application's token changes later.
        final String token = MyApplication.getInstant().getSaasToken();
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header replaces any existing value with the same name; the version code is
                // looked up again on every request.
                Request building = request.newBuilder()
                        .header("x-token", token)
                        .header("XX-VersionCode", AppUtils.getVersionCode(MyApplication.getInstant().getBaseContext()) + "")
                        .method(request.method(), request.body()).build();

                return chain.proceed(building);
            }
        });
        return builder.build();
    }

    private static OkHttpClient getOkHttpClientWeather(Context context, final Map<String, String> headsMap) {
        File httpCacheDirectory = new File(context.getExternalCacheDir(), "responses");
        Cache cache = new Cache(httpCacheDirectory, DEFAULT_HTTP_CACHE_SIZE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);

        builder.addNetworkInterceptor(new HttpLoggingInterceptor());
        //超时时间
        builder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // With a null or empty map, no header interceptor is installed and requests go out
        // unchanged.
        if (headsMap != null && headsMap.size() > 0) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request().newBuilder().build();
                    Request.Builder headerBuilder = request.newBuilder();
                    for (Map.Entry<String, String> entry : headsMap.entrySet()) {
                        // addHeader appends, so a header name already on the request ends up
                        // carrying two values.
                        headerBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(headerBuilder.build());
                }
            });
        }
        return builder.build();
    }
}

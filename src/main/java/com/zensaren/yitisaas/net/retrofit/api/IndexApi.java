package com.zensaren.yitisaas.net.retrofit.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.AboutUsModel;
import com.zensaren.yitisaas.entity.ResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 首页接口
 */

public interface IndexApi {
    /**
     * 公众号信息
     */
    @POST("Alife/index/about")
    Observable<Result<ResultModel<AboutUsModel>>> getAbout(
            @Body RequestBody body);
}

/*
 * Declares one form-encoded POST that fetches the home page's suggestion data for the home screen.
 */
package com.zensaren.yitisaas.net.retrofit.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.DataBank;
import com.zensaren.yitisaas.entity.ResultModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each entry of the map is sent as one url-encoded form field, and the request runs only once the
 * Observable is subscribed.
 */
public interface DataBankApi {
    /**
     * 首页建议数据
     */
    @FormUrlEncoded
    @POST("api/index/get_sim_sys_n")
    Observable<Result<ResultModel<DataBank>>> get_sim_sys_n(@FieldMap Map<String, String> datas);
}

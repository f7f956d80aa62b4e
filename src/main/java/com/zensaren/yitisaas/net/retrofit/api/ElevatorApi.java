package com.zensaren.yitisaas.net.retrofit.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.BrandModel;
import com.zensaren.yitisaas.entity.DataResponse;
import com.zensaren.yitisaas.entity.ElevatorModel;
import com.zensaren.yitisaas.entity.ResultModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 电梯接口
 */

public interface ElevatorApi {
    /**
     * 获取电梯列表
     */
    @POST("Alife/elevator/index")
    Observable<Result<ResultModel<DataResponse<ElevatorModel>>>> getElevatorList(
            @Body RequestBody body);

    /**
     * 获得电梯信息
     */
    @POST("Alife/elevator/getElevatorInfo")
    Observable<Result<ResultModel<ElevatorModel>>> getElevatorInfo(
            @Body RequestBody body);

    /**
     * 获取品牌列表
     */
    @FormUrlEncoded
    @POST("Alife/elevator/getSystemsList")
    Observable<Result<ResultModel<DataResponse<BrandModel>>>> getBrandList(
            @FieldMap Map<String, String> datas);

    /**
     * 添加\编辑电梯
     */
    @POST("Alife/elevator/add_edit_elevator")
    Observable<Result<ResultModel<ElevatorModel>>> addElevator(@Body RequestBody body);
}

package com.zensaren.yitisaas.net.retrofit.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.AdminIndexModel;
import com.zensaren.yitisaas.entity.BillLogBean;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUserIndexModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.widget.uploadqiniu.QiNiuToken;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 打卡相关接口
 */

public interface RecordWorkApi {
    /**
     * 获取日记列表
     */
    @POST("Alife/workRecored/recordList")
    Observable<Result<ResultModel<WaitCheckDayModel>>> recordList(
            @Body RequestBody body);


    /**
     * 获取七牛云token
     */
    @POST("Alife/Uploads/qiniuToken")
    Observable<Result<ResultModel<QiNiuToken>>> getQiNiuToken(
            @Body RequestBody body);

    /**
     * 设置开工、休工状态
     */
    @POST("Alife/workRecored/setRWStatus")
    Observable<Result<ResultModel>> setRWStatus(
            @Body RequestBody body);

    /**
     * 统计数据
     */
    @POST("Alife/workRecored/statisticsList")
    Observable<Result<ResultModel<RecordModel>>> statisticsList(
            @Body RequestBody body);

    /**
     * 获取日志列表
     */
    @POST("Alife/workRecored/get_log_list")
    Observable<Result<ResultModel<BillLogBean>>> get_log_list(
            @Body RequestBody body);

    /**
     * 删除消息
     */
    @POST("Alife/workRecored/log_delete")
    Observable<Result<ResultModel>> delMsg(
            @Body RequestBody body);

    /**
     * 设置消息已读
     */
    @POST("Alife/workRecored/set_log_read")
    Observable<Result<ResultModel>> setMsgRead(
            @Body RequestBody body);

    /**
     * 团队成员日记统计
     */
    @POST("Alife/workRecored/teamUserIndex")
    Observable<Result<ResultModel<TeamUserIndexModel>>> teamUserIndex(
            @Body RequestBody body);
    /**
     * 项目管理员统计
     */
    @POST("Alife/workRecored/adminIndex")
    Observable<Result<ResultModel<AdminIndexModel>>> adminIndex(
            @Body RequestBody body);

    /**
     * 团队用户月度统计
     */
    @POST("Alife/workRecored/tuRecordData")
    Observable<Result<ResultModel<TeamUserIndexModel>>> tuRecordData(
            @Body RequestBody body);
}

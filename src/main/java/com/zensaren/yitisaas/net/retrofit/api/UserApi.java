/*
 * Declares the Retrofit calls for accounts, login and registration, team membership, wages and
 * bookkeeping, logs and messages, articles, weather and app info. Each method turns one relative
 * POST path into a lazy RxJava Observable. The HTTP request is sent only when that Observable is
 * subscribed. The reply arrives wrapped in the adapter's Result, so a network or HTTP failure is
 * emitted as a Result value carrying the error rather than through onError. Callers must therefore
 * check the Result before they read the ResultModel inside it. Methods declared with a raw
 * ResultModel leave the payload type unchecked.
 */
package com.zensaren.yitisaas.net.retrofit.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.AppInfo;
import com.zensaren.yitisaas.entity.ArticleCatModel;
import com.zensaren.yitisaas.entity.ArticleModel;
import com.zensaren.yitisaas.entity.DayDataModel;
import com.zensaren.yitisaas.entity.MessageBean;
import com.zensaren.yitisaas.entity.OtherModel;
import com.zensaren.yitisaas.entity.OutTypeModel;
import com.zensaren.yitisaas.entity.ProjectUserModel;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.entity.UserInfo;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.entity.WeatherModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 用户首页项目
     */
    @POST("Alife/user/recordWorkInfo")
    Observable<Result<ResultModel<RecordModel>>> recordWorkInfo(
            @Body RequestBody body);

    /**
     * 获取用户角色
     */
    @POST("Alife/user/teamUserInfo")
    Observable<Result<ResultModel<TeamUser>>> teamUserInfo(
            @Body RequestBody body);

    /**
     * 获取未审核的日记信息
     */
    @POST("Alife/user/waitCheckRecordWork")
    Observable<Result<ResultModel<WaitCheckDayModel>>> getWaitCheckList(
            @Body RequestBody body);

    /**
     * 获取项目管理员和队员
     */
    @POST("Alife/user/userManage")
    Observable<Result<ResultModel<TeamUser>>> teamUsers(
            @Body RequestBody body);

    /**
     * 设置角色
     */
    @POST("Alife/user/setRoleType")
    Observable<Result<ResultModel<UserModel>>> setRoleType(
            @Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("Alife/user/sendVerificationCode")
    Observable<Result<ResultModel>> getCode(
            @Body RequestBody body);

    /**
     * 上传项目计划工作
     */
    @POST("Alife/user/useRplanning")
    Observable<Result<ResultModel>> addWork(
            @Body RequestBody body);

    /**
     * 添加记账
     */
    @POST("Alife/pay/add_pay")
    Observable<Result<ResultModel>> addOut(
            @Body RequestBody body);

    /**
     * 注册用户
     */
    @POST("Alife/user/registered")
    Observable<Result<ResultModel<UserModel>>> doRegister(
            @Body RequestBody body);

    /**
     * 注册
     */
    @POST("Alife/Index/register")
    Observable<Result<ResultModel>> register(
            @Body RequestBody body);

    /**
     * 登录
     */
    @POST("Alife/index/login")
    Observable<Result<ResultModel<UserModel>>> doLogin(
            @Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("Alife/user/forgotPassword")
    Observable<Result<ResultModel>> doFixPassword(
            @Body RequestBody body);

    /**
     * 调和账户
     */
    @POST("Alife/WorkRecored/get_reconciliation")
    Observable<Result<ResultModel<RecUserModel>>> getReconciliation(
            @Body RequestBody body);

    /**
     * 获取用户列表
     */
    @POST("Alife/user/get_user_list")
    Observable<Result<ResultModel<List<ProjectUserModel>>>> getUserList(
            @Body RequestBody body);

    /**
     * 获取工资列表
     */
    @POST("Alife/WorkRecored/worker_list")
    Observable<Result<ResultModel<RecUserModel>>> getRWorkList(
            @Body RequestBody body);

    /**
     * 提交反馈
     */
    @POST("Alife/user/userHandleSave")
    Observable<Result<ResultModel>> addFeedback(
            @Body RequestBody body);

    /**
     * 查看项目用户是开工还是休工
     */
    @POST("Alife/user/teamPaly")
    Observable<Result<ResultModel<RecUserModel>>> teamPaly(
            @Body RequestBody body);

    /**
     * 显示用户日志天数
     */
    @POST("Alife/WorkRecored/worker_calendar")
    Observable<Result<ResultModel<DayDataModel>>> getWorkerCalendar(
            @Body RequestBody body);

    /**
     * 创建团队成员
     */
    @POST("Alife/Index/registered")
    Observable<Result<ResultModel>> addTeamUser(
            @Body RequestBody body);

    /**
     * 用户加入团队
     */
    @POST("Alife/user/pasSave")
    Observable<Result<ResultModel<UserModel>>> joinTeam(
            @Body RequestBody body);

    /**
     * 退出团队
     */
    @POST("Alife/user/logoutTeam")
    Observable<Result<ResultModel<UserModel>>> logoutTeam(
            @Body RequestBody body);

    /**
     * 修改工资开工和休工信息
     */
    @POST("Alife/user/updWages")
    Observable<Result<ResultModel>> updateUser(
            @Body RequestBody body);

    /**
     * 删除团队成员
     */
    @POST("Alife/user/delteam")
    Observable<Result<ResultModel>> delUser(
            @Body RequestBody body);

    /**
     * 删除记账
     */
    @POST("Alife/Ledger/del_ledger")
    Observable<Result<ResultModel>> delWork(
            @Body RequestBody body);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("Alife/user/get_user_info")
    Observable<Result<ResultModel<UserModel>>> getUserInfoByToken(
            @FieldMap Map<String, String> datas);

    /**
     * 编辑个人信息
     */
    @POST("Alife/User/updateInfo")
    Observable<Result<ResultModel>> updateInfo(
            @Body RequestBody body);


    /**
     * 获取支出类型
     */
    @POST("Alife/pay/get_pay_item")
    Observable<Result<ResultModel<OutTypeModel>>> getOutType(
            @Body RequestBody body);

    /**
     * 注销账号
     */
    @POST("Alife/User/cancel_account")
    Observable<Result<ResultModel>> cancel_account(
            @Body RequestBody body);

    /**
     * 获取天气
     */
    @FormUrlEncoded
    @POST("weather/query")
    Observable<Result<ResultModel<WeatherModel>>> getWeather(
            @FieldMap Map<String, String> datas);

    /**********************  公用相关    **************************/

    /**
     * 文章分类列表
     */
    @POST("Alife/Article/get_cat_list")
    Observable<Result<ResultModel<ArticleCatModel>>> getArticleCatList(
            @Body RequestBody body);

    /**
     * 文章列表
     */
    @POST("Alife/Article/get_article_list")
    Observable<Result<ResultModel<ArticleModel>>> getArticleList(
            @Body RequestBody body);

    /**
     * 获取程序信息
     */
    @POST("api/index/get_app_info")
    Observable<Result<ResultModel<AppInfo>>> get_app_info(
            @Body RequestBody body);

    /**
     * 获取消息列表
     */
    @POST("Alife/workRecored/get_message")
    Observable<Result<ResultModel<MessageBean>>> getMsgList(
            @Body RequestBody body);

    /**
     * 身份识别
     */
    @POST("Alife/user/userIdentityList")
    Observable<Result<ResultModel<OtherModel>>> userIdentityList(
            @Body RequestBody body);


    /**
     * 获取user 信息
     */
    @FormUrlEncoded
    @POST("api/index/get_user_by_token")
    Observable<Result<ResultModel<UserInfo>>> userinfoByToken(
            @FieldMap Map<String, String> datas);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/index/do_login")
    Observable<Result<ResultModel<UserInfo>>> login(
            @FieldMap Map<String, String> datas);

    /**
     * 解绑别名
     */
    @FormUrlEncoded
    @POST("android/index/deleteAliases")
    Observable<Result<ResultModel<OtherModel>>> deleteAliases(
            @FieldMap Map<String, String> datas);
}

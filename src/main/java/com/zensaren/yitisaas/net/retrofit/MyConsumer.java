/*
 * Turns each RxJava Result wrapping a Retrofit response into one call to onSucceed or onFailure,
 * followed by onFinish. Transport errors go through ExceptionHandle to get a message. A missing
 * response or body yields a fixed failure text instead.
 */
package com.zensaren.yitisaas.net.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.zensaren.yitisaas.entity.ResultModel;

import io.reactivex.functions.Consumer;
import retrofit2.Response;

public abstract class MyConsumer<T> implements Consumer<Result<ResultModel<T>>> {
    @Override
    public void accept(Result<ResultModel<T>> result) throws Exception {
        if (result.isError()) {
            ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(result.error());
            onFailure(responseThrowable.message);
        } else {
            Response<ResultModel<T>> response = result.response();
            if (response != null && response.body() != null) {
                ResultModel<T> resultModel = response.body();
                if (resultModel != null) {
                    onSucceed(resultModel);
                } else {
                    onFailure("请求结果异常，请稍后再试！");
                }
            } else {
                onFailure("服务器繁忙，请稍后再试！");
            }
        }
        // Runs after either branch, so subclasses can end loading state in one place; it is
        // skipped only when a callback above throws.
        onFinish();
    }

    public abstract void onSucceed(ResultModel<T> result);

    public abstract void onFailure(String errMsg);

    public abstract void onFinish();
}

/*
 * A callback contract for HTTP results: success delivers a ResultModel, failure delivers a
 * message, and onFinish signals completion.
 */
package com.zensaren.yitisaas.net;

import com.zensaren.yitisaas.entity.ResultModel;

/**
 * 对http回调结果的汇总
 */
public interface HttpResultInterface<T> {

    public void onSucceed(ResultModel<T> result);

    public void onFailure(String errMsg);

    public void onFinish();

}

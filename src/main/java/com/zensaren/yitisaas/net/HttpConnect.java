/*
 * Holds the activity given at construction and a result callback assigned afterwards through a
 * setter, next to a post method that takes a map of string parameters.
 */
package com.zensaren.yitisaas.net;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.Map;

public class HttpConnect<T> {

    private HttpResultInterface httpResultInterface;
    private RxAppCompatActivity mActivity;

    public HttpConnect(RxAppCompatActivity activity){
        mActivity = activity;
    }

    public void setHttpResultInterface(HttpResultInterface httpResultInterface) {
        this.httpResultInterface = httpResultInterface;
    }

    public void post(Map<String, String> paramsMap){
    }

}

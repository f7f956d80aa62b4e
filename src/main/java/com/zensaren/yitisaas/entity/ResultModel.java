package com.zensaren.yitisaas.entity;

import com.zensaren.yitisaas.util.StringUtils;

import java.util.List;

/**
 * Response envelope of every API call. code 1 means success. A single object comes in data, a
 * list endpoint's rows in list (T is then the row type), and a few endpoints answer in object and
 * status instead.
 */
public class ResultModel<T> {

    private int code;
    private String msg;
    private String message;
    private T data;
    private List<T> list;
    private T object;
    private int status;


    public int getCode() {
        return code;
    }

    /**
     * msg and message fall back to each other, since callers read either one.
     */
    public String getMsg() {
        if (StringUtils.isEmpty(msg)) {
            return message;
        }
        return msg;
    }

    public String getMessage() {
        if (StringUtils.isEmpty(message)) {
            return msg;
        }
        return message;
    }

    public T getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

    public T getObject() {
        return object;
    }

    public int getStatus() {
        return status;
    }
}

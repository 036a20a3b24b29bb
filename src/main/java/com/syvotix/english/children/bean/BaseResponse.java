package com.syvotix.english.children.bean;

/**
 * The common reply envelope {"code": 0, "msg": "...", "data": {...}}, the same keys the beans
 * use; code 0 means success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

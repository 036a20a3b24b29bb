package com.syvotix.english.children.bean;

import com.google.gson.Gson;

/**
 * Reply to the AddOrUpdateUserAddress Action: code 0 means success; any other code comes with a
 * readable msg. toString gives the reply as JSON, which is how the caller logs it.
 */
public class AddOrUpdateUserAddress {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

package com.syvotix.english.children.bean.v2;

/**
 * Reply to the Child_V2_EndLearn Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class EndLearn {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

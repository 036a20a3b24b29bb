package com.syvotix.english.children.bean;

/**
 * Reply to the EnlightenCategoryList Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class EnlightenCategoryListBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.syvotix.english.children.bean;

/**
 * Reply to the request that starts a VIP review lesson: code 0 means success; any other code comes
 * with a readable msg.
 */
public class StartVipReViewLearningBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

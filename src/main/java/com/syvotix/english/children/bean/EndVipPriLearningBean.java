package com.syvotix.english.children.bean;

/**
 * Reply to the multipart end of a VIP preview lesson: code 0 means success; any other code comes
 * with a readable msg.
 */
public class EndVipPriLearningBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

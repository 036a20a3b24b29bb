package com.syvotix.english.children.bean;

/**
 * Reply to the Child_UserLogin Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class LoginBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * UID is the signed-in user's id.
     */
    public static class DataBean {
        private int UID;

        public int getUID() {
            return UID;
        }
    }
}

package com.syvotix.english.children.bean;

/**
 * Reply to the Child_UserInfoCheck Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class UserInfoCheckBean {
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
     * userStatus 0 = account complete, 1 = the child's info is still missing; isvip 1 = normal
     * user, 2 = VIP, 3 = trial user.
     */
    public static class DataBean {
        private int userStatus;
        private int isvip;

        public int getUserStatus() {
            return userStatus;
        }

        public int getIsvip() {
            return isvip;
        }
    }
}

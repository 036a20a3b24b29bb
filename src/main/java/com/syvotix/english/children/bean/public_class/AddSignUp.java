package com.syvotix.english.children.bean.public_class;

/**
 * Reply to the AddSignUp Action: code 0 means success; any other code comes with a readable msg.
 */
public class AddSignUp {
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
     * The sign-up result: data -1, 2, 4, 5, 7, 8 or 10 means not signed up (msg says why).
     */
    public static class DataBean {
        private int data;
        private String msg;

        public int getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }
    }
}

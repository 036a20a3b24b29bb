package com.syvotix.english.children.bean;

/**
 * Reply to the booking request: code 0 means success; any other code comes with a readable msg.
 */
public class YuekeSubmitBean {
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
     * The booking's own result: code "success" or "faild" with msg saying why.
     */
    public static class DataBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}

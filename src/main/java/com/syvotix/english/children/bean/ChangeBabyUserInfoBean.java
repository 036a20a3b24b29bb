package com.syvotix.english.children.bean;

/**
 * Reply to the Child_ChangeBabyUserInfo Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class ChangeBabyUserInfoBean {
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
     * FilePath is the stored head image path on the server.
     */
    public static class DataBean {
        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }
    }
}

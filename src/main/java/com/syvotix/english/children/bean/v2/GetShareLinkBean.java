package com.syvotix.english.children.bean.v2;

/**
 * Reply to the Child_V2_GetShareLink Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class GetShareLinkBean {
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

    public static class DataBean {
        private String ShareLink;

        public String getShareLink() {
            return ShareLink;
        }
    }
}

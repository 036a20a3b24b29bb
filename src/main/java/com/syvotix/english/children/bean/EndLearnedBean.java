package com.syvotix.english.children.bean;

/**
 * Reply to the EndLearned Action: code 0 means success; any other code comes with a readable msg.
 */
public class EndLearnedBean {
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
     * Sids names the uploaded recordings (sent back to publish them); ShareLink is the work's page.
     */
    public static class DataBean {
        private String Sids;
        private String ShareLink;

        public String getSids() {
            return Sids;
        }

        public String getShareLink() {
            return ShareLink;
        }
    }
}

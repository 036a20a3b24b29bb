package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the GetQuestionByQID Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class GetQuestionByQIDBean {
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
     * roles lists the dialogue's two role names, comma separated.
     */
    public static class DataBean {
        private String roles;
        private List<VoiceListBean> voiceList;

        public String getRoles() {
            return roles;
        }

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        /**
         * One sentence to repeat; recStartEnd is its span in the video in seconds, e.g. "26-28.5".
         */
        public static class VoiceListBean {
            private int vid;
            private String recContent;
            private String recMatchText;
            private String recStartEnd;
            private String roleName;

            public int getVid() {
                return vid;
            }

            public String getRecContent() {
                return recContent;
            }

            public String getRecMatchText() {
                return recMatchText;
            }

            public String getRecStartEnd() {
                return recStartEnd;
            }

            public String getRoleName() {
                return roleName;
            }
        }
    }
}

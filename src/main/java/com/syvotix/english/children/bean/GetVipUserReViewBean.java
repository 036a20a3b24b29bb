package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the VIP review lesson request: code 0 means success; any other code comes with a
 * readable msg.
 */
public class GetVipUserReViewBean {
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
     * The review lesson's video, subtitles and sentences.
     */
    public static class DataBean {
        private String Title;
        private String ImgUrl;
        private String VideoUrl;
        private String SrtUrl;
        private List<VoiceListBean> voiceList;

        public String getTitle() {
            return Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getSrtUrl() {
            return SrtUrl;
        }

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        /**
         * One sentence to repeat; recStartEnd is its span in the video in seconds.
         */
        public static class VoiceListBean {
            private int vid;
            private String recContent;
            private String recMatchText;
            private String recStartEnd;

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
        }
    }
}

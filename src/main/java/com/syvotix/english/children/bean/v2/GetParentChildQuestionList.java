/*
 * Holds the parsed reply that lists dubbing videos. Code and msg sit at the top, and data wraps
 * the video list. Each video carries its id, title, picture, video and subtitle paths, and an age
 * range. There are no setters, so values come only from parsing.
 */
package com.syvotix.english.children.bean.v2;

import java.util.List;

/**
 * Reply to the Child_V2_GetParentChildQuestionList Action: code 0 means success; any other code
 * comes with a readable msg.
 */
public class GetParentChildQuestionList {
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
        private List<VideoListBean> VideoList;

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        /**
         * A dubbing video; the paths are appended to the media host.
         */
        public static class VideoListBean {
            private int QID;
            private String Title;
            /**
             * These three are paths, not full addresses; a full address needs the media host in
             * front.
             */
            private String ImgUrl;
            private String VideoUrl;
            private String SrtUrl;
            /**
             * The age range comes as two ints. An absent key leaves 0, which reads the same as a
             * real age of 0.
             */
            private int MinAge;
            private int MaxAge;

            public int getQID() {
                return QID;
            }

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

            public int getMinAge() {
                return MinAge;
            }

            public int getMaxAge() {
                return MaxAge;
            }
        }
    }
}

/*
 * Holds the parsed reply that lists published works. Code and msg sit at the top, and data wraps
 * the list of works. Each work carries its video, its author, its like state and its spoken lines.
 * Most fields are read-only after parsing. Only the like flag and the like count have setters, so
 * a caller can update one work in place.
 */
package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the published works: code 0 means success; any other code comes with a
 * readable msg.
 */
public class TimeSquareListBean {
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
        /**
         * Field names here follow the reply's keys, odd capitals included. The list stays null
         * when its key is absent.
         */
        private List<SquarelistBean> Squarelist;

        public List<SquarelistBean> getSquarelist() {
            return Squarelist;
        }

        /**
         * A published work; IsLike tells whether this user liked it already.
         */
        public static class SquarelistBean {
            private int ID;
            private String VideoTitle;
            private String VideoImageUrl;
            private String VideoUrl;
            private String UserName;
            private String UserImageUrl;
            private boolean IsLike;
            private int LikeCount;
            private List<SpeakListBean> SpeakList;

            public int getID() {
                return ID;
            }

            public String getVideoTitle() {
                return VideoTitle;
            }

            public String getVideoImageUrl() {
                return VideoImageUrl;
            }

            public String getVideoUrl() {
                return VideoUrl;
            }

            public String getUserName() {
                return UserName;
            }

            public String getUserImageUrl() {
                return UserImageUrl;
            }

            public boolean isIsLike() {
                return IsLike;
            }

            /**
             * Setting IsLike leaves LikeCount unchanged, so a caller that toggles a like must
             * adjust both to keep them consistent.
             */
            public void setIsLike(boolean IsLike) {
                this.IsLike = IsLike;
            }

            public int getLikeCount() {
                return LikeCount;
            }

            public void setLikeCount(int LikeCount) {
                this.LikeCount = LikeCount;
            }

            public List<SpeakListBean> getSpeakList() {
                return SpeakList;
            }

            /**
             * One line of the work; VoiceDuration is its span in seconds, e.g. "1.5-3.2"; IsRabbit
             * is not 0 for lines the child recorded (VoiceFile).
             */
            public static class SpeakListBean {
                private String VoiceText;
                private String VoiceTransText;
                /**
                 * Holds the start and end in seconds, joined by a dash. For example, "1.5-3.2"
                 * starts at 1.5 s and lasts 3.2 − 1.5 = 1.7 s. It stays a string, so a caller must
                 * split and parse it.
                 */
                private String VoiceDuration;
                private String VoiceFile;
                /**
                 * This is an int, not a boolean. Any non-zero value marks a line the child
                 * recorded, so compare it with 0 rather than with 1.
                 */
                private int IsRabbit;

                public String getVoiceText() {
                    return VoiceText;
                }

                public String getVoiceTransText() {
                    return VoiceTransText;
                }

                public String getVoiceDuration() {
                    return VoiceDuration;
                }

                public String getVoiceFile() {
                    return VoiceFile;
                }

                public int getIsRabbit() {
                    return IsRabbit;
                }
            }
        }
    }
}

/*
 * Maps the reply listing lesson videos and gives the player screens one video type they can all
 * take. VideoListBean is filled either by parsing the reply or by copying a speaking-practice or
 * dubbing item through its public constructors, which both go through one private constructor.
 * playing is transient, so JSON parsing skips it, yet writeToParcel carries it, so a video marked
 * as playing keeps that mark when it crosses screens in a Bundle. The Parcel constructor must read
 * the six values in the order writeToParcel writes them.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;

import java.util.List;

/**
 * Reply to the GetVideoQuestionList Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class GetVideoQuestionListBean {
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
         * Null when the reply has no VideoList key, so check it before iterating.
         */
        private List<VideoListBean> VideoList;

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        /**
         * A video as the player screens read it (handed over as a Parcelable); the paths are
         * appended to the media host. playing is the list's own mark of the video now playing; it
         * is not part of the server's JSON.
         */
        public static class VideoListBean implements Parcelable {
            private String Title;
            private String ImgUrl;
            private String VideoUrl;
            private String SrtUrl;
            private int IsNewVideo;
            /**
             * transient keeps this mark out of Gson's parsing and output; it changes only through
             * setPlaying or the Parcel constructor.
             */
            private transient boolean playing;

            /**
             * Copies a speaking-practice item for the player screen.
             */
            public VideoListBean(GetAllVideoQuestionList.DataBean.VideoListBean bean) {
                // Takes only the title and the three media paths; the source's QID and age bounds
                // are dropped.
                this(bean.getTitle(), bean.getImgUrl(), bean.getVideoUrl(), bean.getSrtUrl());
            }

            /**
             * Copies a dubbing item for the player screen.
             */
            public VideoListBean(GetParentChildQuestionList.DataBean.VideoListBean bean) {
                // Takes the same four values from a dubbing item and nothing else from it.
                this(bean.getTitle(), bean.getImgUrl(), bean.getVideoUrl(), bean.getSrtUrl());
            }

            /**
             * Sets nothing else, so a copy starts with IsNewVideo 0 and playing false until
             * setPlaying marks it.
             */
            private VideoListBean(String title, String imgUrl, String videoUrl, String srtUrl) {
                Title = title;
                ImgUrl = imgUrl;
                VideoUrl = videoUrl;
                SrtUrl = srtUrl;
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

            public int getIsNewVideo() {
                return IsNewVideo;
            }

            public boolean isPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }

            /**
             * Four strings, an int, then one byte for playing, where any nonzero byte reads as
             * true.
             */
            protected VideoListBean(Parcel in) {
                Title = in.readString();
                ImgUrl = in.readString();
                VideoUrl = in.readString();
                SrtUrl = in.readString();
                IsNewVideo = in.readInt();
                playing = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Title);
                dest.writeString(ImgUrl);
                dest.writeString(VideoUrl);
                dest.writeString(SrtUrl);
                dest.writeInt(IsNewVideo);
                // playing goes as a single byte, 1 or 0, matching the byte the Parcel constructor
                // reads back.
                dest.writeByte((byte) (playing ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The Android framework finds this field by its exact name, CREATOR, when a Bundle is
             * unparcelled, so it must stay public, static and named so.
             */
            public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                @Override
                public VideoListBean createFromParcel(Parcel source) {
                    return new VideoListBean(source);
                }

                @Override
                public VideoListBean[] newArray(int size) {
                    return new VideoListBean[size];
                }
            };
        }
    }
}

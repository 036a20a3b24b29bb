/*
 * Maps the server's reply listing speaking-practice videos, and lets each video travel between
 * screens as a Parcelable. The reply nests code and msg, then data, which holds VideoList; each
 * item carries an id, a title, three media paths and two age bounds. The Parcel constructor and
 * writeToParcel must handle the seven fields in the same order and with the same types, because a
 * Parcel stores values by position, not by name.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply to the Child_V2_GetAllVideoQuestionList Action: code 0 means success; any other code
 * comes with a readable msg.
 */
public class GetAllVideoQuestionList {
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
         * Stays null when the reply has no VideoList key, so check it before iterating.
         */
        private List<VideoListBean> VideoList;

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        /**
         * A speaking-practice video; the paths are appended to the media host. Parcelable, as the
         * list goes to KyListAty in a Bundle.
         */
        public static class VideoListBean implements Parcelable {
            private int QID;
            private String Title;
            private String ImgUrl;
            private String VideoUrl;
            private String SrtUrl;
            /**
             * MinAge and MaxAge are plain ints and stay 0 when the reply leaves them out.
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

            /**
             * Reads in exactly the order writeToParcel wrote: an int, four strings, then two ints;
             * swapping any two reads would shift every later value.
             */
            protected VideoListBean(Parcel in) {
                QID = in.readInt();
                Title = in.readString();
                ImgUrl = in.readString();
                VideoUrl = in.readString();
                SrtUrl = in.readString();
                MinAge = in.readInt();
                MaxAge = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(QID);
                dest.writeString(Title);
                dest.writeString(ImgUrl);
                dest.writeString(VideoUrl);
                dest.writeString(SrtUrl);
                dest.writeInt(MinAge);
                dest.writeInt(MaxAge);
            }

            @Override
            public int describeContents() {
                // 0 says the contents hold no file descriptors.
                return 0;
            }

            /**
             * The Android framework looks this field up by its exact name, CREATOR, to rebuild
             * items when a Bundle is unparcelled, so it must stay public, static and named so.
             */
            public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                @Override
                public VideoListBean createFromParcel(Parcel source) {
                    return new VideoListBean(source);
                }

                @Override
                public VideoListBean[] newArray(int size) {
                    // Returns an array of nulls of the asked size for the framework to fill.
                    return new VideoListBean[size];
                }
            };
        }
    }
}

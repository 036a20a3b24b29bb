/*
 * Holds a response of code, message and a data part whose list carries voice question entries.
 * Each entry has an id, sentence and word texts with translations, a sort number, an image and two
 * audio addresses, a float score and a user voice string. Each level has a toString that nests the
 * next, so printing the response prints every entry. Entries implement Parcelable for passing
 * between Android components; nine of the eleven fields go into the parcel, and the other two are
 * rebuilt at their defaults.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetVoiceQuestionListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The concatenation calls data.toString, which calls toString on each list entry, so the
        // whole tree prints; a null data part prints as null.
        return "GetVoiceQuestionListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * Null until set. The getter returns this same list object.
         */
        private List<VoiceListBean> voiceList;

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        public void setVoiceList(List<VoiceListBean> voiceList) {
            this.voiceList = voiceList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "voiceList=" + voiceList +
                    '}';
        }

        public static class VoiceListBean implements Parcelable {

            private int VID;
            private String recMatchText;
            private String recTranslation;
            private String recWordText;
            private String recWordTrans;
            private int sortId;
            private String imgUrl;
            private String recFile;
            private String recWordFile;
            /**
             * A float, unlike the int score in the VIP voice entry type, so fractional scores such
             * as 85.5 are kept.
             */
            private float score;
            private String userVoice;

            public int getVID() {
                return VID;
            }

            public void setVID(int VID) {
                this.VID = VID;
            }

            public String getRecMatchText() {
                return recMatchText;
            }

            public void setRecMatchText(String recMatchText) {
                this.recMatchText = recMatchText;
            }

            public String getRecTranslation() {
                return recTranslation;
            }

            public void setRecTranslation(String recTranslation) {
                this.recTranslation = recTranslation;
            }

            public String getRecWordText() {
                return recWordText;
            }

            public void setRecWordText(String recWordText) {
                this.recWordText = recWordText;
            }

            public String getRecWordTrans() {
                return recWordTrans;
            }

            public void setRecWordTrans(String recWordTrans) {
                this.recWordTrans = recWordTrans;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getRecFile() {
                return recFile;
            }

            public void setRecFile(String recFile) {
                this.recFile = recFile;
            }

            public String getRecWordFile() {
                return recWordFile;
            }

            public void setRecWordFile(String recWordFile) {
                this.recWordFile = recWordFile;
            }
            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getUserVoice() {
                return userVoice;
            }

            public void setUserVoice(String userVoice) {
                this.userVoice = userVoice;
            }

            @Override
            public String toString() {
                // The score is printed inside single quotes like the strings, for example
                // score='85.5' for a score of 85.5f.
                return "VoiceListBean{" +
                        "VID=" + VID +
                        ", recMatchText='" + recMatchText + '\'' +
                        ", recTranslation='" + recTranslation + '\'' +
                        ", recWordText='" + recWordText + '\'' +
                        ", recWordTrans='" + recWordTrans + '\'' +
                        ", sortId=" + sortId +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", recFile='" + recFile + '\'' +
                        ", recWordFile='" + recWordFile + '\'' +
                        ", score='" + score + '\'' +
                        ", userVoice='" + userVoice + '\'' +
                        '}';
            }

            /**
             * Returns 0; no file descriptors are part of the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            // score and userVoice are not written to the parcel
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Nine values go out in this order: one int, four strings, one int, three strings.
                // The Parcel constructor reads the same nine in the same order.
                dest.writeInt(this.VID);
                dest.writeString(this.recMatchText);
                dest.writeString(this.recTranslation);
                dest.writeString(this.recWordText);
                dest.writeString(this.recWordTrans);
                dest.writeInt(this.sortId);
                dest.writeString(this.imgUrl);
                dest.writeString(this.recFile);
                dest.writeString(this.recWordFile);

            }

            /**
             * No-argument constructor for filling the entry through setters; fields start at null,
             * 0 or 0.0f.
             */
            public VoiceListBean() {
            }

            /**
             * Reads the nine written values back in write order. A rebuilt entry therefore has
             * score 0.0 and userVoice null until they are set again.
             */
            protected VoiceListBean(Parcel in) {
                this.VID = in.readInt();
                this.recMatchText = in.readString();
                this.recTranslation = in.readString();
                this.recWordText = in.readString();
                this.recWordTrans = in.readString();
                this.sortId = in.readInt();
                this.imgUrl = in.readString();
                this.recFile = in.readString();
                this.recWordFile = in.readString();
            }

            /**
             * Android finds this public static CREATOR to rebuild entries from a parcel or to
             * allocate typed arrays of them.
             */
            public static final Parcelable.Creator<VoiceListBean> CREATOR = new Parcelable.Creator<VoiceListBean>() {
                @Override
                public VoiceListBean createFromParcel(Parcel source) {
                    return new VoiceListBean(source);
                }

                @Override
                public VoiceListBean[] newArray(int size) {
                    return new VoiceListBean[size];
                }
            };
        }
    }
}

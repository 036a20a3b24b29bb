/*
 * Holds a response of code, message and a data part carrying a list of voice entries. Each entry
 * has an id, text and translation, an image and a recording address, a sort number, an int score
 * and a user voice string. Only the entries implement Parcelable, and they write all eight fields,
 * so a rebuilt entry holds the same values as the one written. Setters store values unchanged,
 * with no checks.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetVipUserPriViewBean {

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

    public static class DataBean {
        /**
         * Null until set. The getter returns this same list object, so edits through it change
         * this bean.
         */
        private List<VoiceListBean> voiceList;

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        public void setVoiceList(List<VoiceListBean> voiceList) {
            this.voiceList = voiceList;
        }

        public static class VoiceListBean implements Parcelable{

            private int VID;
            private String recText;
            private String recTrans;
            private String imgUrl;
            private String recFile;
            private int sortId;
            private int score;
            private String userVoice;

            public int getVID() {
                return VID;
            }

            public void setVID(int VID) {
                this.VID = VID;
            }

            public String getRecText() {
                return recText;
            }

            public void setRecText(String recText) {
                this.recText = recText;
            }

            public String getRecTrans() {
                return recTrans;
            }

            public void setRecTrans(String recTrans) {
                this.recTrans = recTrans;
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

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getUserVoice() {
                return userVoice;
            }

            public void setUserVoice(String userVoice) {
                this.userVoice = userVoice;
            }


            /**
             * Returns 0 since the entry writes no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes eight values: one int, four strings, two ints, one string. The Parcel
             * constructor reads the same sequence, so both must change together. Otherwise values
             * land in the wrong fields, for example a string read where an int was written.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.VID);
                dest.writeString(this.recText);
                dest.writeString(this.recTrans);
                dest.writeString(this.imgUrl);
                dest.writeString(this.recFile);
                dest.writeInt(this.sortId);
                dest.writeInt(this.score);
                dest.writeString(this.userVoice);
            }

            /**
             * Leaves strings null and ints 0, for code that fills the entry through setters.
             */
            public VoiceListBean() {
            }

            /**
             * Mirrors writeToParcel call for call. VID, sortId and score come back as the ints
             * written, and the strings come back as written, null included.
             */
            protected VoiceListBean(Parcel in) {
                this.VID = in.readInt();
                this.recText = in.readString();
                this.recTrans = in.readString();
                this.imgUrl = in.readString();
                this.recFile = in.readString();
                this.sortId = in.readInt();
                this.score = in.readInt();
                this.userVoice = in.readString();
            }

            /**
             * Android uses this public static CREATOR to rebuild entries. newArray returns an
             * array of the given size with every slot null.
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

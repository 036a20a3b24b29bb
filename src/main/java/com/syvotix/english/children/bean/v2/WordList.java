/*
 * Holds a word list in an outer holder with code, msg, data and ServerTime, where the DataBean
 * only wraps a list of WordListBean entries. Each entry carries an image URL, the word text, its
 * translated text and a voice URL. Only WordListBean implements Parcelable, so single entries, or
 * collections of them, can go through a Parcel, while the holder and DataBean cannot be written to
 * one directly. Parceling writes the four strings in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.syvotix.english.children.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WordList {

    private int code;
    private String msg;
    private DataBean data;
    private int ServerTime;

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

    public int getServerTime() {
        return ServerTime;
    }

    public void setServerTime(int serverTime) {
        ServerTime = serverTime;
    }

    @Override
    public String toString() {
        // WordListBean inherits Object.toString, so within data each entry prints as its class
        // name and hash code rather than its fields.
        return "WordList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", ServerTime=" + ServerTime +
                '}';
    }

    public static class DataBean {
        /**
         * The getter returns this field itself, so callers share the list and can change it; it is
         * null until set.
         */
        private List<WordListBean> wordList;

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordListBean> wordList) {
            this.wordList = wordList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "wordList=" + wordList +
                    '}';
        }

        /**
         * This class is Parcelable while the DataBean that holds it is not, so entries are written
         * one at a time or as a list of Parcelables.
         */
        public static class WordListBean implements Parcelable {

            private String img_url;
            private String text;
            private String trans_text;
            private String voice_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTrans_text() {
                return trans_text;
            }

            public void setTrans_text(String trans_text) {
                this.trans_text = trans_text;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order is img_url, text, trans_text, voice_url. Because all four are strings, a
             * mismatched read would not fail; it would place, for example, the translation into
             * text.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.img_url);
                dest.writeString(this.text);
                dest.writeString(this.trans_text);
                dest.writeString(this.voice_url);
            }

            public WordListBean() {
            }

            /**
             * Reads the four strings back in the order writeToParcel wrote them.
             */
            protected WordListBean(Parcel in) {
                this.img_url = in.readString();
                this.text = in.readString();
                this.trans_text = in.readString();
                this.voice_url = in.readString();
            }

            /**
             * Android looks up this field by name to rebuild entries; newArray returns an array of
             * nulls of the given size.
             */
            public static final Parcelable.Creator<WordListBean> CREATOR = new Parcelable.Creator<WordListBean>() {
                @Override
                public WordListBean createFromParcel(Parcel source) {
                    return new WordListBean(source);
                }

                @Override
                public WordListBean[] newArray(int size) {
                    return new WordListBean[size];
                }
            };
        }
    }
}

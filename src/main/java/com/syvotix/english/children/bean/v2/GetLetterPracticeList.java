/*
 * Holds a list of practice items for a letter, wrapped in an outer holder with code, msg, data and
 * ServerTime. The DataBean and each PracticeListBean implement Parcelable, so the whole list can
 * be written to an Android Parcel and rebuilt. DataBean writes its list with writeList, which
 * writes each element through that element's writeToParcel. Reading goes through readList with
 * PracticeListBean's class loader, so each element's CREATOR can be found. Each item is eight
 * Strings: an image URL, a word image URL, a word voice URL, two talk lines A and B with a voice
 * URL and text each, and the word text.
 */
package com.syvotix.english.children.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetLetterPracticeList {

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
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", ServerTime=" + ServerTime +
                '}';
    }

    public static class DataBean implements Parcelable {
        /**
         * Null until set on an instance built with the no-argument constructor, but an instance
         * rebuilt from a Parcel always holds a non-null ArrayList.
         */
        private List<PracticeListBean> PracticeList;

        public List<PracticeListBean> getPracticeList() {
            return PracticeList;
        }

        public void setPracticeList(List<PracticeListBean> practiceList) {
            PracticeList = practiceList;
        }

        @Override
        public String toString() {
            return "{" +
                    "PracticeList=" + PracticeList +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeList stores the element count and then each element with its type; a null list is
         * written as a count of -1, which the Parcel constructor reads back as an empty list
         * rather than null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.PracticeList);
        }

        public DataBean() {
        }

        /**
         * A new ArrayList is created first because readList adds into the list it is given instead
         * of returning one. The loader of PracticeListBean lets the reader resolve that class and
         * its CREATOR, so a three-item list written by writeToParcel comes back as an ArrayList of
         * three new PracticeListBean objects.
         */
        protected DataBean(Parcel in) {
            this.PracticeList = new ArrayList<PracticeListBean>();
            in.readList(this.PracticeList, PracticeListBean.class.getClassLoader());
        }

        /**
         * Android looks this field up by name when rebuilding a DataBean; newArray only allocates
         * slots, leaving them null.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        /**
         * All eight fields are Strings that are parceled, so any of them may round-trip as null.
         */
        public static class PracticeListBean implements Parcelable {

            private String img_url;
            private String word_img_url;
            private String word_voice_url;
            private String talk_voice_url_A;
            private String talk_text_A;
            private String talk_voice_url_B;
            private String talk_text_B;
            private String word_text;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getWord_img_url() {
                return word_img_url;
            }

            public void setWord_img_url(String word_img_url) {
                this.word_img_url = word_img_url;
            }

            public String getWord_voice_url() {
                return word_voice_url;
            }

            public void setWord_voice_url(String word_voice_url) {
                this.word_voice_url = word_voice_url;
            }

            public String getTalk_voice_url_A() {
                return talk_voice_url_A;
            }

            public void setTalk_voice_url_A(String talk_voice_url_A) {
                this.talk_voice_url_A = talk_voice_url_A;
            }

            public String getTalk_text_A() {
                return talk_text_A;
            }

            public void setTalk_text_A(String talk_text_A) {
                this.talk_text_A = talk_text_A;
            }

            public String getTalk_voice_url_B() {
                return talk_voice_url_B;
            }

            public void setTalk_voice_url_B(String talk_voice_url_B) {
                this.talk_voice_url_B = talk_voice_url_B;
            }

            public String getTalk_text_B() {
                return talk_text_B;
            }

            public void setTalk_text_B(String talk_text_B) {
                this.talk_text_B = talk_text_B;
            }

            public String getWord_text() {
                return word_text;
            }

            public void setWord_text(String word_text) {
                this.word_text = word_text;
            }

            /**
             * Returns 0 because none of the values is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                // Strings print inside single quotes, so an unset field shows as 'null'.
                return "{" +
                        "img_url='" + img_url + '\'' +
                        ", word_img_url='" + word_img_url + '\'' +
                        ", word_voice_url='" + word_voice_url + '\'' +
                        ", talk_voice_url_A='" + talk_voice_url_A + '\'' +
                        ", talk_text_A='" + talk_text_A + '\'' +
                        ", talk_voice_url_B='" + talk_voice_url_B + '\'' +
                        ", talk_text_B='" + talk_text_B + '\'' +
                        ", word_text='" + word_text + '\'' +
                        '}';
            }

            /**
             * Writes the eight strings in declaration order. Strings carry no field names in a
             * Parcel, so swapping two writes without swapping the matching reads would silently
             * swap those two values on the reading side, for example talk_text_A and
             * talk_voice_url_B.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.img_url);
                dest.writeString(this.word_img_url);
                dest.writeString(this.word_voice_url);
                dest.writeString(this.talk_voice_url_A);
                dest.writeString(this.talk_text_A);
                dest.writeString(this.talk_voice_url_B);
                dest.writeString(this.talk_text_B);
                dest.writeString(this.word_text);
            }

            public PracticeListBean() {
            }

            /**
             * Mirrors writeToParcel read for read; a null string written there comes back as null
             * here.
             */
            protected PracticeListBean(Parcel in) {
                this.img_url = in.readString();
                this.word_img_url = in.readString();
                this.word_voice_url = in.readString();
                this.talk_voice_url_A = in.readString();
                this.talk_text_A = in.readString();
                this.talk_voice_url_B = in.readString();
                this.talk_text_B = in.readString();
                this.word_text = in.readString();
            }

            /**
             * Used both when one item is unparceled and when DataBean's readList rebuilds each
             * element of the list.
             */
            public static final Parcelable.Creator<PracticeListBean> CREATOR = new Parcelable.Creator<PracticeListBean>() {
                @Override
                public PracticeListBean createFromParcel(Parcel source) {
                    return new PracticeListBean(source);
                }

                @Override
                public PracticeListBean[] newArray(int size) {
                    return new PracticeListBean[size];
                }
            };
        }
    }
}

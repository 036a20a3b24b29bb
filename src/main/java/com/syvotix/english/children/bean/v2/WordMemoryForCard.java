/*
 * Holds material for a card-style word exercise inside an outer holder with code, msg, data and
 * ServerTime. The DataBean has a showList of items to present, each an image URL, word text and
 * voice URL. It also has a pracList of choice items, each with three word options wordA to wordC,
 * an int rightOption, a rightWord and image and voice URLs. The DataBean and both item classes
 * implement Parcelable: DataBean writes showList and then pracList, and its Parcel constructor
 * reads them back in that order into new ArrayLists. Each item class pairs writeToParcel with a
 * Parcel constructor that must read fields in the written order.
 */
package com.syvotix.english.children.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WordMemoryForCard {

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

    public static class DataBean implements Parcelable {
        /**
         * Both lists are null until set on a plain instance; after unparceling both are non-null
         * ArrayLists, and a list written as null comes back empty.
         */
        private List<ShowListBean> showList;
        private List<PracListBean> pracList;

        public List<ShowListBean> getShowList() {
            return showList;
        }

        public void setShowList(List<ShowListBean> showList) {
            this.showList = showList;
        }

        public List<PracListBean> getPracList() {
            return pracList;
        }

        public void setPracList(List<PracListBean> pracList) {
            this.pracList = pracList;
        }

        /**
         * Returns 0 because neither list holds file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * showList must be written before pracList because the Parcel constructor reads them in
         * that order. If only one side were swapped, generic erasure would let ShowListBean
         * objects land in pracList with no error at read time, and the failure would only show
         * later when an element is cast.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.showList);
            dest.writeList(this.pracList);
        }

        public DataBean() {
        }

        /**
         * Each list is created empty first because readList appends into the list it is given.
         * Each call passes its own item class's loader so the reader can resolve that class's
         * CREATOR.
         */
        protected DataBean(Parcel in) {
            this.showList = new ArrayList<>();
            in.readList(this.showList, ShowListBean.class.getClassLoader());
            this.pracList = new ArrayList<>();
            in.readList(this.pracList, PracListBean.class.getClassLoader());
        }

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
         * Nothing here ties rightOption or rightWord to wordA, wordB or wordC; any agreement
         * between them depends on whoever fills the bean.
         */
        public static class PracListBean implements Parcelable {

            private String wordA;
            private String wordB;
            private String wordC;
            private int rightOption;
            private String img_url;
            private String voice_url;
            private String rightWord;

            public String getWordA() {
                return wordA;
            }

            public void setWordA(String wordA) {
                this.wordA = wordA;
            }

            public String getWordB() {
                return wordB;
            }

            public void setWordB(String wordB) {
                this.wordB = wordB;
            }

            public String getWordC() {
                return wordC;
            }

            public void setWordC(String wordC) {
                this.wordC = wordC;
            }

            public int getRightOption() {
                return rightOption;
            }

            public void setRightOption(int rightOption) {
                this.rightOption = rightOption;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }

            public String getRightWord() {
                return rightWord;
            }

            public void setRightWord(String rightWord) {
                this.rightWord = rightWord;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The parcel order differs from declaration order: img_url, voice_url, wordA, wordB,
             * wordC, rightOption, rightWord. The Parcel constructor follows this written order,
             * not the field order, so a new field has to be added at matching positions in both
             * methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.img_url);
                dest.writeString(this.voice_url);
                dest.writeString(this.wordA);
                dest.writeString(this.wordB);
                dest.writeString(this.wordC);
                dest.writeInt(this.rightOption);
                dest.writeString(this.rightWord);
            }

            public PracListBean() {
            }

            /**
             * Reads in the written order, so the sixth value read is the int rightOption and the
             * others are strings.
             */
            protected PracListBean(Parcel in) {
                this.img_url = in.readString();
                this.voice_url = in.readString();
                this.wordA = in.readString();
                this.wordB = in.readString();
                this.wordC = in.readString();
                this.rightOption = in.readInt();
                this.rightWord = in.readString();
            }

            /**
             * Used when DataBean's readList rebuilds each pracList element, as well as for single
             * items.
             */
            public static final Parcelable.Creator<PracListBean> CREATOR = new Parcelable.Creator<PracListBean>() {
                @Override
                public PracListBean createFromParcel(Parcel source) {
                    return new PracListBean(source);
                }

                @Override
                public PracListBean[] newArray(int size) {
                    return new PracListBean[size];
                }
            };
        }

        /**
         * The three strings are parceled in declaration order: img_url, word_text, voice_url.
         */
        public static class ShowListBean implements Parcelable {

            private String img_url;
            private String word_text;
            private String voice_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getWord_text() {
                return word_text;
            }

            public void setWord_text(String word_text) {
                this.word_text = word_text;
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

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.img_url);
                dest.writeString(this.word_text);
                dest.writeString(this.voice_url);
            }

            public ShowListBean() {
            }

            /**
             * Mirrors writeToParcel, so null strings round-trip as null.
             */
            protected ShowListBean(Parcel in) {
                this.img_url = in.readString();
                this.word_text = in.readString();
                this.voice_url = in.readString();
            }

            /**
             * Used when DataBean's readList rebuilds each showList element, as well as for single
             * items.
             */
            public static final Parcelable.Creator<ShowListBean> CREATOR = new Parcelable.Creator<ShowListBean>() {
                @Override
                public ShowListBean createFromParcel(Parcel source) {
                    return new ShowListBean(source);
                }

                @Override
                public ShowListBean[] newArray(int size) {
                    return new ShowListBean[size];
                }
            };
        }
    }
}

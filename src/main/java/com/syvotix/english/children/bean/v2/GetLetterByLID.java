/*
 * Holds the data for a single letter in an outer holder with an int code, a message, a nested
 * DataBean and an int server time. Only the DataBean implements Parcelable. It carries four URL
 * strings, two score ints, three learn ints and a word text. Its writeToParcel and its Parcel
 * constructor form one pair: the constructor must read values in exactly the order and types they
 * were written. CREATOR is the static field Android looks up to rebuild instances from a Parcel.
 */
package com.syvotix.english.children.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLetterByLID {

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
        // Nests the DataBean's own toString, so one call renders the holder and all ten data
        // fields.
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", ServerTime=" + ServerTime +
                '}';
    }

    /**
     * Implementing Parcelable lets the platform flatten this payload and rebuild it through
     * CREATOR; the enclosing class does not implement it, so only this part can be written to a
     * Parcel directly.
     */
    public static class DataBean implements Parcelable {

        private String img_color_url;
        private String word_big_url;
        private String video_url;
        private String voice_url;
        /**
         * Scores and learn counters are plain ints that default to 0 when never set; nothing here
         * bounds their range.
         */
        private int word_big_score;
        private int practice_score;
        private int video_learn;
        private int word_learn;
        private int practice_learn;
        private String word_text;

        public String getImg_color_url() {
            return img_color_url;
        }

        public void setImg_color_url(String img_color_url) {
            this.img_color_url = img_color_url;
        }

        public String getWord_big_url() {
            return word_big_url;
        }

        public void setWord_big_url(String word_big_url) {
            this.word_big_url = word_big_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }

        public int getWord_big_score() {
            return word_big_score;
        }

        public void setWord_big_score(int word_big_score) {
            this.word_big_score = word_big_score;
        }

        public int getPractice_score() {
            return practice_score;
        }

        public void setPractice_score(int practice_score) {
            this.practice_score = practice_score;
        }

        public int getVideo_learn() {
            return video_learn;
        }

        public void setVideo_learn(int video_learn) {
            this.video_learn = video_learn;
        }

        public int getWord_learn() {
            return word_learn;
        }

        public void setWord_learn(int word_learn) {
            this.word_learn = word_learn;
        }

        public int getPractice_learn() {
            return practice_learn;
        }

        public void setPractice_learn(int practice_learn) {
            this.practice_learn = practice_learn;
        }

        public String getWord_text() {
            return word_text;
        }

        public void setWord_text(String word_text) {
            this.word_text = word_text;
        }

        @Override
        public String toString() {
            return "{" +
                    "img_color_url='" + img_color_url + '\'' +
                    ", word_big_url='" + word_big_url + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", voice_url='" + voice_url + '\'' +
                    ", word_big_score=" + word_big_score +
                    ", practice_score=" + practice_score +
                    ", video_learn=" + video_learn +
                    ", word_learn=" + word_learn +
                    ", practice_learn=" + practice_learn +
                    ", word_text='" + word_text + '\'' +
                    '}';
        }

        /**
         * Returns 0 because none of the fields is a file descriptor, which is the only special
         * content this flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes a fixed sequence: four strings, then five ints, then word_text as a string. A new
         * field must be written and read at the same position in both methods, or every later
         * value shifts; for example, the Parcel constructor could then read an int where a string
         * was written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img_color_url);
            dest.writeString(this.word_big_url);
            dest.writeString(this.video_url);
            dest.writeString(this.voice_url);
            dest.writeInt(this.word_big_score);
            dest.writeInt(this.practice_score);
            dest.writeInt(this.video_learn);
            dest.writeInt(this.word_learn);
            dest.writeInt(this.practice_learn);
            dest.writeString(this.word_text);
        }

        /**
         * Leaves every string null and every int 0, for callers that fill the object through its
         * setters.
         */
        public DataBean() {
        }

        /**
         * Reads values back in the sequence writeToParcel used. Because this constructor is
         * protected, code outside the package, other than subclasses, rebuilds instances through
         * CREATOR instead.
         */
        protected DataBean(Parcel in) {
            this.img_color_url = in.readString();
            this.word_big_url = in.readString();
            this.video_url = in.readString();
            this.voice_url = in.readString();
            this.word_big_score = in.readInt();
            this.practice_score = in.readInt();
            this.video_learn = in.readInt();
            this.word_learn = in.readInt();
            this.practice_learn = in.readInt();
            this.word_text = in.readString();
        }

        /**
         * createFromParcel defers to the Parcel constructor; newArray only allocates an array of
         * the requested size, with every slot null.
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
    }
}

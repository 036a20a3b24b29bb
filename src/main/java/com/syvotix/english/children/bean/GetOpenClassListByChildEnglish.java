/*
 * Holds a response made of a code, a message, a server time and a data part whose single list
 * carries course entries. Each entry stores ids, text, prices kept as strings, and int status and
 * count values. An entry can be flattened into an Android Parcel and rebuilt from one, which lets
 * a single entry travel between components. The wrapper and data types are not Parcelable; only
 * the entries are. Nothing is validated, so missing values stay null or 0.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetOpenClassListByChildEnglish {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * Held as a 32-bit int, so it can store values only up to 2147483647; defaults to 0.
     */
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

    public void setServerTime(int ServerTime) {
        this.ServerTime = ServerTime;
    }

    public static class DataBean {
        /**
         * Null until set. The getter hands back this same list, not a copy.
         */
        private List<OpenClassListBean> OpenClassList;

        public List<OpenClassListBean> getOpenClassList() {
            return OpenClassList;
        }

        public void setOpenClassList(List<OpenClassListBean> OpenClassList) {
            this.OpenClassList = OpenClassList;
        }

        public static class OpenClassListBean implements Parcelable {

            private int OpenClassid;
            private String Subtitle;
            private String Synopsis;
            private String PathImg;
            private String ApplyCrowd;
            private String Highlights;
            private String DateTime;
            /**
             * Both prices are kept as strings, so they are shown exactly as stored and need
             * parsing before any arithmetic or comparison.
             */
            private String CurrentPrice;
            private String OriginalPrice;
            private int LessonStatus;
            private int IsSignUp;
            private String TeachSynopsis;
            private String TeachName;
            private int SignUpCount;

            public int getOpenClassid() {
                return OpenClassid;
            }

            public void setOpenClassid(int OpenClassid) {
                this.OpenClassid = OpenClassid;
            }

            public String getSubtitle() {
                return Subtitle;
            }

            public void setSubtitle(String Subtitle) {
                this.Subtitle = Subtitle;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            public String getPathImg() {
                return PathImg;
            }

            public void setPathImg(String PathImg) {
                this.PathImg = PathImg;
            }

            public String getApplyCrowd() {
                return ApplyCrowd;
            }

            public void setApplyCrowd(String ApplyCrowd) {
                this.ApplyCrowd = ApplyCrowd;
            }

            public String getHighlights() {
                return Highlights;
            }

            public void setHighlights(String Highlights) {
                this.Highlights = Highlights;
            }

            public String getDateTime() {
                return DateTime;
            }

            public void setDateTime(String DateTime) {
                this.DateTime = DateTime;
            }

            public String getCurrentPrice() {
                return CurrentPrice;
            }

            public void setCurrentPrice(String CurrentPrice) {
                this.CurrentPrice = CurrentPrice;
            }

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(String OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
            }

            public int getLessonStatus() {
                return LessonStatus;
            }

            public void setLessonStatus(int LessonStatus) {
                this.LessonStatus = LessonStatus;
            }

            public int getIsSignUp() {
                return IsSignUp;
            }

            public void setIsSignUp(int IsSignUp) {
                this.IsSignUp = IsSignUp;
            }

            public String getTeachSynopsis() {
                return TeachSynopsis;
            }

            public void setTeachSynopsis(String TeachSynopsis) {
                this.TeachSynopsis = TeachSynopsis;
            }

            public String getTeachName() {
                return TeachName;
            }

            public void setTeachName(String TeachName) {
                this.TeachName = TeachName;
            }

            public int getSignUpCount() {
                return SignUpCount;
            }

            public void setSignUpCount(int SignUpCount) {
                this.SignUpCount = SignUpCount;
            }


            /**
             * Writes fourteen values in fixed order: one int, eight strings, two ints, two
             * strings, one int. The Parcel constructor reads them back in exactly this order.
             * Adding, removing or moving a field here needs the same change there, or every later
             * value is read into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.OpenClassid);
                dest.writeString(this.Subtitle);
                dest.writeString(this.Synopsis);
                dest.writeString(this.PathImg);
                dest.writeString(this.ApplyCrowd);
                dest.writeString(this.Highlights);
                dest.writeString(this.DateTime);
                dest.writeString(this.CurrentPrice);
                dest.writeString(this.OriginalPrice);
                dest.writeInt(this.LessonStatus);
                dest.writeInt(this.IsSignUp);
                dest.writeString(this.TeachSynopsis);
                dest.writeString(this.TeachName);
                dest.writeInt(this.SignUpCount);
            }

            /**
             * The no-argument constructor leaves every string null and every int 0, for code that
             * fills the entry through setters.
             */
            public OpenClassListBean() {
            }

            /**
             * Each readInt or readString call takes the next item from the parcel. The sequence of
             * calls is therefore the only link between a value and its field, and it must match
             * writeToParcel one for one.
             */
            protected OpenClassListBean(Parcel in) {
                this.OpenClassid = in.readInt();
                this.Subtitle = in.readString();
                this.Synopsis = in.readString();
                this.PathImg = in.readString();
                this.ApplyCrowd = in.readString();
                this.Highlights = in.readString();
                this.DateTime = in.readString();
                this.CurrentPrice = in.readString();
                this.OriginalPrice = in.readString();
                this.LessonStatus = in.readInt();
                this.IsSignUp = in.readInt();
                this.TeachSynopsis = in.readString();
                this.TeachName = in.readString();
                this.SignUpCount = in.readInt();
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild entries.
             * createFromParcel delegates to the Parcel constructor, and newArray makes an array of
             * the requested size with every slot null.
             */
            public static final Parcelable.Creator<OpenClassListBean> CREATOR = new Parcelable.Creator<OpenClassListBean>() {
                @Override
                public OpenClassListBean createFromParcel(Parcel source) {
                    return new OpenClassListBean(source);
                }

                @Override
                public OpenClassListBean[] newArray(int size) {
                    return new OpenClassListBean[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}

/*
 * Holds a user profile: a numeric id, the child's and the parent's name, sex and head image path,
 * the child's age and the next lesson date as text. It implements Parcelable so the profile can be
 * handed between Android components. writeToParcel and the Parcel constructor walk the nine fields
 * in one fixed order, and CREATOR rebuilds objects from that layout.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */

public class UserInfoBean implements Parcelable {
    /**
     * uid : 15678956
     * childName : dvsv
     * childSex : 0
     * childHeadImage : group1/M00/00/02/wKgBhFpoHo-AR4K6AABbad3XjZo.png
     * childAge : 0
     * parentName : cscd
     * parentSex : 0
     * parentHeadImage : cwdcw
     * nextLessonDate: "2018-03-01 10:51:18"
     */

    private int uid;
    private String childName;
    private int childSex;
    private String childHeadImage;
    private int childAge;
    private String parentName;
    private int parentSex;
    private String parentHeadImage;
    /**
     * Stored as text in the form shown in the sample comment and never parsed here, so callers
     * that compare or format it must parse it themselves.
     */
    private String nextLessonDate;

    @Override
    public String toString() {
        // Lists every field and wraps strings in single quotes; a null string prints as 'null',
        // e.g. childName='null'.
        return "UserInfoBean{" +
                "uid=" + uid +
                ", childName='" + childName + '\'' +
                ", childSex=" + childSex +
                ", childHeadImage='" + childHeadImage + '\'' +
                ", childAge=" + childAge +
                ", parentName='" + parentName + '\'' +
                ", parentSex=" + parentSex +
                ", parentHeadImage='" + parentHeadImage + '\'' +
                ", nextLessonDate='" + nextLessonDate + '\'' +
                '}';
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getChildSex() {
        return childSex;
    }

    public void setChildSex(int childSex) {
        this.childSex = childSex;
    }

    public String getChildHeadImage() {
        return childHeadImage;
    }

    public void setChildHeadImage(String childHeadImage) {
        this.childHeadImage = childHeadImage;
    }

    public int getChildAge() {
        return childAge;
    }

    public void setChildAge(int childAge) {
        this.childAge = childAge;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getParentSex() {
        return parentSex;
    }

    public void setParentSex(int parentSex) {
        this.parentSex = parentSex;
    }

    public String getParentHeadImage() {
        return parentHeadImage;
    }

    public void setParentHeadImage(String parentHeadImage) {
        this.parentHeadImage = parentHeadImage;
    }

    public String getNextLessonDate() {
        return nextLessonDate;
    }

    public void setNextLessonDate(String nextLessonDate) {
        this.nextLessonDate = nextLessonDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate in this order, and the Parcel constructor must read the same
        // types in the same sequence. A Parcel stores values by position, not by name, so reading
        // a string where an int was written misaligns every later field.
        dest.writeInt(this.uid);
        dest.writeString(this.childName);
        dest.writeInt(this.childSex);
        dest.writeString(this.childHeadImage);
        dest.writeInt(this.childAge);
        dest.writeString(this.parentName);
        dest.writeInt(this.parentSex);
        dest.writeString(this.parentHeadImage);
        dest.writeString(this.nextLessonDate);
    }

    /**
     * Leaves ints at 0 and strings at null, so a profile built here and never filled reports uid
     * 0.
     */
    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        this.uid = in.readInt();
        this.childName = in.readString();
        this.childSex = in.readInt();
        this.childHeadImage = in.readString();
        this.childAge = in.readInt();
        this.parentName = in.readString();
        this.parentSex = in.readInt();
        this.parentHeadImage = in.readString();
        this.nextLessonDate = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}

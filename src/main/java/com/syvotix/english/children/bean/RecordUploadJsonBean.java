/*
 * Carries the data for one recording upload: an id, a score, a duration, text, a file name and a
 * type. It implements Parcelable so the object can pass between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR is what the
 * platform calls to rebuild instances from a parcel.
 */
package com.syvotix.english.children.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传录音时的封装bean
 */
public class RecordUploadJsonBean implements Parcelable {

    private int VID;
    private double score;
    private double voiceDuration;
    private String voiceText;
    private String upFileName;
    private int voiceType;

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public int getVID() {
        return VID;
    }

    public void setVID(int VID) {
        this.VID = VID;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        // Round-trips the value through its string form; Double.toString gives a string that
        // parses back to the same double, so 87.5 becomes "87.5" and then 87.5 again.
        this.score = Double.parseDouble(String.valueOf(score));
    }

    public double getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(double voiceDuration) {
        this.voiceDuration = Double.parseDouble(String.valueOf(voiceDuration));
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    /**
     * Both this getter and setUpFilePath read and write the upFileName field.
     */
    public String getUpFilePath() {
        return upFileName;
    }

    public void setUpFilePath(String upFileName) {
        this.upFileName = upFileName;
    }


    @Override
    public String toString() {
        return "RecordUploadJsonBean{" +
                "VID=" + VID +
                ", score=" + score +
                ", voiceDuration=" + voiceDuration +
                ", voiceText='" + voiceText + '\'' +
                ", upFileName='" + upFileName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, double, double, String, String is the layout the Parcel constructor
        // reads back, so a new field must go in at the same position in both places.
        dest.writeInt(this.VID);
        dest.writeDouble(this.score);
        dest.writeDouble(this.voiceDuration);
        dest.writeString(this.voiceText);
        dest.writeString(this.upFileName);
    }

    public RecordUploadJsonBean() {
    }

    protected RecordUploadJsonBean(Parcel in) {
        this.VID = in.readInt();
        this.score = in.readDouble();
        this.voiceDuration = in.readDouble();
        this.voiceText = in.readString();
        this.upFileName = in.readString();
    }

    public static final Creator<RecordUploadJsonBean> CREATOR = new Creator<RecordUploadJsonBean>() {
        @Override
        public RecordUploadJsonBean createFromParcel(Parcel source) {
            return new RecordUploadJsonBean(source);
        }

        @Override
        public RecordUploadJsonBean[] newArray(int size) {
            return new RecordUploadJsonBean[size];
        }
    };
}

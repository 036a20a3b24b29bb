/*
 * Holds one subtitle's number, time span and two texts, and can travel in an Intent or Bundle
 * because it is Parcelable.
 */
package com.syvotix.english.children.subtitle.srt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subtitle: its number (from 1), start and end in milliseconds, English text and Chinese text.
 */
public class SubtitlesModel implements Parcelable {
    public int node;
    public int start;
    public int end;
    public String contextE;
    public String contextC;

    public SubtitlesModel() {
    }

    protected SubtitlesModel(Parcel in) {
        // The fields are read in exactly the order writeToParcel writes them; changing one method
        // without the other would misread the parcel.
        node = in.readInt();
        start = in.readInt();
        end = in.readInt();
        contextE = in.readString();
        contextC = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(node);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(contextE);
        dest.writeString(contextC);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild models from a parcel, singly or as
     * arrays.
     */
    public static final Creator<SubtitlesModel> CREATOR = new Creator<SubtitlesModel>() {
        @Override
        public SubtitlesModel createFromParcel(Parcel in) {
            return new SubtitlesModel(in);
        }

        @Override
        public SubtitlesModel[] newArray(int size) {
            return new SubtitlesModel[size];
        }
    };
}

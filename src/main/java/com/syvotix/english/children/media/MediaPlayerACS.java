/*
 * A MediaPlayer subclass that adds a mute flag and a string tag, and writes both to a Parcel.
 * setVolume(boolean) applies the player volume and records the flag in one step, while reset and
 * release blank the tag.
 */
package com.syvotix.english.children.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;

import com.syvotix.english.children.app.App;

public class MediaPlayerACS extends MediaPlayer implements Parcelable {
    public MediaPlayerACS() {
        super();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: the flag byte first, then the
     * tag.
     */
    protected MediaPlayerACS(Parcel in) {
        volume = in.readByte() != 0;
        mTag = in.readString();
    }

    public static final Creator<MediaPlayerACS> CREATOR = new Creator<MediaPlayerACS>() {
        @Override
        public MediaPlayerACS createFromParcel(Parcel in) {
            return new MediaPlayerACS(in);
        }

        @Override
        public MediaPlayerACS[] newArray(int size) {
            return new MediaPlayerACS[size];
        }
    };

    public boolean isVolume() {
        return volume;
    }

    /**
     * True mutes both channels; false sets both channels to the current STREAM_SYSTEM level from
     * the AudioManager, so App.sContext must be set before this runs.
     */
    public void setVolume(boolean volume) {
        if (volume) {
            setVolume(0f, 0f);
        } else {
            AudioManager am = (AudioManager) App.sContext.getSystemService(Context.AUDIO_SERVICE);
            setVolume(am.getStreamVolume(AudioManager.STREAM_SYSTEM), am.getStreamVolume(AudioManager.STREAM_SYSTEM));
        }
        this.volume = volume;
    }

    private boolean volume;
    private String mTag;

    @Override
    public void reset() {
        super.reset();
        mTag = "";
    }

    @Override
    public void release() {
        super.release();
        mTag = "";
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (volume ? 1 : 0));
        dest.writeString(mTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

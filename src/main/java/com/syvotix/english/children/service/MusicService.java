package com.syvotix.english.children.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;

import com.syvotix.english.children.media.MediaPlayerACS;

/**
 * Keeps the bedtime-story player alive while the sleep screens come and go: the bound screens get
 * it through MusicBinder.getPlayer() and play their track list on it. The player is released when
 * the service ends.
 */
public class MusicService extends Service {
    private final MusicBinder mBinder = new MusicBinder();
    private MediaPlayerACS mPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayerACS();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public class MusicBinder extends Binder {
        public MediaPlayerACS getPlayer() {
            return mPlayer;
        }
    }
}

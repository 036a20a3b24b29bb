/*
 * Video callback for a segment that has a recorded voice track. When the video is prepared, it
 * mutes the video so only the MediaPlayer recording is heard. It then starts a timer, kept in
 * PlayTools.mTimer, that checks the video position every 100 ms after a 500 ms delay. When the
 * position passes end, the video is paused. It does not advance to the next segment; the
 * MediaPlayer completion listener in PlayTools does that.
 */
package com.syvotix.english.children.util.play;

import com.syvotix.english.children.listener.SampleListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class MediaPlayerItemListener extends SampleListener {
    final PlayTools playTools;
    final int end;

    MediaPlayerItemListener(PlayTools playTools, int end) {
        this.playTools = playTools;
        this.end = end;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        GSYVideoManager.instance().setNeedMute(true);

        playTools.mTimer = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    // Ticks do nothing while either player is unset.
                    if (playTools.mPlayer == null || playTools.mMediaPlayer == null) {
                        return;
                    }
                    int currentTime = playTools.mPlayer.getCurrentPositionWhenPlaying();
                    // After the pause the timer keeps ticking until PlayTools disposes it in
                    // playItem or pause.
                    if (currentTime > end && playTools.mPlayer != null) {
                        playTools.mPlayer.onVideoPause();
                    }
                });
    }
}

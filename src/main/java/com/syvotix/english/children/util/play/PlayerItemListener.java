/*
 * Video callback for a segment that has no recording. When the video is prepared, it unmutes the
 * video so the original audio is heard. It then starts a timer, kept in PlayTools.mTimer, that
 * checks the video position every 100 ms after a 500 ms delay. Once the position passes end, it
 * pauses the video and calls PlayTools.onComplete to play the next segment or stop.
 */
package com.syvotix.english.children.util.play;

import com.syvotix.english.children.listener.SampleListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class PlayerItemListener extends SampleListener {
    final PlayTools playTools;
    final int end;

    PlayerItemListener(PlayTools playTools, int end) {
        this.playTools = playTools;
        this.end = end;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        GSYVideoManager.instance().setNeedMute(false);

        playTools.mTimer = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    if (playTools.mPlayer == null || playTools.mMediaPlayer == null) {
                        return;
                    }
                    int currentTime = playTools.mPlayer.getCurrentPositionWhenPlaying();
                    // Checks are 100 ms apart, so the switch can come up to about a tick late:
                    // with end 5000, a position of 5080 triggers it. onComplete then disposes this
                    // timer through playItem or stop.
                    if (currentTime > end) {
                        if (playTools.mPlayer != null) {
                            playTools.mPlayer.onVideoPause();
                        }
                        playTools.onComplete();
                    }
                });
    }
}

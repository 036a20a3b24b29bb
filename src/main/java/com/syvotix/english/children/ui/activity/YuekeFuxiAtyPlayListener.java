/*
 * Stops playback at the end of a segment. Once the player is prepared, it polls the current
 * position and, when the position passes end, pauses the shared player, shows the replay layout
 * and cancels the poll. The poll is stored in the activity's mDisposable and bound to its DESTROY
 * event.
 */
package com.syvotix.english.children.ui.activity;

import android.view.View;

import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.util.RxUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class YuekeFuxiAtyPlayListener extends SampleListener {
    final YuekeFuxiAty aty;
    /**
     * Position, in the units of getCurrentPositionWhenPlaying, after which playback is paused.
     */
    final int end;

    YuekeFuxiAtyPlayListener(YuekeFuxiAty aty, int end) {
        this.aty = aty;
        this.end = end;
    }

    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        // The first check runs after 500 ms and then every 100 ms. For example, with end 5000, the
        // pause lands within about 100 ms after the position passes 5000.
        this.aty.mDisposable = Observable.interval(500, 100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.aty.getActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            public void accept(Long aLong) {
                // Without a context the tick is skipped, but the poll keeps running.
                if (aty.mContext == null) {
                    return;
                }
                // The comparison is strictly greater, so a position exactly equal to end plays for
                // one more tick.
                if (aty.mPlayer.getCurrentPositionWhenPlaying() > end) {
                    GSYVideoManager.onPause();
                    aty.mPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
                    RxUtils.dispose(aty.mDisposable);
                }
            }
        });
    }
}

/*
 * Each time the video is prepared, it polls the playback position on the main thread every 100 ms
 * after a 500 ms delay. Once the position passes endTime it stops polling, pauses the video, and
 * shows the again, write and progress views with the progress reset.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.view.View;

import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.util.RxUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class QzPlayAtyPlayListener extends SampleListener {
    final QzPlayAty activity;
    /**
     * endTime is compared directly with getCurrentPositionWhenPlaying, so it uses the same time
     * unit.
     */
    final int endTime;

    QzPlayAtyPlayListener(QzPlayAty aty, int time) {
        activity = aty;
        endTime = time;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);

        // Any earlier poll is disposed first, so at most one runs even when onPrepared fires
        // again.
        RxUtils.dispose(activity.mDisposable);
        // The timer ticks first at 500 ms and then every 100 ms, and stops when the activity is
        // destroyed.
        activity.mDisposable = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(time -> {
                    // Ticks are skipped while the context, the player or the media player is null.
                    if (activity.mContext == null) return;
                    if (activity.mQzPlayer == null || GSYVideoManager.instance() == null ||
                            GSYVideoManager.instance().getMediaPlayer() == null) return;
                    // With endTime 8000 and a position of 8050, the poll is disposed before
                    // pausing, so no later tick repeats the pause.
                    if (activity.mQzPlayer.getCurrentPositionWhenPlaying() > endTime) {
                        RxUtils.dispose(activity.mDisposable);

                        GSYVideoManager.onPause();
                        activity.mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
                        activity.mQzPlayer.getViewHolder().mViewWrite.setVisibility(View.VISIBLE);
                        activity.mQzPlayer.getViewHolder().mProgressQz.setVisibility(View.VISIBLE);
                        // The progress view is reset so the next recording starts from zero.
                        activity.mQzPlayer.getViewHolder().mProgressQz.reset();
                    }
                });
    }
}

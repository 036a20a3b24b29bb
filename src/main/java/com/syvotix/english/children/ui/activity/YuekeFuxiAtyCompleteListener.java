/*
 * When the player finishes a video on its own, this shows the player's completion layer and starts
 * a repeating timer that scales mGo2GenDuLl every 10 seconds. The timer is kept in the activity's
 * mAnimTimer and bound to the activity's DESTROY event, so it ends with the screen.
 */
package com.syvotix.english.children.ui.activity;

import android.view.View;

import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class YuekeFuxiAtyCompleteListener extends SampleListener {
    final YuekeFuxiAty aty;

    YuekeFuxiAtyCompleteListener(YuekeFuxiAty aty) {
        this.aty = aty;
    }

    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        this.aty.mPlayer.getCompleteContainer().setVisibility(View.VISIBLE);
        // The previous timer is disposed first, so a second completion replaces the running timer
        // instead of adding another one.
        RxUtils.dispose(this.aty.mAnimTimer);
        // An initial delay of 0 runs the first scale at once, then every 10000 ms; the same 10000
        // is passed to getScaler.
        this.aty.mAnimTimer = Observable.interval(0, 10000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.aty.getActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            public void accept(Long aLong) {
                // A null mContext is treated as the screen being gone, so the timer disposes
                // itself instead of animating.
                if (aty.mContext == null) {
                    RxUtils.dispose(aty.mAnimTimer);
                } else {
                    AnimUtils.getScaler(aty.mPlayer.getHolder().mGo2GenDuLl, 10000).start();
                }
            }
        });
    }
}

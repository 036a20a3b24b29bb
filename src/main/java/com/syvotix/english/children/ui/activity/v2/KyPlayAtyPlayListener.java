/*
 * Once the player is prepared, this polls the play position. When the position passes end, it
 * cancels the poll, pauses the shared player, and shows the replay layout together with mViewWrite
 * and mBothProgress. mBothProgress is reset so the next recording starts with a fresh control.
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

class KyPlayAtyPlayListener extends SampleListener {
	final KyPlayAty aty;
	/**
	 * Segment end in the units of getCurrentPositionWhenPlaying; the position must exceed it, not
	 * just equal it.
	 */
	final int end;

	KyPlayAtyPlayListener(KyPlayAty aty, int end) {
		this.aty = aty;
		this.end = end;
	}

	@Override
	public void onPrepared(String url, Object... objects) {
		super.onPrepared(url, objects);
		// Polls the play position and pauses once it passes the end of the segment
		aty.mDisposable = Observable.interval(500L, 100L, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(aty.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(aLong -> {
					// Without a context the tick is skipped, but the poll keeps running.
					if (aty.mContext == null) return;
					if (aty.mKyPlayer.getCurrentPositionWhenPlaying() > end) {
						// The poll is disposed before anything else, so this block runs at most
						// once per poll.
						RxUtils.dispose(aty.mDisposable);
						GSYVideoManager.onPause();
						aty.mKyPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
						aty.mKyPlayer.getHolder().mViewWrite.setVisibility(View.VISIBLE);
						aty.mKyPlayer.getHolder().mBothProgress.setVisibility(View.VISIBLE);
						// The reset comes after the view is made visible, so the control appears
						// in its starting state.
						aty.mKyPlayer.getHolder().mBothProgress.reset();
					}
				});
	}
}

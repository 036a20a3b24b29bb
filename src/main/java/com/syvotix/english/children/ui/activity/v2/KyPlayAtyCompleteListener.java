/*
 * On automatic completion, this sets the activity's mHasComplete, shows the complete-play layout
 * and swaps the go-to icon's image. It then restarts the repeating scale animation timer held in
 * mAnimTimer, which is bound to the activity's DESTROY event.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class KyPlayAtyCompleteListener extends SampleListener {
	final KyPlayAty aty;

	KyPlayAtyCompleteListener(KyPlayAty aty) {
		this.aty = aty;
	}

	@Override
	public void onAutoComplete(String url, Object... objects) {
		super.onAutoComplete(url, objects);
		aty.mHasComplete = true;
		aty.mKyPlayer.getCompletePlayLayout().setVisibility(View.VISIBLE);
		aty.mKyPlayer.getGo2GenDuIv().setImageResource(R.drawable.initiation_icon_speak02);
		// Disposing the old timer first keeps repeated completions from stacking timers on
		// mAnimTimer.
		RxUtils.dispose(aty.mAnimTimer);
		// Repeats the scale animation on the follow-read button every 10 seconds
		aty.mAnimTimer = Observable.interval(0L, 10000, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(aty.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(aLong -> {
					// Once mContext is null the timer cancels itself rather than touching a view
					// that is gone.
					if (aty.mContext == null) {
						RxUtils.dispose(aty.mAnimTimer);
						return;
					}
					// With an initial delay of 0, the first animation starts at once, and each
					// later 10000 ms tick starts another.
					AnimUtils.getScaler(aty.mKyPlayer.getHolder().mGo2GenDuLl, 10000).start();
				});
	}
}

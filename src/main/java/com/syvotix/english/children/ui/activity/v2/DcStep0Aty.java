/*
 * Intro screen for a word category: shows a background image, plays an intro sound, waits three
 * seconds and loads the category's word list, then opens DcStep0PlayAty with that list. A
 * SyncHelper built with a count of 3 calls play; the timer, the sound's end and a successful load
 * each call action once. The category id comes from KEY_WTID, and missing or failed data closes
 * the screen instead.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.WordList;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.SyncHelper;
import com.syvotix.english.children.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 进入页面 Step_0 动画 语音
 */
public class DcStep0Aty extends BasePlayerAty
{
	public static final String KEY_WORDLISTBEAN = "KEY_WORDLISTBEAN";
	private SyncHelper                           mHelper;
	private List<WordList.DataBean.WordListBean> mList;
	private int                                  wtId;
	private DcPresenter                          mPresenter;
	private Disposable                           mDisposable;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without a WTID there is nothing to load; the return stops before the helper, timer and
		// sound are started.
		if (!getPreAtyData())
		{
			ToastUtils.show("数据异常");
			finish();
			return;
		}
		ImageView view = new ImageView(mContext);
		view.setImageResource(R.drawable.dancigendu_bg);
		setContentView(view);

		// 语音、计时、网络数据三者都完成后再跳转
		mHelper = new SyncHelper(3, () -> play(view));
		// mHelper must exist before the request, timer and sound start, since each of their
		// callbacks calls action.
		initNetData();

		RxUtils.dispose(mDisposable);
		// Fires once after 3000 ms on the main thread and is cut off on DESTROY, so it cannot call
		// action after the screen is gone.
		mDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
								.subscribe(aLong -> mHelper.action());

		playVoice(R.raw.item_dancigendu, new PlayerListener() {
			@Override public void onEnd(MediaPlayer mp)
			{
				mHelper.action();
			}
		});
	}

	private void initNetData()
	{
		// Created only on first use, so later calls reuse the same presenter.
		if (mPresenter == null) mPresenter = new DcPresenter<>(this);
		mPresenter.getWordList(wtId, new NetObserver<WordList>()
		{
			@Override public void onError(ExceptionHandle.ResponseException e)
			{
				ToastUtils.show("数据异常");
				finish();
			}

			@Override public void onNext(WordList wordList)
			{
				int code = wordList.getCode();
				if (code == 0)
				{
					mList = wordList.getData().getWordList();
					// Only this branch counts as the network's action; on error or a nonzero code
					// the screen finishes and play is never reached.
					mHelper.action();
				}
				else
				{
					ToastUtils.show("数据异常");
					finish();
				}
			}

			@Override public void onComplete()
			{

			}
		});
	}

	private boolean getPreAtyData()
	{
		wtId = getIntent().getIntExtra(DcListAty.KEY_WTID, -1);
		// -1 marks a missing extra, so an id of -1 is also treated as missing.
		return wtId != -1;
	}

	private void play(View v)
	{
		// Ends the timer subscription before leaving the screen.
		RxUtils.dispose(mDisposable);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
		Intent intent = new Intent(this, DcStep0PlayAty.class);
		intent.putExtra(DcListAty.KEY_WTID, wtId);
		// putParcelableArrayListExtra takes an ArrayList, hence the cast of mList.
		intent.putParcelableArrayListExtra(KEY_WORDLISTBEAN, (ArrayList) mList);
		ActivityCompat.startActivity(this, intent, options.toBundle());
		// Finishing after starting the player means going back from it skips this intro.
		finish();
	}
}

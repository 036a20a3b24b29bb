/*
 * Runs a timed word-recognition round: it reads a word-task id from the intent and fetches
 * colouring data. It then places five image slots over a background at fixed design positions and
 * shows a full-colour preview. After a five-second countdown the child taps the slots in list
 * order as each word's audio plays. Control runs onCreate, initNetData, setData (layoutImageView
 * then addPrepareTimer) and startPlay; each correct tap colours its slot and advances clickIndex,
 * and the last tap calls onEnd, which reports the elapsed seconds and shows a ScoreDialog. The
 * shared fields isPass and clickIndex gate both the tap handler and the timer display.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordRecognitionForColor;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.view.ScoreDialog;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//
// 单词记忆
// ------------------------------------------------------------------

public class DcStep2Type2Aty extends Base3PlayerAty {

	@BindView(R.id.iv_back) ImageView mIvBack;
	@BindView(R.id.tv_timer) TextView mTvTimer;
	@BindView(R.id.rl_container) RelativeLayout mRlContainer;

	private DcPresenter mPresenter;
	/**
	 * Set once the last slot is tapped; while true the timer text stops changing and taps are
	 * ignored. Cleared again if the end-of-learning report fails.
	 */
	boolean isPass;
	private ImageView mIvFront;
	private List<ImageView> mIvList = new ArrayList<>();
	/**
	 * Slot index the child must tap next: -1 until startPlay sets it to 0, and equal to the slot
	 * count once every slot is done.
	 */
	private int clickIndex = -1;
	WordRecognitionForColor.DataBean mData;
	private int wtId;
	private Disposable mCountTimer, mPrepareTimer;
	/**
	 * Elapsed play time in seconds, refreshed every 10 ms by initTimer and truncated to whole
	 * seconds in onEnd.
	 */
	private float curTime;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a task id no data can be requested, so the screen closes before any layout is
		// inflated.
		if (!getPreAtyData()) {
			ToastUtils.show("数据异常");
			finish();
			return;
		}

		setContentView(R.layout.aty_dc_setup2_type1);
		ButterKnife.bind(this);
		init();
	}

	@SuppressLint("SetTextI18n") private void addPrepareTimer() {
		//准备倒计时
		TextView oneText = new TextView(this);    //通过代码创建一个TextView
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		oneText.setLayoutParams(params);    //设置文本的布局属性
		oneText.setTextSize(200);    //设置文本大小
		oneText.setTextColor(getResources().getColor(R.color.red));    //设置文本颜色
		// The number is added to the window's content frame rather than the slot container, so it
		// sits centred over the whole screen.
		FrameLayout content = getWindow().getDecorView().findViewById(android.R.id.content);  //获取Acitity所容纳内容的控件
		content.addView(oneText);    //往这个控件中加入上面创建的文本控件

		// Disposing any earlier countdown keeps two tickers from driving the same screen if
		// setData runs again.
		RxUtils.dispose(mPrepareTimer);
		DcStep2Type2Aty aty = this;
		mPrepareTimer =
				Observable.interval(1, 1, TimeUnit.SECONDS)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
									.subscribe(aLong -> {
										// interval(1, 1, SECONDS) first emits 0 after one second,
										// so successive ticks show 5, 4, 3, 2, 1; on the sixth
										// tick (aLong = 5) time is 0, the ticker is disposed, the
										// number is removed and play starts.
										long time = 5 - aLong;
										if (time <= 0) {
											RxUtils.dispose(aty.mPrepareTimer);
											content.removeView(oneText);
											aty.startPlay();
											return;
										}
										oneText.setText(time + "");
										// The scale animation is reloaded on every tick so that
										// each new digit replays it.
										AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(aty.mContext, R.anim.anim_scale_prepare_text);
										oneText.setAnimation(animationSet);
										animationSet.start();
									});
	}

	private boolean getPreAtyData() {
		// -1 is the default when KEY_WTID is absent and is treated as missing data.
		wtId = getIntent().getIntExtra("KEY_WTID", -1);
		return wtId != -1;
	}

	private void init() {
		playBg(R.raw.bg_dancijiyi);
		mPresenter = new DcPresenter(this);
		initView();
		initNetData();
	}

	private void initNetData() {
		mPresenter.getWordRecognitionForColor(wtId, new NetObserver<WordRecognitionForColor>() {

			@Override public void onError(ExceptionHandle.ResponseException e) {
				dismissProgressDialog();
				finish();
			}

			@Override protected void onStart() {
				// Cancelling the loading dialog closes the screen.
				showProgressDialog(dialog -> finish());
			}

			@Override public void onNext(WordRecognitionForColor wordRecognitionForColor) {
				int code = wordRecognitionForColor.getCode();
				if (code != 0) {
					ToastUtils.show("数据异常 (" + code + ")");
					finish();
					return;
				}

				// setData needs mData, so layout and countdown only begin once a response with
				// code 0 arrives.
				mData = wordRecognitionForColor.getData();
				setData();
			}

			@Override public void onComplete() {dismissProgressDialog();}
		});
	}

	@SuppressLint("SetTextI18n") private void initTimer() {
		RxUtils.dispose(mCountTimer);
		DcStep2Type2Aty aty = this;
		// Ticks every 10 ms, and aLong / 100 turns the tick count into seconds; tick 1287, for
		// example, shows "12.87".
		mCountTimer = Observable.interval(10, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(aLong -> {
					// Once isPass is set the ticker keeps running, but curTime and the displayed
					// text freeze at their last values.
					if (aty.isPass)
						return;

					curTime = aLong / (1000f / 10);
					String timeStr = String.format("%.2f", curTime);

					aty.mTvTimer.setText(timeStr + "");
				});
	}

	/**
	 * Slots are laid out before the countdown starts, so the preview is on screen during the five
	 * seconds.
	 */
	final void setData() {
		layoutImageView();
		addPrepareTimer();
	}

	private void initView() {
		mRlContainer.setBackground(getResources().getDrawable(R.drawable.bg_animal));
	}

	@OnClick(R.id.iv_back) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back: onBackPressed(); break;
			default: break;
		}
	}

	private void addImageView(int x, int y, int w, int h) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Sizes and offsets scale from the 1334x750 design frame to the container's current pixel
		// size. For a 2668-pixel-wide container, w = 276 becomes 552 and x = 465 becomes 930. A
		// container not yet measured gives zero-size slots.
		int containWidth = mRlContainer.getWidth();
		int containHeight = mRlContainer.getHeight();
		float scaleWidth = containWidth;
		float scaleHeight = containHeight;
		mRlContainer.addView(imageView);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				(int) (w * 1f / 1334f * scaleWidth),
				(int) (h * 1f / 750f * scaleHeight)
		));
		imageView.setTranslationX(x * 1f / 1334f * scaleWidth);
		imageView.setTranslationY(y * 1f / 750f * scaleHeight);
		// The order of addition fixes slot index i, which pairs with pracList entry i.
		mIvList.add(imageView);
	}

	private void addIvFront() {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mRlContainer.addView(imageView);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		));
		// The front image fills the whole container and covers the slots during the preview.
		mIvFront = imageView;
	}

	/**
	 * 按 1334x750 设计尺寸的固定位置布局
	 */
	final void layoutImageView() {
		List<WordRecognitionForColor.DataBean.PracListBean> pracList = mData.getPracList();
		// A missing or empty practice list leaves the container without slots.
		if (pracList == null || pracList.size() == 0)
			return;

		mIvList.clear();

		// Five slots are created; backColouring and frontColouring read pracList by slot index, so
		// the list is expected to hold at least five entries.
		addImageView(465, 393, 276, 236);
		addImageView(630, 79, 380, 305);
		addImageView(950, 410, 298, 319);
		addImageView(1062, 226, 205, 160);
		addImageView(0, 0, 321, 263);

		addIvFront();
		String frontUrl = "http://media.example" + mData.getColor_img();
		ImageUtils.loadImage(mContext, frontUrl, mIvFront);

		// Elevation needs API 21. The front image gets the highest value so it covers every slot,
		// and slots 0 and 4 are raised above slot 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mIvList.get(0).setTranslationZ(.1f);
			mIvList.get(3).setTranslationZ(.0f);
			mIvList.get(4).setTranslationZ(.1f);
			mIvFront.setTranslationZ(1f);
		}

		// Each slot's background gets its word's black image, which stays visible after
		// startPlayUI clears the foreground.
		backColouring();

		for (int i = 0; i < mIvList.size(); i++) {
			// During the preview every slot holds its colour image but stays invisible, so only
			// the front image shows.
			frontColouring(i);

			ImageView iv = mIvList.get(i);
			iv.setVisibility(View.INVISIBLE);
			DcStep2Type2Aty aty = this;
			int finalI = i;
			iv.setOnClickListener(v -> {

				if (isPass)
					return;

				// Taps must follow pracList order. With clickIndex 2, tapping slot 2 colours it,
				// moves on to 3 and plays word 3's audio, while any other slot plays the error
				// sound. After slot 4, clickIndex reaches 5 and onEnd runs.
				if (finalI == clickIndex) {
					aty.frontColouring(finalI);
					clickIndex++;
					if (clickIndex >= mIvList.size()) {
						onEnd();
					} else {
						playWordVoice(clickIndex);
					}
				} else {
					playVoice1(R.raw.error, null);
				}
			});
		}
	}

	/**
	 * 0正确，其他异常
	 */
	private void onEnd() {
		// Setting isPass first freezes the timer and blocks taps while the report is in flight.
		isPass = true;
		// The cast truncates, so 12.87 seconds is reported as 12.
		int time = (int) curTime;
		mPresenter.getWordEndLearn(wtId, 2, time, new NetObserver<WordEndLearn>() {
			@Override public void onError(ExceptionHandle.ResponseException e) {
				// Clearing isPass lets the timer text resume updating, and tapping the last slot
				// again sends the report once more.
				isPass = false;
				clickIndex = mIvList.size() - 1;
				dismissProgressDialog();
			}

			@Override protected void onStart() {
				showProgressDialog();
			}

			@Override public void onNext(WordEndLearn wordEndLearn) {
				int code = wordEndLearn.getCode();
				if (code != 0) {
					isPass = false;
					ToastUtils.show("数据异常 (" + code + ")");
					restartRound();
					return;
				}

				// Closing the score dialog finishes the screen and posts REFLASH_DC_ITEM on RxBus
				// so that listeners can refresh.
				ScoreDialog dialog = new ScoreDialog(mContext, "单词识别用时", time, d -> {
					d.dismiss();
					finish();
					RxBus.getInstance().post(new EventMsg("REFLASH_DC_ITEM", null));
				});
				dialog.show();
			}

			@Override public void onComplete() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Called by the countdown on the main thread. It reveals the slots, points clickIndex at slot
	 * 0, plays word 0's audio and starts the elapsed-time ticker.
	 */
	public void startPlay() {
		startPlayUI();
		clickIndex = 0;
		playWordVoice(clickIndex);
		initTimer();
	}

	private void restartRound() {
		RxUtils.dispose(mCountTimer);
		for (ImageView iv : mIvList) {
			mRlContainer.removeView(iv);
		}
		mRlContainer.removeView(mIvFront);
		clickIndex = -1;
		setData();
	}

	private void playWordVoice(int i) {
		// Out-of-range indices, including the one just past the last slot, play nothing.
		if (i < 0 || i >= mData.getPracList().size())
			return;
		playVoice("http://media.example" + mData.getPracList().get(i).getWord_voice_url(), null);
	}

	private void startPlayUI() {
		for (int i = 0; i < mIvList.size(); i++) {
			ImageView iv = mIvList.get(i);
			iv.setVisibility(View.VISIBLE);
			// Clearing the foreground leaves only the black background from backColouring, and the
			// preview image is hidden.
			iv.setImageResource(0);
		}
		mIvFront.setVisibility(View.GONE);
	}

	@Override protected boolean initFullscreen() {
		return true;
	}

	/**
	 * Loads the colour image into slot index only and leaves the other slots untouched; passing -1
	 * instead clears every slot's foreground.
	 */
	public void frontColouring(int index) {
		for (int i = 0; i < mIvList.size(); i++) {
			ImageView imageView = mIvList.get(i);
			if (index == i) {
				String imgUrl = "http://media.example" + mData.getPracList().get(i).getRecognition_color_img();
				ImageUtils.loadImage(mContext, imgUrl, imageView);
			}else if (index == -1) {
				imageView.setImageResource(0);
			}
		}
	}

	public void backColouring() {
		for (int i = 0; i < mIvList.size(); i++) {
			String imgUrl = "http://media.example" + mData.getPracList().get(i).getRecognition_black_img();
			ImageView imageView = mIvList.get(i);
			// The black image loads asynchronously and is applied as the background in the
			// callback, so it may appear after this method returns.
			ImageUtils.getBitmap(mContext, imgUrl, imageView, (it) -> imageView.setBackground(it));
		}
	}
}

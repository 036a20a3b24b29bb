/*
 * Runs a timed picture-choice word recognition exercise for the word id passed in the launching
 * intent. The presenter fetches the practice rounds, and flushUI shows round itemIndex in the 2-,
 * 3-, 4- or 5-image layout, loads the option images and plays the word audio. Tapping the right
 * image hides it and, after a 300 ms delay, advances itemIndex and redraws; a wrong tap plays an
 * error sound. A 10 ms interval updates the elapsed-seconds label until isPass is set. After the
 * last round the whole seconds are uploaded as the score and shown in a dialog that closes the
 * screen and posts a refresh event.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordRecognitionForCard;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.RatioImageView;
import com.syvotix.english.children.ui.view.ScoreDialog;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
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

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * 单词识别界面
 */
public class DcStep2Type0Aty extends Base2PlayerAty {

	/**
	 * Prefix joined to the relative voice and image paths returned by the server.
	 */
	private static final String HTTP_FRONT = "http://media.example";

	@BindView(R.id.iv_back) ImageView mIvBack;
	@BindView(R.id.circular_view) CircularView mCircularView;
	@BindView(R.id.tv_timer) TextView mTvTimer;
	private DcPresenter mPresenter;

	@BindView(R.id.iv_setup2_2item_0) RatioImageView mIvSetup22item0;
	@BindView(R.id.iv_setup2_2item_1) RatioImageView mIvSetup22item1;
	@BindView(R.id.iv_setup2_3item_0) RatioImageView mIvSetup23item0;
	@BindView(R.id.iv_setup2_3item_1) RatioImageView mIvSetup23item1;
	@BindView(R.id.iv_setup2_3item_2) RatioImageView mIvSetup23item2;
	@BindView(R.id.iv_setup2_4item_0) RatioImageView mIvSetup24item0;
	@BindView(R.id.iv_setup2_4item_1) RatioImageView mIvSetup24item1;
	@BindView(R.id.iv_setup2_4item_2) RatioImageView mIvSetup24item2;
	@BindView(R.id.iv_setup2_4item_3) RatioImageView mIvSetup24item3;
	@BindView(R.id.iv_setup2_5item_0) RatioImageView mIvSetup25item0;
	@BindView(R.id.iv_setup2_5item_1) RatioImageView mIvSetup25item1;
	@BindView(R.id.iv_setup2_5item_2) RatioImageView mIvSetup25item2;
	@BindView(R.id.iv_setup2_5item_3) RatioImageView mIvSetup25item3;
	@BindView(R.id.iv_setup2_5item_4) RatioImageView mIvSetup25item4;
	@BindView(R.id.layout_2item) View mLayout2item;
	@BindView(R.id.layout_3item) View mLayout3item;
	@BindView(R.id.layout_4item) View mLayout4item;
	@BindView(R.id.layout_5item) View mLayout5item;
	/**
	 * Read from the intent extra "KEY_WTID"; -1 means it is missing, and onCreate then closes the
	 * screen.
	 */
	private int wtId;
	/**
	 * Image views grouped by round: index 0 holds the two 2-item views and index 3 the five 5-item
	 * views, so itemIndex selects both the layout and its view list.
	 */
	private List<List<RatioImageView>> mViewListList;
	List<WordRecognitionForCard.DataBean.PracListBean> mPracList;
	/**
	 * Zero-based current round; it picks the layout in flushUI, the practice entry in playWord and
	 * the view list for each option.
	 */
	int itemIndex;
	/**
	 * Set once the final round is answered, so timer ticks stop updating curTime and it keeps the
	 * score value; cleared again if the upload fails.
	 */
	boolean isPass;
	/**
	 * Gates option clicks and word playback; set either when data arrives or when the countdown
	 * ends.
	 */
	boolean isPrepared;
	private Disposable mWaitDisposable;
	private Disposable mPrepareTimer;
	private Disposable mTimer;
	/**
	 * Seconds since initPlayTimer last started, e.g. tick 1234 gives 12.34.
	 */
	private float curTime;

	@Override protected boolean initFullscreen() {
		return true;
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id check runs before setContentView, so a missing id closes the screen without
		// inflating or binding any views.
		if (!getPreAtyData()) { ToastUtils.show("数据异常"); finish(); return; }
		setContentView(R.layout.aty_dc_setup2_type0);
		ButterKnife.bind(this);
		init();
	}
	
	@SuppressLint("SetTextI18n")
	private void addPrepareTimer() {
		TextView textView = new TextView(DcStep2Type0Aty.this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		textView.setLayoutParams(lp);
		textView.setTextSize(200);
		textView.setTextColor(getResources().getColor(R.color.red));
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		FrameLayout frameLayout = (FrameLayout) decorView.findViewById(android.R.id.content);
		frameLayout.addView(textView);
		// Disposing any earlier countdown keeps two overlays from ticking at once.
		RxUtils.dispose(mPrepareTimer);
		mPrepareTimer = Observable.interval(1, 1, SECONDS)
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
										.subscribe(aLong -> {
											long i = 5 - aLong;
											if (i <= 0) {
												RxUtils.dispose(mPrepareTimer);
												frameLayout.removeView(textView);
												isPrepared = true;
												playWord();
												initPlayTimer();
												return;
											}
											textView.setText(i + "");
											AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_prepare_text);
											textView.setAnimation(set);
											set.start();
										});
	}

	// 播放当前单词发音
	private void playWord() {
		// mPracList is read at itemIndex, so this may only run after data has loaded and while the
		// index is in range.
		if(!isPrepared) return;
		playVoice(HTTP_FRONT + mPracList.get(itemIndex).getVoice_url(), null);
	}

	@SuppressLint("SetTextI18n")
	final void initPlayTimer() {
		RxUtils.dispose(mTimer);
		mTimer = Observable.interval(10, MILLISECONDS)
								  .subscribeOn(Schedulers.io())
								  .observeOn(AndroidSchedulers.mainThread())
								  .compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
								  .subscribe(aLong -> {
									  if(isPass) return;
									  // 1000f / 10 = 100 ticks per second, so tick 250 is 2.50
									  // seconds.
									  curTime = aLong / (1000f / 10);
									  String format = String.format("%.2f", curTime);
									  mTvTimer.setText(format + "");
								  });
	}

	/**
	 * initView must fill mViewListList before the network callback calls flushUI, which indexes
	 * into it.
	 */
	private void init() {
		playBg(R.raw.bg_dancijiyi);
		mPresenter = new DcPresenter(this);
		itemIndex = 0;
		initView();
		initNetData();
	}

	private void initNetData() {
		mPresenter.getWordRecognitionForCard(wtId, new NetObserver<WordRecognitionForCard>() {
			// Cancelling the progress dialog closes the screen; a non-zero code or a network error
			// closes it too.
			@Override protected void onStart() { showProgressDialog(dialog -> DcStep2Type0Aty.this.finish()); }

			@Override public void onNext(WordRecognitionForCard value) {
				int code = value.getCode();
				if (code != 0){ ToastUtils.show("数据异常 (" + code + ")"); finish(); return; }
				mPracList = value.getData().getPracList();
				// Setting isPrepared here enables taps and audio on data arrival, with no
				// countdown.
				isPrepared = true;
				flushUI();
				initPlayTimer();
			}

			@Override public void onError(ExceptionHandle.ResponseException e) { dismissProgressDialog(); finish(); }

			@Override public void onComplete() { dismissProgressDialog(); }
		});
	}

	final void flushUI() {
		// An empty or missing round list closes the screen before any index is used.
		if (mPracList == null || mPracList.isEmpty()) { ToastUtils.show("数据为空"); finish(); return; }
		mLayout2item.setVisibility(View.GONE);
		mLayout3item.setVisibility(View.GONE);
		mLayout4item.setVisibility(View.GONE);
		mLayout5item.setVisibility(View.GONE);
		try {
			// Round index picks the layout: 0 shows 2 images, 1 shows 3, 2 shows 4, 3 shows 5.
			switch (itemIndex) {
				case 0:
					mLayout2item.setVisibility(View.VISIBLE);
					break;
				case 1:
					mLayout3item.setVisibility(View.VISIBLE);
					break;
				case 2:
					mLayout4item.setVisibility(View.VISIBLE);
					break;
				case 3:
					mLayout5item.setVisibility(View.VISIBLE);
					break;
			}
		} catch (NullPointerException e) { ToastUtils.show("数据异常 (null)"); finish(); } catch (IndexOutOfBoundsException e) { ToastUtils.show("数据异常 (index bound)"); finish(); }
		WordRecognitionForCard.DataBean.PracListBean mPracListBean = mPracList.get(itemIndex);
		String wordUrl = HTTP_FRONT + mPracListBean.getVoice_url();
		List<WordRecognitionForCard.DataBean.PracListBean.OptionsBean> options = mPracListBean.getOptions();
		// Each option i binds to view i of the current round's list, so round k may hold at most k
		// + 2 options.
		for (int i = 0; i < options.size(); i++) {
			WordRecognitionForCard.DataBean.PracListBean.OptionsBean itemBean = options.get(i);
			String imgUrl = HTTP_FRONT + itemBean.getImg_url();
			// Captured per option so each click listener knows whether its own image is correct.
			int rightOption = itemBean.getRightOption();
			// rightOption 为 1 表示正确选项
			RatioImageView imageView = mViewListList.get(itemIndex).get(i);
			ImageUtils.loadImage(mContext, imgUrl, imageView);
			// Restoring visibility and clickability undoes an earlier correct tap when the same
			// round is redrawn after a failed upload.
			imageView.setVisibility(View.VISIBLE);
			imageView.setClickable(true);
			imageView.setOnClickListener(v -> {
				if(!isPrepared) return;
				if (rightOption == 1) {
					// Hiding and disabling the correct image stops a second tap from scheduling a
					// second advance.
					v.setVisibility(View.INVISIBLE);
					v.setClickable(false);
					// The advance step is wrapped in a SyncHelper and runs through action() only
					// after the 300 ms delay below.
					SyncHelper helper = new SyncHelper(1, () -> {
						itemIndex++;
						// Play ends after the last round or after four rounds, whichever comes
						// first; six rounds of data still play only four, since only four layouts
						// exist.
						if (itemIndex >= mPracList.size() || itemIndex >= 4) {
							isPass = true;
							// Truncates the elapsed time: 12.87 seconds gives a score of 12.
							int score = (int) curTime;
							mPresenter.getWordEndLearn(wtId, 2, score, new NetObserver<WordEndLearn>() {
								@Override protected void onStart() { showProgressDialog(); }

								@Override public void onNext(WordEndLearn value) {
									int code = value.getCode();
									// A non-zero code clears isPass so the timer resumes, rewinds
									// to the last played round (six rounds gives min(6, 4) - 1 =
									// 3) and redraws, so a correct tap retries the upload.
									if (code != 0) { isPass = false; ToastUtils.show("数据异常 (" + code + ")"); itemIndex = Math.min(mPracList.size(), 4) - 1; flushUI(); return; }
									// Dismissing the dialog finishes the screen and posts
									// REFLASH_DC_ITEM with no payload.
									ScoreDialog scoreDialog = new ScoreDialog(mContext, "单词识别用时", score, dialog -> {
										dialog.dismiss();
										finish();
										RxBus.getInstance().post(new EventMsg<>("REFLASH_DC_ITEM", null));
								});
									scoreDialog.show();
								}

								@Override public void onComplete() { dismissProgressDialog(); }

								// Network failure gets the same recovery as a non-zero code: the
								// timer resumes and the last round is redrawn.
								@Override public void onError(ExceptionHandle.ResponseException e) {
									isPass = false;
									dismissProgressDialog();
									itemIndex = Math.min(mPracList.size(), 4) - 1;
									flushUI();
								}
							});
						} else {
							flushUI();
						}
					});
					// Only one pending delay exists at a time; a new correct tap replaces the old
					// one.
					RxUtils.dispose(mWaitDisposable);
					mWaitDisposable = Observable.timer(300, MILLISECONDS)
											.subscribeOn(Schedulers.io())
											.observeOn(AndroidSchedulers.mainThread())
											.compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
											.subscribe(aLong -> {
												RxUtils.dispose(mWaitDisposable);
												helper.action();
											});
				} else {
					// A wrong choice only plays the error sound; the image stays and the timer
					// keeps running.
					playVoice(R.raw.error, null);
				}
			});
		}
		// Each redraw replays the word for the newly shown round.
		playWord();
	}

	private void initView() {
		// All four layouts start hidden, so nothing shows until data arrives and flushUI reveals
		// one.
		mLayout2item.setVisibility(View.GONE);
		mLayout3item.setVisibility(View.GONE);
		mLayout4item.setVisibility(View.GONE);
		mLayout5item.setVisibility(View.GONE);
		mViewListList = new ArrayList<>();
		List<RatioImageView> list2item = new ArrayList<>();
		list2item.add(mIvSetup22item0);
		list2item.add(mIvSetup22item1);
		mViewListList.add(list2item);
		List<RatioImageView> list3item = new ArrayList<>();
		list3item.add(mIvSetup23item0);
		list3item.add(mIvSetup23item1);
		list3item.add(mIvSetup23item2);
		mViewListList.add(list3item);
		List<RatioImageView> list4item = new ArrayList<>();
		list4item.add(mIvSetup24item0);
		list4item.add(mIvSetup24item1);
		list4item.add(mIvSetup24item2);
		list4item.add(mIvSetup24item3);
		mViewListList.add(list4item);
		List<RatioImageView> list5item = new ArrayList<>();
		list5item.add(mIvSetup25item0);
		list5item.add(mIvSetup25item1);
		list5item.add(mIvSetup25item2);
		list5item.add(mIvSetup25item3);
		list5item.add(mIvSetup25item4);
		mViewListList.add(list5item);
	}

	/**
	 * Stores the id as a side effect and reports whether it was present.
	 */
	private boolean getPreAtyData() { wtId = getIntent().getIntExtra("KEY_WTID", -1); return wtId != -1; }

	//@formatter:off
	@OnClick(R.id.iv_back) public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.iv_back: onBackPressed(); break;
		}
	}
	//@formatter:on
}

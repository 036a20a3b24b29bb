/*
 * Runs a timed card-matching round. It reads a wtId from the intent, loads word groups for it,
 * lays each group's cards across two rows, and lets the learner flip cards to find pairs that
 * share an answer tag. initNetData stores mData, initView builds the current group's cards after
 * layout, and flushView binds each card's text, image, audio and click handling. Each flip to the
 * front calls result, which hides matched pairs, turns mismatches back and moves itemIndex on once
 * a group is cleared. isAnimRun blocks clicks during flips, and isPass freezes the clock before
 * the elapsed whole seconds are submitted.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordMemoryForTurn;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.view.ReverseView;
import com.syvotix.english.children.ui.view.ScoreDialog;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 单词翻翻看界面
 */
public class DcStep1Type1Aty extends Base3PlayerAty {
    /**
     * Receives the cards at even indices of the current group, with weighted spacers at both ends.
     */
    @BindView(R.id.ll_even)
    LinearLayout mLlEven;
    @BindView(R.id.ll_odd)
    LinearLayout mLlOdd;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    /**
     * Runs from data arrival until destroy; it is replaced each time initCountTimer is called.
     */
    private Disposable mTimer;
    private Disposable mPrepareTimer;

    /**
     * Card i here always shows item i of the current group, so flushView and result can index both
     * lists alike.
     */
    private List<ReverseView> mViewList;
    private int wtId;
    private DcPresenter mPresenter;
    /**
     * Position in getPracList() of the group on screen; it reaching the list size means every
     * group is cleared.
     */
    int itemIndex;
    WordMemoryForTurn.DataBean mData;
    /**
     * Set while any flip animation runs, so card clicks during a flip are ignored.
     */
    boolean isAnimRun;
    /**
     * Once set, the timer ticks stop updating curTime, so the submitted time is the moment the
     * last pair matched.
     */
    boolean isPass;
    /**
     * Elapsed seconds with two decimals, rewritten on every timer tick.
     */
    private float curTime;

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without KEY_WTID the screen finishes before any layout is set; the return keeps init
        // from running.
        if (!getPreAtyData()) {
            ToastUtils.show("\u6570\u636e\u5f02\u5e38");
            finish();
            return;
        }
        setContentView(R.layout.aty_dc_setup1_play_color);
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("SetTextI18n")
    final void initCountTimer() {
        RxUtils.dispose(mTimer);
        // Ticks every 10 ms and stops automatically when the activity is destroyed.
        mTimer = Observable.interval(10 , TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(l -> {
                    if (isPass)
                        return;
                    // Ticks are counted from zero, so dividing by 100 gives seconds: tick 1234
                    // shows 12.34.
                    curTime = l.longValue() / (1000.0f / 10);
                    String s = String.format("%.2f" , curTime);

                    mTvTimer.setText("" + s);

                });
    }

    @SuppressLint("SetTextI18n")
    private void addPrepareTimer() {
        TextView tv = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(200f);
        tv.setTextColor(getResources().getColor(R.color.red));
        FrameLayout contentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.addView(tv);

        RxUtils.dispose(mPrepareTimer);
        // Counts down 5 to 1, one second per step, with the first tick after one second; on the
        // sixth tick (l = 5) the overlay is removed and the elapsed-time clock starts.
        mPrepareTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(l -> {
                    long curTime = 5 - l;
                    if (curTime <= 0) {
                        RxUtils.dispose(mPrepareTimer);
                        contentView.removeView(tv);
                        initCountTimer();
                    } else {
                        tv.setText("" + curTime);
                        AnimationSet body = (AnimationSet) AnimationUtils.loadAnimation(mContext,
                                R.anim.anim_scale_prepare_text);
                        tv.setAnimation(body);
                        body.start();
                    }
                });
    }

    /**
     * 获取前一Aty数据
     *
     * @return 获取数据是否成功
     */
    private boolean getPreAtyData() {
        //获取ID
        wtId = getIntent().getIntExtra("KEY_WTID", -1);

        // -1 is the default when the extra is absent.
        return wtId != -1;
    }

    private void init() {
        playBg(R.raw.bg_dancishibie);
        mPresenter = new DcPresenter(this);

        // Always starts at the first group before the data request is made.
        itemIndex = 0;
        initNetData();
    }

    final void initView() {
        if (mViewList == null)
            mViewList = new ArrayList<>();
        // The same card list and rows are reused for every group, so cards and spacers from the
        // previous group are dropped first.
        mViewList.clear();
        mLlEven.removeAllViews();
        mLlOdd.removeAllViews();
        // Posted so mLlEven has been laid out and getHeight returns its real size.
        mLlEven.post(() -> {
            List<WordMemoryForTurn.DataBean.PracListBean> list = mData.getPracList().get(itemIndex);
            int itemHeight = mLlEven.getHeight();
            int itemWidth = itemHeight;
            int parentWidth = ScreenUtils.getScreenWidth();
            // Cards are square unless one row would overflow the screen: height 300 with 8 cards
            // gives 4 per row, 1200 px; on a 1080 px screen each card narrows to 270.
            if (itemWidth * (list.size() / 2) >= parentWidth) {
                itemWidth = parentWidth / (list.size() / 2);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                    itemHeight);

            // Equal-weight spacers at both ends centre the cards in each row.
            mLlEven.addView(getView());
            mLlOdd.addView(getView());
            for (int i = 0; i < list.size(); i++) {
                ReverseView reverseView = new ReverseView(mContext);
                reverseView.setLayoutParams(layoutParams);
                if (i % 2 == 0) {
                    mLlEven.addView(reverseView);
                } else {
                    mLlOdd.addView(reverseView);
                }
                mViewList.add(reverseView);
            }
            mLlEven.addView(getView());
            mLlOdd.addView(getView());

            // Binding must wait until the cards exist, so it runs inside the posted block.
            flushView();
        });
    }

    @NonNull
    private View getView() {
        // A zero-size view with weight 1 takes an equal share of the row's leftover width.
        View view = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void initNetData() {
        mPresenter.getWordMemoryForTurn(wtId, new NetObserver<WordMemoryForTurn>() {
            @Override
            public void onError(ExceptionHandle.ResponseException error) {
                // On error the dialog is closed, a message is shown and the screen is left.
                dismissProgressDialog();
                ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                finish();
            }

            @Override
            protected void onStart() {
                // Cancelling the progress dialog leaves the screen.
                showProgressDialog(dialog -> finish());
            }

            @Override
            public void onNext(WordMemoryForTurn bean) {
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtils.show("\u6570\u636e\u5f02\u5e38 (" + code + ")");
                    finish();
                } else {
                    mData = bean.getData();
                    // initView lays out the cards on a later frame, while the timer starts at
                    // once.
                    initView();
                    initCountTimer();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void flushView() {
        List<WordMemoryForTurn.DataBean.PracListBean> list = mData.getPracList().get(itemIndex);
        for (int i = 0; i < list.size(); i++) {
            WordMemoryForTurn.DataBean.PracListBean bean = list.get(i);

            String audioUrl = "http://video.cdn.example" + bean.getVoice_url();
            String imgUrl = "http://video.cdn.example" + bean.getImg_url();

            String text = bean.getWord_text();
            // The right-option value becomes the view tag that result compares to decide a match.
            int tag = bean.getRightOption();

            ReverseView reverseView = mViewList.get(i);
            reverseView.setClickable(true);
            reverseView.setText(text);
            reverseView.setImageUrl(imgUrl);
            reverseView.setTag(tag);
            reverseView.setOnClickListener(v -> {
                // A click during any flip is dropped, so at most one animation is in progress.
                if (isAnimRun)
                    return;
                boolean front = reverseView.isFront();
                // Sounds play only when turning to the front; flipping back is silent.
                if (!front) {
                    playVoice1(R.raw.fanpai, null);
                    playVoice(audioUrl, null);
                }
                reverseView.flip(front, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimRun = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimRun = false;
                        // Only a flip to the front triggers the match check, once the animation
                        // has finished.
                        if (!front)
                            result(reverseView);
                    }
                });
            });
        }
    }

    /**
     * Called after a card has turned to its front, to settle matches, turn mismatches back and
     * check whether the group is done.
     */
    final void result(ReverseView reverseView) {
        for (int i = 0; i < mViewList.size(); i++) {
            ReverseView view = mViewList.get(i);
            boolean front = view.isFront();
            Object lTag = view.getTag();
            Object rTag = reverseView.getTag();
            // A match needs another front-facing card with the same tag; both are hidden and made
            // unclickable so they never take part again.
            if (reverseView != view && front && lTag.equals(rTag)) {
                view.setVisibility(View.INVISIBLE);
                view.setClickable(false);
                reverseView.setVisibility(View.INVISIBLE);
                reverseView.setClickable(false);
                playVoice1(R.raw.fanpai_true, null);
                break;
            }
        }

        // Any other card still visible and facing front is a mismatch, so it and the clicked card
        // both flip back.
        for (ReverseView view : mViewList) {
            boolean front = view.isFront();
            if (view != reverseView && view.getVisibility() == View.VISIBLE && front) {
                view.flip(front, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimRun = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimRun = false;
                    }
                });
                reverseView.flip(front, null);
            }
        }

        // The group is cleared only when every card is hidden; an empty card list also counts as
        // cleared.
        boolean isSuccess = true;
        for (ReverseView view : mViewList) {
            if (view.getVisibility() != View.INVISIBLE) {
                isSuccess = false;
                break;
            }
        }

        if (isSuccess) {
            itemIndex++;
            if (itemIndex < mData.getPracList().size()) {
                initView();
            } else if (itemIndex == mData.getPracList().size()) {
                isPass = true;
                // Fractions are dropped: 37.85 seconds is submitted as 37.
                int timer = (int) this.curTime;
                mPresenter.getWordEndLearn(wtId, 1, timer, new NetObserver<WordEndLearn>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException error) {
                        isPass = false;
                        dismissProgressDialog();
                        ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                        itemIndex = mData.getPracList().size() - 1;
                        initView();
                    }

                    @Override
                    protected void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(WordEndLearn bean) {
                        int code = bean.getCode();
                        if (code != 0) {
                            isPass = false;
                            ToastUtils.show("\u6570\u636e\u5f02\u5e38 (" + code + ")");
                            // On a non-zero code the last group is rebuilt, so the learner replays
                            // it before the result is submitted again.
                            itemIndex = mData.getPracList().size() - 1;
                            initView();
                        } else {
                            // Closing the score dialog finishes the screen and posts
                            // REFLASH_DC_ITEM on RxBus.
                            new ScoreDialog(mContext, "\u5355\u8bcd\u8bb0\u5fc6\u7528\u65f6", timer, dialog -> {
                                dialog.dismiss();
                                finish();
                                RxBus.getInstance().post(new EventMsg<>("REFLASH_DC_ITEM", null));
                            }).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }
        }
    }
}

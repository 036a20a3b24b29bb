/*
 * Runs a timed flash-card round. It fetches cards for the word id from the intent, builds the card
 * list, and shows a 5 to 1 countdown over the screen. When the countdown ends, it starts
 * auto-swiping one card every 5 seconds while a circular progress and a seconds label count down
 * the whole round. Each card's audio plays as it comes to the front. When the last card is swiped
 * away, the data and word id go to DcStep1Type0_1Aty and this activity finishes.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.adapter.CardAdapter;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.cardswipelayout.CardItemTouchHelperCallback;
import com.syvotix.english.children.ui.view.cardswipelayout.CardLayoutManager;
import com.syvotix.english.children.ui.view.cardswipelayout.CardRv;
import com.syvotix.english.children.ui.view.cardswipelayout.SwipeListenerAdapter;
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

public class DcStep1Type0_0Aty extends Base2PlayerAty {
    /**
     * Intent extra key under which the card data is passed to DcStep1Type0_1Aty.
     */
    public static final String KEY_DATA = "KEY_DATA";

    private int wtId;
    private DcPresenter mPresenter;
    /**
     * Index of the card whose audio plays; starts at 0 and advances on each swipe start.
     */
    private int itemIndex;

    private Disposable mDisposable;   // 定时翻下一页
    private Disposable mTimer;
    /**
     * Set when the countdown ends; initRv checks it so cards built after that point start playing
     * at once.
     */
    private boolean isPrepared;    //准备工作已完成
    private Disposable mPrepareTimer;

    @Override protected boolean initFullscreen() {
        return true;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.aty_dc_setup1_play);
        ButterKnife.bind(this);
        init();
    }

    private boolean getPreAtyData() {
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        return wtId != -1;
    }

    private void init() {
        playBg(R.raw.bg_dancijiyi);
        mPresenter = new DcPresenter<>(this);
        itemIndex = 0;
        initView();
        initNetData();
    }

    private void initCountTimer() {
        RxUtils.dispose(mTimer);
        if (mData == null || mData.getShowList() == null) return;
        // The round lasts 5 s per card, counted in 10 ms ticks. With 3 cards, currentTime is 15000
        // and totalCount is 1500; at tick 300 the label shows (1500-300)/100 = 12.00 and the ring
        // shows (1-0.2)*100 = 80.
        int currentTime = mData.getShowList().size() * 5000;
        int betweenPeriod = 10;
        int totalCount = currentTime / betweenPeriod;
        mTimer = Observable.interval(betweenPeriod, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    // interval counts from 0, so ticks 0 through totalCount are all drawn, the
                    // last one showing 0.00 and 0, and the next tick disposes the timer.
                    if (aLong > totalCount) {
                        RxUtils.dispose(mTimer);
                        return;
                    }
                    // 总运行/总时间
                    float seconds = (totalCount - aLong) / (1000f / betweenPeriod);
                    float percent = aLong * 1f / totalCount;
                    // 1000f / betweenPeriod is ticks per second (100), so seconds is the remaining
                    // ticks at that rate, while the ring shows the remaining share, falling from
                    // 100 to 0.
                    setAnimAndProgress(seconds, (int) ((1 - percent) * 100));
                });
    }

    @SuppressLint("SetTextI18n")
    private void addPrepareTimer() {
        // Builds a large red number centred over the content and counts it down from 5.
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(200);
        textView.setTextColor(getResources().getColor(R.color.red));

        // android.R.id.content is the FrameLayout holding the activity's layout, so the number can
        // be laid over it without changing the layout file.
        FrameLayout viewById = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        viewById.addView(textView);

        RxUtils.dispose(mPrepareTimer);
        // The first tick comes after 1 s with aLong 0 and shows 5, then 4, 3, 2 and 1. At aLong 5,
        // about 6 s after this call, the overlay is removed and the round starts.
        mPrepareTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    if (5 - aLong <= 0) {
                        RxUtils.dispose(mPrepareTimer);
                        viewById.removeView(textView);
                        isPrepared = true;
                        initCountTimer();
                        playCard();
                        return;
                    }
                    textView.setText(5 - aLong + "");
                    // A fresh animation is loaded on each tick so every number scales from the
                    // start.
                    AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_prepare_text);
                    textView.setAnimation(animation);
                    animation.start();
                });
    }

    // region 请求
    WordMemoryForCard.DataBean mData;

    private void initNetData() {
        // Cancelling the progress dialog finishes the activity. onError closes the dialog, shows a
        // message and finishes the activity.
        mPresenter.getWordMemoryForCard(wtId, new NetObserver<WordMemoryForCard>() {
            @Override public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                ToastUtils.show("数据异常");
                finish();
            }

            @Override protected void onStart() {
                showProgressDialog(dialog -> finish());
            }

            @Override public void onNext(WordMemoryForCard mData) {
                int code = mData.getCode();
                // A non-zero code counts as failure: the code is shown and the activity finishes
                // without storing any data.
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    finish();
                    return;
                }
                // The parameter shadows the field, so the field is reached through the outer
                // instance.
                DcStep1Type0_0Aty.this.mData = mData.getData();
                flushData();
            }

            @Override public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    // endregion

    final void flushData() {
        // Cards are built before the countdown starts, so they are already in place behind the
        // overlay.
        initRv();
        addPrepareTimer();
    }

    @BindView(R.id.rv_card) CardRv mCardRv;

    private CardItemTouchHelperCallback mCardCallback;

    private void initRv() {
        // With no cards nothing is built and mCardCallback stays null, which makes playCard return
        // without doing anything.
        if (mData == null || mData.getShowList() == null || mData.getShowList().size() == 0) return;
        // The adapter and the swipe callback work on this copy, so changes made through them do
        // not reach mData's list, which is still indexed for audio and passed on in onEnd.
        List<WordMemoryForCard.DataBean.ShowListBean> showList = new ArrayList<>(mData.getShowList());
        CardAdapter adapter = new CardAdapter(mContext);
        adapter.setList(showList);
        //设置数据源
        mCardRv.setAdapter(adapter);
        mCardRv.setClipToPadding(false);

        //设置ItemTouchHelper
        mCardCallback = new CardItemTouchHelperCallback<>(mCardRv, adapter, showList);
        ItemTouchHelper touchHelper = new ItemTouchHelper(mCardCallback);

        //设置layoutManager
        CardLayoutManager layoutManager = new CardLayoutManager(mCardRv, touchHelper);
        mCardRv.setLayoutManager(layoutManager);

        //设置关联
        touchHelper.attachToRecyclerView(mCardRv);

        mCardCallback.setOnSwipedListener(new SwipeListenerAdapter() {
            @Override public void onStart(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                super.onStart(viewHolder, adapterPosition);
                // Each swipe start advances itemIndex and plays that card's audio; once itemIndex
                // reaches the list size, nothing plays.
                itemIndex++;
                if (itemIndex < mData.getShowList().size()) {
                    String voice_url = "http://video.example" + mData.getShowList().get(itemIndex).getVoice_url();
                    playVoice(voice_url, null);
                }
            }

            @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int adapterPosition) {
            }

            @Override public void onSwipedClear() {
                // The auto-swipe timer is stopped before moving to the next step.
                RxUtils.dispose(mDisposable);
                onEnd();
            }
        });

        if (isPrepared) playCard();
    }

    private void playCard() {
        if (mCardCallback == null) return;
        RxUtils.dispose(mDisposable);
        // handleCardSwipe(4, 300L) runs every 5 seconds, first 5 seconds after this point, which
        // matches the 5 s per card that initCountTimer allows.
        mDisposable = Observable.interval(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> mCardCallback.handleCardSwipe(4, 300L));
        mCardRv.setManualTouch(false);

        // The front card's audio plays immediately, because the timer's first swipe comes only
        // after 5 seconds.
        String voice_url = "http://video.example" + mData.getShowList().get(itemIndex).getVoice_url();
        playVoice(voice_url, null);
    }

    @SuppressLint("SetTextI18n")
    public void setAnimAndProgress(float seconds, int percent) {
        // Negative values are dropped before they reach the views.
        if (seconds < 0 || percent < 0) return;
        mCircularView.setPercentage(percent);
        // Formats with two decimals in the default locale, e.g. 12.00.
        String format = String.format("%.2f", seconds);
        mTvTimer.setText(format + "");
    }

    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.circular_view) CircularView mCircularView;
    @BindView(R.id.tv_timer) TextView mTvTimer;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void initView() {

    }

    /**
     * The full show list in mData, never changed by the card views, goes to DcStep1Type0_1Aty
     * together with the word id, and this screen closes.
     */
    private void onEnd() {
        Intent pre = new Intent(this, DcStep1Type0_1Aty.class);
        pre.putExtra(KEY_DATA, mData);
        pre.putExtra("KEY_WTID", wtId);
        startActivity(pre);
        finish();
    }

}

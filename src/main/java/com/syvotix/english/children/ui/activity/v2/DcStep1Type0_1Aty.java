/*
 * Runs a timed drag-and-drop word exercise over a list of practice items passed in through the
 * intent. onCreate checks the intent data, then init starts a 10 ms stopwatch and shows the first
 * item. Each item loads an image, three word choices and a target, and hands drag handling to
 * DrawLayout through a listener. A correct drop waits two seconds and then shows the next item.
 * After the last item, the whole elapsed time is sent through DcPresenter, and a score dialog
 * closes the screen. The timer, the callbacks and the submit step share itemIndex, curTime and
 * isPass.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.view.DrawLayout;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DcStep1Type0_1Aty extends Base2PlayerAty
{
    @BindView(R.id.tv_timer) TextView mTvTimer;

    @BindView(R.id.view0) TextView mView0;
    @BindView(R.id.view1) TextView mView1;
    @BindView(R.id.view2) TextView mView2;
    @BindView(R.id.view_target) TextView mViewTarget;
    @BindView(R.id.iv_img) ImageView mIvImg;
    @BindView(R.id.draw_layout) DrawLayout mDrawLayout;

    /**
     * Read from the intent, where -1 means absent; it is sent back with the final submit.
     */
    int wtId;
    List<WordMemoryForCard.DataBean.PracListBean> mPracList;
    private Disposable mTimer;
    /**
     * Elapsed seconds written by the timer; it is truncated to whole seconds when submitted.
     */
    float curTime;
    /**
     * Position in mPracList of the item on screen; succeed advances it before the delay, so the
     * delay callback already sees the next index.
     */
    int itemIndex;
    /**
     * While true, timer ticks skip updating curTime and the label. The interval keeps counting, so
     * when a failed submit resets the flag, the display jumps to the full elapsed time.
     */
    boolean isPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The data check runs before setContentView, so bad intent data closes the screen without
        // inflating the layout.
        if (!getPreAtyData())
        {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.aty_dc_setup1_play1);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化计时
     */
    @SuppressLint("SetTextI18n")
    private void initTimerCount()
    {
        // Drops any earlier interval so only one timer writes to curTime.
        RxUtils.dispose(mTimer);
        mTimer = Observable.interval(10, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(l ->
            {
                if (isPass) return;
                // one tick every 10 ms, so 100 ticks per second
                curTime = l / (1000.0f / 10);
                // For example, tick 250 gives curTime 2.5, shown as 2.50.
                String s = String.format("%.2f", curTime);
                mTvTimer.setText("" + s);
            });
    }

    private boolean getPreAtyData()
    {
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        try
        {
            // If the extra is missing, dataBean is null, and the call below throws; the catch
            // turns that into false.
            WordMemoryForCard.DataBean dataBean = getIntent().getParcelableExtra("KEY_DATA");
            mPracList = dataBean.getPracList();
        } catch (Exception e)
        {
            return false;
        }
        // Both values are required, and the list must hold at least one item.
        if (wtId != -1 && mPracList != null && !mPracList.isEmpty()) return true;
        return false;
    }

    private void init()
    {
        playBg(R.raw.bg_dancijiyi);
        // The timer starts before the first item is drawn, so loading time counts toward the
        // score.
        initPrepare();
        // initView reads mPracList at this index, so it must be set first.
        itemIndex = 0;
        initView();
    }

    private void initPrepare()
    {
        initTimerCount();
    }

    /**
     * Pending two-second delay between a correct drop and the next item.
     */
    Disposable mWaitDisposable;


    final void initView()
    {
        // Throws if itemIndex is outside the list, which includes an empty list.
        WordMemoryForCard.DataBean.PracListBean bean = mPracList.get(itemIndex);
        String img_url = "http://media-host.example" + bean.getImg_url();
        // The server value is shifted down by one before it reaches DrawLayout; for example, 2
        // becomes 1.
        int rightOption = bean.getRightOption() - 1;
        String wordA = bean.getWordA();
        String wordB = bean.getWordB();
        String wordC = bean.getWordC();
        String rightWord = bean.getRightWord();
        String voice_url = "http://media-host.example" + bean.getVoice_url();
        ImageUtils.loadImage(mContext, img_url, mIvImg);
        mView0.setText(wordA);
        mView1.setText(wordB);
        mView2.setText(wordC);
        mViewTarget.setText(rightWord);
        // Clears selection left over from the previous item.
        mView0.setSelected(false);
        mView1.setSelected(false);
        mView2.setSelected(false);
        playVoice(voice_url, null);
        mDrawLayout.setRightOption(rightOption);
        mDrawLayout.setTargetPoint(mViewTarget);
        // Dragging is turned off in succeed, so each new item turns it back on.
        mDrawLayout.setMovable(true);
        // A fresh listener is installed for every item; it captures this item's views through the
        // callbacks.
        mDrawLayout.setListener(new DrawLayout.OnListener()
        {
            @Override
            public void start(View view, int position)
            {
                view.setSelected(true);
                // Raises the dragged view on API 21+ so it draws above its siblings.
                if (Build.VERSION.SDK_INT >= 21) view.setTranslationZ(1f);
            }

            @Override
            public void succeed(final View view, int position)
            {
                if (Build.VERSION.SDK_INT >= 21) view.setTranslationZ(0f);
                mViewTarget.setSelected(true);
                mViewTarget.setTextColor(getResources().getColor(R.color.black_666666));
                view.setVisibility(View.INVISIBLE);
                // Blocks further drags during the two-second pause.
                mDrawLayout.setMovable(false);
                itemIndex++;

                // Cancels any pending delay so two advances cannot overlap.
                RxUtils.dispose(mWaitDisposable);
                mWaitDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(l ->
                    {
                        RxUtils.dispose(mWaitDisposable);
                        mViewTarget.setSelected(false);
                        mViewTarget.setTextColor(getResources().getColor(R.color.transparent));
                        view.setVisibility(View.VISIBLE);
                        // The dropped view is restored and left selected; initView deselects it
                        // when another item follows.
                        view.setSelected(true);
                        if (itemIndex < mPracList.size())
                        {
                            initView();
                        } else
                        {
                            // Freezes the timer display during the submit.
                            isPass = true;
                            // For example, 12.87 s is sent and shown as 12.
                            int time = (int) curTime;
                            new DcPresenter<>(DcStep1Type0_1Aty.this).getWordEndLearn(wtId, 1, time, new NetObserver<WordEndLearn>()
                            {
                                @Override
                                public void onError(ExceptionHandle.ResponseException e)
                                {
                                    // Unfreezes the timer and shows the last item again with
                                    // dragging re-enabled, so finishing it retries the submit.
                                    isPass = false;
                                    dismissProgressDialog();
                                    ToastUtils.show("网络异常");
                                    itemIndex = mPracList.size() - 1;
                                    initView();
                                }

                                @Override
                                protected void onStart()
                                {
                                    showProgressDialog();
                                }

                                @Override
                                public void onNext(WordEndLearn learn)
                                {
                                    int code = learn.getCode();
                                    if (code != 0)
                                    {
                                        isPass = false;
                                        ToastUtils.show("数据异常 (" + code + ")");
                                        // On a non-zero code, the last item is shown again with
                                        // dragging re-enabled, so finishing it retries the submit.
                                        itemIndex = mPracList.size() - 1;
                                        initView();
                                        return;
                                    }
                                    // Closing the dialog finishes the activity and posts a refresh
                                    // event for listeners on RxBus.
                                    new ScoreDialog(mContext, "单词记忆用时", time, dialog ->
                                    {
                                        dialog.dismiss();
                                        finish();
                                        RxBus.getInstance().post(new EventMsg<>("REFLASH_DC_ITEM", null));
                                    }).show();
                                }

                                @Override
                                public void onComplete()
                                {
                                    // onError dismisses the dialog itself, because RxJava does not
                                    // call onComplete after onError.
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
            }

            @Override
            public void failed(final View view, int position)
            {
                if (Build.VERSION.SDK_INT >= 21) view.setTranslationZ(0f);
                view.setSelected(false);
                // Only a wrong drop plays the error sound; cancel below resets the view silently.
                playVoice(R.raw.error, null);
            }

            @Override
            public void cancel(View view, int position)
            {
                if (Build.VERSION.SDK_INT >= 21) view.setTranslationZ(0f);
                view.setSelected(false);

            }
        });
    }


    @Override
    protected boolean initFullscreen()
    {
        return true;
    }
}

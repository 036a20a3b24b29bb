/*
 * Runs a timed colouring exercise: it reads a word-task id from the launching intent, fetches
 * exercise data through DcPresenter, lays out five scaled image slots over a full-size front
 * picture, then shows a five-second countdown. After the countdown each slot shows its black
 * outline, the voice for the current word plays, and the child must tap slots in practice-list
 * order; a correct tap fills that slot with its coloured image. A 10 ms timer shows elapsed time
 * until the last slot is tapped, then the whole seconds are reported and a score dialog closes the
 * screen. Setup needs a non-negative click index and loaded data, so setData must run only after
 * mData is set.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class DcStep2Type1Aty extends Base3PlayerAty {

    private DcPresenter mPresenter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * Word-task id from the intent; -1 means the extra was absent, which makes onCreate show an
     * error and finish before any layout is set.
     */
    private int wtId;
    WordRecognitionForColor.DataBean mData;
    private ImageView mIvFront;
    /**
     * Set once the last slot is tapped, and reset if the end report fails; while true, timer
     * updates and slot taps are ignored.
     */
    boolean isPass;
    /**
     * Elapsed seconds shown by the timer, truncated to whole seconds when reported in onEnd.
     */
    private float curTime;
    private Disposable mCountTimer;
    private Disposable mPrepareTimer;

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean statePreAtyData = getPreAtyData();
        if (!statePreAtyData) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.aty_dc_setup2_type1);
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("SetTextI18n")
    private void addPrepareTimer() {
        TextView textView = new TextView(this);
        // -2 is WRAP_CONTENT; the large red digit is centred in the window's content frame, above
        // the activity layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(200f);
        textView.setTextColor(getResources().getColor(R.color.red));
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(textView);

        RxUtils.dispose(mPrepareTimer);
        // The first tick comes after one second with i = 0, so the text reads 5, 4, 3, 2, 1; the
        // tick with i = 5 gives v = 0, removes the digit and starts play, about six seconds after
        // the call.
        mPrepareTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(i -> {
                    long v = 5 - i;
                    if (v <= 0) {
                        // Disposed before startPlay so later ticks can't start play a second time.
                        RxUtils.dispose(mPrepareTimer);
                        decorView.removeView(textView);
                        startPlay();
                    } else {
                        textView.setText("" + v);

                        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_prepare_text);
                        textView.setAnimation(animationSet);
                        animationSet.start();
                    }
                });
    }

    private boolean getPreAtyData() {
        Intent intent = getIntent();
        wtId = intent.getIntExtra("KEY_WTID", -1);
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
            @Override
            protected void onStart() {
                // Cancelling the progress dialog finishes the activity, since the screen has
                // nothing to show without data.
                showProgressDialog((dialog) -> finish());
            }

            @Override
            public void onNext(WordRecognitionForColor entity) {
                final int code = entity.getCode();
                // Any non-zero code ends the screen; only code 0 goes on to build the layout.
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    finish();
                    return;
                }
                mData = entity.getData();
                setData();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initTimer() {
        RxUtils.dispose(mCountTimer);
        // Ticks every 10 ms starting at i = 0, so i / 100 gives seconds; for example i = 1287
        // shows "12.87".
        mCountTimer = Observable.interval(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(i -> {
                    // Once passed, the display freezes on the final time, although the ticks keep
                    // running until destroy.
                    if (isPass) return;
                    curTime = i / (1000f / 10);
                    String time = String.format("%.2f", curTime);
                    mTvTimer.setText("" + time);
                });
    }

    final void setData() {
        layoutImageView();
        addPrepareTimer();
    }

    private List<ImageView> mIvList = new ArrayList<>();

    private void initView() {
        mRlContainer.setBackground(getResources().getDrawable(R.drawable.bg_color));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Arguments are in a 1334 by 750 reference space and are scaled to the container's current
     * size. For example, left 1040 in a 2000-pixel-wide container gives 1040 / 1334 × 2000 ≈ 1559
     * px. If the container has not been measured yet, its width and height are 0 and the view gets
     * zero size at the origin.
     */
    private void addImageView(int left, int top, int width, int height) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int r_Width = mRlContainer.getWidth();
        int r_Height = mRlContainer.getHeight();
        mRlContainer.addView(imageView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ((width * 1f / 1334f) * r_Width), (int) ((height * 1f / 750f) * r_Height));
        imageView.setLayoutParams(lp);
        imageView.setTranslationX((left * 1f / 1334f) * r_Width);
        imageView.setTranslationY((top * 1f / 750f) * r_Height);
        // The order of adds fixes each slot's index, which matches the practice-list index used by
        // the click and colouring logic.
        mIvList.add(imageView);
    }

    private void addIvFront() {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRlContainer.addView(imageView);
        // -1 is MATCH_PARENT, so the front picture covers the whole container until startPlayUI
        // hides it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        imageView.setLayoutParams(lp);
        mIvFront = imageView;
    }

    /**
     * Index of the slot the child must tap next; -1 before play starts, so no tap matches until
     * startPlay sets it to 0.
     */
    private int clickIndex = -1;

    /**
     * Builds the five slots and the front picture, paints outlines as backgrounds, then preloads
     * each slot's coloured image while keeping the slot hidden. Each slot's click listener accepts
     * only the slot at clickIndex; any other slot plays the error sound. Returns early without
     * views when the practice list is empty.
     */
    final void layoutImageView() {
        final List<WordRecognitionForColor.DataBean.PracListBean> pracList = mData.getPracList();
        if (pracList == null || pracList.size() == 0) return;
        mIvList.clear();

        addImageView(1040, 393, 164, 230);
        addImageView(108, 536, 816, 211);
        addImageView(752, 182, 179, 376);
        addImageView(1136, 378, 198, 252);
        addImageView(1160, 345, 87, 129);
        addIvFront();

        final String color_img = "http://video.example" + mData.getColor_img();
        ImageUtils.loadImage(mContext, color_img, mIvFront);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation orders overlapping slots: 0 and 4 sit above 3, and the front picture at 1
            // covers everything during the countdown.
            mIvList.get(0).setTranslationZ(0.1f);
            mIvList.get(3).setTranslationZ(0f);
            mIvList.get(4).setTranslationZ(0.1f);
            mIvFront.setTranslationZ(1f);
        }

        backColouring();
        for (int i = 0; i < mIvList.size(); i++) {
            frontColouring(i);
            final ImageView imageView = mIvList.get(i);
            imageView.setVisibility(View.INVISIBLE);

            final int index = i;
            imageView.setOnClickListener(v -> {
                if (isPass) return;
                if (index == clickIndex) {
                    frontColouring(index);
                    clickIndex++;
                    // After the last expected slot is tapped, for example the third of three,
                    // clickIndex reaches the list size and the session ends; otherwise the next
                    // word's voice plays.
                    if (clickIndex >= mData.getPracList().size()) {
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

    private void onEnd() {
        // Set before the network call so taps and timer updates stop while the result is reported.
        isPass = true;
        final int xTime = (int) curTime;
        mPresenter.getWordEndLearn(wtId, 2, xTime, new NetObserver<WordEndLearn>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(WordEndLearn entity) {
                final int code = entity.getCode();
                if (code != 0) {
                    // On a non-zero code the flag is cleared, the slots are laid out again and the
                    // countdown restarts.
                    isPass = false;
                    ToastUtils.show("数据异常 (" + code + ")");
                    for (ImageView iv : mIvList) {
                        mRlContainer.removeView(iv);
                    }
                    mRlContainer.removeView(mIvFront);
                    clickIndex = -1;
                    RxUtils.dispose(mCountTimer);
                    setData();
                    return;
                }
                new ScoreDialog(mContext, "单词识别用时", xTime, dialog -> {
                    dialog.dismiss();
                    finish();
                    // After the score dialog is confirmed, a REFLASH_DC_ITEM event is posted on
                    // RxBus so subscribers can refresh.
                    RxBus.getInstance().post(new EventMsg<String>("REFLASH_DC_ITEM", null));
                }).show();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                isPass = false;
                // Step back so a tap on the last slot reports the session again.
                clickIndex--;
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Called from the countdown: clears the slot images, then plays the first word's voice and
     * starts the timer.
     */
    public void startPlay() {
        startPlayUI();
        clickIndex = 0;
        playWordVoice(clickIndex);
        initTimer();
    }

    private void playWordVoice(int index) {
        // Out-of-range indices are ignored silently, so no voice plays.
        if (index < 0 || index >= mData.getPracList().size()) return;
        final WordRecognitionForColor.DataBean.PracListBean pracListBean = mData.getPracList().get(index);
        final String url = "http://video.example" + pracListBean.getWord_voice_url();
        playVoice(url, null);
    }

    /**
     * 显示待上色的图片并隐藏前景图
     */
    private void startPlayUI() {
        List<WordRecognitionForColor.DataBean.PracListBean> pracList = mData.getPracList();
        for (int i = 0; i < pracList.size(); i++) {
            ImageView image = mIvList.get(i);
            image.setVisibility(View.VISIBLE);
            // Clearing the foreground leaves only the black outline set as the background by
            // backColouring.
            image.setImageResource(0);
        }
        mIvFront.setVisibility(View.GONE);
    }

    /**
     * 给颜色对应上
     */
    public void frontColouring(int index) {
        List<WordRecognitionForColor.DataBean.PracListBean> pracList = mData.getPracList();
        for (int i = 0; i < pracList.size(); i++) {
            ImageView image = mIvList.get(i);
            if (index == i) {
                final String recognition_color_img = "http://video.example" + pracList.get(i).getRecognition_color_img();
                ImageUtils.loadImage(mContext, recognition_color_img, image);
            }
            if (index == -1) {
                image.setImageResource(0);
            }
        }
    }

    /**
     * 将黑色图片设置上
     */
    public void backColouring() {
        List<WordRecognitionForColor.DataBean.PracListBean> pracList = mData.getPracList();
        for (int i = 0; i < pracList.size(); i++) {
            final String recognition_black_img = "http://video.example" + pracList.get(i).getRecognition_black_img();
            ImageView image = mIvList.get(i);
            ImageUtils.getBitmap(mContext, recognition_black_img, image, drawable -> image.setBackground(drawable));
        }
    }

}

/*
 * Runs a preview practice screen: it loads a subject's voice list through the presenter, builds
 * one pager page per item, and lets the learner record each item for speech evaluation. Pressing
 * the record icon requests the audio permission, starts the evaluator with the current card's text
 * and file path, and a five-second timer then stops it. The evaluator listener stores the rounded
 * score, marks that card recorded and fills its upload bean. Four lists indexed by card position
 * (fragments, upload beans, star scores, recorded flags) are filled together on load and must stay
 * the same length. Pressing next on the last page submits all beans once every card is recorded.
 */
package com.syvotix.english.children.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EndVipPriLearningBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVipUserPriViewBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.VipPresenter;
import com.syvotix.english.children.ui.adapter.MyVPAdapter;
import com.syvotix.english.children.ui.fragment.YuxiFragment;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.StarLevelView;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.ui.view.WaveView;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ScaleTransformer;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.XunfeiParameterUtils;
import com.syvotix.xunfei.Result;
import com.syvotix.xunfei.XmlResultParser;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnTouchListener so pressing the record icon starts a recording, and implements
 * YuekeYuxiView so it can be handed to the presenter.
 */
public class YuekeYuxiAty extends BaseActivity implements View.OnTouchListener, YuekeYuxiView {
    /**
     * Set to true before the last-page submission starts and reset to false at the end of the
     * next-button branch, so a second press while it is true returns early.
     */
    boolean clickstatus;
    /**
     * True from the permission grant until an evaluator result, an evaluator error or onDestroy;
     * while it is true, button clicks and new record presses are ignored.
     */
    public static boolean sRecording;
    public static final String KEY_SUBJECT_ID = "KEY_SUBJECT_ID";

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.circular_view)
    CircularView mCircularView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.record_iv)
    ImageView mRecordIv;
    @BindView(R.id.play_voice_iv)
    ImageView mPlayVoiceIv;
    @BindView(R.id.starLevelView)
    StarLevelView mStarLevelView;
    @BindView(R.id.aty_subject_d_wave_view)
    WaveView mWaveView;
    @BindView(R.id.next_iv)
    ImageView mNextIv;

    private MyVPAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<RecordUploadJsonBean> mJsonBeanList = new ArrayList<>();
    private List<Integer> mStarLevelList = new ArrayList<>();//存放分数
    private List<Boolean> mHasRecordList = new ArrayList<>();
    /**
     * Holds the card that was being recorded when evaluation began, so the result is stored
     * against that card even if the learner has swiped to another one.
     */
    private int mRecordIndex;//录音的位置
    private int mCardIndex;//当前卡片位置
    private String mResult = "";
    private AnimationDrawable mPlayVoiceDrawable;
    private MediaPlayer mMediaPlayer;
    private ValueAnimator mRecordIvAnim;
    private int mSubjectId;
    /**
     * Stays null until the first successful load, and every method that indexes it relies on that
     * load having happened.
     */
    private List<GetVipUserPriViewBean.DataBean.VoiceListBean> mVoiceList1;
    private SpeechEvaluator mIse;
    private Disposable mDisposable;
    /**
     * Keeps a second completion dialog from opening while one is already shown.
     */
    private boolean mDialogIsShow;
    private VipPresenter mPresenter = new VipPresenter<>(this);
    /**
     * 左右滑动时是否自动播放音频
     */
    public static boolean sAutoPlay = true;

    /**
     * Only the final result (b true) is parsed; intermediate callbacks are only logged.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Logger.d("onVolumeChanged: ");
        }

        @Override
        public void onBeginOfSpeech() {
            Logger.d("onBeginOfSpeech: ");
        }

        @Override
        public void onEndOfSpeech() {
            Logger.d("onEndOfSpeech: ");
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            // Returns early when mContext is null, so a result that arrives without a context
            // changes nothing.
            if (mContext == null) return;
            Logger.d("onResult: ");
            if (b) {
                mResult = evaluatorResult.getResultString();
                Result result = new XmlResultParser().parse(mResult);
                if (null != result) {
                    ToastUtils.showOnDebug(result.toString());
                    Logger.d(result.toString());
                    int score = 0;
                    float xunfeiScore = 0;
                    // The total score is used only when except_info equals "0"; otherwise both
                    // scores stay 0. Adding 0.5 before the int cast rounds half up for
                    // non-negative scores, e.g. 3.6 becomes (int) 4.1 = 4 and 3.4 becomes 3.
                    if ("0".equals(result.except_info)) {
                        xunfeiScore = result.total_score;
                        score = (int) (result.total_score + 0.5);
                    }
                    mStarLevelList.set(mRecordIndex, score);
                    mHasRecordList.set(mRecordIndex, true);
                    // The star view and icons are updated only if the recorded card is still
                    // shown; otherwise setStarScore displays the stored score when the learner
                    // returns to that card.
                    if (mCardIndex == mRecordIndex) {
                        mStarLevelView.setLevel(score, true);
                        if (score >= 0) {
                            mStarLevelView.setVisibility(View.VISIBLE);
                        }
                        setIconVisiable();
                    }
                    // Passes the unrounded evaluator score; setJson rounds it again with
                    // Math.round.
                    setJson(xunfeiScore, mRecordIndex);
                    Logger.d(String.valueOf((int) xunfeiScore));
                    // Brings the pager back to the card that was just evaluated before clearing
                    // the recording state.
                    mViewPager.setCurrentItem(mRecordIndex);
                    sAutoPlay = true;
                    sRecording = false;
                    stopRotateAnim();
                } else {
                    ToastUtils.show("结析结果为空");
                }
            }
        }

        // Clears the recording flags and the spinning icon so a new recording can start; the
        // card's score and recorded flag keep their earlier values.
        @Override
        public void onError(SpeechError speechError) {
            Logger.d("error:" + speechError.getErrorCode() + "," + speechError.getErrorDescription());
            ToastUtils.show(speechError.getErrorDescription());
            mWaveView.stop();

            sAutoPlay = true;
            sRecording = false;
            stopRotateAnim();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Logger.d("onEvent: ");
        }
    };

    @Override
    protected void distributeEvent(EventMsg msg) {
        if ("SET_PAUSE".equals(msg.getTag())) {
            stopVoice();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The subject id must be read before any layout work. A missing extra yields -1, and the
        // screen closes without loading.
        getPreAtyData();
        if (mSubjectId == -1) {
            ToastUtils.show("暂无数据");
            finish();
            return;
        }

        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.aty_yuxi);
        ButterKnife.bind(this);
        // Order matters: initView creates the media player and pager that initLoadNetData later
        // fills.
        initView();
        initData();
        initXunFei();
        initLoadNetData();
    }

    private void getPreAtyData() {
        mSubjectId = getIntent().getIntExtra(KEY_SUBJECT_ID, -1);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the evaluator, then resets the static flags, which
        // otherwise keep their last values after this instance is gone.
        super.onDestroy();
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }
        if (null != mIse) {
            mIse.cancel();
        }
        sRecording = false;
        sAutoPlay = true;
    }

    private void initView() {
        // The player must exist before the completion and prepared listeners below are attached to
        // it.
        initMediaPlayer();
        initViewPager();
        mRecordIv.setOnTouchListener(this);
        mTitleView.getLeftView().setOnClickListener(view -> {
            onBackViewListener();
        });

        //音频播放完成监听
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> stopVoiceAnim());
        //音频准备完成监听
        mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
            // When playback is prepared, it posts SET_PAUSE_CARD before starting the play-icon
            // animation.
            RxBus.getInstance().post(new EventMsg<>("SET_PAUSE_CARD", null));
            startVoiceAnim();
        });
    }

    private void initViewPager() {
        mAdapter = new MyVPAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A negative page margin makes neighbouring cards overlap the current one, and
        // ScaleTransformer draws them scaled.
        mViewPager.setPageMargin(-(int) getResources().getDimension(R.dimen._30dp));
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        mViewPager.setOffscreenPageLimit(1073741823);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change goes through onChangeSelected, which ignores a reselection of
                // the current card.
                onChangeSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initXunFei() {
        mIse = SpeechEvaluator.createEvaluator(this, null);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    private void initData() {
        mTitleView.setTitle("预习");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackViewListener();
    }

    private void onBackViewListener() {
        recordEmpty();
        finish();
    }

    private void initLoadNetData() {
        // Shows a progress dialog on start. A non-zero code, an empty voice list or a network
        // error closes the screen.
        mPresenter.getGetVipUserPriViewBean(mSubjectId, new NetObserver<GetVipUserPriViewBean>() {

            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(GetVipUserPriViewBean bean) {
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtils.show("暂无数据");
                    finish();
                    return;
                }

                mVoiceList1 = bean.getData().getVoiceList();
                if (mVoiceList1.size() == 0) {
                    ToastUtils.show("暂无数据");
                    finish();
                    return;
                }

                // Removes recordings left from an earlier session before the pages are built, so
                // later file checks reflect only this session.
                delectLocAudio();
                for (int i = 0; i < mVoiceList1.size(); i++) {
                    GetVipUserPriViewBean.DataBean.VoiceListBean bean1 = mVoiceList1.get(i);
                    Fragment fragment = YuxiFragment.newInstance(i, bean1);
                    Bundle args = new Bundle();
                    // Index and bean are also placed in an arguments bundle under these keys for
                    // the fragment.
                    args.putInt("FragmentIndex", i);
                    args.putParcelable("voiceListBean", bean1);
                    fragment.setArguments(args);
                    mFragmentList.add(fragment);

                    RecordUploadJsonBean jsonBean = new RecordUploadJsonBean();
                    mJsonBeanList.add(jsonBean);
                    // -1 means not yet scored; setStarScore hides the stars for any negative
                    // value.
                    mStarLevelList.add(-1);
                    mHasRecordList.add(false);
                }
                mAdapter.setData(mFragmentList);
                // Setting the adapter again makes the pager rebuild its pages from the new
                // fragment list.
                mViewPager.setAdapter(mAdapter);
                // mCardIndex is still 0 on first load, so this shows the first card's stars.
                setStarScore(mCardIndex);
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                ToastUtils.show("数据异常");
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void notifyPlayVoiceIconChange() {
        // Resynchronises each recorded flag with whether its file exists. setIconVisiable inside
        // the loop only ever reflects the current card.
        for (int i = 0; i < mVoiceList1.size(); i++) {
            String audioPath = getAudioPath(i);
            File file = new File(audioPath);
            mHasRecordList.set(i, file.exists());
            setIconVisiable();
        }
    }

    /**
     * 回显星级
     *
     * @param mCardIndex
     */
    void setStarScore(int mCardIndex) {
        // For example, a stored 4 shows four stars, while the initial -1 hides the view.
        int score = mStarLevelList.get(mCardIndex);
        if (score >= 0) {
            mStarLevelView.setLevel(score, true);
            mStarLevelView.setVisibility(View.VISIBLE);
        } else {
            mStarLevelView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.next_iv, R.id.play_voice_iv, R.id.record_iv})
    public void onViewClicked(View view) {
        // While a recording is running, all three buttons do nothing; the record icon's own case
        // is empty because recording starts from onTouch.
        if (sRecording) return;
        switch (view.getId()) {
            case R.id.record_iv:
                break;
            case R.id.play_voice_iv:
                String audioPath = getAudioPath(mCardIndex);
                File file = new File(audioPath);
                if (!file.exists()) {
                    ToastUtils.show("请重新录音");
                    return;
                }
                // reset returns the player to the idle state so a new data source can be set even
                // after an earlier playback.
                mMediaPlayer.reset();
                try {
                    mMediaPlayer.setDataSource(audioPath);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (IOException e) {
                    Logger.e(e.getMessage());
                    ToastUtils.show("请重新录音");
                    // A file that cannot be played is deleted, so the card has to be recorded
                    // again.
                    file.delete();
                }
                break;
            case R.id.next_iv:
                stopVoice();
                int curItem = mViewPager.getCurrentItem();
                if (curItem == mViewPager.getChildCount() - 1) {
                    // The last page only submits once every card's recorded flag is true.
                    if (!recordComplete()) {
                        ToastUtils.show("练习还没完成,先完成所有录音吧");
                        return;
                    }
                    if (clickstatus) {
                        return;
                    }
                    clickstatus = true;
                    // If no upload bean has a file path, nothing is sent and the completion dialog
                    // opens directly.
                    if (recordEmpty()) {
                        clickLastNext();
                        return;
                    }

                    // Sends every upload bean. A non-zero reply code shows a toast with that code
                    // and leaves the learner on the page; success opens the completion dialog.
                    mPresenter.postEndVipPriLearning(mJsonBeanList, new NetObserver<EndVipPriLearningBean>() {

                        @Override
                        protected void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onNext(EndVipPriLearningBean bean) {
                            int code = bean.getCode();
                            if (code != 0) {
                                ToastUtils.show("提交失败 (" + code + ")");
                                return;
                            }
                            clickLastNext();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseException e) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });

                } else {
                    // On any other page, next just moves one card forward.
                    mViewPager.setCurrentItem(curItem + 1);
                }
                clickstatus = false;
                break;
        }
    }

    /**
     * The left button closes the screen. The right button resets every score to -1 and every
     * recorded flag to false and returns to the first card; the upload beans keep their values.
     */
    void clickLastNext() {
        if (mDialogIsShow) return;
        new CustomDialog(mContext)
                .setTitle("学习完毕")
                .setIcon(R.drawable.initiation_icon_hedgehog)
                .setTwoButtonStyle(true)
                .setMsg("预习完毕")
                .setOnLeftListener("结束预习", dialog -> {
                    finish();
                    mDialogIsShow = false;
                })
                .setOnRightListener("重新预习", dialog -> {
                    for (int i = 0; i < mHasRecordList.size(); i++) {
                        mStarLevelList.set(i, -1);
                        mHasRecordList.set(i, false);
                    }
                    mViewPager.setCurrentItem(0);
                    mDialogIsShow = false;
                })
                .setOnCancelListener(dialog -> mDialogIsShow = false)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
        // Set after show so the guard at the top blocks repeat calls until a button or cancel
        // clears it.
        mDialogIsShow = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts recording, and returning false leaves the view's own click
        // handling in place.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (sRecording) return false;
                new RxPermissions(this)
                        .request("android.permission.RECORD_AUDIO")
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                sRecording = true;
                                if (mIse != null) {
                                    // Even-index cards are evaluated as words: spaces become
                                    // newlines under a "[word]" header, so "red apple" becomes
                                    // "[word]\nred\napple". Odd-index cards send the text
                                    // unchanged.
                                    boolean isWord = mCardIndex % 2 == 0;
                                    String text = mVoiceList1.get(mCardIndex).getRecText();
                                    String vpText = isWord ? "[word]\n" + text.replaceAll(" ", "\n") : text;
                                    // The evaluator is given this card's audio path, the same path
                                    // that playback, notifyPlayVoiceIconChange and delectLocAudio
                                    // use.
                                    XunfeiParameterUtils.setParams(mIse, isWord, getAudioPath(mCardIndex));
                                    mIse.startEvaluating(vpText, null, mEvaluatorListener);
                                    mRecordIndex = mCardIndex;
                                }
                                mWaveView.start();
                                RxBus.getInstance().post(new EventMsg<>("SET_PAUSE", 9527, null));

                                // With auto-play off, swiping during a recording posts SET_PAUSE
                                // instead of PLAY_WORD.
                                sAutoPlay = false;

                                // Disposes any earlier timer so only one stop is pending.
                                RxUtils.dispose(mDisposable);
                                // Stops recording after 5000 ms on the main thread, and the
                                // subscription ends at DESTROY; the circular progress below runs
                                // over the same 5000 ms.
                                mDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(aLong -> {
                                            afterRecord();

                                        });
                                mCircularView.setAnimProgress(100, 5000L);
                                mCircularView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show("无法录音,请检查是否授权录音权限");
                                // When permission is refused, the app settings screen is opened so
                                // the learner can grant it.
                                startActivity(IntentUtils.getAppDetailSettingIntent());
                            }
                        });
                break;
            }
        }
        return false;
    }

    /**
     * Stops the evaluator only if it is still running, then spins the record icon until the
     * listener's onResult or onError clears it.
     */
    void afterRecord() {
        mWaveView.stop();
        if (null != mIse && mIse.isEvaluating()) {
            mIse.stopEvaluating();
        }
        mCircularView.setVisibility(View.INVISIBLE);
        startRotateAnim();
    }

    private void startRotateAnim() {
        // Does nothing if a result or error has already arrived and cleared sRecording.
        if (!sRecording) return;
        if (mRecordIvAnim == null) {
            // The range of 360*2*999 = 719280 degrees over 999*5000 ms means two full turns every
            // five seconds (144 degrees per second). The update listener is attached only once,
            // when the animator is created.
            mRecordIvAnim = ValueAnimator.ofInt(0, 360 * 2 * 999);
            mRecordIvAnim.setInterpolator(new LinearInterpolator());
            // Added once, when the shared animator is created.
            mRecordIvAnim.addUpdateListener(valueAnimator -> {
                Object animatedValue = valueAnimator.getAnimatedValue();
                int ra = ((int) animatedValue);
                mRecordIv.setRotation(ra);
            });
        }
        mRecordIvAnim.setDuration(999 * 5000L);
        mRecordIvAnim.start();
    }

    private void stopRotateAnim() {
        // Hides the progress ring, cancels the spin and puts the icon back upright.
        mCircularView.setVisibility(View.INVISIBLE);
        if (mRecordIvAnim != null) {
            mRecordIvAnim.cancel();
        }
        mRecordIv.setRotation(0);
    }

    private void startVoiceAnim() {
        initVoiceAnim();
        if (!mPlayVoiceDrawable.isRunning()) {
            mPlayVoiceDrawable.start();
        }
    }

    private void stopVoiceAnim() {
        initVoiceAnim();
        if (mPlayVoiceDrawable.isRunning()) {
            mPlayVoiceDrawable.stop();
            mPlayVoiceDrawable.selectDrawable(0);
        }
    }

    /**
     * Fetches the play icon's drawable on first use, then always stops it and shows frame 0, so
     * startVoiceAnim always begins from the first frame.
     */
    private void initVoiceAnim() {
        if (mPlayVoiceDrawable == null) {
            mPlayVoiceDrawable = (AnimationDrawable) mPlayVoiceIv.getDrawable();
        }
        mPlayVoiceDrawable.stop();
        mPlayVoiceDrawable.selectDrawable(0);
    }

    /**
     * 获取录音存放路径
     *
     * @param i
     * @return
     */
    public String getAudioPath(int i) {
        // Builds RECORD_DIR + "yuxi" + separator + the upload file name for card i.
        return Constants.RECORD_DIR + "yuxi" + File.separator + getUpFileName(i);
    }

    @NonNull
    String getUpFileName(int i) {
        String recFile = mVoiceList1.get(i).getRecFile();
        // For example, user id 12, VID 7 and recFile "a/b/c.mp3" give "12_7_c.mp3"; if recFile has
        // no slash, lastIndexOf returns -1 and the whole string is kept.
        return AppUserInfo.getUID() + "_" + mVoiceList1.get(i).getVID() + "_" + recFile.substring(recFile.lastIndexOf("/") + 1);
    }

    private void fillUpJson() {
        // Only when every card is recorded does it fill each bean from the server-side score in
        // the voice list.
        if (recordComplete()) {
            for (int i = 0; i < mVoiceList1.size(); i++) {
                setJson(mVoiceList1.get(i).getScore(), i);
            }
        }
    }

    /**
     * 检查是否全部录音完毕
     *
     * @return
     */
    private boolean recordComplete() {
        // Returns true for an empty list.
        for (Boolean b : mHasRecordList) {
            if (!b) return false;
        }
        return true;
    }

    /**
     * 检查是否录过音
     *
     * @return
     */
    private boolean recordEmpty() {
        // Any bean with a non-null upload path means at least one card was scored; an empty list
        // counts as empty.
        for (RecordUploadJsonBean bean : mJsonBeanList) {
            if (bean.getUpFilePath() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 填入json
     *
     * @param score
     * @param listIndex
     */
    void setJson(float score, int listIndex) {
        RecordUploadJsonBean curJsonBean = mJsonBeanList.get(listIndex);
        // Math.round gives 86.5 -> 87. Duration is fixed at 5000.0, matching the record timer, and
        // voice type is 1 for even cards and 2 for odd, the same parity that onTouch uses to pick
        // word mode.
        curJsonBean.setScore(Math.round(score));
        curJsonBean.setVoiceText(mVoiceList1.get(listIndex).getRecText());
        curJsonBean.setUpFilePath(getUpFileName(listIndex));
        curJsonBean.setVID(mVoiceList1.get(listIndex).getVID());
        curJsonBean.setVoiceDuration(5000.0);
        curJsonBean.setVoiceType(listIndex % 2 == 0 ? 1 : 2);
    }

    /**
     * 卡片切换监听
     *
     * @param i
     */
    void onChangeSelected(int i) {
        // Ignores reselection of the current card, so setting the same item repeats none of the
        // work below.
        if (mCardIndex == i) return;
        mCardIndex = i;
        setStarScore(mCardIndex);
        setIconVisiable();
        stopVoice();
        if (sAutoPlay) {
            // With auto-play on, PLAY_WORD carries the new card index; otherwise SET_PAUSE is
            // posted.
            RxBus.getInstance().post(new EventMsg<>("PLAY_WORD", mCardIndex));
        } else {
            RxBus.getInstance().post(new EventMsg<>("SET_PAUSE", null));
        }
    }

    /**
     * 停止媒体播放器以及动画
     */
    private void stopVoice() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            // Pauses rather than stops; the next playback resets the player anyway.
            mMediaPlayer.pause();
        }
        stopVoiceAnim();
    }

    private void setIconVisiable() {
        // The play and next icons both appear only once the current card is recorded, so the
        // learner cannot move forward with the next button until then.
        int iconVisiable = mHasRecordList.get(mCardIndex) ? View.VISIBLE : View.GONE;
        mPlayVoiceIv.setVisibility(iconVisiable);
        initVoiceAnim();
        mNextIv.setVisibility(iconVisiable);
    }

    /**
     * 删除本地缓存
     */
    public void delectLocAudio() {
        // Deletes each card's recording file if it exists.
        for (int i = 0; i < mVoiceList1.size(); i++) {
            String audioPath = getAudioPath(i);
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}

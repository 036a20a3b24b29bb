/*
 * Drives the practice screen for one item. Three copies of the item's big image slide in one after
 * another while its pronunciation plays, then a prompt sound plays and the recording controls
 * appear. Tapping the microphone view requests RECORD_AUDIO and runs the BothProgress bar, whose
 * start and end hooks begin and stop a SpeechEvaluator session. mEvaluatorListener turns the final
 * result into a score that is shown, voiced and uploaded through AbcPresenter. A per-case
 * recording flag, selected by isBig, controls whether the replay and next buttons are shown.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.listener.AnimListenerAdapter;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.listener.RecordListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.AbcPresenter;
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.MaikefengView;
import com.syvotix.english.children.ui.view.ScoreView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.TipUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.XunfeiParameterUtils;
import com.syvotix.xunfei.Result;
import com.syvotix.xunfei.XmlResultParser;
import com.blankj.utilcode.util.ScreenUtils;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 首页-ABC第一步-播放界面, 点击 {@link MaikefengView} 开始录音, {@link BothProgress} 为录音进度
 */

public class AbcStep1PlayAty extends BasePlayerAty {
    @BindView(R.id.setup2_item_iv0)
    ImageView mSetup2ItemIv0;
    @BindView(R.id.setup2_item_iv1)
    ImageView mSetup2ItemIv1;
    @BindView(R.id.setup2_item_iv2)
    ImageView mSetup2ItemIv2;
    @BindView(R.id.wtf_progress)
    BothProgress mWtfProgress;
    @BindView(R.id.view_write)
    MaikefengView mSetup2WriteIv;
    @BindView(R.id.iv_read)
    ImageView mSetup2ReadIv;
    @BindView(R.id.iv_next)
    ImageView mSetup2NextIv;
    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    @BindView(R.id.iv_back)
    ImageView mSetup2BackIv;

    private GetLetterByLID.DataBean mData;
    /**
     * Holds one flag per case: index 0 when isBig is true, index 1 otherwise. True means a scored
     * recording exists at that case's getAudioPath.
     */
    private boolean[] mHasVoiceArr = new boolean[2];
    /**
     * Selects the case. True maps to index 0, the "capital" file name and postEndLearn argument 1;
     * false maps to index 1, "lowercase" and argument 2. initView sets it to true.
     */
    private boolean isBig;
    private String voiceUrl;
    private SpeechEvaluator mIse;
    /**
     * Becomes true only after the prompt that follows the third slide-in has finished; while it is
     * false, notifyUI hides all recording controls.
     */
    private boolean isShowBottomView;
    private int lId;
    private AbcPresenter mPresenter;
    private boolean isMoving;
    /**
     * Set once evaluation starts and cleared on every result or error callback; onViewClicked
     * ignores microphone taps while it is true.
     */
    private boolean isRecording;

    private EvaluatorListener mEvaluatorListener = new RecordListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Scoring runs only on the last callback, but every call, last or not, still resets
            // the progress bar and the recording flag below.
            if (isLast) {
                String resultString = result.getResultString();
                Result parse = new XmlResultParser().parse(resultString);
                if (parse != null) {
                    Logger.d(parse.toString());
                    int score;
                    int resId;
                    // Any except_info other than "0" scores 0 and plays pardon_again. Otherwise
                    // total_score is multiplied by 20 and truncated: for example, 3.5 gives 70,
                    // which is at least 60 and plays very_good, while 2.5 gives 50 and plays
                    // normal.
                    if (!"0".equals(parse.except_info)) {
                        score = 0;
                        resId = R.raw.pardon_again;
                    } else {
                        float total_score = parse.total_score;
                        score = (int) (total_score * 20);

                        if (score >= 60) {
                            resId = R.raw.very_good;
                        } else {
                            resId = R.raw.normal;
                        }
                    }
                    // The recording counts as available even when the score is 0, so replay and
                    // next appear after any parsed result.
                    mHasVoiceArr[isBig ?0:1] = true;
                    notifyUI();

                    upload(score);

                    ScoreView scv = new ScoreView(mContext);
                    scv.setScore(score);
                    TipUtils.getInstance().show(AbcStep1PlayAty.this, scv, (String) null);
                    playVoice(resId, null);

                } else {
                    ToastUtils.show("结析结果为空");
                }
            }
            mWtfProgress.reset();
            isRecording = false;
        }

        @Override
        public void onError(SpeechError error) {

            ToastUtils.show(error.getErrorDescription());
            mWtfProgress.reset();
            isRecording = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getPreAtyData()) {
            finish();
            return;
        }
        setContentView(R.layout.aty_abc_setup1_play);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * The evaluator is created only once; the progress start hook skips evaluation entirely while
     * mIse is null.
     */
    private void initXunFei() {
        if (mIse == null) {
            mIse = SpeechEvaluator.createEvaluator(this, null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mIse != null) {
            mIse.cancel();
            mIse.destroy();
            mIse = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the same extras as the previous screens. voiceUrl is built once here from the data's
     * voice path and is replayed at each slide-in.
     */
    private boolean getPreAtyData() {
        lId = getIntent().getIntExtra("KEY_LID", 0);
        mData = getIntent().getParcelableExtra("KEY_DATA");
        if (mData == null || lId == 0) {
            return false;
        }
        voiceUrl = "http://video.syvotix.com.cn" + mData.getVoice_url();
        return true;
    }

    private void notifyUI() {
        // The microphone and the progress bar follow isShowBottomView alone. Replay and next also
        // need a recording for the current case, so they disappear as soon as a new attempt
        // starts.
        mWtfProgress.setVisibility(isShowBottomView ? View.VISIBLE : View.GONE);
        mSetup2WriteIv.setVisibility(isShowBottomView ? View.VISIBLE : View.GONE);
        int visibility = isShowBottomView && mHasVoiceArr[isBig ? 0 : 1] ? View.VISIBLE : View.GONE;
        mSetup2ReadIv.setVisibility(visibility);
        mSetup2NextIv.setVisibility(visibility);
    }

    private void init() {
        if (mPresenter == null) {
            mPresenter = new AbcPresenter(this);
        }
        initXunFei();
        mWtfProgress.setOnProgressListener(new BothProgress.ProgressListener() {
            @Override
            public void start() {
                if (mIse != null) {
                    //开始录音之前先停止播放
                    stopVoice();

                    // A two-character word is cut to its first character, and spaces become line
                    // breaks in the evaluator text. For example, "Aa" becomes "[word]\nA" and "A
                    // a" becomes "[word]\nA\na". Blank text returns early and leaves the
                    // microphone animation and flags unchanged.
                    String word_text = mData.getWord_text();
                    if (word_text == null || word_text.trim().isEmpty()) {
                        return;
                    }
                    String src = word_text.length() == 2 ? word_text.substring(0, 1) : word_text;
                    String sentence = "[word]\n" + src.replaceAll(" ", "\n");
                    // The evaluator is given getAudioPath, which is the same file the replay
                    // button later plays.
                    XunfeiParameterUtils.setParams(mIse, true, getAudioPath());
                    mIse.startEvaluating(sentence, null, mEvaluatorListener);
                    isRecording = true;
                }
                mSetup2WriteIv.start();
                // Clearing the flag before notifyUI hides replay and next while the new attempt is
                // running.
                mHasVoiceArr[isBig ? 0 : 1] = false;
                notifyUI();
            }

            @Override
            public void update(float progress) {

            }

            @Override
            public void end() {
                // end() comes from the progress bar. Stopping only when isEvaluating() is true
                // leaves alone a session that has already finished.
                if (mIse != null && mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
                mSetup2WriteIv.stop();
            }
        });
    }

    private void upload(int finalScore) {
        // Clamps the score into 0..100 before upload, so 120 becomes 100 and -5 becomes 0.
        // Failures only show a toast and are not retried.
        int score = finalScore < 0 ? 0 : finalScore > 100 ? 100 : finalScore;
        mPresenter.postEndLearn(lId, isBig ? 1 : 2, score, null, new NetObserver<EndLearn>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                ToastUtils.show("网络错误, 请重试");
            }

            @Override
            public void onNext(EndLearn endLearn) {
                if (endLearn.getCode() != 0) {
                    ToastUtils.show("成绩同步失败, 请重试");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void inAnim(View sv, Animation.AnimationListener listener) {
        int[] location = new int[2];
        sv.getLocationOnScreen(location);
        // The view starts offset by the screen width minus its own left edge, so it enters from
        // the right screen edge and settles in place over 2500 ms. For example, with a 1080-pixel
        // screen and the view at x=300, it starts 780 pixels to the right.
        TranslateAnimation ta = new TranslateAnimation(ScreenUtils.getScreenWidth() - location[0],
                0, 0, 0);
        ta.setDuration(2500);
        ta.setAnimationListener(listener);
        sv.startAnimation(ta);
        sv.setVisibility(View.VISIBLE);
    }

    private void initView() {
        isShowBottomView = false;
        isBig = true;
        notifyUI();
        String imgUrl = "http://video.syvotix.com.cn" + mData.getWord_big_url();

        ImageUtils.loadImage(mContext, imgUrl, mSetup2ItemIv0);
        ImageUtils.loadImage(mContext, imgUrl, mSetup2ItemIv1);
        ImageUtils.loadImage(mContext, imgUrl, mSetup2ItemIv2);

        // Each slide-in start replays the pronunciation, so it is heard three times. After the
        // third slide-in ends, the yiqi_du prompt plays, and only the end of that prompt reveals
        // the recording controls.
        runAnim(new Listener() {
            @Override
            void firstStart() {
                isShowBottomView = false;
                notifyUI();
                playVoice(voiceUrl, null);
            }

            @Override
            void secondStart() {
                playVoice(voiceUrl, null);
            }

            @Override
            void thirdStart() {
                playVoice(voiceUrl, null);
            }

            @Override
            void thirdEnd() {
                playVoice(R.raw.yiqi_du, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                        isShowBottomView = true;
                        notifyUI();
                    }
                });
            }
        });
    }

    /**
     * Chains three 2500 ms slide-ins, where the end of each image's animation starts the next, so
     * the sequence takes about 7.5 s. The listeners are declared in reverse order because each one
     * needs the next listener already built.
     */
    private void runAnim(Listener l) {
        mSetup2ItemIv0.setVisibility(View.INVISIBLE);
        mSetup2ItemIv1.setVisibility(View.INVISIBLE);
        mSetup2ItemIv2.setVisibility(View.INVISIBLE);

        AnimListenerAdapter listener2 = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                if (l != null) {
                    l.thirdStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                isMoving = false;
                if (l != null) {
                    l.thirdEnd();
                }
            }
        };
        AnimListenerAdapter listener1 = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                if (l != null) {
                    l.secondStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                inAnim(mSetup2ItemIv2, listener2);
                if (l != null) {
                    l.secondEnd();
                }
            }
        };
        AnimListenerAdapter listener0 = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                isMoving = true;
                if (l != null) {
                    l.firstStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                inAnim(mSetup2ItemIv1, listener1);
                if (l != null) {
                    l.firstEnd();
                }
            }
        };
        inAnim(mSetup2ItemIv0, listener0);
    }

    @OnClick({R.id.view_write, R.id.iv_read, R.id.iv_next, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.view_write:
                // Taps during an evaluation are ignored, so a second session cannot start over the
                // first.
                if (isRecording) {
                    return;
                }

                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                                .subscribe(permission -> {
                            if (permission.granted) {
                                mWtfProgress.runProgress(5000);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.show("需要授予录音权限");
                            } else {
                                ToastUtils.show("需要手动授予录音权限");
                                mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
                            }
                        });
                break;
            case R.id.iv_read:
                // Replay plays the current case's recorded file only when a scored recording for
                // it exists.
                if (mHasVoiceArr[isBig ? 0 : 1]) {
                    playVoice(getAudioPath(), null);
                }

                break;
            case R.id.iv_next:
                nextPage();
                break;
        }
    }

    /**
     * Leaves without any further upload; the posted event is the same REFLASH_ABC_ITEM event that
     * step 0 sends on completion.
     */
    private void nextPage() {
        finish();
        RxBus.getInstance().post(new EventMsg<>("REFLASH_ABC_ITEM", null));
    }

    /**
     * Builds the recording file path. For lesson 12, word "Aa" and isBig true, the result is
     * RECORD_DIR + "ABC" + separator + "12" + separator + "Aa_capital.wav", so each lesson, word
     * and case maps to one path.
     */
    public String getAudioPath() {
        return Constants.RECORD_DIR
                + "ABC"
                + File.separator
                + lId
                + File.separator
                + mData.getWord_text()
                + "_"
                + (isBig ? "capital" : "lowercase")
                + ".wav";
    }


    /**
     * Provides hooks for the start and end of each of the three slide-ins in runAnim. All hooks
     * are empty, so callers override only the ones they need, as initView does with four of them.
     */
    public abstract class Listener {
        void firstStart() {

        }

        void firstEnd() {

        }

        void secondStart() {

        }

        void secondEnd() {

        }

        void thirdStart() {

        }

        void thirdEnd() {

        }

    }
}

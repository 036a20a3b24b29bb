/*
 * Runs a word-by-word speaking drill: each word slides in with its picture, translation and voice,
 * then the learner records it through the iFlytek speech evaluator, hears spoken feedback and sees
 * a score before moving on. The word list and wtId come from intent extras, and itemIndex selects
 * the current word for the views, the score arrays and the recording file path. Paired callbacks,
 * such as an animation end and a voice end, each signal a SyncHelper created with a count of 2
 * that holds the follow-up step. Scoring the last word posts the average score through the
 * presenter, and tapping next on the last word closes the screen and posts a refresh event.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.WordList;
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
import com.syvotix.english.children.util.SyncHelper;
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
import java.util.List;

public class DcStep0PlayAty extends Base3PlayerAty {
    @BindView(R.id.layout_img0)
    View mLayoutOut;
    @BindView(R.id.layout_img1)
    View mLayoutIn;
    @BindView(R.id.tv_text0_0)
    TextView mTvOut0;
    @BindView(R.id.tv_text0_1)
    TextView mTvOut1;
    @BindView(R.id.tv_text1_0)
    TextView mTvIn0;
    @BindView(R.id.tv_text1_1)
    TextView mTvIn1;
    @BindView(R.id.dc_setup1_img_iv)
    ImageView mIvOut;
    @BindView(R.id.dc_setup1_img1_iv)
    ImageView mIvIn;
    @BindView(R.id.iv_back)
    ImageView mSetup2BackIv;
    @BindView(R.id.iv_read)
    ImageView mSetup2ReadIv;
    @BindView(R.id.view_write)
    MaikefengView mSetup2WriteIv;
    @BindView(R.id.iv_next)
    ImageView mSetup2NextIv;
    @BindView(R.id.wtf_progress)
    BothProgress mWtfProgress;
    /**
     * Per-word flag, set when an evaluation result arrives for that word and cleared when a new
     * recording starts; it gates the read and next buttons.
     */
    boolean[] mHasVoiceArr;
    /**
     * True while a slide animation runs; move2left returns early while it is set, so taps cannot
     * start overlapping transitions.
     */
    boolean isMoving;
    private float mPosX;
    private float mCurPosX;
    private AbcPresenter mPresenter;
    /**
     * Per-word scores on the scaled range used in onResult; words never recorded stay 0 and still
     * count in the average.
     */
    int[] mScoreArr;
    /**
     * -1 means the extra was absent, and getPreAtyData rejects it.
     */
    private int wtId;
    /**
     * Set when evaluation starts and cleared on any result or error, so a second tap on the
     * microphone is ignored meanwhile.
     */
    boolean isRecording;
    private SpeechEvaluator mIse;
    List<WordList.DataBean.WordListBean> mList;
    /**
     * Index into mList of the word on screen; it only increases, in move2left.
     */
    int itemIndex;

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent data must be checked before any view or array is built, because init
        // dereferences mList; on failure the activity finishes without inflating its layout.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            this.finish();
            return;
        }
        setContentView(R.layout.aty_dc_setup0_play);
        // Views must be bound before init, which sets a listener on mWtfProgress and fills text
        // views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the progress bar and microphone again whenever the screen resumes, plus read/next
        // if the current word already has a result.
        wordEnd();
    }

    @Override
    protected void onDestroy() {
        if (mIse != null) {
            if (mIse.isEvaluating()) {
                mIse.cancel();
            }
            mIse.destroy();
            mIse = null;
        }
        super.onDestroy();
    }

    private void initXunFei() {
        // Created once, with no init listener; if creation yields null, the progress listener
        // skips evaluation and only animates the microphone.
        if (mIse == null)
            mIse = SpeechEvaluator.createEvaluator(this, null);
    }

    private void init() {
        // Both arrays match the list length so itemIndex addresses the same word in each.
        int size = mList.size();
        mScoreArr = new int[size];
        mHasVoiceArr = new boolean[size];
        mPresenter = new AbcPresenter(this);
        initXunFei();
        mWtfProgress.setOnProgressListener(new BothProgress.ProgressListener() {
            @Override
            public void start() {
                // The progress view's start callback begins a recording: it stops any playing
                // voice first so the speaker is not captured.
                if (mIse != null) {
                    stopVoice();
                    final String text = mList.get(itemIndex).getText();
                    // Blank or null text returns before the microphone animation and before
                    // isRecording is set, so nothing is recorded.
                    if (text == null || text.trim().isEmpty()) {
                        return;
                    }
                    // Text with an inner space is evaluated in one mode; a single word is wrapped
                    // with a "[word]" header line, e.g. "apple" becomes "[word]\napple". Both pass
                    // getAudioPath so the recording lands where the read button later plays it.
                    if (text.trim().contains(" ")) {
                        XunfeiParameterUtils.setParams(mIse, false, getAudioPath());
                        mIse.startEvaluating(text, null, mEvaluatorListener);
                    } else {
                        String newWord = "[word]\n" + text.replaceAll(" ", "\n");
                        XunfeiParameterUtils.setParams(mIse, true, getAudioPath());
                        mIse.startEvaluating(newWord, null, mEvaluatorListener);
                    }
                    isRecording = true;
                }
                mSetup2WriteIv.start();
                // Hiding read/next until the new result arrives stops the learner from skipping
                // ahead with a stale score.
                mHasVoiceArr[itemIndex] = false;
                notifyUI();
            }

            @Override
            public void update(float progress) {

            }

            @Override
            public void end() {
                // The end callback stops evaluation only if it is still running; the result then
                // arrives through mEvaluatorListener.
                if (mIse != null && mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
                mSetup2WriteIv.stop();
            }
        });
        initView();
    }

    /**
     * Parses the evaluator's XML only on the callback whose flag is true; the progress reset and
     * isRecording clear run on every callback.
     */
    private EvaluatorListener mEvaluatorListener = new RecordListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            if (b) {
                String xmlResult = evaluatorResult.getResultString();
                XmlResultParser parser = new XmlResultParser();
                Result result = parser.parse(xmlResult);
                if (result != null) {
                    // notifyUI runs once both the score tip and the feedback sound have signalled
                    // this helper.
                    final SyncHelper helper = new SyncHelper(2, () -> {
                        notifyUI();
                    });
                    Logger.d(result.toString());
                    int score;
                    int audioPath;
                    String except_info = result.except_info;
                    // Only except_info "0" takes the scored branch; any other value scores 0 and
                    // plays the ask-again clip.
                    if ("0".equals(except_info)) {
                        // Scaled by 20 and truncated: 3.5 gives 70 (very_good clip), 2.9 gives 58
                        // (normal clip), since the cut-off is 60.
                        int total_score = (int) (result.total_score * 20);
                        score = total_score;
                        if (total_score >= 60)
                            audioPath = R.raw.very_good;
                        else
                            audioPath = R.raw.normal;
                    } else {
                        score = 0;
                        audioPath = R.raw.pardon_again;
                    }
                    mHasVoiceArr[itemIndex] = true;
                    mScoreArr[itemIndex] = score;
                    // Recording the last word triggers upload with the integer average over all
                    // words, e.g. scores 70, 58 and 0 give 128 / 3 = 42; re-recording the last
                    // word uploads again.
                    if (itemIndex == mList.size() - 1) {
                        int sum = 0;
                        for (int i : mScoreArr) {
                            sum += i;
                        }
                        int avg = sum / mScoreArr.length;
                        upload(avg);
                    }
                    ScoreView scoreView = new ScoreView(mContext);
                    scoreView.setScore(score);
                    TipUtils.getInstance().show(DcStep0PlayAty.this, scoreView, () -> {
                        helper.action();
                    });
                    playVoice1(audioPath, new PlayerListener() {
                        @Override
                        public void onEnd(MediaPlayer mp) {
                            helper.action();
                        }
                    });
                } else {
                    ToastUtils.show("结析结果为空");
                }
            }
            mWtfProgress.reset();
            isRecording = false;
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.show(speechError.getErrorDescription());
            mWtfProgress.reset();
            isRecording = false;
        }
    };

    /**
     * Clamps the score to 0..100 before posting; failures only show a toast and are not retried.
     */
    final void upload(int score) {
        if (score < 0) score = 0;
        if (score > 100) score = 100;
        mPresenter.postEndLearn(wtId, 5, score, null,
                new NetObserver<EndLearn>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        ToastUtils.show("网络错误, 请重试");
                    }

                    @Override
                    public void onNext(EndLearn response) {
                        if (response.getCode() != 0)
                            ToastUtils.show("成绩同步失败, 请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Read and next are shown only once the current word has a result.
     */
    final void notifyUI() {
        int visibility = mHasVoiceArr[itemIndex] ? View.VISIBLE : View.GONE;
        mSetup2ReadIv.setVisibility(visibility);
        mSetup2NextIv.setVisibility(visibility);
    }

    private boolean getPreAtyData() {
        // Unparceling the list can throw, which is reported as bad data rather than crashing
        // onCreate.
        try {
            mList = getIntent().getParcelableArrayListExtra("KEY_WORDLISTBEAN");
        } catch (Exception e) {
            return false;
        }
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        // Both a non-empty list and a real wtId are required.
        return mList != null && !mList.isEmpty() && wtId != -1;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Both slide layouts start hidden; the in layout becomes visible when its animation
        // starts, the out layout only when a transition begins.
        if (mList.size() == 0) return;
        mLayoutOut.setVisibility(View.INVISIBLE);
        mLayoutIn.setVisibility(View.INVISIBLE);
        itemIndex = 0;
        // The out layout is pre-filled with word 0 so the first slide-out shows the word currently
        // displayed.
        if (mList.size() >= 2) {
            WordList.DataBean.WordListBean out = mList.get(0);
            String out_text = out.getText();
            String out_trans_text = out.getTrans_text();
            // Image and voice fields are relative paths appended to the media host.
            String out_img_url = "http://media.example" + out.getImg_url();
            mTvOut0.setText(out_text + "");
            mTvOut1.setText(out_trans_text + "");
            ImageUtils.loadImage(mContext, out_img_url, mIvOut);
        }
        inAnim(mLayoutIn, new AnimListenerAdapter() {
            // After both the slide-in ending and the word's voice finishing, the shared prompt
            // clip plays and then the recording controls appear.
            private SyncHelper mHelper = new SyncHelper(2, () -> {
                playVoice1(R.raw.yiqi_du, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                        wordEnd();
                    }
                });
            });

            @Override
            public void onAnimationStart(Animation animation) {
                isMoving = true;
                mLayoutIn.setVisibility(View.VISIBLE);

                // Recording controls stay hidden while a word is being presented.
                wordStart();
                WordList.DataBean.WordListBean in = mList.get(itemIndex);
                String in_text = in.getText();
                String in_trans_text = in.getTrans_text();
                String in_img_url = "http://media.example" + in.getImg_url();
                mTvIn0.setText(in_text + "");
                mTvIn1.setText(in_trans_text + "");
                ImageUtils.loadImage(mContext, in_img_url, mIvIn);
                final String voiceAssetName = "http://media.example" + in.getVoice_url();
                playVoice(voiceAssetName, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                        mHelper.action();
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isMoving = false;
                mHelper.action();
            }
        });
    }

    final void wordStart() {
        mWtfProgress.setVisibility(View.GONE);
        mSetup2WriteIv.setVisibility(View.GONE);
        mSetup2NextIv.setVisibility(View.GONE);
        mSetup2ReadIv.setVisibility(View.GONE);
    }

    final void wordEnd() {
        if (mList.isEmpty()) return;
        mWtfProgress.setVisibility(View.VISIBLE);
        mSetup2WriteIv.setVisibility(View.VISIBLE);
        if (mHasVoiceArr[itemIndex]) {
            mSetup2NextIv.setVisibility(View.VISIBLE);
            mSetup2ReadIv.setVisibility(View.VISIBLE);
        }
    }

    private void inAnim(View view, Animation.AnimationListener listener) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Starts offset by screen width minus the view's x, so the view begins just past the right
        // edge; e.g. width 1080 and x 100 starts 980 px right and glides to place in 2.5 s.
        TranslateAnimation anim = new TranslateAnimation(ScreenUtils.getScreenWidth() - location[0], 0, 0, 0);
        anim.setDuration(2500);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    private void outAnim(View view, Animation.AnimationListener listener) {
        // Slides the view a full screen width to the left in 1 s, taking it off screen from any
        // starting position inside it.
        TranslateAnimation anim = new TranslateAnimation(0, -ScreenUtils.getScreenWidth(), 0, 0);
        anim.setDuration(1000);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    @OnClick({R.id.iv_back, R.id.iv_next, R.id.iv_read, R.id.view_write})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_read:
                // Replays the learner's own recording for the current word, allowed only once a
                // result exists.
                if (!mHasVoiceArr[itemIndex])
                    return;
                playVoice(getAudioPath(), null);
                break;
            case R.id.view_write:
                // A tap during an evaluation is ignored so two evaluations never overlap.
                if (isRecording)
                    return;
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(permission -> {
                            // Granted permission runs the progress bar for 5000 ms; its listener
                            // above starts and stops evaluation. Permanent denial sends the user
                            // to the app's settings screen.
                            if (permission.granted) {
                                // `permission.name` is granted !
                                mWtfProgress.runProgress(5000);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtils.show("需要授予录音权限");
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                ToastUtils.show("需要手动授予录音权限");
                                mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
                            }
                        });
                break;
            case R.id.iv_next:
                if (!mHasVoiceArr[itemIndex])
                    return;
                // On any word but the last this advances; on the last it closes and posts the
                // refresh event.
                if (itemIndex < mList.size() - 1)
                    move2left();
                else {
                    finish();
                    RxBus.getInstance().post(new EventMsg("REFLASH_DC_ITEM", null));
                }
                break;
        }
    }

    /**
     * Records x at down and at the latest move; returning true consumes every touch that reaches
     * the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 100) {
                }
                break;
        }
        return true;
    }

    /**
     * Guards against a running animation and against being on the last word before advancing.
     */
    private void move2left() {
        if (isMoving) return;
        if (itemIndex >= mList.size() - 1) {
            ToastUtils.show("完成了");
            return;
        }
        final DcStep0PlayAty aty = DcStep0PlayAty.this;
        // Waits for two signals: the combined animation end from animEndHelper and the new word's
        // voice finishing; then the prompt plays and controls return.
        final SyncHelper wordEndHelper = new SyncHelper(2, () -> {
            aty.playVoice1(R.raw.yiqi_du, new PlayerListener() {
                @Override
                public void onEnd(MediaPlayer mp) {
                    aty.wordEnd();
                }
            });
        });
        // Fires when both the slide-out and slide-in have ended, clearing isMoving and counting as
        // one signal for wordEndHelper.
        final SyncHelper animEndHelper = new SyncHelper(2, () -> {
            isMoving = false;
            wordEndHelper.action();
        });
        // Incremented before the animations so both listeners read the new word; the out layout
        // keeps the previous word's content while it slides away.
        itemIndex++;
        outAnim(mLayoutOut, new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMoving = true;
                mLayoutOut.setVisibility(View.VISIBLE);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationEnd(Animation animation) {
                // After sliding away, the out layout is hidden and refilled with the now-current
                // word, ready to be the one that leaves on the next advance.
                animEndHelper.action();
                mLayoutOut.setVisibility(View.INVISIBLE);
                WordList.DataBean.WordListBean out = mList.get(itemIndex);
                String out_text = out.getText();
                String out_trans_text = out.getTrans_text();
                String out_img_url = "http://media.example" + out.getImg_url();
                mTvOut0.setText(out_text + "");
                mTvOut1.setText(out_trans_text + "");
                ImageUtils.loadImage(mContext, out_img_url, mIvOut);
            }
        });
        inAnim(mLayoutIn, new AnimListenerAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationStart(Animation animation) {
                isMoving = true;
                mLayoutIn.setVisibility(View.VISIBLE);

                // The in layout shows the new word and plays its voice as it enters, while
                // controls stay hidden until wordEndHelper completes.
                wordStart();
                WordList.DataBean.WordListBean in = mList.get(itemIndex);
                String in_img_url = "http://media.example" + in.getImg_url();
                ImageUtils.loadImage(mContext, in_img_url, mIvIn);
                final String in_text = in.getText();
                final String in_trans_text = in.getTrans_text();
                final String voiceAssetName = "http://media.example" + in.getVoice_url();
                mTvIn0.setText(in_text + "");
                mTvIn1.setText(in_trans_text + "");
                playVoice(voiceAssetName, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                        wordEndHelper.action();
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEndHelper.action();
            }
        });
    }

    /**
     * One file per word and wtId, e.g. wtId 12 and "apple" give RECORD_DIR + "Dc/12/apple.wav" on
     * a "/" separator; recording and replay share this path.
     */
    public String getAudioPath() {
        return Constants.RECORD_DIR + "Dc" + File.separator + wtId + File.separator + mList.get(itemIndex).getText() + ".wav";
    }
}

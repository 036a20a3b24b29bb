/*
 * Runs one letter-practice session. For each item in the passed list, it slides in a word panel
 * and two dialogue panels while playing their audio, then lets the child record the word for
 * speech evaluation. Intent extras supply the list and the lesson id, and the screen closes if
 * either is missing. init builds per-item score and recording arrays, the evaluator and the
 * progress-bar listener, then initView shows the first item. itemIndex is the shared cursor: the
 * record path, evaluation text, score slot and bottom-button state all read it, and the next
 * button advances it through move2left, which re-runs initView.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.syvotix.english.children.bean.v2.GetLetterPracticeList;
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

public class AbcStep2PlayAty extends Base3PlayerAty {
    @BindView(R.id.setup3_iv_bg_img)
    ImageView mIvBgImg;
    @BindView(R.id.setup3_iv_img)
    ImageView mIvImg;
    @BindView(R.id.setup3_tv_text)
    TextView mTvText;
    @BindView(R.id.setup3_text0)
    TextView mSetup3Text0;
    @BindView(R.id.setup3_text1)
    TextView mSetup3Text1;
    @BindView(R.id.wtf_progress)
    BothProgress mWtfProgress;
    @BindView(R.id.view_write)
    MaikefengView mSetup2WriteIv;
    @BindView(R.id.iv_read)
    ImageView mSetup2ReadIv;
    @BindView(R.id.iv_next)
    ImageView mSetup2NextIv;
    @BindView(R.id.iv_back)
    ImageView mSetup2BackIv;
    @BindView(R.id.layout0)
    View mLayout0;
    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;
    @BindView(R.id.layout_all)
    View mLayoutAll;
    private AbcPresenter mPresenter;
    /**
     * Lesson id from the intent. 0 counts as missing, and the id also forms a folder in the record
     * path.
     */
    private int lId;
    /**
     * Index of the current item in the practice list. It can reach size when next is pressed on
     * the last item, which is why notifyUI and onResult guard it.
     */
    private int itemIndex;
    /**
     * Set to 0, 1 or 2 as each panel starts sliding in.
     */
    private int position;
    private GetLetterPracticeList.DataBean mData;
    private int[] mScoreArr;// 每个item的最后成绩
    /**
     * Gates the record controls in notifyUI. It is false while the entry sequence plays and
     * becomes true once the final word clip ends.
     */
    private boolean isShowBottomView;
    private boolean isMoving;
    /**
     * Created once in initXunFei. The progress listener skips evaluation while it is null.
     */
    private SpeechEvaluator mIse;
    private boolean isRecording;// 正在录音
    private boolean isPause;//暂停
    /**
     * Cleared when a new recording starts and set when its final result is stored. It gates the
     * read and next buttons.
     */
    private boolean[] mHasVoiceArr;// 每个item是否有录音

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so on this path no views are bound and init never runs.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            this.finish();
            return;
        }
        setContentView(R.layout.aty_abc_setup2_play);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a real pause. The entry animation is not replayed: all three panels are shown
        // at once, the word clip replays and the record controls come back.
        if (isPause) {
            playVoice("http://video.example" + mData.getPracticeList().get(itemIndex).getWord_voice_url(), null);
            mLayout0.setVisibility(View.VISIBLE);
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(View.VISIBLE);
            isShowBottomView = true;
            notifyUI();
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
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

    private void initXunFei() {
        // The guard keeps a single evaluator even if init runs again.
        if (mIse == null) {
            mIse = SpeechEvaluator.createEvaluator(this, null);
        }
    }

    /**
     * Slides v in from the right over 2.5 s. The start offset is screen width minus v's current
     * left, so its left edge starts at the screen's right edge: with a 1080 px screen and left 100
     * it runs from +980 to 0. v is made visible here because initView and move2left leave the
     * panels INVISIBLE.
     */
    private void inAnim(View v, Animation.AnimationListener listener) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 从右向左移,屏宽-原来的左
        TranslateAnimation animation = new TranslateAnimation(ScreenUtils.getScreenWidth() - location[0], 0, 0, 0);
        animation.setDuration(2500);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Slides v left by a full screen width over 1 s. No fill-after is set, so when it ends v is
     * drawn at its laid-out place again; that is why move2left hides the panels in its end
     * callback.
     */
    private void outAnim(View v, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, -ScreenUtils.getScreenWidth(), 0, 0);
        animation.setDuration(1000);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }

    /**
     * Returns false when the list extra is absent or the id is 0, which is also the default when
     * the id extra is missing.
     */
    private boolean getPreAtyData() {
        lId = getIntent().getIntExtra("KEY_LID", 0);
        mData = getIntent().getParcelableExtra("KEY_DATA");
        return mData != null && lId != 0;
    }

    /**
     * Fills the views for the item at itemIndex, prefixing each relative media path with the fixed
     * host, hides the three panels and starts runAnim. Concatenating with "" turns a null text
     * into the word null instead of throwing.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        GetLetterPracticeList.DataBean.PracticeListBean bean = mData.getPracticeList().get(itemIndex);
        String img_url = "http://video.example" + bean.getImg_url();
        String word_img_url = "http://video.example" + bean.getWord_img_url();
        String word_text = bean.getWord_text();
        String talk_text_a = bean.getTalk_text_A();
        String talk_text_b = bean.getTalk_text_B();
        String word_voice_url = "http://video.example" + bean.getWord_voice_url();
        String talk_voice_url_a = "http://video.example" + bean.getTalk_voice_url_A();
        String talk_voice_url_b = "http://video.example" + bean.getTalk_voice_url_B();

        ImageUtils.loadImage(mContext, img_url, mIvImg);
        ImageUtils.loadImage(mContext, word_img_url, mIvBgImg);
        mTvText.setText("" + word_text);
        mSetup3Text0.setText("" + talk_text_a);
        mSetup3Text1.setText("" + talk_text_b);

        mLayout0.setVisibility(View.INVISIBLE);
        mLayout1.setVisibility(View.INVISIBLE);
        mLayout2.setVisibility(View.INVISIBLE);
        runAnim(bean);
    }

    /**
     * 入场动画
     */
    private void runAnim(final GetLetterPracticeList.DataBean.PracticeListBean bean) {
        // Builds the entry chain back to front so each stage can refer to the next. The order is
        // layout0 with the word clip, layout1 with talk clip A, layout2 with talk clip B, the raw
        // clip yiqi_du, then the word clip again, and only then the record controls. Between
        // panels, each SyncHelper receives two action() calls, one when the clip ends and one when
        // the slide-in ends, matching its count of 2, and its callback starts the next stage.
        String word_voice_url = "http://video.example" + bean.getWord_voice_url();
        final String talk_voice_url_a = "http://video.example" + bean.getTalk_voice_url_A();
        final String talk_voice_url_b = "http://video.example" + bean.getTalk_voice_url_B();

        // Last stage: shows the record controls once the repeated word clip ends.
        PlayerListener showBottomViewListener = new PlayerListener() {
            @Override
            public void onEnd(MediaPlayer mp) {
                isShowBottomView = true;
                AbcStep2PlayAty.this.notifyUI();
            }
        };
        PlayerListener animEndListener = new PlayerListener() {
            @Override
            public void onEnd(MediaPlayer mp) {
                playVoice(word_voice_url, showBottomViewListener);
            }
        };
        final SyncHelper sync = new SyncHelper(2, () -> {
            playVoice1(R.raw.yiqi_du, animEndListener);
        });
        final AnimListenerAdapter layout2AnimListener = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                position = 2;

                playVoice(talk_voice_url_b, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                            sync.action();
                        }
                    });
                }

                @Override
                public void onAnimationEnd (Animation animation){
                    super.onAnimationEnd(animation);
                    sync.action();
                }
            };
        final SyncHelper sync1 = new SyncHelper(2, () -> {
                inAnim(mLayout2, layout2AnimListener);
            });
        final AnimListenerAdapter layout1AnimListener = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                position = 1;

                playVoice(talk_voice_url_a, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                            sync1.action();
                        }
                    });
                }

                @Override
                public void onAnimationEnd (Animation animation){
                    super.onAnimationEnd(animation);
                    sync1.action();
                }
            };

        final SyncHelper sync3 = new SyncHelper(2, () -> {
                inAnim(mLayout1, layout1AnimListener);
            });
        final AnimListenerAdapter layout0AnimListener = new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                position = 0;
                // Hides the record controls as soon as the first panel starts moving. They stay
                // hidden through the whole chain until showBottomViewListener runs.
                isShowBottomView = false;
                notifyUI();

                playVoice(word_voice_url, new PlayerListener() {
                    @Override
                    public void onEnd(MediaPlayer mp) {
                            sync3.action();
                        }
                    });
                }

                @Override
                public void onAnimationEnd (Animation animation){
                    super.onAnimationEnd(animation);
                    sync3.action();
                }
            };
        // Starts the chain. Every later stage runs from callbacks.
        inAnim(mLayout0, layout0AnimListener);

    }

    private void init() {
        // Both arrays are sized once from the list, so indices 0..size-1 stay valid for the whole
        // screen. An empty list gives zero-length arrays.
        int size = mData.getPracticeList().size();
        mScoreArr = new int[size];
        mHasVoiceArr = new boolean[size];
        if (mPresenter == null) {
            mPresenter = new AbcPresenter(this);
        }

        initXunFei();
        // The progress bar drives a recording: start() begins evaluation and end() stops it, and
        // the result arrives later in mEvaluatorListener.
        mWtfProgress.setOnProgressListener(new BothProgress.ProgressListener() {
            @Override
            public void start() {
                if (mIse != null) {
                    stopVoice();
                    String text = mData.getPracticeList().get(itemIndex).getWord_text();
                    // For a blank word it returns before recording, so isRecording, the mic
                    // animation and the recording flag are left unchanged.
                    if (text == null || text.trim().isEmpty()) {
                        return;
                    }
                    // Puts each space-separated word on its own line after the [word] header, so
                    // "red apple" becomes [word], red and apple on three lines.
                    text = "[word]\n" + text.replaceAll(" ", "\n");
                    // The recording goes to getAudioPath, the same file the read button plays
                    // back.
                    XunfeiParameterUtils.setParams(mIse, true, getAudioPath());
                    mIse.startEvaluating(text, null, mEvaluatorListener);
                    isRecording = true;
                }
                mSetup2WriteIv.start();
                // A new attempt hides read and next until its result comes in.
                mHasVoiceArr[itemIndex] = false;
                notifyUI();
            }

            @Override
            public void update(float percent) {

            }

            @Override
            public void end() {
                if (mIse != null && mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
                mSetup2WriteIv.stop();
            }
        });

        initView();
    }

    /**
     * Handles the evaluator's final result: stores a score for the current item, shows it and
     * plays feedback, and on the last item posts the average. Both the result and error paths
     * reset the progress bar and clear isRecording so the record control works again.
     */
    private EvaluatorListener mEvaluatorListener = new RecordListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            if (isLast) {
                String resultStr = result.getResultString();
                Result parse = new XmlResultParser().parse(resultStr);
                if (parse != null) {
                    Logger.d(parse.toString());

                    int score = 0;
                    int voiceId = R.raw.pardon_again;
                    // An except_info of "0" means speech was recognised; otherwise the score stays
                    // 0 and pardon_again plays. total_score is scaled by 20, so 4.1 gives 82 and
                    // very_good, and 2.5 gives 50 and normal.
                    if ("0".equals(parse.except_info)) {// 识别到语言
                        score = (int)(parse.total_score * 20);
                        voiceId = score >= 60 ? R.raw.very_good : R.raw.normal;
                    }

                    // Clamps itemIndex to the last slot. With zero-length arrays, the next line
                    // returns before any write.
                    if (itemIndex >= mScoreArr.length) itemIndex = mScoreArr.length - 1;
                    if (mScoreArr.length <= 0) return;
                    mScoreArr[itemIndex] = score;
                    mHasVoiceArr[itemIndex] = true;
                    notifyUI();

                    // The average uses integer division over every item, with unrecorded ones
                    // counting as 0: scores 80, 60 and 0 give 140 / 3 = 46. Every retry of the
                    // last item also reaches this branch and posts again.
                    if (itemIndex == mData.getPracticeList().size() - 1) {// 最后一个 提交成绩
                        int sum = 0;
                        for (int i : mScoreArr) {
                            sum += i;
                        }
                        int ave = sum / mScoreArr.length;
                        upload(ave);
                    }

                    ScoreView scoreView = new ScoreView(mContext);
                    scoreView.setScore(score);
                    TipUtils.getInstance().show(AbcStep2PlayAty.this, scoreView, (String) null);
                    playVoice(voiceId, null);
                } else {
                    ToastUtils.show("结析结果为空");
                }
            }
            // Runs for non-final callbacks too, so the bar resets on each one.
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

    /**
     * Clamps the score to 0..100 before posting, so 130 becomes 100 and -5 becomes 0. Failures
     * only show a toast.
     */
    private void upload(int score) {
        score = score < 0 ? 0 : score;
        score = score > 100 ? 100 : score;
        mPresenter.postEndLearn(lId, 3, score, null, new NetObserver<EndLearn>() {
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

    /**
     * Progress bar and mic follow isShowBottomView alone. Read and next also need a stored result
     * for the current item. The bounds check covers itemIndex equal to size after the last next
     * click.
     */
    private void notifyUI() {
        mWtfProgress.setVisibility(isShowBottomView ? View.VISIBLE : View.GONE);
        mSetup2WriteIv.setVisibility(isShowBottomView ? View.VISIBLE : View.GONE);
        if (itemIndex >= mHasVoiceArr.length) return;// 防止越界
        boolean readVisible = mHasVoiceArr[itemIndex] && isShowBottomView;
        mSetup2ReadIv.setVisibility(readVisible ? View.VISIBLE : View.GONE);
        mSetup2NextIv.setVisibility(readVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(value = {R.id.view_write, R.id.iv_read, R.id.iv_next, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.view_write:
                // Ignores taps while a recording runs, so a second evaluation cannot start over
                // it.
                if (isRecording) {
                    return;
                }

                // Requests the mic permission on each tap. When granted, it runs the progress bar
                // for 5000 ms, whose start and end callbacks begin and stop the recording.
                new RxPermissions(this)
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                mWtfProgress.runProgress(5000L);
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
            case R.id.iv_read:
                // Plays back the file recorded for this item. Nothing happens before its first
                // result.
                if (!mHasVoiceArr[itemIndex]) return;
                playVoice(getAudioPath(), null);
                break;
            case R.id.iv_next:
                // itemIndex is advanced before the bounds check. After the last item it equals
                // size when finish runs and the refresh event is posted.
                if (isMoving) return;
                itemIndex++;
                int size = mData.getPracticeList().size();
                if (itemIndex < size) {
                    move2left();
                } else {
                    finish();
                    RxBus.getInstance().post(new EventMsg<>("REFLASH_ABC_ITEM", null));
                }
                break;
        }
    }

    /**
     * Slides the whole card off to the left. When the slide ends, the panels are hidden and the
     * progress bar reset, then initView loads the item that itemIndex now points at and starts its
     * entry chain.
     */
    private void move2left() {
        isMoving = true;
        outAnim(mLayoutAll, new AnimListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMoving = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isMoving = false;
                mLayout0.setVisibility(View.INVISIBLE);
                mLayout1.setVisibility(View.INVISIBLE);
                mLayout2.setVisibility(View.INVISIBLE);
                mWtfProgress.reset();
                AbcStep2PlayAty.this.notifyUI();
                initView();
            }
        });
    }

    /**
     * Builds RECORD_DIR followed by ABC/<lId>/<word>.wav; for example, lesson 7 and the word apple
     * give RECORD_DIR plus ABC/7/apple.wav. Items with the same word text share one file.
     */
    public String getAudioPath() {
        return Constants.RECORD_DIR + "ABC" + File.separator + lId + File.separator +
                mData.getPracticeList().get(itemIndex).getWord_text() + ".wav";
    }
}

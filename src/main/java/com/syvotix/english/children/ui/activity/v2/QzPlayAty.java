/*
 * Runs a landscape screen where a learner dubs the lines of a video one at a time. It reads a
 * video bean, question id and image URL from the intent, then asks the presenter for the question
 * data. For each voice line it seeks the video to that line's start, plays it, records the learner
 * against a five-second countdown and scores the take with the iFlytek SpeechEvaluator. Per-line
 * state sits in three parallel lists indexed by curIndex, and flushUI reads them to show or hide
 * the navigation, replay and star views. Stepping past the last line hands the collected beans and
 * subtitles to QzResultAty.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.listener.RecordListener;
import com.syvotix.english.children.media.MediaPlayerACS;
import com.syvotix.english.children.net.RxObserver;
import com.syvotix.english.children.presenter.QzPlayPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.view.RoleDialogV2;
import com.syvotix.english.children.ui.view.ScoreView;
import com.syvotix.english.children.ui.view.player.QzPlayer;
import com.syvotix.english.children.ui.view.player.SampleCoverVideo;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ProgressUtils;
import com.syvotix.english.children.util.TipUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.XunfeiParameterUtils;
import com.syvotix.xunfei.Result;
import com.syvotix.xunfei.XmlResultParser;
import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QzPlayAty extends BasePlayerAty<QzPlayPresenter> {

    /**
     * Cleared by both evaluator callbacks; while true, the again, previous, next, record and
     * replay controls ignore clicks (start and back do not check it).
     */
    boolean isRecording;
    private SpeechEvaluator mIse;
    /**
     * Plays back the learner's own recording; stopVoice pauses it and onDestroy releases it.
     */
    private MediaPlayerACS mMediaPlayer = new MediaPlayerACS();
    /**
     * Filled by the role dialog; changeIndex only picks an avatar when it holds exactly two
     * entries.
     */
    private String[] mSelectRolesArr;
    private GetVideoQuestionListBean.DataBean.VideoListBean mVideoListBean;
    private int qid;
    private String imgUrl;
    /**
     * These three lists run parallel, one entry per voice line; this class only reads and replaces
     * entries, so each must already be at least as long as the voice list before flushUI or a
     * recording touches curIndex.
     */
    List<RecordUploadJsonBean> mJsonBeanList = new ArrayList<>();
    List<Integer> mStarLevelList = new ArrayList<>();
    List<Boolean> mHasRecordList = new ArrayList<>();
    QzPlayer mQzPlayer;
    GetQuestionByQIDBean.DataBean mQuestionData;
    /**
     * -1 means no line is selected yet; initNetData does nothing while it is -1, and donotClick
     * blocks every control while it is outside the voice list.
     */
    int curIndex = -1;
    boolean mIsloadedData;
    Disposable mDisposable;
    /**
     * Built by setSrtList and shared by the subtitle view and the result screen.
     */
    private ArrayList<SubtitlesModel> mSrtList = new ArrayList<>();

    @Override
    protected QzPlayPresenter createPresenter() {
        return new QzPlayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without all three intent extras there is nothing to play, so the screen closes before
        // any view or player is built.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        // The player must be the content view before initView wires its holder, and the data
        // request goes last so its result finds the views ready.
        mQzPlayer = new QzPlayer(mContext);
        setContentView(mQzPlayer);
        initXunFei();
        initPlayerOpt();
        initView();
        getNetData();
    }

    private void onLastRecordClick(View view) {

        // Ignored while recording and until the learner has reached the second line.
        if (isRecording || curIndex < 1) {
            return;
        }
        if (mHasRecordList.get(0)) {
            for (int i = 1; i < mJsonBeanList.size(); i++) {
                RecordUploadJsonBean bean = mJsonBeanList.get(i);
                RecordUploadJsonBean bean0 = mJsonBeanList.get(0);
                bean.setScore(bean0.getScore());
                bean.setVoiceText(bean0.getVoiceText());
                bean.setUpFilePath(bean0.getUpFilePath());
                bean.setVID(bean0.getVID());
                bean.setVoiceDuration(bean0.getVID());
                mHasRecordList.set(i, true);
            }
        }
        curIndex = mJsonBeanList.size() - 1;
        mQzPlayer.getViewHolder().mIvQzAgain.performClick();
        mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mQzPlayer.onVideoPause();
        // Shows the again button so the learner can replay the line after coming back.
        mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQzPlayer != null) {
            mQzPlayer.release();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Cancels any evaluation still running before the evaluator is destroyed.
        if (mIse != null) {
            mIse.cancel();
            mIse.destroy();
        }
    }

    @Override
    protected void distributeEvent(EventMsg msg) {
        switch (msg.getTag()) {
            case "GO2GC":
                finish();
                break;
            case "QZKY_REDO": {
                stopVoice();
                curIndex = 0;
                for (int i = 0; i < mStarLevelList.size(); i++) {
                    mStarLevelList.set(i, 0);
                    mHasRecordList.set(i, false);
                }
                flushUI(FlushStatus.InitView);
                showProgressDialog();
                initNetData();
                dismissProgressDialog();
                break;
            }
        }
    }

    private void initPlayerOpt() {
        // Asks the player for accurate seeking, so the seek to each line's start in changeIndex is
        // not rounded to a keyframe.
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @NonNull
    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(mContext, "offspring_back");
    }

    private void initView() {
        // Bottom controls, auto-hide timer, play button and seeking are all turned off so only
        // this screen's own buttons drive playback.
        mQzPlayer.setHideBottomContainer(true);
        mQzPlayer.setRunAutoTimer(false);
        mQzPlayer.getViewHolder().mLayoutQzContainer.setVisibility(View.VISIBLE);
        mQzPlayer.setIsShowPlayButton(false);
        mQzPlayer.setCanSeek(false);
        // The bean holds a relative path, which is appended to the video host.
        String url = "http://video.kidsenglish.example" + mVideoListBean.getVideoUrl();
        // String concatenation turns a null title into the text "null" instead of throwing.
        String title = ("" + mVideoListBean.getTitle()).trim();
        File PosterFile = new File(Constants.VIDEO_DIR);
        mQzPlayer.setUp(url, true, PosterFile, title);

        flushUI(FlushStatus.InitView);

        // The again button stays hidden and the start overlay stays up until the learner starts.
        mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.GONE);
        mQzPlayer.getViewHolder().mStartView.setVisibility(View.VISIBLE);
        // The countdown's start records (once RECORD_AUDIO is granted) and its end stops the
        // recording.
        mQzPlayer.getViewHolder().mProgressQz.setOnProgressListener(new QzPlayAtyRecordListener(this));
        mMediaPlayer.setOnCompletionListener(player -> {

        });
        mMediaPlayer.setOnPreparedListener(player -> {
        });

        mQzPlayer.getViewHolder().mStartView.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (!mIsloadedData) {
                ToastUtils.show("数据加载中~");
                return;
            }
            clickStartBt();
        });
        // Replays the current line from its start and hides itself until the line is done.
        mQzPlayer.getViewHolder().mIvQzAgain.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (isRecording) {
                return;
            }
            stopVoice();
            if (!mIsloadedData) {
                ToastUtils.show("数据加载中~");
                return;
            }
            view.setVisibility(View.GONE);
            changeIndex(curIndex, true);
        });
        // Previous and next pause the video and any playback of the recording before moving
        // curIndex.
        mQzPlayer.getViewHolder().mIvQzPre.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (isRecording) {
                return;
            }
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
            }
            stopVoice();
            playSubtitleItem(Status.Pre);
        });
        mQzPlayer.getViewHolder().mIvQzNext.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (isRecording) {
                return;
            }
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
            }
            stopVoice();
            playSubtitleItem(Status.Next);
        });
        mQzPlayer.getViewHolder().mViewWrite.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (isRecording) {
                return;
            }
            // Starts a 5-second countdown, the time the line is recorded for.
            mQzPlayer.getViewHolder().mProgressQz.runProgress(5_000);
        });
        // Plays the learner's recording of the current line; a second tap while it plays is
        // ignored.
        mQzPlayer.getViewHolder().mIvQzRead.setOnClickListener(view -> {
            if (donotClick()) {
                return;
            }
            if (isRecording) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                return;
            }
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
            }
            mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
            playRecord();
        });
        mQzPlayer.getViewHolder().mIvQzBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Also reached when the role dialog clicks the start overlay for the learner.
     */
    private void clickStartBt() {
        mQzPlayer.getViewHolder().mStartView.setVisibility(View.GONE);
        changeIndex(curIndex, true);
    }

    private void initXunFei() {
        mIse = SpeechEvaluator.createEvaluator(this, null);
    }

    /**
     * All three extras are required; -1 doubles as the missing-id marker, so a real qid of -1 is
     * rejected.
     */
    private boolean getPreAtyData() {
        mVideoListBean = getIntent().getParcelableExtra("videoListBean");
        qid = getIntent().getIntExtra("qid", -1);
        imgUrl = getIntent().getStringExtra("img_url");
        return mVideoListBean != null && qid != -1 && imgUrl != null;
    }

    private void getNetData() {
        ((QzPlayPresenter) mPresenter).getGetQuestionByQIDBean(qid, new QzPlayAtyDataObserver(this));
    }

    /**
     * Positions on the current line without playing; playback begins only once the role dialog's
     * listener clicks the start overlay.
     */
    final void initNetData() {
        if (curIndex == -1) {
            return;
        }
        showRoleDialog();
        changeIndex(curIndex, false);
    }

    private void showRoleDialog() {
        String[] roleArr = getRoleArr();
        // Picking roles stores them and clicks the start overlay, so the start goes through the
        // same donotClick check as a tap.
        new RoleDialogV2(mContext)
                .setRoleName(roleArr[0].trim(), roleArr[1].trim())
                .setListener(selectedRoles -> {
                    MobclickAgent.onEvent(mContext, "offspring_begin");
                    mSelectRolesArr = selectedRoles;
                    mQzPlayer.getViewHolder().mStartView.performClick();
                })
                .show();
    }

    /**
     * A missing or comma-free roles string falls back to a default pair; otherwise the raw split
     * is returned, e.g. "Tom,Amy" gives {"Tom", "Amy"}, and only showRoleDialog trims the parts.
     */
    @NonNull
    private String[] getRoleArr() {
        String roles = mQuestionData.getRoles();
        return roles == null || !roles.contains(",") ?
                new String[]{"Role A", "Role B"} :
                roles.split(",");
    }

    @SuppressLint("SetTextI18n")
    private void changeIndex(int index, boolean isAuto) {
        // An index past the last line is ignored; negative indexes are kept out by the callers.
        if (index >= mQuestionData.getVoiceList().size()) {
            return;
        }
        int voiceSize = mQuestionData.getVoiceList().size();
        GetQuestionByQIDBean.DataBean.VoiceListBean bean = mQuestionData.getVoiceList().get(index);

        // "recordTime": "26-28.5",
        String[] split = bean.getRecStartEnd().replaceAll("[^\\d.\\-]", "").split("-");
        double startD = (Double.parseDouble(split[0]) * 1000) - 0;
        double endD = (Double.parseDouble(split[1]) * 1000) + 0;
        int start = (int) startD;
        int end = (int) endD;

        String MatchText = CommonUtils.trim(bean.getRecContent());
        String MTextEn = CommonUtils.trim(bean.getRecMatchText());
        String roleName = CommonUtils.trim(bean.getRoleName());

        // The counter is 1-based, e.g. index 0 of 5 lines shows "1/5".
        mQzPlayer.getViewHolder().mQzCount.setText((index + 1) + "/" + voiceSize);
        mQzPlayer.getViewHolder().mTvQzRole.setText("请" + roleName + "配音");
        if (mSelectRolesArr != null && mSelectRolesArr.length == 2) {
            String[] roleArr = getRoleArr();

            // When the learner's first pick is the first role, that role's lines show the boy
            // image and the other role's the girl image; otherwise the images swap.
            if (mSelectRolesArr[0].equals(roleArr[0])) {
                if (roleName.equals(roleArr[0])) {
                    mQzPlayer.getViewHolder().mIvQzHead.setImageResource(R.drawable.img_boy2);
                } else {
                    mQzPlayer.getViewHolder().mIvQzHead.setImageResource(R.drawable.img_girl2);
                }
            } else {
                if (roleName.equals(roleArr[0])) {
                    mQzPlayer.getViewHolder().mIvQzHead.setImageResource(R.drawable.img_girl2);
                } else {
                    mQzPlayer.getViewHolder().mIvQzHead.setImageResource(R.drawable.img_boy2);
                }
            }
        }

        // The record button and countdown stay hidden while the line plays; flushUI shows them
        // again.
        mQzPlayer.getViewHolder().mViewWrite.setVisibility(View.GONE);
        mQzPlayer.getViewHolder().mProgressQz.setVisibility(View.GONE);
        // A negative start is clamped to 0 before it is used as the seek position.
        mQzPlayer.setSeekOnStart(start < 0 ? 0 : start);
        if (isAuto) {
            mQzPlayer.startPlayLogic();
        }
        // Subtitle nodes are numbered from 1, matching setSrtList.
        mQzPlayer.getViewHolder().mSubtitleViewQz.seekToNode(index + 1);
        // A fresh callback carrying this line's end time in milliseconds replaces the previous
        // line's.
        mQzPlayer.setVideoAllCallBack(new QzPlayAtyPlayListener(this, end));

    }

    /**
     * Builds one subtitle per voice line, numbered from 1, with the same time parsing as
     * changeIndex; contextC takes the match text and contextE the content.
     */
    final void setSrtList() {
        mSrtList.clear();
        List<GetQuestionByQIDBean.DataBean.VoiceListBean> voiceList = mQuestionData.getVoiceList();
        for (int i = 0; i < voiceList.size(); i++) {
            GetQuestionByQIDBean.DataBean.VoiceListBean bean = voiceList.get(i);
            String MatchText = CommonUtils.trim(bean.getRecContent());
            String MTextEn = CommonUtils.trim(bean.getRecMatchText());

            // "recordTime": "26-28.5",
            String[] split = bean.getRecStartEnd().replaceAll("[^\\d.\\-]", "").split("-");
            double startD = (Double.parseDouble(split[0]) * 1000);
            double endD = (Double.parseDouble(split[1]) * 1000);
            int start = (int) startD;
            int end = (int) endD;

            SubtitlesModel srtInfo = new SubtitlesModel();
            srtInfo.node = i + 1;
            srtInfo.contextC = MTextEn;
            srtInfo.contextE = MatchText;
            srtInfo.start = start;
            srtInfo.end = end;
            mSrtList.add(srtInfo);
        }
        mQzPlayer.getViewHolder().mSubtitleViewQz.setData(mSrtList);
    }

    /**
     * True until data has loaded and while curIndex is outside the voice list, e.g. with 5 lines
     * only indexes 0 to 4 let a click through.
     */
    private boolean donotClick() {
        return !mIsloadedData || mQuestionData == null || mQuestionData.getVoiceList() == null
                || mQuestionData.getVoiceList().size() == 0 || curIndex < 0 || curIndex > mQuestionData.getVoiceList().size() - 1;
    }

    void playSubtitleItem(Status status) {
        switch (status) {
            case Pre:
                curIndex--;
                break;
            case Cur:

                break;
            case Next:
                curIndex++;
                break;
        }
        // Stepping past the last line steps back, so curIndex stays on the last line, and opens
        // the result screen.
        if (curIndex >= mQuestionData.getVoiceList().size()) {
            curIndex--;
            onLastOne();
            return;
        }
        if (curIndex >= 0) {
            changeIndex(curIndex, true);
        }
        mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.GONE);
        // Shows stars and navigation if this line already has a recording, otherwise the role
        // prompt.
        flushUI(FlushStatus.PlayVoice);
    }

    private void onLastOne() {
        Logger.t("json").json(new Gson().toJson(mJsonBeanList));
        MobclickAgent.onEvent(mContext, "offspring_synthesis");
        // This screen is not finished, so going back from the results returns here; the cast
        // relies on the field still holding an ArrayList.
        startActivity(new Intent(mContext, QzResultAty.class)
                .putExtra("qid", qid)
                .putExtra("mVideoListBean", mVideoListBean)
                .putParcelableArrayListExtra("mJsonBeanList", (ArrayList<? extends Parcelable>) mJsonBeanList)
                .putParcelableArrayListExtra("mSrtList", mSrtList)
                .putExtra("img_url", imgUrl));
    }

    /**
     * An I/O failure, such as no recording yet for this line, shows a resource error; any other
     * failure a playback error; both ask the learner to record again.
     */
    private void playRecord() {
        try {
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(getRecordPath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                ToastUtils.show("资源出错, 请尝试重新录音");
                e.printStackTrace();
            }
        } catch (Exception e) {
            ToastUtils.show("播放出错, 请尝试重新录音");
        }
    }

    /**
     * Each take is scored against the line's match text and written to this line's record path.
     */
    final void record() {
        stopVoice();
        String MTextEn = (mQuestionData.getVoiceList().get(curIndex)).getRecMatchText();
        // 每次重新设置参数
        XunfeiParameterUtils.setParams(mIse, false, getRecordPath());
        if (mIse != null) {
            mIse.startEvaluating(MTextEn, null, mEvaluatorListener);
        }
        // The line is marked unrecorded before any result arrives, so a failed or cancelled take
        // leaves it without stars.
        mHasRecordList.set(curIndex, false);
        mStarLevelList.set(curIndex, 0);
        flushUI(FlushStatus.ClickRecord);
        mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.GONE);
    }

    /**
     * Final results turn the evaluator's total score into a 0 to 100 score and a star level, play
     * a spoken reaction and fill this line's upload bean.
     */
    private EvaluatorListener mEvaluatorListener = new RecordListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the last result is scored, but the countdown reset, the again button and
            // clearing isRecording below run on every call.
            if (isLast) {
                // 判断出错
                int level = 0, resVoice = R.raw.very_good;
                float score;
                String xmlResult = result.getResultString();
                XmlResultParser resultParser = new XmlResultParser();
                Result mResult = resultParser.parse(xmlResult);
                Logger.d(mResult.toString());
                if ("0".equals(mResult.except_info)) {
                    // Scales by 20 and adds 1 for the level: a total of 4.2 gives score 84 and
                    // level 5, and any score under 60 plays the normal reaction instead of very
                    // good.
                    score = mResult.total_score * 20;
                    level = (int) (mResult.total_score + 1);
                    if (score < 60) {
                        resVoice = R.raw.normal;
                    }
                } else {
                    // An error result scores 0 with level 0 and asks the learner to speak again.
                    score = 0;
                    // 请再说一次
                    resVoice = R.raw.pardon_again;
                }

                // Flags are set before flushUI so it takes the recorded branch and shows the
                // stars.
                mHasRecordList.set(curIndex, true);
                mStarLevelList.set(curIndex, level);

                ScoreView view = new ScoreView(mContext);
                view.setScore((int) score);
                TipUtils.getInstance().show(QzPlayAty.this, view, (TipUtils.Listener) null);

                playVoice(resVoice, null);
                List<GetQuestionByQIDBean.DataBean.VoiceListBean> voiceList = mQuestionData.getVoiceList();
                flushUI(FlushStatus.RecordResult);

                RecordUploadJsonBean bean = mJsonBeanList.get(curIndex);
                // Keeps two decimals by truncation, e.g. 83.456 is stored as 83.45, while the
                // score view gets the whole number.
                bean.setScore(((int) (score * 100)) / 100.0);
                bean.setVoiceText(voiceList.get(curIndex).getRecMatchText());
                // Stores only the file name; the directory is rebuilt by getRecordDir.
                bean.setUpFilePath(getRecordName());
                bean.setVID(voiceList.get(curIndex).getVid());
                bean.setVoiceDuration(curIndex);
            }
            mQzPlayer.getViewHolder().mProgressQz.reset();
            mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
            isRecording = false;
        }

        @Override
        public void onError(SpeechError error) {
            Logger.e(error.getErrorCode() + "");
            ToastUtils.show(error.getErrorDescription());
            mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
            isRecording = false;
        }
    };

    /**
     * Toggles recording: a running take is stopped with its countdown, otherwise a new take
     * starts.
     */
    private void maybeNext() {
        if (isRecording) {
            mQzPlayer.getViewHolder().mProgressQz.stop();
            afterRecord();
        } else {
            record();
        }
    }

    final void afterRecord() {
        // 可能还未开始录音就执行该方法
        if (mIse == null || !mIse.isEvaluating()) {
            return;
        }
        // Stopping lets the evaluator deliver its final result to mEvaluatorListener.
        mIse.stopEvaluating();
    }

    private String getRecordPath() {
        return getRecordDir() + getRecordName();
    }

    @NonNull
    private String getRecordDir() {
        // One folder per category and question, e.g. RECORD_DIR + category + "/12/"; mkdirs runs
        // on each call so the folder exists before the evaluator writes to it.
        String AdultDir = Constants.RECORD_DIR +
                IndexAty.CATE_ID_QZKY + File.separator +
                qid +
                File.separator;
        new File(AdultDir).mkdirs();
        return AdultDir;
    }

    private String getRecordName() {
        // Named by user and voice id, so a new take of the same line overwrites the previous file,
        // and playRecord always finds the latest.
        return AppUserInfo.getUID() + "_" + mQuestionData.getVoiceList().get(curIndex).getVid()
                + ".wav";
    }

    private void flushUI(FlushStatus status) {
        // Out-of-range indexes count as unrecorded so the lists are never read past their ends.
        boolean hasRecord = curIndex >= 0 && mQuestionData != null
                && mQuestionData.getVoiceList() != null
                && mQuestionData.getVoiceList().size() != 0
                && curIndex <= mQuestionData.getVoiceList().size() - 1
                ? mHasRecordList.get(curIndex) : false;
        if (hasRecord) {
            switch (status) {
                case PlayVoice:
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setLevel(mStarLevelList.get(curIndex), null);
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setVisibility(View.VISIBLE);
                    // Previous and next only appear when a neighbouring line exists within
                    // mHasRecordList's bounds.
                    if (curIndex - 1 >= 0 && curIndex - 1 <= mHasRecordList.size() - 1) {
                        mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.VISIBLE);
                    } else {
                        mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.GONE);
                    }
                    if (curIndex + 1 >= 0 && curIndex + 1 <= mHasRecordList.size() - 1) {
                        mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.VISIBLE);
                    } else {
                        mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.GONE);
                    }
                    mQzPlayer.getViewHolder().mIvQzRead.setVisibility(View.VISIBLE);
                    mQzPlayer.getViewHolder().mLayoutQzRole.setVisibility(View.GONE);
                    break;
                // Hides every navigation and replay control while a take is running.
                case ClickRecord:
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzRead.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mLayoutQzRole.setVisibility(View.VISIBLE);
                    mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.GONE);
                    break;
                // After scoring, next is always offered, even on the last line, where it leads to
                // the results.
                case RecordResult:
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setLevel(mStarLevelList.get(curIndex), null);
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setVisibility(View.VISIBLE);
                    if (curIndex == 0) {
                        mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.GONE);
                    } else {
                        mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.VISIBLE);
                    }
                    mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.VISIBLE);
                    mQzPlayer.getViewHolder().mIvQzRead.setVisibility(View.VISIBLE);
                    mQzPlayer.getViewHolder().mLayoutQzRole.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // An unrecorded line shows the role prompt and no navigation; RecordResult has no case
            // here, as onResult sets the flag first.
            switch (status) {
                case InitView:
                case PlayVoice:
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzRead.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mLayoutQzRole.setVisibility(View.VISIBLE);
                    break;
                case ClickRecord:
                    mQzPlayer.getViewHolder().mStarLevelViewQz.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzPre.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzNext.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mIvQzRead.setVisibility(View.GONE);
                    mQzPlayer.getViewHolder().mLayoutQzRole.setVisibility(View.VISIBLE);
                    mQzPlayer.getViewHolder().mIvQzAgain.setVisibility(View.GONE);
                    break;
            }

        }
        // Every call shows the record button and countdown again, undoing changeIndex's hiding.
        mQzPlayer.getViewHolder().mViewWrite.setVisibility(View.VISIBLE);
        mQzPlayer.getViewHolder().mProgressQz.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopVoice() {
        super.stopVoice();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Tells flushUI which moment it is redrawing for.
     */
    enum FlushStatus {
        ClickRecord,
        RecordResult,
        PlayVoice,
        InitView
    }

    /**
     * The step playSubtitleItem takes; Cur replays the current line.
     */
    private enum Status {Pre, Cur, Next}
}

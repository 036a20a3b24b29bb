/*
 * Runs a landscape video lesson in two modes: plain watching with file-based subtitles, and a
 * sentence-by-sentence follow-along mode where each clip is replayed, the learner's voice is
 * recorded and scored, and the result is stored. The question id and video entry come from the
 * launching Intent. The sentence list is loaded from the network and drives three parallel
 * per-sentence lists: upload records, star counts and has-recorded flags. The 1-based mPlayingNode
 * is shared by every handler and selects the current sentence. Moving forward, back or repeating
 * goes through playSubtitleItem, recording goes through record and afterRecord, and scoring
 * arrives in mEvaluatorListener. After the last sentence, the collected results are passed to
 * KyResultAty.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.listener.OnProgressListener;
import com.syvotix.english.children.listener.RecordListener;
import com.syvotix.english.children.media.MediaPlayerACS;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.KyPlayPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitleUtils;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.ScoreView;
import com.syvotix.english.children.ui.view.player.KyPlayer;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.RxUtils;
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
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KyPlayAty extends BasePlayerAty<KyPlayPresenter> {

    /**
     * Subtitles parsed from the downloaded subtitle file, shown by subtitle view 0 during plain
     * watching.
     */
    private ArrayList<SubtitlesModel> mSrtList0 = new ArrayList<>();
    /**
     * One entry per voice item with 1-based node numbers and millisecond start and end times,
     * built by setSrtDataFromVoiceList and used for clip timing and reference text.
     */
    private ArrayList<SubtitlesModel> mSrtList = new ArrayList<>();
    /**
     * Indexed by mPlayingNode - 1, like mStarList and mHasRecordList; getNetData adds one entry
     * per voice item, so all three stay the same length as mVoiceList.
     */
    private List<RecordUploadJsonBean> mJsonBeanList = new ArrayList<>();
    /**
     * Star count per sentence, 0 until a result is scored; reset by record and by the redo event.
     */
    private List<Integer> mStarList = new ArrayList<>();
    /**
     * True once a sentence has a scored recording; gates playback of the recording and the
     * visibility of the next controls.
     */
    private List<Boolean> mHasRecordList = new ArrayList<>();

    KyPlayer mKyPlayer;
    /**
     * 1-based index of the current sentence; 0 or less makes playSubtitleItem do nothing.
     */
    private int mPlayingNode = 1;
    /**
     * Checked by the click handlers so navigation and replay are ignored while it is true; both
     * evaluator callbacks set it back to false.
     */
    boolean isRecording;
    Disposable mAnimTimer;
    /**
     * Subscription for the 500 ms clip-end poll; disposed before each new clip and when the clip
     * end is passed.
     */
    Disposable mDisposable;

    private int mQid;
    private GetVideoQuestionListBean.DataBean.VideoListBean mVideoListBean;
    private String mImgUrl;
    private List<GetQuestionByQIDBean.DataBean.VoiceListBean> mVoiceList;
    private File mSrtFile;
    private String mImgPath;
    /**
     * Set when the whole video plays to the end; follow-along mode can only be entered after that.
     */
    boolean mHasComplete;
    private MediaPlayerACS mMediaPlayer;
    private SpeechEvaluator mIse;

    @Override
    protected KyPlayPresenter createPresenter() {
        return new KyPlayPresenter(this);
    }

    /**
     * Intent data must be read before initView, because initView uses mVideoListBean and mQid. The
     * player view must exist before initView wires its controls. The sentence data loads
     * afterwards and asynchronously, so the handlers check mVoiceList before using it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreAtyData();
        mKyPlayer = new KyPlayer(mContext);
        setContentView(mKyPlayer);
        initPlayerOpt();
        initView();
        getNetData();
    }

    /**
     * Copies the first sentence's score, text, file path and VID onto every later record entry and
     * marks each one as recorded. It then jumps to the last sentence and replays it through the
     * repeat button. It does nothing while recording or while on the first sentence (mPlayingNode
     * < 2).
     */
    private void copyFirstRecordToAll(View v) {
        int nodeSeq = mPlayingNode - 1;
        if (isRecording || nodeSeq < 1) return;
        if (mHasRecordList.get(0)) {
            for (int i = 1; i < mJsonBeanList.size(); i++) {
                RecordUploadJsonBean target = mJsonBeanList.get(i);
                RecordUploadJsonBean source = mJsonBeanList.get(0);
                target.setScore(source.getScore());
                target.setVoiceText(source.getVoiceText());
                target.setUpFilePath(source.getUpFilePath());
                target.setVID(source.getVID());
                target.setVoiceDuration(source.getVID());
                mHasRecordList.set(i, true);
            }
        }
        // Example: with 8 sentences, mPlayingNode becomes 8, so the next-button handler sees the
        // last item and shows the completion dialog.
        mPlayingNode = mJsonBeanList.size();//复制所有跳最后一个
        mKyPlayer.getGenDuAgainIv().performClick();
        mKyPlayer.getNextIv().setVisibility(View.VISIBLE);
    }

    /**
     * Pausing the screen also pauses the video and shows the restart icon, so the learner resumes
     * by tapping it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mKyPlayer.onVideoPause();
        mKyPlayer.getRestartIv().setVisibility(View.VISIBLE);
    }

    /**
     * Releases the video player and the recording player, and cancels any running speech
     * evaluation, so none of them outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKyPlayer != null) {
            mKyPlayer.release();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mIse != null) {
            mIse.cancel();
        }
        RxUtils.dispose(mDisposable);
    }

    /**
     * Handles bus events. The redo tag restarts follow-along from the first sentence, clearing
     * every recorded flag and star count but leaving the record entries in place. The other tag
     * simply closes the screen.
     */
    @Override
    protected void distributeEvent(EventMsg msg) {
        final String tag = msg.getTag();
        if ("QJXX_REDO".equals(tag)) {//重头开始跟读
            genduStatus();
            mPlayingNode = 1;
            for (int i = 0; i < mHasRecordList.size(); i++) {//去所有录音标记
                mHasRecordList.set(i, false);
                mStarList.set(i, 0);
            }
            playSubtitleItem(Status.Cur);
        }
        if ("GO2GC".equals(tag)) {
            finish();
        }
    }

    /**
     * Registers an enable-accurate-seek option with the shared player manager, replacing any
     * option list set before.
     */
    private void initPlayerOpt() {
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * Loads the sentence list for mQid. A network error, a non-zero code or an empty list shows a
     * toast and closes the screen. On success it builds mSrtList and grows the three per-sentence
     * lists to match.
     */
    private void getNetData() {
        mPresenter.getGetQuestionByQIDBean(mQid, new NetObserver<GetQuestionByQIDBean>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                ToastUtils.show(getString(R.string.net_err));
                finish();
            }

            @Override
            public void onNext(GetQuestionByQIDBean bean) {
                if (bean.getCode() != 0) {
                    ToastUtils.show("数据异常");
                    finish();
                    return;
                }
                mVoiceList = bean.getData().getVoiceList();
                if (mVoiceList == null || mVoiceList.size() == 0) {
                    ToastUtils.show("暂无数据");
                    finish();
                    return;
                }
                // Subtitles are built before the per-sentence lists grow, and both use the same
                // mVoiceList size.
                setSrtDataFromVoiceList();
                for (int i = 0; i < mVoiceList.size(); i++) {
                    mJsonBeanList.add(new RecordUploadJsonBean());
                    mHasRecordList.add(false);
                    mStarList.add(0);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * mQid falls back to -1 when the extra is missing. mVideoListBean is used without a null check
     * in initView, so the launching Intent must carry it.
     */
    private void getPreAtyData() {
        mQid = getIntent().getIntExtra("qid", -1);
        mVideoListBean = getIntent().getParcelableExtra("videoListBean");
    }

    /**
     * The evaluator is created once per screen and reused for every sentence. record and
     * afterRecord check it for null before use.
     */
    private void initXunFei() {
        mIse = SpeechEvaluator.createEvaluator(this, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(mContext,"scene_back");
    }

    /**
     * Wires every control of the player view for both modes. In watch mode the video plays with
     * file subtitles and the end-of-video layout offers restart or follow-along. In follow-along
     * mode the repeat, play-recording, previous, next and microphone controls drive the
     * per-sentence flow.
     */
    private void initView() {
        mMediaPlayer = new MediaPlayerACS();
        // Both listeners are empty, so playback of a recording is started by playThisRecord alone.
        mMediaPlayer.setOnPreparedListener(mp -> {
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
        });

        initXunFei();

        //Common
        mKyPlayer.getBackButton().setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext,"scene_back");
            finish();
        });

        mKyPlayer.setEnableDoubleClickEvent(false);
        // Title, image, subtitle and video paths all come from the passed video entry and are
        // joined to a fixed host prefix.
        final String title = mVideoListBean.getTitle().trim();
        mImgUrl = "http://video.media-host.example" + mVideoListBean.getImgUrl();
        String srt = "http://video.media-host.example" + mVideoListBean.getSrtUrl();
        String videoUrl = "http://video.media-host.example" + mVideoListBean.getVideoUrl();
        loadImg(mImgUrl);

        // The subtitle file is cached in SRT_DIR under the name taken from its URL, so it is
        // downloaded only when no cached copy exists.
        mSrtFile = new File(Constants.SRT_DIR, CommonUtils.getNameFromUrl(srt));
        if (mSrtFile.exists()) {
            setSrtData();
        } else {
            mPresenter.download(srt, mSrtFile.getParent(), mSrtFile.getName(), new Callback() {
                @Override
                public void onCompleted() {
                    // The download can finish after the screen is gone; the mContext check skips
                    // parsing in that case.
                    if (mContext == null) return;
                    setSrtData();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSucess(String s) {
                }
            });
        }

        // Caching is on, and the cache directory is per question id.
        mKyPlayer.setUp(videoUrl, true, getVideoCacheDir(), title + "");
        mKyPlayer.getStartButton().setVisibility(View.VISIBLE);


        //ENDStart
        mKyPlayer.getCompletePlayLayout().setVisibility(View.GONE);
        mKyPlayer.getRestartIv().setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext,"scene_watch");
            mKyPlayer.getCompletePlayLayout().setVisibility(View.GONE);
            mKyPlayer.startPlayLogic();
        });
        // Follow-along starts at the current node, which the watch callback's onPrepared has set
        // to 1.
        mKyPlayer.getGo2GenDuIv().setOnClickListener(v -> {
            if (!mHasComplete) return;
            MobclickAgent.onEvent(mContext,"scene_speak");
            genduStatus();
            playSubtitleItem(Status.Cur);
        });
        // Toggles subtitle language on each tap. The selected state flips after the text changes,
        // so the label always shows the language a tap would switch to.
        mKyPlayer.getCnOrEnTv().setOnClickListener(v -> {
            boolean selected = v.isSelected();
            if (selected) {
                mKyPlayer.getCnOrEnTv().setText(R.string.en);
                mKyPlayer.getSubtitleView0().setLanguage(0);
            } else {
                mKyPlayer.getCnOrEnTv().setText(R.string.cn);
                mKyPlayer.getSubtitleView0().setLanguage(2);
            }
            v.setSelected(!selected);
        });


        //Gendu
        mKyPlayer.getGenDuAgainIv().setOnClickListener(v -> {
            if (isRecording) return;
            stopVoice();
            playSubtitleItem(Status.Cur);
        });
        // If the video is still playing, it is paused and the repeat layout is shown before the
        // recording is played.
        mKyPlayer.getGenDuPlayIv().setOnClickListener(v -> {
            if (isRecording) return;
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
                mKyPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
            }
            playThisRecord();
        });
        // Watch-mode callbacks. The start of playback hides the end layouts and clears
        // mHasComplete. A natural end hides subtitles, shows the end layout and allows
        // follow-along. Preparing a video resets mPlayingNode to 1.
        mKyPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                mKyPlayer.onVideoResume();
                mKyPlayer.getRestartIv().setVisibility(View.GONE);
                mKyPlayer.getCompletePlayLayout().setVisibility(View.GONE);
                mKyPlayer.getSubtitleView0().setVisibility(View.VISIBLE);
                mHasComplete = false;
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                if (mPlayingNode == 1) {
                    mKyPlayer.getCompletePlayLayout().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                mKyPlayer.isShowPlayButton(true);
                mPlayingNode = 1;
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                mKyPlayer.getRestartIv().setVisibility(View.GONE);
                mKyPlayer.getCompletePlayLayout().setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mKyPlayer.getSubtitleView0().setVisibility(View.GONE);
                mKyPlayer.getCompletePlayLayout().setVisibility(View.VISIBLE);
                mHasComplete = true;
            }
        });
        // h is a percentage of the video. Example: h = 25 on a 200000 ms video gives seek 50000.
        // Nothing runs until the sentence list has loaded.
        mKyPlayer.onProgressChanger(h -> {

            if (mVoiceList == null || mVoiceList.size() == 0) {
                return;
            }
            final int seek = (int) (h / 100f * mKyPlayer.getDuration());
            onProgressChange(seek);

        });
        // Steps back one sentence. On the first sentence the previous icon is hidden by
        // playSubtitleItem, so mPlayingNode does not drop below 1 through this button.
        mKyPlayer.getPreIv().setOnClickListener(v -> {
            if (isRecording) return;
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
            }
            stopVoice();
            playSubtitleItem(Status.Pre);
        });
        // On the last sentence (mPlayingNode == mSrtList.size()), the completion dialog opens
        // instead of advancing.
        mKyPlayer.getNextIv().setOnClickListener(v -> {
            if (isRecording) return;
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.onPause();
            }
            stopVoice();
            if (mPlayingNode == mSrtList.size()) {
                onClickLastItem();
            } else {
                playSubtitleItem(Status.Next);
            }
        });

        mKyPlayer.getPublishLayout().setOnClickListener(v -> {
        });
        // Tapping the microphone asks for record-audio permission. Only when it is granted does a
        // 5 second progress run, whose start and finish trigger record and afterRecord.
        mKyPlayer.getHolder().mViewWrite.setOnClickListener(v -> {//点击麦克风
            if (isRecording) return;
            new RxPermissions(KyPlayAty.this)
                    .requestEach(Manifest.permission.RECORD_AUDIO)
                    .subscribe(permission -> {
                        // If the permission was denied with "don't ask again", the app settings
                        // screen is opened, because the system dialog will no longer appear.
                        if (permission.granted) {
                            // Permission granted
                            mKyPlayer.getHolder().mBothProgress.runProgress(5 * 1000);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied without ask never again
                            ToastUtils.show("需要授予录音权限");
                        } else {
                            // Denied with ask never again, need to go to the settings
                            ToastUtils.show("需要手动授予录音权限");
                            mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
                        }
                    });
        });
        // Links the recording progress to the evaluator: its start begins recording and
        // evaluation, and its finish stops them so the result reaches mEvaluatorListener.
        mKyPlayer.getHolder().mBothProgress.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onStart(View v) {
                isRecording = true;
                record();
            }

            @Override
            public void onFinish(View v) {
                afterRecord();
            }
        });
    }

    /**
     * Downloads the cover image into IMAGE_DIR. mImgPath is empty while the download runs, or if
     * it never completes, and holds the file's absolute path after completion; it is passed to the
     * result screen either way.
     */
    private void loadImg(String imgUrl) {
        final File file = new File(Constants.IMAGE_DIR, CommonUtils.getNameFromUrl(imgUrl));
        mPresenter.download(imgUrl, file.getParent(), file.getName(), new Callback() {
            @Override
            public void onStart() {
                mImgPath = "";
            }

            @Override
            public void onCompleted() {
                mImgPath = file.getAbsolutePath();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSucess(String s) {
            }
        });
    }

    /**
     * Shows the completion dialog. Its right button opens KyResultAty with the question, video
     * entry, record entries, sentence subtitles and image path and URL. The left button only
     * closes the dialog.
     */
    private void onClickLastItem() {
        new CustomDialog(mContext)
                .setIcon(R.drawable.initiation_icon_hedgehog)
                .setTitle(getString(R.string.qjxx_complete_dialog_title))
                .setMsg2(getString(R.string.qjxx_complete_dialog_content))
                .setTwoButtonStyle(false, true)
                .setOnLeftListener(getString(R.string.qjxx_complete_dialog_cancel), null)
                .setOnRightListener(getString(R.string.qjxx_complete_dialog_next), dialog -> {
                    Intent intent = new Intent(mContext, KyResultAty.class);
                    intent.putExtra("qid", mQid);
                    intent.putExtra("videoListBean", mVideoListBean);
                    // The cast holds because the field is created as an ArrayList and never
                    // reassigned.
                    intent.putParcelableArrayListExtra("mJsonBeanList", (ArrayList<RecordUploadJsonBean>) mJsonBeanList);
                    intent.putParcelableArrayListExtra("mSrtList", mSrtList);
                    intent.putExtra("mImgPath", mImgPath);
                    intent.putExtra("img_url", mImgUrl);
                    startActivity(intent);
                })
                .show();
    }

    /**
     * Switches the player view to follow-along layout. It hides the watch subtitles, end layout
     * and bottom bar, stops auto-hide, disables seeking and shows the follow-along container.
     */
    private void genduStatus() {
        mKyPlayer.setStatus(1);
        mKyPlayer.getCompletePlayLayout().setVisibility(View.GONE);
        mKyPlayer.getSubtitleView0().setVisibility(View.GONE);
        mKyPlayer.setHideBottomContainer(true);
        mKyPlayer.setRunAutoTimer(false);

        mKyPlayer.getGenDuCantainer().setVisibility(View.VISIBLE);
        mKyPlayer.isShowPlayButton(false);

        mKyPlayer.setCanSeek(false);
        mKyPlayer.getGenDuAgainLayout().setVisibility(View.GONE);
    }


    /**
     * Each question gets its own cache folder, VIDEO_DIR/<qid>.
     */
    @NonNull
    private File getVideoCacheDir() {
        return new File(Constants.VIDEO_DIR + File.separator + mQid);
    }

    /**
     * Plays the saved recording for the current sentence, but only if it has been scored. The file
     * is found from the same path record wrote to, so it depends on mPlayingNode being unchanged
     * since then.
     */
    private void playThisRecord() {
        if (!mHasRecordList.get(mPlayingNode - 1)) {
            ToastUtils.show("请先录音~");
            return;
        }
        String audioPath = getAudioPath();
        // reset is needed before setDataSource so the player can be reused for another file;
        // prepare runs synchronously before start.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Logger.d("audioPath=" + audioPath);
        mMediaPlayer.start();
    }

    /**
     * Moves the watch subtitles to the position and refreshes the "node/size" counter, e.g.
     * "3/12".
     */
    private void onProgressChange(int seek) {
        mKyPlayer.getSubtitleView0().seekTo(seek);
        if (mPlayingNode >= 0) {
            setNum(mPlayingNode);
        }
    }

    /**
     * Turns each voice item into a follow-along subtitle. The match text becomes contextC, which
     * record later uses as the reference text, and the content becomes contextE.
     */
    private void setSrtDataFromVoiceList() {
        mSrtList.clear();
        for (int i = 0; i < mVoiceList.size(); i++) {
            GetQuestionByQIDBean.DataBean.VoiceListBean voiceListBean = mVoiceList.get(i);
            final String recContent = CommonUtils.trim(voiceListBean.getRecContent());
            final String recMatchText = CommonUtils.trim(voiceListBean.getRecMatchText());
            // Everything but digits, dots and minus signs is stripped, then the text is split on
            // the minus. Example: "[1.5-3.2]" gives "1.5-3.2", so start is 1500 ms and end is 3200
            // ms.
            String tempStr = voiceListBean.getRecStartEnd().replaceAll("[^\\d.\\-]", "");
            final String[] split = tempStr.split("-");
            final int start = (int) (Double.parseDouble(split[0]) * 1000);
            final int end = (int) (Double.parseDouble(split[1]) * 1000);

            SubtitlesModel subtitlesModel = new SubtitlesModel();
            subtitlesModel.node = i + 1;
            subtitlesModel.contextC = recMatchText;
            subtitlesModel.contextE = recContent;
            subtitlesModel.start = start;
            subtitlesModel.end = end;
            mSrtList.add(subtitlesModel);
        }

        Logger.t("json").json(new Gson().toJson(mSrtList));

        mKyPlayer.getSubtitleView1().setData(mSrtList);
    }

    /**
     * Parses the cached subtitle file and feeds it to the watch-mode subtitle view. Called either
     * immediately in initView or after the download completes.
     */
    private void setSrtData() {
        final String path = mSrtFile.getAbsolutePath();
        mSrtList0 = SubtitleUtils.getSrtListFromPath(path);

        Logger.t("json").d("path = " + path);
        Logger.t("json").json(new Gson().toJson(mSrtList0));

        mKyPlayer.getSubtitleView0().setData(mSrtList0);
    }

    @SuppressLint("SetTextI18n")
    private void setNum(int node) {
        int size = mVoiceList.size();
        mKyPlayer.getGenDuCountTv().setText(node + "/" + size);
    }

    /**
     * Cur keeps the node, Next and Pre move it by one, and then the clip for that node is played.
     * The star, next and play-recording controls are restored from that node's stored state. The
     * microphone and progress are hidden until the clip has played to its end.
     */
    private void playSubtitleItem(Status status) {
        if (mSrtList == null || mSrtList.size() == 0 || mPlayingNode < 1) {
            return;
        }
        switch (status) {
            case Next:
                mPlayingNode += 1;
                break;
            case Pre:
                mPlayingNode -= 1;
                break;
        }
        int index = mPlayingNode - 1;

        // Past the last entry, nothing is replayed.
        if (index >= mStarList.size()) {//完成
            return;
        }

        mKyPlayer.getGenDuAgainLayout().setVisibility(View.GONE);
        mKyPlayer.getStarLeverView().setLevel(mStarList.get(index), null);
        mKyPlayer.getNextLayout().setVisibility(mHasRecordList.get(index) ? View.VISIBLE : View.GONE);
        mKyPlayer.getGenDuPlayIv().setVisibility(mHasRecordList.get(index) ? View.VISIBLE : View.GONE);
        mKyPlayer.getPreIv().setVisibility(View.VISIBLE);
        if (index == 0) {
            mKyPlayer.getPreIv().setVisibility(View.GONE);
        }
        mKyPlayer.getHolder().mViewWrite.setVisibility(View.GONE);
        mKyPlayer.getHolder().mBothProgress.setVisibility(View.GONE);

        // Both offsets are zero, so the clip runs exactly from the subtitle's start to its end.
        int offsetStart = 0;//提前
        int offsetEnd = 0;//错后
        final SubtitlesModel subtitlesModel = mSrtList.get(index);
        if (subtitlesModel == null) return;
        int start = subtitlesModel.start - offsetStart;
        int end = subtitlesModel.end + offsetEnd;

        // The player starts the video at the clip start, using 0 if the start is negative.
        mKyPlayer.setSeekOnStart(start < 0 ? 0 : start);
        mKyPlayer.startPlayLogic();

        mKyPlayer.getSubtitleView1().seekToNode(mPlayingNode);
        RxUtils.dispose(mDisposable);
        // Sets a new video callback whose only role is to start the clip-end poll once the video
        // is prepared.
        mKyPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Disposed first so that at most one poll runs at a time.
                RxUtils.dispose(mDisposable);
                //按时间控制跟读片段的播放
                mDisposable = Flowable.interval(0, 500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Every 500 ms while playing, the subtitles follow the position, and
                            // playback pauses once it passes end. Example: with end = 3200, ticks
                            // at about 3000 and 3500 pause at 3500, so a clip can overrun by up to
                            // one tick.
                            if (GSYVideoManager.instance().getMediaPlayer() == null) return;
                            if (!GSYVideoManager.instance().getMediaPlayer().isPlaying()) return;
                            int seek = (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                            onProgressChange(seek);
                            if (seek > end) {
                                GSYVideoManager.onPause();
                                stopVoice();
                                RxUtils.dispose(mDisposable);
                                mKyPlayer.getHolder().mViewWrite.setVisibility(View.VISIBLE);
                                mKyPlayer.getHolder().mBothProgress.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });
    }

    /**
     * Pauses the video and any voice playback, then sets evaluator parameters to write audio to
     * getAudioPath. It then starts evaluating against the current sentence's contextC. An
     * out-of-range node closes the screen. An empty reference returns before the sentence state is
     * cleared.
     */
    final void record() {
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
            GSYVideoManager.onPause();
            mKyPlayer.getGenDuAgainIv().setVisibility(View.VISIBLE);
        }
        stopVoice();
        int index = mPlayingNode - 1;
        //开始录音
        XunfeiParameterUtils.setParams(mIse, false, getAudioPath());//设置参数
        if (mIse != null) {
            if (index < 0 || index >= mSrtList.size()) {
                ToastUtils.show("数据异常,请重试");
                finish();
                return;
            }
            final String ref = mSrtList.get(index).contextC;
            if (ref == null || ref.trim().isEmpty()) {
                isRecording = false;
                return;
            }
            mIse.startEvaluating(ref, null, mEvaluatorListener);
        }

        // Old results for this sentence are cleared before the new score arrives, so the
        // play-recording, next and star controls stay hidden until onResult restores them.
        mHasRecordList.set(index, false);
        mKyPlayer.getGenDuPlayIv().setVisibility(View.GONE);
        mStarList.set(index, 0);
        mKyPlayer.getStarLeverView().setLevel(0, false);
        mKyPlayer.getStarLeverView().setVisibility(View.INVISIBLE);
        mKyPlayer.getNextLayout().setVisibility(View.GONE);
    }

    @Override
    protected void stopVoice() {
        super.stopVoice();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Called when the 5 second progress finishes; stopping evaluation makes the evaluator deliver
     * its final result.
     */
    void afterRecord() {
        //停止录音
        if (mIse != null && mIse.isEvaluating()) {
            mIse.stopEvaluating();
        }
    }

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    enum Status {Pre, Cur, Next}

    /**
     * Upload name is "<uid>_<vid>.wav" for the current sentence. When mPlayingNode is one past the
     * list, a fixed placeholder name is returned.
     */
    @NonNull
    String getUpFileName() {
        int index = mPlayingNode - 1;
        if (index == mVoiceList.size()) return "wtf";

        return AppUserInfo.getUID() + "_" + mVoiceList.get(index).getVid() + ".wav";
    }

    /**
     * 科佑句子
     */
    private EvaluatorListener mEvaluatorListener = new RecordListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the final result is parsed. The progress reset, repeat layout and isRecording =
            // false below run on every call.
            if (isLast) {
                String resultString = result.getResultString();
                XmlResultParser resultParser = new XmlResultParser();
                Result retResult = resultParser.parse(resultString);
                Logger.d(retResult.toString());

                int stars = 0;
                float score = 0;
                int voice = R.raw.very_good;
                // Any except_info other than "0" gives score 0, 0 stars and a retry prompt.
                // Otherwise score = total_score × 20 and stars = total_score + 1, truncated.
                // Example: total_score 4.2 gives score 84 and 5 stars; 2.5 gives 50 (below 60, so
                // the normal prompt) and 3 stars.
                if (!"0".equals(retResult.except_info)) {
                    voice = R.raw.pardon_again;
                } else {
                    score = retResult.total_score * 20;
                    stars = (int) (retResult.total_score + 1);
                    if (score < 60) {
                        voice = R.raw.normal;
                    }
                }
                ScoreView scoreView = new ScoreView(mContext);
                scoreView.setScore((int) score);
                TipUtils.getInstance().show(KyPlayAty.this, scoreView, (TipUtils.Listener) null);
                playVoice(voice, null);

                // The score popup and prompt sound are shown before this check, so they appear
                // even when the node is out of range.
                int index = mPlayingNode - 1;
                if (index < 0 || index >= mSrtList.size()) {
                    return;
                }
                mKyPlayer.getNextLayout().setVisibility(View.VISIBLE);
                mStarList.set(index, stars);
                mKyPlayer.getStarLeverView().setLevel(stars, null);
                if (index != 0) {
                    mKyPlayer.getPreIv().setVisibility(View.VISIBLE);
                }
                mKyPlayer.getNextIv().setVisibility(View.VISIBLE);
                mKyPlayer.getStarLeverView().setVisibility(View.VISIBLE);

                mHasRecordList.set(index, true);
                mKyPlayer.getGenDuPlayIv().setVisibility(View.VISIBLE);

                RecordUploadJsonBean json = mJsonBeanList.get(index);
                // The score is truncated to two decimal places, e.g. 84.0 stays 84.0.
                json.setScore((int) (score * 100) / 100.0);
                json.setVoiceText(mSrtList.get(index).contextC);
                json.setUpFilePath(getUpFileName());
                json.setVID(mVoiceList.get(index).getVid());
                json.setVoiceDuration(index);
            }

            mKyPlayer.getHolder().mBothProgress.reset();
            mKyPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
            isRecording = false;
        }

        @Override
        public void onError(SpeechError error) {
            Logger.d("error:" + error.getErrorCode() + "," + error.getErrorDescription());
            ToastUtils.show(error.getErrorDescription());
            isRecording = false;
        }
    };

    /**
     * RECORD_DIR is joined straight to the category id, so any separator between them must come
     * from RECORD_DIR itself. The result also depends on mPlayingNode through getUpFileName.
     */
    public String getAudioPath() {

        return Constants.RECORD_DIR + IndexAty.CATE_ID_QJXX + File.separator + mQid + File.separator
                + getUpFileName();
    }
}

/*
 * Runs an after-class review screen. It loads review data for the subject id passed in the intent
 * through the presenter, splits the returned voice list into timed sentence segments, and plays
 * the lesson video in a landscape full-screen player with subtitles downloaded as an SRT file. In
 * follow-along mode each segment is replayed from its start time. The learner holds the speak
 * button to record, and an iFlytek SpeechEvaluator scores the recording. Recorded flags, star
 * scores and upload beans sit in parallel lists indexed by segment, and every handler derives that
 * index from the 1-based mPlayingNode as mPlayingNode - 1. After the last segment, a dialog opens
 * the result screen with the collected beans.
 */
package com.syvotix.english.children.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVipUserReViewBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.presenter.YuekeFuxiPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitleUtils;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.player.YuekeFuxiPlayer;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.RxUtils;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 课后复习
 *
 */

public class YuekeFuxiAty extends BaseActivity<YuekeFuxiPresenter> implements View.OnTouchListener, YuekeFuxiView {


  YuekeFuxiPlayer mPlayer;
  /**
   * Plays back the learner's own recording, separately from the video player that plays the
   * lesson.
   */
  private MediaPlayer mMediaPlayer;
  /**
   * Frame animation of the play-recording button, fetched from that button the first time
   * initVoiceAnim runs.
   */
  private AnimationDrawable mPlayVoiceDrawable;
  /**
   * Created in onCreate and cancelled in onDestroy; it writes each recording to the path from
   * getAudioPath.
   */
  private SpeechEvaluator mIse;

  /**
   * One segment per voice-list entry, with times in milliseconds; it drives follow-along
   * navigation and subtitle view 1.
   */
  private ArrayList<SubtitlesModel> mSrtList = new ArrayList<>();  // 字幕数据资源
  /**
   * Parsed from the downloaded SRT file and shown by subtitle view 0 during normal playback.
   */
  private ArrayList<SubtitlesModel> mSrtList0 = new ArrayList<>();  // 字幕数据资源
  /**
   * The three lists below are filled in onStart with one entry per voice-list item, so segment i
   * is at index i in each.
   */
  private List<RecordUploadJsonBean> mJsonBeanList = new ArrayList<>();  // 结果页json
  private List<Boolean> mHasRecordList = new ArrayList<>();
  private List<Integer> mStarList = new ArrayList<>();
  /**
   * 1-based segment number, kept in the range 1..mSrtList.size() by the navigation buttons.
   */
  private int mPlayingNode = 1;                               // 播放第x条
  private int mSubjectId;                                   // 课程ID
  private GetVipUserReViewBean.DataBean mData;                      // 业务数据
  Disposable mDisposable;
  private boolean mRecording;                              // 录音中
  /**
   * Five-second timer that ends a recording automatically; it is disposed before each new
   * recording starts.
   */
  private Disposable mTimer;                // 录音倒数
  /**
   * Rotates the speak button while the evaluator's score is pending; it is created lazily and
   * reused.
   */
  private ValueAnimator mRecordIvAnim;
  Disposable mAnimTimer;
  private boolean mIsStart;
  private File mSrtFile;
  /**
   * Only onResult and onError change screen state; the other callbacks just log.
   */
  private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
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
    public void onResult(EvaluatorResult result, boolean isLast) {
      // This is cleared on every result callback, including non-final ones, before the isLast
      // check.
      mRecording = false;
      Logger.d("onResult: ");
      if (!isLast)
        return;

      String resultStr = result.getResultString();
      Result lastResult = new XmlResultParser().parse(resultStr);
      Logger.d(lastResult.toString());
      int fluency_score;
      // An except_info of "0" counts as success. The total score is then rounded half up, so 3.6 +
      // 0.5 = 4.1 gives 4 and 3.4 gives 3; any other value scores 0.
      if ("0".equals(lastResult.except_info)) {  // 成功
        fluency_score = (int) (lastResult.total_score + 0.5);
      } else {                                   // 报错
        fluency_score = 0;
      }
      // The result is stored against whatever segment is current when it arrives, and it is
      // dropped if that index is out of range.
      int nodeID = mPlayingNode - 1;
      if (nodeID < 0 || nodeID >= mSrtList.size())
        return;
      mPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
      mPlayer.getNextLayout().setVisibility(View.VISIBLE);
      mHasRecordList.set(nodeID, true);
      mStarList.set(nodeID, fluency_score);
      mPlayer.getStarLeverView().setLevel(fluency_score,false);
      mPlayer.getStarLeverView().setVisibility(View.VISIBLE);
      // The previous button stays hidden on the first segment.
      if (nodeID != 0)
        mPlayer.getPreIv().setVisibility(View.VISIBLE);
      mPlayer.getNextIv().setVisibility(View.VISIBLE);
      mPlayer.getGenDuPlayIv().setVisibility(View.VISIBLE);
      initVoiceAnim();
      // The bean's file name comes from getUpFileName, the same name getAudioPath gave the
      // evaluator for the wav file.
      RecordUploadJsonBean recordUploadJsonBean = mJsonBeanList.get(nodeID);
      recordUploadJsonBean.setScore(fluency_score);
      recordUploadJsonBean.setVoiceText(mSrtList.get(nodeID).contextC);
      recordUploadJsonBean.setUpFilePath(getUpFileName());
      recordUploadJsonBean.setVID(mData.getVoiceList().get(nodeID).getVid());
      recordUploadJsonBean.setVoiceDuration(nodeID);
      // Ends the rotation started by afterRecord once the score is shown.
      stopRotateAnim();
    }

    @Override
    public void onError(SpeechError error) {
      Logger.d("error:" + error.getErrorCode() + "," + error.getErrorDescription());
      ToastUtils.show(error.getErrorDescription());
      // Resets the wave view, the recording flag and the rotation so the learner can press again;
      // the segment's recorded flag stays false from the press.
      mPlayer.getWaveView().stop();
      mRecording = false;
      stopRotateAnim();
    }

    @Override
    public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
      Logger.d("onEvent: ");
    }

  };
  private String mImgPath;

  @Override
  protected YuekeFuxiPresenter createPresenter() {
    return new YuekeFuxiPresenter(this);
  }

  @Override
  protected void distributeEvent(EventMsg eventMsg) {
    // FUXI_AGAIN restarts at segment 1 and clears every recorded flag and star, but leaves the
    // upload beans as they are.
    switch (eventMsg.getTag()) {
      case "FUXI_FINISH":
        finish();
        break;
      case "CLICK_ONE2ONE":
        finish();
        break;
      case "FUXI_AGAIN":
        mPlayingNode = 1;
        for (int i = 0; i < mHasRecordList.size(); i++) {
          mHasRecordList.set(i, false);
          mStarList.set(i, 0);
        }
        playSubtitleItem(Status.Cur);
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getPreAtyData();
    // The default of -1 from getPreAtyData means no id was passed, so the screen ends before any
    // player is built.
    if (mSubjectId == -1) {
      ToastUtils.show("暂无数据");
      finish();
      return;
    }
    mMediaPlayer = new MediaPlayer();
    // Ties the button's voice animation to playback of the recording.
    mMediaPlayer.setOnPreparedListener(mp -> startVoiceAnim());
    mMediaPlayer.setOnCompletionListener(mp -> stopVoiceAnim());
    mPlayer = new YuekeFuxiPlayer(mContext);
    setContentView(mPlayer);
    initPlayerOpt();
    getNetData();
    initXunFei();
  }


  private void initPlayerOpt() {
    // The ijk accurate-seek option makes a seek land on the requested millisecond instead of a
    // nearby keyframe, so each segment starts where its time says.
    VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
        "enable-accurate-seek", 1);
    List<VideoOptionModel> list = new ArrayList<>();
    list.add(videoOptionModel);
    GSYVideoManager.instance().setOptionModelList(list);
  }

  private void getNetData() {
    mPresenter.concatStartVipReViewLearningAndGetVipUserReViewBean(mSubjectId);
  }

  @Override
  public void showProgress() {
    showProgressDialog();
  }

  @Override
  public void hideProgress() {
    dismissProgressDialog();
  }

  @Override
  public void onStart(GetVipUserReViewBean reViewBean) {
    // The response must have code 0 and a non-empty voice list; otherwise the screen closes.
    if (reViewBean.getCode() != 0) {
      ToastUtils.show("暂无数据");
      finish();
      return;
    }
    mData = reViewBean.getData();
    List<GetVipUserReViewBean.DataBean.VoiceListBean> voiceList = mData.getVoiceList();
    if (voiceList == null || voiceList.size() == 0) {
      ToastUtils.show("暂无数据");
      finish();
      return;
    }
    // Sizes the parallel lists to the voice list before any segment can be recorded or scored.
    for (int i = 0; i < voiceList.size(); i++) {
      mJsonBeanList.add(new RecordUploadJsonBean());
      mHasRecordList.add(false);
      mStarList.add(0);
    }
    loadImg("http://video.courses.example" + mData.getImgUrl());
    setSrtDataFromVoiceList();
    loadData();
  }

  /**
   * Downloads the cover image into IMAGE_DIR. mImgPath is cleared when the download starts and set
   * to the file path only on completion, and that value is what the result screen receives.
   */
  private void loadImg(String url) {
    String fileName = CommonUtils.getNameFromUrl(url);
    File file = new File(Constants.IMAGE_DIR, fileName);
    mPresenter.download(url, file.getParent(), file.getName(), new Callback() {
      @Override
      public void onStart() {
        mImgPath = "";
      }

      @Override
      public void onSucess(String path) {

      }

      @Override
      public void onCompleted() {
        mImgPath = file.getAbsolutePath();
      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  private void getPreAtyData() {
    Intent intent = getIntent();
    // -1 is the sentinel that onCreate checks.
    mSubjectId = intent.getIntExtra("KEY_SUBJECT_ID", -1);
  }


  @Override
  protected void onPause() {
    super.onPause();
    mPlayer.onVideoPause();
    // The restart button lets the learner resume after returning to the screen.
    mPlayer.getRestartIv().setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // These null checks matter because onCreate can finish before the players and evaluator are
    // created.
    if (mPlayer != null)
      mPlayer.release();
    if (mMediaPlayer != null)
      mMediaPlayer.release();
    if (mIse != null)
      mIse.cancel();
  }

  private void initXunFei() {
    mIse = SpeechEvaluator.createEvaluator(this, null);
  }

  private void loadData() {
    String videoPath = "http://video.courses.example" + mData.getVideoUrl();
    String srtPath = "http://video.courses.example" + mData.getSrtUrl();
    String title = mData.getTitle();

    {
      mPlayer.getBackButton().setOnClickListener(v -> finish());
      mPlayer.setEnableDoubleClickEvent(false);
      // Video cache folder passed to setUp below.
      File fuxiDir = new File(Constants.VIDEO_DIR + "fuxi" + File.separator);
      //初始化字幕
      String name = CommonUtils.getNameFromUrl(srtPath);
      mSrtFile = new File(Constants.SRT_DIR, name);
      // The SRT file is cached by name in SRT_DIR and downloaded only when no copy exists.
      if (mSrtFile.exists()) {
        setSrtData();
      } else {
        mPresenter.download(srtPath, mSrtFile.getParent(), mSrtFile.getName(), new Callback() {
          @Override
          public void onSucess(String path) {

          }

          @Override
          public void onCompleted() {
            // Skips parsing if the activity context is already gone when the download completes.
            if (mContext == null) return;
            setSrtData();
          }

          @Override
          public void onError(Throwable e) {

          }
        });
      }
      mPlayer.setUp(videoPath, true, fuxiDir, "" + title);
      mPlayer.getRestartIv().setOnClickListener(v -> {
        mPlayer.getCompleteContainer().setVisibility(View.GONE);
        mPlayer.startPlayLogic();
      });
      // Switches the player into follow-along mode, then replays the current segment.
      mPlayer.getGo2GenDuIv().setOnClickListener(v -> {
        genduStatus();
        playSubtitleItem(Status.Cur);
      });
      mPlayer.getCnOrEnTv().setOnClickListener(v -> {
        // The selected state records which label is showing; the click swaps the label and the
        // subtitle language, then flips the state.
        boolean selected = v.isSelected();
        if (selected) {
          mPlayer.getCnOrEnTv().setText(R.string.en);
          mPlayer.getSubtitleView0().setLanguage(0);
        } else {
          mPlayer.getCnOrEnTv().setText(R.string.cn);
          mPlayer.getSubtitleView0().setLanguage(2);
        }
        v.setSelected(!selected);
      });
      mPlayer.getGenDuAgainIv().setOnClickListener(v -> {
        if (mRecording) return;
        stopVoice();
        playSubtitleItem(Status.Cur);
      });
      mPlayer.getGenDuPlayIv().setOnClickListener(v -> {
        if (mRecording) return;
        // Pauses the video so it does not overlap the learner's recording.
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
          GSYVideoManager.onPause();
          mPlayer.getGenDuAgainLayout().setVisibility(View.VISIBLE);
        }
        playThisRecord();
      });
      mPlayer.setDialogCallback(dialog -> finish());
      mPlayer.setVideoAllCallBack(new YuekeFuxiAtyCompleteListener(this));

      mPlayer.onProgressChanger((progress) -> {
        if (mPlayer == null)
          return;
        if (mData.getVoiceList() == null || mData.getVoiceList().size() == 0)
          return;
        // Progress is a percentage of the duration, so 25 of a 200000 ms video becomes 50000 ms.
        onProgressChange((int) ((progress / 100f) * mPlayer.getDuration()));
      });

      mPlayer.getPreIv().setOnClickListener(v -> {
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
          GSYVideoManager.onPause();
        }
        stopVoice();
        // The recording playback is stopped even when a recording blocks navigation.
        if (mRecording) return;
        playSubtitleItem(Status.Pre);
      });
      mPlayer.getNextIv().setOnClickListener(v -> {
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
          GSYVideoManager.onPause();
        }
        stopVoice();
        if (mRecording) return;
        // On the last segment, Next opens the completion dialog instead of advancing, so
        // mPlayingNode never passes the list size.
        if (mPlayingNode == mSrtList.size()) {
          onClickLastItem();
        } else
          playSubtitleItem(Status.Next);
      });
      mPlayer.getGenDuSpeakIv().setOnTouchListener(this);
    }
  }

  /**
   * Hides the normal-playback controls and subtitles, turns off seeking and auto-hiding, and shows
   * the follow-along container.
   */
  private void genduStatus() {
    mPlayer.setStatus(1);
    mPlayer.getCompleteContainer().setVisibility(View.GONE);
    mPlayer.getSubtitleView0().setVisibility(View.GONE);
    mPlayer.setHideBottomContainer(true);
    mPlayer.setRunAutoTimer(false);
    mPlayer.getGenDuCantainer().setVisibility(View.VISIBLE);
    mPlayer.isShowPlayButton(false);
    mPlayer.setCanSeek(false);
    mPlayer.getGenDuAgainLayout().setVisibility(View.GONE);
  }

  /**
   * The right button passes the image path, subject id and upload beans to the result screen; the
   * beans list is created as an ArrayList, which the parcelable extra requires.
   */
  private void onClickLastItem() {
    new CustomDialog(mContext)
        .setIcon(R.drawable.initiation_icon_hedgehog)
        .setTitle("复习完毕")
        .setMsg2("您的跟读成绩已经生成, 快去看看吧!")
        .setTwoButtonStyle(false, true)
        .setOnLeftListener("留在此页", null)
        .setOnRightListener("查看成绩", dialog -> {
          Intent intent = new Intent(mContext, YuekeFuxiResultAty.class);
          intent.putExtra("mImgPath", mImgPath);
          intent.putExtra("mSubjectId", mSubjectId);
          intent.putParcelableArrayListExtra("mJsonBeanList", (ArrayList) mJsonBeanList);
          startActivity(intent);
        })
        .show();
  }

  private void playThisRecord() {
    // Playback is refused until the current segment has been recorded and scored.
    if (!mHasRecordList.get(mPlayingNode - 1)) {
      ToastUtils.show("请先录音~");
      return;
    }

    // Replays the wav file the evaluator wrote for this segment; on an IOException it returns
    // without playing.
    String audioPath = getAudioPath();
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
   * Subtitle view 0 follows the playback position, and the counter shows the current segment out
   * of the total.
   */
  private void onProgressChange(final int progress) {
    mPlayer.getSubtitleView0().seekTo(progress);
    if (mPlayingNode >= 0) {
      setNum(mPlayingNode);
    }
  }

  private void setSrtDataFromVoiceList() {
    mSrtList.clear();
    for (int i = 0; i < mData.getVoiceList().size(); i++) {
      GetVipUserReViewBean.DataBean.VoiceListBean voiceListBean = mData.getVoiceList().get(i);
      // contextE keeps the recognised content and contextC keeps the match text, which is the text
      // sent to the evaluator.
      String recContent = CommonUtils.trim(voiceListBean.getRecContent());
      String recMatchText = CommonUtils.trim(voiceListBean.getRecMatchText());

      String recStartEnd = voiceListBean.getRecStartEnd();
      // Keeps only digits, dots and minus signs before splitting the range in seconds, so "[1.5 -
      // 3.25]" becomes "1.5-3.25", giving start 1500 and end 3250 ms.
      recStartEnd = recStartEnd.replaceAll("[^\\d.\\-]", "");
      String[] split = recStartEnd.split("-");
      double startDouble = Double.parseDouble(split[0]);
      double endDouble = Double.parseDouble(split[1]);
      int start = (int) (startDouble * 1000);
      int end = (int) (endDouble * 1000);

      SubtitlesModel subtitlesModel = new SubtitlesModel();
      // Node numbers are 1-based to match mPlayingNode.
      subtitlesModel.node = i + 1;
      subtitlesModel.contextC = recMatchText;
      subtitlesModel.contextE = recContent;
      subtitlesModel.start = start;
      subtitlesModel.end = end;
      mSrtList.add(subtitlesModel);

    }
    Logger.t("json").json(new Gson().toJson(mSrtList));
    mPlayer.getSubtitleView1().setData(mSrtList);
  }

  private void setSrtData() {
    String absolutePath = mSrtFile.getAbsolutePath();
    // 读取srt文件中的字幕
    mSrtList0 = SubtitleUtils.getSrtListFromPath(absolutePath);
    Logger.t("json").d("path = " + absolutePath);
    Logger.t("json").json(new Gson().toJson(mSrtList0));
    mPlayer.getSubtitleView0().setData(mSrtList0);
  }


  @SuppressLint("SetTextI18n")
  private void setNum(int node) {
    if (mData.getVoiceList() == null)
      return;
    int totalSize = mData.getVoiceList().size();
    // For example, segment 3 of 10 shows "3/10".
    mPlayer.getGenDuCountTv().setText(node + "/" + totalSize);
  }

  /**
   * 按顺序播放字幕
   */
  private void playSubtitleItem(Status status) {
    if (mSrtList == null || mSrtList.size() == 0)
      return;
    if (mPlayingNode < 1)
      return;
    switch (status) {
      case Pre:
        mPlayingNode--;
        break;
      case Cur:

        break;
      case Next:
        mPlayingNode++;
        break;
    }
    int nodeID = mPlayingNode - 1;
    mPlayer.getGenDuAgainLayout().setVisibility(View.GONE);
    mPlayer.getStarLeverView().setLevel(mStarList.get(nodeID), false);
    mPlayer.getNextLayout().setVisibility(mHasRecordList.get(nodeID) ? View.VISIBLE : View.GONE);
    mPlayer.getGenDuPlayIv().setVisibility(mHasRecordList.get(nodeID) ? View.VISIBLE : View.GONE);

    initVoiceAnim();
    mPlayer.getPreIv().setVisibility(View.VISIBLE);
    if (nodeID == 0) {
      mPlayer.getPreIv().setVisibility(View.GONE);
    } else if (nodeID == mSrtList.size() - 1) {
    }
    SubtitlesModel subtitlesModel = mSrtList.get(nodeID);
    if (subtitlesModel == null) {
      return;
    }
    int seekStart = subtitlesModel.start - 0;
    int seekEnd = subtitlesModel.end + 0;
    // A negative start is clamped to 0.
    mPlayer.setSeekOnStart(seekStart < 0 ? 0 : seekStart);
    mPlayer.startPlayLogic();
    mPlayer.getSubtitleView1().seekToNode(mPlayingNode);
    RxUtils.dispose(mDisposable);
    // Replaces the completion callback with one that carries the segment end time, so each segment
    // replay gets its own end.
    mPlayer.setVideoAllCallBack(new YuekeFuxiAtyPlayListener(this, seekEnd));
  }

  @Override
  public boolean onTouch(View v, MotionEvent e) {
    if (mSrtList == null || mSrtList.size() == 0)
      return false;

    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
          GSYVideoManager.onPause();
          mPlayer.getGenDuAgainIv().setVisibility(View.VISIBLE);
        }
        stopVoice();
        if (mRecording) return true;
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mContext);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
          if (granted) {
            mRecording = true;
            // Points the evaluator's output at this segment's wav path before evaluation starts.
            XunfeiParameterUtils.setParams(mIse, false, getAudioPath());
            int currentNode = mPlayingNode - 1;
            SubtitlesModel subtitlesModel = mSrtList.get(currentNode);
            if (mIse != null) {
              if (currentNode < 0 || currentNode >= mSrtList.size()) {
                ToastUtils.show("数据异常,请重试");
                finish();
              }
              String text = subtitlesModel.contextC;
              // Blank evaluation text resets the flag and returns before any screen state changes.
              if (text == null || text.trim().isEmpty()) {
                mRecording = false;
                return;
              }
              mIse.startEvaluating(text, null, mEvaluatorListener);
            }
            mPlayer.getWaveView().start();
            // Clears the segment's previous score and recorded flag so stale values are not shown
            // while a new score is pending.
            mHasRecordList.set(currentNode, false);
            mPlayer.getGenDuPlayIv().setVisibility(View.GONE);
            mStarList.set(currentNode, 0);
            mPlayer.getStarLeverView().setLevel(0,false);
            mPlayer.getStarLeverView().setVisibility(View.INVISIBLE);
            mPlayer.getNextLayout().setVisibility(View.GONE);

            RxUtils.dispose(mTimer);
            // Stops the recording after 5000 ms, and the circular view below animates to 100 over
            // the same 5000 ms so it matches the timer; the timer is bound to the activity's
            // destroy event.
            mTimer = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                  afterRecord();
                });
            mPlayer.getHolder().mCircularView.setAnimProgress(100, 5000);
            mPlayer.getHolder().mCircularView.setVisibility(View.VISIBLE);
          }
          else {
            ToastUtils.show("无法录音,请检查是否授权录音权限");
            // When permission is denied, the app's settings page is opened so the learner can
            // grant it.
            mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
          }
        });
      }
      break;
      default:
        break;
    }
    return true;
  }

  /**
   * Pauses the learner's recording if it is playing and resets the play-button animation.
   */
  private void stopVoice() {
    if (mMediaPlayer != null && mMediaPlayer.isPlaying())
      mMediaPlayer.pause();
    stopVoiceAnim();
  }

  /**
   * Ends audio input so the evaluator can deliver its score to mEvaluatorListener, then spins the
   * speak button until onResult or onError stops it.
   */
  void afterRecord() {
    mPlayer.getWaveView().stop();
    if (mIse != null && mIse.isEvaluating())
      mIse.stopEvaluating();
    mPlayer.getHolder().mCircularView.setVisibility(View.INVISIBLE);
    startRotateAnim();
  }

  private void startRotateAnim() {
    // Runs only while a recording is in progress.
    if (!mRecording) {
      return;
    }
    if (mRecordIvAnim == null) {
      // 720 × 999 degrees over 999 × 5000 ms is two turns every 5 s, or 144 degrees per second,
      // until the animation is cancelled.
      mRecordIvAnim = ValueAnimator.ofInt(0, 720 * 999);
      mRecordIvAnim.setInterpolator(new LinearInterpolator());
      mRecordIvAnim.addUpdateListener(animation -> {
        int progress = (int) animation.getAnimatedValue();
        mPlayer.getGenDuSpeakIv().setRotation(progress);
      });
    }
    mRecordIvAnim.setDuration(999 * 5000);
    mRecordIvAnim.start();
  }

  private void stopRotateAnim() {
    mPlayer.getHolder().mCircularView.setVisibility(View.INVISIBLE);
    if (mRecordIvAnim != null) mRecordIvAnim.cancel();
    mPlayer.getGenDuSpeakIv().setRotation(0);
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
   * Fetches the drawable on first use, then stops it and resets it to frame 0 on each call.
   */
  private void initVoiceAnim() {
    if (mPlayVoiceDrawable == null) {
      mPlayVoiceDrawable = (AnimationDrawable) mPlayer.getGenDuPlayIv().getDrawable();
    }
    mPlayVoiceDrawable.stop();
    mPlayVoiceDrawable.selectDrawable(0);
  }
  /** ------------------------------- 工具方法 ↓ ---------------------------------- */
  public String getAudioPath() {
    // This gives RECORD_DIR/fuxi/ followed by the upload file name of the current segment.
    return Constants.RECORD_DIR + "fuxi" + File.separator + getUpFileName();
  }

  @NonNull
  String getUpFileName(){
    int currentNode = mPlayingNode - 1;
    // For the current segment, user id 42 and vid 7 give "42_7.wav".
    return currentNode == mData.getVoiceList().size() ? "wtf" : AppUserInfo.getUID() + "_" + mData.getVoiceList().get(currentNode).getVid() + ".wav";
  }

  /** ------------------------------- 工具类 ↓ ---------------------------------- */

  enum Status {
    /**
     * The step that playSubtitleItem applies to mPlayingNode: back one, stay, or forward one.
     */
    Pre, Cur, Next
  }
  /** ------------------------------- 视图修改 ↓ ---------------------------------- */

  @Override
  protected boolean initFullscreen() {
    // The review screen runs full screen.
    return true;
  }

  @NonNull
  @Override
  protected int initScreenOrientation() {
    // The screen is fixed to landscape for the video player.
    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  }

}

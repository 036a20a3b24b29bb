/*
 * Shows the result screen after a dubbing session. On creation it reads the quiz id, per-segment
 * recording metadata, subtitles and video info from the starting intent, and closes itself if any
 * of them is missing. It then uploads the learning record, builds a muted preview of the video,
 * and hands the recording paths to PlayTools so the recordings replay over the video with
 * subtitles. The upload response supplies mSids, which publish2GC later sends when the work is
 * published. Re-record and publish both end by posting an RxBus event; a GO2GC event closes this
 * screen.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.QzResultPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.player.QzResultPlayer;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.play.PlayTools;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * func   配音结果界面
 */

public class QzResultAty extends BaseActivity<QzResultPresenter> {
    /**
     * Metadata for each recorded segment, index-aligned with mRecordList. The empty list is
     * replaced by the intent extra in getPreAtyData.
     */
    private List<RecordUploadJsonBean> mJsonBeanList = new ArrayList<>();
    private ArrayList<SubtitlesModel> mSrtList;
    private GetVideoQuestionListBean.DataBean.VideoListBean mVideoListBean;

    private int qid;
    private QzResultPlayer mResultPlayer;
    /**
     * 合成语音
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Filled from a successful end-learned upload response and null until then; publish2GC sends
     * it as it stands.
     */
    private String mSids;
    private String mShareLink;
    private String imgUrl;
    private List<String> mRecordList;
    /**
     * Keeps repeated re-record taps from opening more than one confirm dialog. Every exit path of
     * the dialog clears it.
     */
    private boolean isDialogShow;

    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The setup below dereferences every intent extra, so the screen ends here, before any
        // view is built, when one is missing.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        // The player view must exist before initView and setPlayer, because both reach into its
        // view holder. postFile starts the upload as soon as the view is set.
        mResultPlayer = new QzResultPlayer(mContext);
        setContentView(mResultPlayer);
        postFile();
        initView();
        setPlayer();
    }

    private void setPlayer() {
        mResultPlayer.getViewHolder().mSubtitleViewQzResult.setData(mSrtList);
        mResultPlayer.getViewHolder().mSubtitleViewQzResult.setVisibility(View.GONE);

        String data = "http://video.example" + mVideoListBean.getVideoUrl();
        // The video is cached in a folder named after qid, the same folder getVideoCacheDir
        // returns.
        mResultPlayer.setUp(data, true, getVideoCacheDir(), "预览作品");

        mResultPlayer.onProgressChanger(progress -> {
            if (null == mResultPlayer) {
                return;
            }
            // Progress arrives as a percentage. For example, 25 on a 120000 ms video gives 30000
            // ms, and the subtitle view seeks there so the subtitles follow the scrubbed position.
            int current = (int) ((progress / 100f) * mResultPlayer.getDuration());
            mResultPlayer.getViewHolder().mSubtitleViewQzResult.seekTo(current);
        });

        // The video track stays muted so only the child's recordings are heard. The mute is
        // applied again once the player reports it is prepared.
        GSYVideoManager.instance().setNeedMute(true);

        // 为了让调节器静音
        mResultPlayer.setVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                GSYVideoManager.instance().setNeedMute(true);
            }
        });

        mRecordList = new ArrayList<>();
        // Builds one path per segment in list order, so index i of mRecordList matches entry i of
        // mJsonBeanList.
        for (int i = 0; i < mJsonBeanList.size(); i++) {
            String audioPath = getAudioPath(i);
            mRecordList.add(audioPath);
        }
        // onStart shows the subtitles and the control with the pause icon. Pause and resume only
        // swap the icon. onEnd hides the subtitles and control and shows the completion layout.
        PlayTools.getInstance().setData(new PlayTools.OnListener() {
            @Override
            public void onStart() {
                mResultPlayer.getViewHolder().mSubtitleViewQzResult.setVisibility(View.VISIBLE);
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setVisibility(View.VISIBLE);
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setImageResource(R.drawable.initiation_icon_pause_sleep);
            }

            @Override
            public void onPause() {
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setImageResource(R.drawable.initiation_icon_play_sleep);
            }

            @Override
            public void onResume() {
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setImageResource(R.drawable.initiation_icon_pause_sleep);
            }

            @Override
            public void onEnd() {
                mResultPlayer.getViewHolder().mSubtitleViewQzResult.setVisibility(View.GONE);
                mResultPlayer.getViewHolder().mLayoutComplete.setVisibility(View.VISIBLE);
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setVisibility(View.GONE);
                mResultPlayer.getViewHolder().mIvQzResultStartNew.setImageResource(R.drawable.initiation_icon_play_sleep);
            }
        }, mResultPlayer, mMediaPlayer, mSrtList, mRecordList);
        PlayTools.getInstance().setCtrlView(mResultPlayer.getViewHolder().mIvQzResultStartNew);
        mResultPlayer.getViewHolder().mViewPublish.setOnClickListener(view -> publish2GC());
        mResultPlayer.getViewHolder().mViewReRecord.setOnClickListener(view -> {
            // 重新配音
            if (isDialogShow) return;
            // Confirming closes this screen and posts QZKY_REDO. Cancel and the back key only
            // dismiss the dialog and clear the flag.
            new CustomDialog(mContext)
                    .setMsg("确认重新配音吗?")
                    .setIcon(R.drawable.initiation_icon_hedgehog)
                    .setTwoButtonStyle(true, false)
                    .setOnLeftListener("取消", dialog -> {
                        isDialogShow = false;
                        dialog.dismiss();
                    }).setOnRightListener("确认", dialog -> {
                isDialogShow = false;
                MobclickAgent.onEvent(mContext, "synthesis_again");
                finish();
                RxBus.getInstance().post(new EventMsg<>("QZKY_REDO", null));
            })
                    .setOnCancelListener(dialog -> {
                        isDialogShow = false;
                        dialog.dismiss();
                    })
                    .show();
            isDialogShow = true;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording playback is paused whenever the screen leaves the foreground.
        PlayTools.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here, and an exception from either release is caught.
        try {
            if (mResultPlayer != null) {
                mResultPlayer.release();
            }

            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        } catch (Exception e) {

        }
    }

    public String getAudioPath(int pos) {
        // The path is RECORD_DIR + category id + separator + qid + separator + file name. For
        // example, qid 12 with file a.mp3 ends in "12/a.mp3".
        return Constants.RECORD_DIR + IndexAty.CATE_ID_QZKY + File.separator + qid + File.separator + getUpFileName(pos);
    }

    private String getUpFileName(int pos) {
        // Returns the upFilePath of the entry at pos. When pos is outside the list it returns an
        // empty string, so the path ends at the qid folder.
        for (int i = 0; i < mJsonBeanList.size(); i ++) {
            String fileName = mJsonBeanList.get(i).getUpFilePath();
            if (pos == i) return fileName;
        }
        return "";
    }

    @NonNull
    private File getVideoCacheDir() {
        return new File(Constants.VIDEO_DIR + File.separator + qid);
    }

    /**
     * func get Pre Activity Data
     */
    private boolean getPreAtyData() {
        qid = getIntent().getIntExtra("qid", -1);
        mJsonBeanList = getIntent().getParcelableArrayListExtra("mJsonBeanList");
        mSrtList = getIntent().getParcelableArrayListExtra("mSrtList");
        mVideoListBean = getIntent().getParcelableExtra("mVideoListBean");
        imgUrl = getIntent().getStringExtra("img_url");
        // Returns true only when qid was supplied and every extra is non-null, imgUrl included.
        return qid != -1 && mJsonBeanList != null && mSrtList != null && mVideoListBean != null && imgUrl != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(mContext, "synthesis_back");
    }

    private void initView() {
        int totalScore = 0;
        int calculateNum = 0;
        int resultScore = 0;
        String scoreStr = "";
        for (int i = 0; i < mJsonBeanList.size(); i++) {
            RecordUploadJsonBean jsonBean = mJsonBeanList.get(i);
            // Segments without an uploaded file are skipped so they do not count toward the
            // average. For example, scores 80 and 91 plus one skipped segment give total 171 and
            // count 2; integer division then gives 85.
            if (jsonBean.getUpFilePath() == null || jsonBean.getUpFilePath().isEmpty()) continue;
            int score = (int)jsonBean.getScore();
            totalScore += score;
            calculateNum++;
            scoreStr = scoreStr + score;
            if (i != mJsonBeanList.size() - 1) {
                scoreStr = scoreStr + " + ";
            }
        }
        // When no segment has a file, the division is skipped and resultScore stays 0.
        if (calculateNum != 0) {
            resultScore = totalScore / calculateNum;
        }
        String d = "总分 = " + scoreStr + " = " + totalScore + ", 得分 = " + totalScore + "/" + calculateNum + " = " + resultScore;
        // The score breakdown is only written to the log, not shown on screen.
        Logger.t("分数").d(d);

        mResultPlayer.getViewHolder().mBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * mTryAgain is the number of upload retries left; fTryTime is the starting count used to
     * number the attempts in the toast.
     */
    private int mTryAgain = 10;
    private final int fTryTime = 10;
    private void postFile() {
        mPresenter.postEndLearnedBean(IndexAty.CATE_ID_QZKY, qid, 1, mJsonBeanList, new NetObserver<EndLearnedBean>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.e(e.getMessage());
                dismissProgressDialog();
                // Each failure calls postFile again until ten retries are used. The first failure
                // takes mTryAgain from 10 to 9, so the toast shows 1. After that, errors only
                // dismiss the dialog and mSids stays null.
                if (mTryAgain > 0) {
                    mTryAgain--;
                    ToastUtils.show("请求失败,重试" + (fTryTime - mTryAgain));
                    postFile();
                }
            }

            @Override
            public void onNext(EndLearnedBean bean) {
                int code = bean.getCode();
                // A non-zero response code closes the screen before the sids and share link are
                // read.
                if (code != 0) {
                    finish();
                    ToastUtils.show("数据异常,请重试 (" + code + ")");
                    return;
                }
                mSids = bean.getData().getSids();
                mShareLink = bean.getData().getShareLink();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so its share flow can handle it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts failed publish attempts down from 3.
     */
    private int tryNum = 3;
    void publish2GC() {
        MobclickAgent.onEvent(mContext, "synthesis_publish");
        mPresenter.getUploadTimeSquareBean(IndexAty.CATE_ID_QZKY + "", mSids, new NetObserver<UploadTimeSquareBean>() {

            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.d(e.getCause() + ", " + e.getMessage());
                // The first three failures show an attempt number of 1 to 3; later failures show a
                // plain failure message. This callback sends no new request.
                if (tryNum > 0) {
                    tryNum --;
                    ToastUtils.show("发布失败, 正在重试 " + (3 - tryNum));
                } else ToastUtils.show("发布失败");
                dismissProgressDialog();
            }

            @Override
            public void onNext(UploadTimeSquareBean bean) {
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtils.show("发布失败 (" + code + ")");
                } else {
                    ToastUtils.show("发布成功");
                }
                // GO2GC is posted whatever the response code is, and distributeEvent finishes this
                // screen on that tag.
                RxBus.getInstance().post(new EventMsg<>("GO2GC", null));
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void distributeEvent(EventMsg msg) {
        if ("GO2GC".equals(msg.getTag())) {
            finish();
        }
    }

    @Override
    protected QzResultPresenter createPresenter() {
        return new QzResultPresenter<>(this);
    }
}

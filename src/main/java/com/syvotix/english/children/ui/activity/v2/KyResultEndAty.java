/*
 * Shows the finished speaking exercise as a full-screen landscape video with the user's
 * recordings, reading every input from the launching Intent and closing at once if a required one
 * is missing. A KyResultPlayer becomes the whole content view. initView connects the player's
 * back, rewatch and publish controls and feeds the subtitles to the subtitle view. It then starts
 * the remote video with a cache folder per question and builds one local recording path per upload
 * record. The PlayTools singleton receives the MediaPlayer, subtitles and paths and drives
 * playback, and its callbacks switch the completion layout and the play/pause icon. A successful
 * publish posts "GO2GC", which distributeEvent answers by finishing.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.KyResultEndPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.view.player.KyResultPlayer;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.play.PlayTools;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KyResultEndAty extends BaseActivity<KyResultEndPresenter> {

    private ArrayList<SubtitlesModel> mSrtList;
    private int mQid;
    private GetVideoQuestionListBean.DataBean.VideoListBean mVideoListBean;
    private ArrayList<RecordUploadJsonBean> mJsonBeanList;
    private int mCurIndex = -1;
    private MediaPlayer mMediaPlayer;
    private List<String> mRecordList;
    private KyResultPlayer mPlayer;
    private List<View> mVsbViewList;
    private String mSids;
    private String mImgUrl;

    @Override
    protected KyResultEndPresenter createPresenter() {
        return new KyResultEndPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreAtyData();
        // getIntExtra returns -1 when "qid" is absent, so -1 marks a missing id; mImgUrl is the
        // only extra not checked. The check runs before any player is built, so on this early
        // return mPlayer and mMediaPlayer stay null, which is why onDestroy tests both for null.
        if (mSrtList == null || mQid == -1 || mVideoListBean == null || mJsonBeanList == null || mSids == null) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        mPlayer = new KyResultPlayer(mContext);
        setContentView(mPlayer);

        // This MediaPlayer is passed to PlayTools in initView and released in onDestroy.
        mMediaPlayer = new MediaPlayer();

        initPlayerOpt();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared PlayTools instance stops the playback it drives once the screen
        // leaves the foreground; onResume does not restart it.
        PlayTools.getInstance().pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both releases share one try block, so an exception from mPlayer.release skips
        // mMediaPlayer.release and is discarded.
        try {
            if (mPlayer != null)
                mPlayer.release();
            if (mMediaPlayer != null)
                mMediaPlayer.release();
        } catch (Exception e) {
        }
    }

    private void initPlayerOpt() {
        VideoOptionModel videoOptionModel = new VideoOptionModel(4,
                "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    private void getPreAtyData() {
        mSrtList = getIntent().getParcelableArrayListExtra("mSrtList");
        mQid = getIntent().getIntExtra("qid", -1);
        mVideoListBean = getIntent().getParcelableExtra("videoListBean");
        mJsonBeanList = getIntent().getParcelableArrayListExtra("mJsonBeanList");
        mSids = getIntent().getStringExtra("mSids");
        mImgUrl = getIntent().getStringExtra("img_url");
    }

    /**
     * Builds RECORD_DIR + CATE_ID_QJXX + separator + qid + separator + upFilePath; for qid 12 and
     * a record whose upFilePath is "a.mp3" it ends in "/12/a.mp3".
     */
    public String getAudioPath(int index) {
        return Constants.RECORD_DIR + IndexAty.CATE_ID_QJXX + File.separator + mQid + File.separator + getUpFileName(index);
    }

    /**
     * Returns the upFilePath of the record at index; for an index outside 0..size-1 it returns an
     * empty string, so getAudioPath then yields only the question folder.
     */
    private String getUpFileName(int index) {
        for (int i = 0; i < mJsonBeanList.size(); i++) {
            String upFileName = mJsonBeanList.get(i).getUpFilePath();
            if (index == i) return upFileName;
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same analytics event as the on-screen back button, after super has already
        // started finishing.
        MobclickAgent.onEvent(mContext, "myrepeat_back");
    }

    private void initView() {
        // The completion layout starts hidden; the onEnd callback of PlayTools shows it again.
        mPlayer.getViewHolder().mQjxxCompleteLayout.setVisibility(View.GONE);
        KyResultEndAty aty = this;
        mPlayer.getBackButton().setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "myrepeat_back");
            aty.finish();
        });
        mPlayer.getViewHolder().mQjxxRewatchLayout.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "myrepeat_watchagain");
            // Rewatch restarts the video and hides the completion overlay that onEnd had shown.
            aty.mPlayer.startPlayLogic();
            aty.mPlayer.getViewHolder().mQjxxCompleteLayout.setVisibility(View.GONE);
        });
        mPlayer.getViewHolder().mQjxxPublishLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext, "myrepeat_publish");
            // Publish sends the category id as a string together with mSids; only onNext decides
            // success.
            mPresenter.getUploadTimeSquareBean(IndexAty.CATE_ID_QJXX + "", aty.mSids, new NetObserver<UploadTimeSquareBean>() {

                @Override
                public void onError(ExceptionHandle.ResponseException e) {
                    Logger.d(e.getCause() + ", " + e.getMessage());
                    ToastUtils.show("发布失败");
                }

                @Override
                public void onNext(UploadTimeSquareBean uploadTimeSquareBean) {
                    // A reply that arrives but carries a non-zero code counts as failure, and the
                    // server message goes into the toast.
                    if (uploadTimeSquareBean.getCode() != 0) {
                        ToastUtils.show("发布失败" + " (" + uploadTimeSquareBean.getMsg() + ")");
                        return;
                    }
                    ToastUtils.show("发布成功");
                    // The "GO2GC" tag is handled by distributeEvent here and in QzListAty, where
                    // it finishes the screen.
                    RxBus.getInstance().post(new EventMsg<>("GO2GC", null));
                }

                @Override
                public void onComplete() {

                }
            });
        });
        Logger.t("json").json(new Gson().toJson(mSrtList));

        mPlayer.getViewHolder().mSubtitleView.setData(mSrtList);
        // progress is a percentage, so with a duration of 60000 ms and progress 25 the subtitle
        // view seeks to 15000 ms. Dividing by 100f keeps the fraction, whereas integer division
        // would give 0 for any value below 100. The guard skips the update once either player
        // field is null.
        mPlayer.onProgressChanger(progress -> {
            if (aty.mPlayer == null || aty.mMediaPlayer == null) return;

            int curTime = (int) (aty.mPlayer.getDuration() * (progress / 100f));
            aty.mPlayer.getViewHolder().mSubtitleView.seekTo(curTime);
        });
        // The relative video path from the bean is appended to a fixed URL prefix; the title is
        // trimmed for display.
        String videoUrl = "http://video.example" + mVideoListBean.getVideoUrl();
        String videoName = mVideoListBean.getTitle().trim();
        // Caching is on and files go to the per-question folder from getVideoCacheDir.
        mPlayer.setUp(videoUrl, true, getVideoCacheDir(), videoName + "");
        mRecordList = new ArrayList<>();


        // Paths are added in record order, so mRecordList index i always refers to mJsonBeanList
        // index i.
        for (int i = 0; i < mJsonBeanList.size(); i++) {
            String audioPath = getAudioPath(i);
            mRecordList.add(audioPath);
        }

        mVsbViewList = new ArrayList<>();
        mVsbViewList.add(mPlayer.getViewHolder().mQjxxCompleteLayout);

        // PlayTools gets the listener plus the player, MediaPlayer, subtitles and recording paths.
        // onStart hides the overlay and shows the pause icon, pause and resume swap the icon, and
        // onEnd shows the overlay and hides the start icon.
        PlayTools.getInstance().setData(new PlayTools.OnListener() {
            @Override
            public void onStart() {
                mPlayer.getViewHolder().mQjxxCompleteLayout.setVisibility(View.GONE);
                mPlayer.getViewHolder().mStartNewIv.setVisibility(View.VISIBLE);
                mPlayer.getViewHolder().mStartNewIv.setImageResource(R.drawable.initiation_icon_pause_sleep);
            }

            @Override
            public void onPause() {
                mPlayer.getViewHolder().mStartNewIv.setImageResource(R.drawable.initiation_icon_play_sleep);
            }

            @Override
            public void onResume() {
                mPlayer.getViewHolder().mStartNewIv.setImageResource(R.drawable.initiation_icon_pause_sleep);
            }

            @Override
            public void onEnd() {
                mPlayer.getViewHolder().mQjxxCompleteLayout.setVisibility(View.VISIBLE);
                mPlayer.getViewHolder().mStartNewIv.setVisibility(View.GONE);
                mPlayer.getViewHolder().mStartNewIv.setImageResource(R.drawable.initiation_icon_play_sleep);
            }
        }, mPlayer, mMediaPlayer, mSrtList, mRecordList);

        // The start icon and the rewatch layout are handed to PlayTools as its control views.
        PlayTools.getInstance().setCtrlView(mPlayer.getViewHolder().mStartNewIv, mPlayer.getViewHolder().mQjxxRewatchLayout);
    }

    @NonNull
    private File getVideoCacheDir() {
        // One folder per question id keeps the cached video of each question apart.
        return new File(Constants.VIDEO_DIR + File.separator + mQid);
    }

    @Override
    protected void distributeEvent(EventMsg msg) {
        if ("GO2GC".equals(msg.getTag())) {
            finish();
        }
    }

    @Override
    protected boolean initFullscreen() {
        // The screen runs full-screen and locked to landscape, like QzListAty.
        return true;
    }

    @NonNull
    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

}

/*
 * Plays a sequence of video segments, one per subtitle, each paired with a recorded audio path.
 * For the current index it seeks the video player to the subtitle start. If that index has no
 * recording, the video plays with its own sound. Otherwise the video is muted and the recording
 * plays through the MediaPlayer. A 100 ms polling timer pauses the video once it passes the
 * subtitle end. One shared instance holds the item, index, timer and PLAY/PAUSE/STOP status, so
 * setData must run before the control view's clicks drive start, pause and resume.
 */
package com.syvotix.english.children.util.play;

import android.media.MediaPlayer;
import android.view.View;

import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.adapter.TimeGcAdapter;
import com.syvotix.english.children.ui.view.player.TimeGcVideoPlayer;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc   : bc工具类
 */
public class PlayToolsGc {

    /**
     * Status starts at STOP; each click of the control view moves PLAY to pause, PAUSE to resume
     * and STOP to start.
     */
    enum STATUS {PAUSE, STOP, PLAY}

    private OnListener mListener;
    private TimeGcVideoPlayer mVideoPlayer;
    private MediaPlayer mMediaPlayer;
    private List<String> mRecordPathList;
    private ArrayList<SubtitlesModel> mSrtList;
    private TimeGcAdapter mAdapter;
    /**
     * Compared in setData so that a repeated call for the same item keeps the running index and
     * status.
     */
    private int         mItemPos;
    private STATUS      mStatus  = STATUS.STOP;
    /**
     * At most one polling subscription is meant to be live: it is disposed before a new one
     * starts, on pause, and when the segment end is passed.
     */
    private Disposable  mTimer;
    /**
     * Shared position in both lists: recording i is played against subtitle i.
     */
    private int         mIndex;

    private PlayToolsGc() {
    }

    /**
     * Every caller gets the same instance, so the player, lists and status persist between calls
     * from different places.
     */
    public static PlayToolsGc getInstance() {
        synchronized (PlayToolsGc.class) {
            if (mInstance == null) {
                synchronized (PlayToolsGc.class) {
                    mInstance = new PlayToolsGc();
                }
            }
        }
        return mInstance;
    }

    private static volatile PlayToolsGc mInstance;

    public interface OnListener {
        void onEnd();

        void onStart();

        void onPause();

        void onResume();
    }

    public void setCtrlView(View ctrlView) {
        // The adapter is refreshed on every click, before the action for the current status runs.
        ctrlView.setOnClickListener(v -> {
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
            switch (mStatus) {
                case PLAY:
                    pause();
                    break;
                case PAUSE:
                    resume();
                    break;
                case STOP:
                    start();
                    break;
                default:
                    break;
            }
        });
    }
    /**
     * Returns early when itemPos matches and all four player and list fields are already set; a
     * different itemPos replaces everything. If either list is null or empty, the references are
     * still stored, but the index, status and completion listener are left unchanged.
     */
    public void setData(OnListener listener, TimeGcVideoPlayer videoPlayer, MediaPlayer mediaPlayer, ArrayList<SubtitlesModel> srtList, List<String> recordPathList, int itemPos, TimeGcAdapter adapter) {
        if (mItemPos == itemPos && null != mVideoPlayer && null != mMediaPlayer && null != mSrtList && null != mRecordPathList) return;
        mListener = listener;
        mVideoPlayer = videoPlayer;
        mMediaPlayer = mediaPlayer;
        mSrtList = srtList;
        mRecordPathList = recordPathList;
        mItemPos = itemPos;
        mAdapter = adapter;
        if (null == mRecordPathList || mRecordPathList.size() == 0 || null == mSrtList || mSrtList.size() == 0) {
            Logger.t("PlayTools").d("列表为〇");
            return;
        }
        mIndex = 0;
        mStatus = STATUS.STOP;
        // For segments with a recording, the end of that recording is what advances to the next
        // segment.
        mMediaPlayer.setOnCompletionListener(mp -> onComplete());
    }

    /**
     * Advances while a next recording exists, else wraps to 0 and stops; with 3 recordings,
     * indices 0 and 1 move on, and finishing index 2 stops.
     */
    private void onComplete() {
        if (null == mVideoPlayer || null == mMediaPlayer) return;
        if (mIndex < mRecordPathList.size() - 1) {
            mIndex++;
            playItem();
        } else {
            mIndex = 0;
            stop();
        }
    }

    private void playItem() {
        if (null == mVideoPlayer || null == mMediaPlayer || null == mSrtList || null == mRecordPathList || mSrtList.size() == 0 || mRecordPathList.size() == 0) {
            stop();
            return;
        }
        // With offset 0 the window equals the subtitle times; a positive offset widens both sides,
        // and start is clamped to 0 below.
        int offset = 0;
        // The subtitle view gets index plus one here, while stop passes 0.
        mVideoPlayer.getViewHolder().subtitleView.seekToNode(mIndex + 1);
        String mediaPath = mRecordPathList.get(mIndex);
        // without a recording the video plays its own sound up to the subtitle end
        boolean emptyPath = null == mediaPath || mediaPath.endsWith("null");
        // Example: a subtitle spanning 1200 to 3400 seeks to 1200 and pauses the video once its
        // position exceeds 3400.
        int start = mSrtList.get(mIndex).start - offset;
        int end = mSrtList.get(mIndex).end + offset;
        if (start < 0) start = 0;
        mVideoPlayer.setSeekOnStart(start);
        mVideoPlayer.startPlayLogic();
        ToastUtils.showOnDebug("index=" + mIndex + " start=" + start + " end=" + end);
        // Drops the previous segment's poller so two timers never judge against different end
        // values.
        RxUtils.dispose(mTimer);
        if (emptyPath) {
            mVideoPlayer.setNeedMute(false);
            // First check after 500 ms, then every 100 ms; results are observed on the main thread
            // because they touch the player views.
            mTimer = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (null == mVideoPlayer || null == mMediaPlayer) return;
                        // Without a recording nothing else signals completion, so this timer
                        // pauses the video and advances itself.
                        if (mVideoPlayer.getCurrentPositionWhenPlaying() > end){
                            if (null != mVideoPlayer) mVideoPlayer.onVideoPause();
                            RxUtils.dispose(mTimer);
                            onComplete();
                        }
                    });
        } else {
            // MediaPlayer must be back in its idle state before it accepts a new data source.
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(mediaPath);
                mMediaPlayer.prepareAsync();
                // Playback of the recording begins only once asynchronous preparation finishes.
                mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
                // Muted so only the recording is heard over the picture.
                mVideoPlayer.setNeedMute(true);
                mTimer = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (null == mVideoPlayer || null == mMediaPlayer) return;
                            // Here the timer only pauses the video; advancing waits for the
                            // recording's completion callback.
                            if (mVideoPlayer.getCurrentPositionWhenPlaying() > end){
                                if (null != mVideoPlayer) mVideoPlayer.onVideoPause();
                                RxUtils.dispose(mTimer);
                            }
                        });
            } catch (IOException e) {
                // A source that cannot be opened ends the whole run rather than skipping the item.
                stop();
                return;
            }
        }
        // Reached only after playback was launched; the early returns leave the STOP status that
        // stop set.
        mStatus = STATUS.PLAY;
    }

    public void start() {
        // Always restarts from the first segment, whatever index a previous run reached.
        mIndex = 0;
        if (mListener != null) {
            mListener.onStart();
        }
        playItem();
    }

    /**
     * Keeps mIndex, so a later resume replays the same segment.
     */
    public void pause() {
        if (mListener != null) {
            mListener.onPause();
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
        }
        if (null != mVideoPlayer) mVideoPlayer.onVideoPause();
        RxUtils.dispose(mTimer);
        mStatus = STATUS.PAUSE;
    }

    public void resume() {
        if (mListener != null) {
            mListener.onResume();
        }
        // playItem seeks back to the subtitle start, so resuming restarts the current segment
        // rather than continuing from the paused position.
        playItem();
    }

    public void stop() {
        // Reuses pause to halt both players and the timer, so the listener sees onPause before
        // onEnd.
        pause();
        mIndex = 0;
        if (mListener != null) {
            mListener.onEnd();
            // The subtitle view is reset only when a listener is set.
            if (null != mVideoPlayer) mVideoPlayer.getViewHolder().subtitleView.seekToNode(0);
        }
        mStatus = STATUS.STOP;
    }
}

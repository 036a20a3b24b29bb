/*
 * Plays a list of subtitle segments one after another: for each index, the video seeks to the
 * subtitle start and plays up to its end. When the index has a recording path, the recording plays
 * through MediaPlayer while the video is muted, and the recording's completion advances the index.
 * Otherwise the video plays with sound, and PlayerItemListener advances once the end time is
 * passed. setData must run before start. mStatus decides what a tap on a control view does: pause
 * while playing, resume while paused, and start while stopped. The OnListener is told about start,
 * pause, resume and end.
 */
package com.syvotix.english.children.util.play;

import android.media.MediaPlayer;
import android.view.View;

import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.util.RxUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayTools {

    /**
     * Paired by index with mSrtList. mSrtList needs at least as many entries, because playItem
     * reads both lists at mIndex and onComplete limits mIndex by this list.
     */
    private List<String> mRecordPathList;
    private int mIndex;
    GSYVideoPlayer mPlayer;
    private ArrayList<SubtitlesModel> mSrtList;
    private OnListener mListener;
    MediaPlayer mMediaPlayer;

    private static PlayTools sInstance;
    /**
     * Assigned by the item listeners when a video is prepared, and disposed here before a new
     * segment's callback is set and in pause.
     */
    Disposable mTimer;

    private STATUS mStatus = STATUS.STOP;

    private PlayTools() {
    }

    public static PlayTools getInstance() {
        if (sInstance == null) {
            sInstance = new PlayTools();
        }
        return sInstance;
    }

    public void setData(PlayTools.OnListener listener, GSYVideoPlayer player, MediaPlayer mediaPlayer,
                        ArrayList<SubtitlesModel> srtList, List<String> recordPathList) {
        mListener = listener;
        mPlayer = player;
        mMediaPlayer = mediaPlayer;
        mSrtList = srtList;
        mRecordPathList = recordPathList;

        // Throws before the completion listener is registered if any argument is null or either
        // list is empty.
        dataNull();

        mIndex = 0;
        // The end of each recording moves playback on to the next segment.
        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> onComplete());
    }


    private void dataNull() {
        if (mListener == null || mPlayer == null || mMediaPlayer == null || mSrtList == null || mRecordPathList == null)
            throw new RuntimeException("one of datas is null");
        if (mRecordPathList.size() ==0 || mSrtList.size() == 0)
            throw new RuntimeException("列表为〇");
    }

    public void setCtrlView(View... views) {
        for (View view : views) {
            view.setOnClickListener(v -> {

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
                }
            });
        }
    }

    final void onComplete() {
        if (mPlayer == null || mMediaPlayer == null)
            return;
        // With three recordings, completions at index 0 and 1 advance to the next segment, and
        // completion at index 2 stops playback and resets the index to 0.
        if (mIndex < mRecordPathList.size() - 1) {
            mIndex++;
            playItem();
        } else
            stop();
    }

    private void playItem() {
        String currentPath = mRecordPathList.get(mIndex);

        // A null path, or one ending in the text "null", means the segment has no recording, so
        // only the video is played.
        if (currentPath == null || currentPath.endsWith("null")) {
            int start, end;
            start = 0 + mSrtList.get(mIndex).start;
            end = 0 + mSrtList.get(mIndex).end;

            // A negative subtitle start is clamped to 0.
            mPlayer.setSeekOnStart(start >= 0 ? start : 0);
            mPlayer.startPlayLogic();
            // The previous segment's timer is disposed before the new callback is installed, so
            // its end check cannot pause the new segment.
            RxUtils.dispose(mTimer);
            mPlayer.setVideoAllCallBack(new PlayerItemListener(this, end));
            return;
        }

        // reset returns the reused MediaPlayer to its idle state, so setDataSource can accept a
        // new path.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(currentPath);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // A recording that cannot be read moves on through onComplete to the next segment, or
            // stops playback if it was the last one.
            onComplete();
            return;
        }
        // Reached only when prepare succeeded; an unreadable recording skips to the next clip.
        mMediaPlayer.start();

        int start, end;
        start = 0 + mSrtList.get(mIndex).start;
        end = 0 + mSrtList.get(mIndex).end;

        mPlayer.setSeekOnStart(start >= 0 ? start : 0);
        mPlayer.startPlayLogic();
        RxUtils.dispose(mTimer);
        mPlayer.setVideoAllCallBack(new MediaPlayerItemListener(this, end));

    }

    /**
     * Always restarts from the first segment.
     */
    public void start() {
        mIndex = 0;
        mStatus = STATUS.PLAY;
        if (mListener != null)
            mListener.onStart();

        playItem();
    }

    public void pause() {
        mStatus = STATUS.PAUSE;
        if (mListener != null)
            mListener.onPause();
        try {
            // The exception is ignored because isPlaying and pause can throw IllegalStateException
            // when the player is not in a playable state.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                mMediaPlayer.pause();
        } catch (Exception ignored) {
        }
        if (mPlayer != null)
            mPlayer.onVideoPause();
        RxUtils.dispose(mTimer);

    }

    public void resume() {
        mStatus = STATUS.PLAY;
        if (mListener != null)
            mListener.onResume();

        // playItem seeks to the segment start and resets the MediaPlayer, so resume replays the
        // current segment from its beginning, not from where it was paused.
        playItem();

    }

    public void stop() {
        // Stopping reuses pause to halt both players and the timer, so the listener gets onPause
        // before onEnd.
        pause();

        mIndex = 0;
        mStatus = STATUS.STOP;
        if (mListener != null)
            mListener.onEnd();
    }

    public interface OnListener {
        void onStart();

        void onPause();

        void onResume();

        void onEnd();

    }

    private enum STATUS {
        PLAY, PAUSE, STOP
    }
}

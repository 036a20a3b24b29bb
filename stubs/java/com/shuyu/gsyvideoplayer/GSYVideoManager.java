package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the GSYVideoPlayer library: the one media player shared by every player view. The
 * view that prepared it last (the listener) gets its events; a view that prepares takes the player
 * from the one before, which goes back to normal.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private IjkMediaPlayer mPlayer;
    private GSYVideoView mListener;
    private List<VideoOptionModel> mOptions = new ArrayList<>();
    private boolean mNeedMute;
    private String mPlayTag = "";
    private int mPlayPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Stops and releases the player; its view goes back to normal. */
    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        GSYVideoView listener = m.mListener;
        m.mListener = null;
        m.mPlayTag = "";
        m.mPlayPosition = -22;
        m.releaseMediaPlayer();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /** Pauses the playing view, as its own pause would. */
    public static void onPause() {
        if (instance().mListener != null) {
            instance().mListener.onVideoPause();
        }
    }

    /** Makes a new player for the view and prepares url (a URL or a file path) asynchronously. */
    public void prepare(GSYVideoView view, String url, Map<String, String> headers) {
        GSYVideoView old = mListener;
        releaseMediaPlayer();
        mListener = view;
        mPlayTag = view.getPlayTag();
        mPlayPosition = view.getPlayPosition();
        if (old != null && old != view) {
            old.onCompletion();
        }
        IjkMediaPlayer p = mPlayer = new IjkMediaPlayer();
        for (VideoOptionModel o : mOptions) {
            if (o.category == IjkMediaPlayer.OPT_CATEGORY_PLAYER && "enable-accurate-seek".equals(o.name)) {
                p.accurateSeek = o.value == 1;
            }
        }
        p.setOnPreparedListener(mp -> {
            if (mp == mPlayer && mListener != null) mListener.onPrepared();
        });
        p.setOnCompletionListener(mp -> {
            if (mp == mPlayer && mListener != null) mListener.onAutoCompletion();
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (mp == mPlayer && mListener != null) mListener.onError(what, extra);
            return true;
        });
        p.setOnInfoListener((mp, what, extra) -> {
            if (mp == mPlayer && mListener != null) mListener.onInfo(what, extra);
            return false;
        });
        try {
            if (headers != null) {
                p.setDataSource(view.getContext(), Uri.parse(url), headers);
            } else {
                p.setDataSource(url);
            }
            applyMute();
            p.prepareAsync();
        } catch (Exception e) {
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    public GSYVideoView getListener() {
        return mListener;
    }

    /** Hands the events of the current player to another view (fullscreen and back). */
    public void setListener(GSYVideoView listener) {
        mListener = listener;
    }

    public void setOptionModelList(List<VideoOptionModel> options) {
        mOptions = options != null ? options : new ArrayList<>();
    }

    /** Mutes the current player and every player made after it, until set false. */
    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (mPlayer != null) {
            float v = mNeedMute ? 0f : 1f;
            mPlayer.setVolume(v, v);
        }
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void start() {
        if (mPlayer != null) mPlayer.start();
    }

    /** Pauses the player only; the view keeps its state. */
    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void seekTo(long position) {
        if (mPlayer != null) mPlayer.seekTo(position);
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public void setSurface(Surface surface) {
        if (mPlayer != null) mPlayer.setSurface(surface);
    }
}

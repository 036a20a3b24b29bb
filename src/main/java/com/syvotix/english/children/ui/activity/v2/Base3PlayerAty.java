/*
 * Base activity for landscape, immersive screens with two independent voice channels, mPlayer and
 * mPlayer1, plus a looping background track. Each channel has a raw-resource variant, started at
 * once, and a URL variant, prepared asynchronously. mPaused records the lifecycle state, and
 * mPending and mPending1 hold a streamed player that finished preparing while paused. onResume
 * starts such a player only if it is still the current one in its channel. stopVoice releases both
 * voice channels, and onDestroy releases all three players.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.syvotix.english.children.app.App;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.util.ToastUtils;

import java.io.IOException;

/**
 * 语音，音乐播放类栈
 * 需要播放三个音频
 **/
public abstract class Base3PlayerAty extends BaseActivity
{
    protected MediaPlayer mPlayer;
    protected MediaPlayer mPlayer1;
    protected MediaPlayer mBgPlayer;
    /**
     * True from onPause until onResume; the URL prepared callbacks check it.
     */
    private boolean mPaused;
    /**
     * Player in the mPlayer channel that became prepared while paused. It is kept as a reference,
     * not a flag, so onResume can tell whether it has been replaced.
     */
    private MediaPlayer mPending;
    /**
     * Same role as mPending, for the mPlayer1 channel.
     */
    private MediaPlayer mPending1;

    @Override
    protected boolean initImmersion() {
        return true;
    }

    @NonNull
    @Override
    protected int initScreenOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background track resumes, as do voices that finished preparing while paused;
        // voices paused in onPause stay paused.
        if (mBgPlayer != null && !mBgPlayer.isPlaying()) mBgPlayer.start();
        mPaused = false;
        // The identity check skips a pending player that has since been replaced. For example, a
        // stream prepares while paused, then playVoice is called again: mPending still points to
        // the released old player, mPlayer is the new one, and nothing is started.
        if (mPending != null && mPending == mPlayer) mPlayer.start();
        if (mPending1 != null && mPending1 == mPlayer1) mPlayer1.start();
        // Both pending references are cleared after use, so each deferred start happens at most
        // once.
        mPending = null;
        mPending1 = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        // Each player is paused only if it is currently playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }

        if (mPlayer1 != null && mPlayer1.isPlaying()) {
            mPlayer1.pause();
        }

        if (mBgPlayer != null && mBgPlayer.isPlaying()) {
            mBgPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three players are released and nulled.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayer1 != null) {
            mPlayer1.release();
            mPlayer1 = null;
        }
        if (mBgPlayer != null) {
            mBgPlayer.release();
            mBgPlayer = null;
        }
    }

    /**
     * Plays a raw resource in the main channel; the created player is already prepared, so it
     * starts immediately and onStart follows.
     */
    protected void playVoice(@RawRes int resId, PlayerListener listener)
    {
        if (resId == 0) return;

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        mPlayer = MediaPlayer.create(this, resId);
        mPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onEnd(mp);
            }
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        });
        mPlayer.start();
        if (listener != null) {
            listener.onStart(mPlayer);
        }
    }

    /**
     * Same as the raw-resource playVoice, but in the second channel, so two clips can overlap with
     * each other and with the background track.
     */
    protected void playVoice1(@RawRes int resId, PlayerListener listener)
    {
        if (resId == 0) return;

        if(mPlayer1 != null) {
            mPlayer1.release();
            mPlayer1 = null;
        }

        mPlayer1 = MediaPlayer.create(this, resId);
        mPlayer1.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onEnd(mp);
            }
            if (mPlayer1 != null) {
                mPlayer1.release();
                mPlayer1 = null;
            }
        });
        mPlayer1.start();
        if (listener != null) {
            listener.onStart(mPlayer1);
        }
    }

    protected void playVoice(String url, PlayerListener listener)
    {
        // A null or empty URL is ignored and the current voice in this channel keeps playing.
        if (url == null || "".equals(url)) return;

        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        // URLs with the checked prefix go through the app's proxy; others are used as given.
        if(url.startsWith("http://video.sample.example"))
        url = App.getProxy(mContext).getProxyUrl(url);

        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            // Here the start or deferral happens before onStart; in playVoice1 the listener is
            // called first.
            if (mPaused) mPending = mp; else mPlayer.start();
            if (listener != null)
            {
                listener.onStart(mp);
            }
        });
        // After onEnd, the finished player is released and the channel field cleared.
        mPlayer.setOnCompletionListener(mp -> {
            if (listener != null)
            {
                listener.onEnd(mp);
            }
            if (mPlayer != null)
            {
                mPlayer.release();
                mPlayer = null;
            }
        });
        // If setDataSource throws, the error is logged and a toast is shown; prepareAsync is not
        // reached.
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("资源出错");
        }
    }

    /**
     * URL variant for the second channel, with the same proxy rewrite and deferred-start rule,
     * using mPending1.
     */
    protected void playVoice1(String url, PlayerListener listener) {
        if (url == null || "".equals(url)) return;

        if (mPlayer1 != null) {
            mPlayer1.release();
            mPlayer1 = null;
        }

        if(url.startsWith("http://video.sample.example"))
        url = App.getProxy(mContext).getProxyUrl(url);

        mPlayer1 = new MediaPlayer();
        mPlayer1.setOnPreparedListener(mp -> {
            if (listener != null)
            {
                listener.onStart(mp);
            }
            // While paused, the prepared player is stored in mPending1 so onResume can start it.
            if (mPaused) mPending1 = mp; else mPlayer1.start();
        });
        mPlayer1.setOnCompletionListener(mp -> {
            if (listener != null)
            {
                listener.onEnd(mp);
            }
            if (mPlayer1 != null)
            {
                mPlayer1.release();
                mPlayer1 = null;
            }
        });
        try {
            mPlayer1.setDataSource(url);
            mPlayer1.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("资源出错");
        }
    }

    /**
     * Replaces any background track with the raw resource, looping at half volume on both
     * channels.
     */
    protected void playBg(@RawRes int bgId)
    {
        if (bgId == 0) return;

        if (mBgPlayer != null) {
            mBgPlayer.release();
            mBgPlayer = null;
        }
        mBgPlayer = MediaPlayer.create(this, bgId);
        mBgPlayer.setOnCompletionListener(mp -> mBgPlayer.start());
        mBgPlayer.setVolume(0.5F, 0.5F);
        mBgPlayer.setLooping(true);
        mBgPlayer.start();
    }

    /**
     * Stops and releases both voice channels; the background track keeps playing.
     */
    protected void stopVoice()
    {
        try {
            if (mPlayer != null && mPlayer.isPlaying())
                mPlayer.pause();
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
        }
        // Each channel has its own try block, so an exception in the first does not skip releasing
        // the second.
        try {
            if (mPlayer1 != null && mPlayer1.isPlaying())
                mPlayer1.pause();
            if (mPlayer1 != null) {
                mPlayer1.release();
                mPlayer1 = null;
            }
        } catch (Exception e) {
        }
    }

}

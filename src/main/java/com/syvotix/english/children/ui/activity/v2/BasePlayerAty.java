/*
 * Presenter-typed base activity for landscape, immersive screens with a single voice player and no
 * background track. mPrepared and mPaused let onResume start the voice whenever it is prepared and
 * not playing. That covers a voice paused in onPause and a stream that finished preparing while
 * paused. stopVoice is the one teardown path, used before each new voice, on completion, on a
 * data-source error and in onDestroy. It clears mPrepared so onResume never starts a released
 * player.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.syvotix.english.children.app.App;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.util.ToastUtils;

import java.io.IOException;

/**
 * 语音，音乐播放类栈
 * 适用单音频播放的Activity
 **/
public abstract class BasePlayerAty<P extends BasePresenter> extends BaseActivity<P>
{
    protected MediaPlayer mPlayer;

    /**
     * True once the current mPlayer can be started: set at once for raw resources, set in
     * onPrepared for URLs, and cleared by stopVoice.
     */
    private boolean mPrepared;

    private boolean mPaused;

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
        mPaused = false;
        // Unlike the two- and three-player bases, a voice paused in onPause is resumed here as
        // well.
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) mPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the voice through the shared teardown path.
        stopVoice();
    }

    protected void playVoice(@RawRes int resId, PlayerListener listener)
    {
        if (resId == 0) return;

        // Any previous voice is torn down before the new player is created.
        stopVoice();

        mPlayer = MediaPlayer.create(this, resId);
        // MediaPlayer.create returns a prepared player, so mPrepared is set immediately.
        mPrepared = true;
        mPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onEnd(mp);
            }
            // Stops only if the finished player is still the current one, so an older player's
            // completion never releases a newer voice.
            if (mPlayer == mp) stopVoice();
        });
        mPlayer.start();
        if (listener != null) {
            listener.onStart(mPlayer);
        }
    }

    protected void playVoice(String url, PlayerListener listener)
    {
        if (url == null || "".equals(url)) return;

        stopVoice();

        if(url.startsWith("http://video.sample.example"))
            url = App.getProxy(mContext).getProxyUrl(url);

        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            if (listener != null)
            {
                listener.onStart(mp);
            }
            // Set before the start decision, so if the screen is paused now, onResume will start
            // the player later.
            mPrepared = true;
            if (!mPaused) mp.start();
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (listener != null)
            {
                listener.onEnd(mp);
            }
            if (mPlayer == mp) stopVoice();
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On a data-source error, the new player is released at once and mPrepared stays
            // false.
            stopVoice();
            ToastUtils.show("资源出错");
        }
    }

    protected void stopVoice()
    {
        try {
            if (mPlayer != null && mPlayer.isPlaying())
                mPlayer.pause();
        } catch (Exception e) {
        }
        // Cleared before release, so a later onResume never starts a released player.
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

}

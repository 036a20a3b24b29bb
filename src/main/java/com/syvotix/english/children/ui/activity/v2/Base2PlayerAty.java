/*
 * Base activity for landscape, immersive screens that play one voice clip at a time over a looping
 * background track. A voice comes either from a raw resource, which is created and started at
 * once, or from a URL, which is prepared asynchronously. onPause pauses both players and onDestroy
 * releases them. mResumed and mVoicePending work together so that a streamed voice that finishes
 * preparing while the activity is not resumed is started later, in onResume. Each voice call
 * releases the previous voice player before creating a new one.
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
 * 需要播放两个音频
 **/
public abstract class Base2PlayerAty extends BaseActivity
{
    protected MediaPlayer mPlayer;
    protected MediaPlayer mBgPlayer;
    /**
     * True between onResume and onPause; the prepared callback reads it to decide whether to start
     * playback immediately.
     */
    private boolean mResumed;
    /**
     * Set when a streamed voice finished preparing while not resumed; onResume starts that voice
     * and clears the flag.
     */
    private boolean mVoicePending;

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
    protected void onResume()
    {
        super.onResume();
        mResumed = true;
        // The background track and a voice that became ready while paused are started here; a
        // voice paused in onPause stays paused until played again.
        if (mBgPlayer != null && !mBgPlayer.isPlaying()) mBgPlayer.start();
        if (mVoicePending && mPlayer != null) mPlayer.start();
        // Cleared unconditionally, so a deferred start is used at most once.
        mVoicePending = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mResumed = false;
        // Only players that are currently playing are paused.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }

        if (mBgPlayer != null && mBgPlayer.isPlaying()) {
            mBgPlayer.pause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each player is released and its field nulled, so later calls see no player.
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
        if (mBgPlayer != null)
        {
            mBgPlayer.release();
            mBgPlayer = null;
        }
    }

    /**
     * 在线语音播放（网络流）
     **/
	protected void playVoice(String url, PlayerListener listener)
    {
		// A null or empty URL returns at once and leaves the current voice untouched.
		if(url == null || "".equals(url)) return;

		// Any previous voice is released, whether or not it is playing, before the new one is
		// created.
		if(mPlayer != null)
        {
			mPlayer.release();
			mPlayer = null;
		}

		// URLs with the checked prefix are rewritten through the app's proxy; any other URL is
		// used as given.
		if(url.startsWith("http://video.sample.example"))
            url = App.getProxy(mContext).getProxyUrl(url);

		mPlayer = new MediaPlayer();
		// Reset so that a flag left over from an earlier stream cannot start this one from
		// onResume.
		mVoicePending = false;
		// Runs once prepareAsync completes: the listener's onStart fires first, then playback
		// starts now if resumed or is deferred to onResume.
		mPlayer.setOnPreparedListener(mp -> {
            if (listener != null)
            {
                listener.onStart(mp);
            }
            if (mResumed) mp.start();
            else mVoicePending = true;
        });
		// After the listener's onEnd, the finished player is released and the field cleared.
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
		// If setDataSource throws, prepareAsync is not reached; the error is logged and a toast is
		// shown.
		try {
			mPlayer.setDataSource(url);
			mPlayer.prepareAsync();
		}
        catch (IOException e)
        {
			e.printStackTrace();
            ToastUtils.show("资源出错");
		}
    }

    /**
     * 本地语音播放
     **/
	protected void playVoice(@RawRes int rawVoiceId, PlayerListener listener)
    {
		// A resource id of 0 is ignored.
		if(rawVoiceId == 0) return;

		if(mPlayer != null)
        {
			mPlayer.release();
			mPlayer = null;
		}

		// MediaPlayer.create returns a prepared player, so it is started right away and onStart
		// fires after start, the reverse of the URL path.
		mPlayer = MediaPlayer.create(this, rawVoiceId);
		mPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onEnd(mp);
            }
            if (mPlayer != null)
            {
                mPlayer.release();
                mPlayer = null;
            }
        });
		mPlayer.start();
        if (listener != null)
        {
            listener.onStart(mPlayer);
        }
    }

	/**
	 * Replaces any current background track with the given raw resource, looping at half volume on
	 * both channels.
	 */
	protected void playBg(@RawRes int bgId)
    {
		if(bgId == 0) return;

		if(mBgPlayer != null)
        {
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
	 * Pauses the voice if it is playing, then releases it; any exception is swallowed.
	 */
	protected void stopVoice()
    {
		try {
			if(mPlayer != null && mPlayer.isPlaying())
				mPlayer.pause();
			if(mPlayer != null){
				mPlayer.release();
				mPlayer = null;
			}
		}catch (Exception e){
		}
    }

}

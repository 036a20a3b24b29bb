package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stand-in for the GSYVideoPlayer library: adds the fullscreen copy of a player (a new player of
 * the same class, built with (Context, Boolean) and laid over the activity's content) and the
 * getters of the standard buttons.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    protected boolean mNeedLockFull;
    protected GSYBaseVideoPlayer mFullPlayer;
    private GSYBaseVideoPlayer mSmallPlayer;
    private int mSmallOrientation;
    private boolean mHidStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the video in a fullscreen copy of this player, in landscape; the copy's back and
     * fullscreen buttons return. statusBar hides the status bar; actionBar is not used (the
     * app's screens have none).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) getActivityContext();
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mSmallPlayer = this;
        mFullPlayer = full;
        mSmallOrientation = activity.getRequestedOrientation();
        full.mNeedLockFull = mNeedLockFull;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setUp(mOriginUrl, mCache, mCachePath, mMapHeadData, mTitle);
        View.OnClickListener back = v -> full.quitFullscreen();
        if (full.mBackButton != null) full.mBackButton.setOnClickListener(back);
        if (full.mFullscreenButton != null) full.mFullscreenButton.setOnClickListener(back);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full, -1, -1);
        full.mHidStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (isManaged()) {
            cancelProgressTimer();
            getGSYVideoManager().setListener(full);
            full.addTextureView();
            full.setStateAndUi(mCurrentState);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Removes this fullscreen copy and gives the video back to the small player. */
    private void quitFullscreen() {
        GSYBaseVideoPlayer small = mSmallPlayer;
        Activity activity = (Activity) getActivityContext();
        cancelProgressTimer();
        ((ViewGroup) getParent()).removeView(this);
        small.mFullPlayer = null;
        if (mHidStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(small.mSmallOrientation);
        GSYVideoManager m = getGSYVideoManager();
        if (m.getListener() == this) {
            m.setListener(small);
            small.addTextureView();
            small.setStateAndUi(mCurrentState);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, small);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Shows the lock button in fullscreen. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}

/*
 * Surface touches feed a GestureDetector for taps and double taps, and onSurfaceTouch for drags.
 * The first move past mThreshold fixes one drag mode, which touchSurfaceMove then applies until
 * release.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Stand-in for the GSYVideoPlayer library: the player's touch controls. A tap toggles the
 * controls, a double tap plays or pauses, a drag on the video seeks (horizontal) or changes the
 * volume (right half) or brightness (left half) as touchSurfaceMoveFullLogic decides; the seek bar
 * seeks; the controls hide after mDismissControlTime ms.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {

    protected int mDismissControlTime = 2500;
    protected int mThreshold = 80;
    protected int mSeekEndOffset = (int) (50 * getResources().getDisplayMetrics().density);
    protected float mDownX;
    protected float mDownY;
    protected boolean mFirstTouch;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mShowVKey;
    protected int mDownPosition;
    protected int mGestureDownVolume;
    protected boolean mIsTouchWiget = true;
    private float mDownBrightness;
    private long mSeekTimePosition;

    private final Runnable mDismissTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
        }
    };

    private final GestureDetector mGestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        onClickUiToggle();
                        if (mVideoAllCallBack != null) {
                            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, GSYVideoPlayer.this);
                            else mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, GSYVideoPlayer.this);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp();
                    return true;
                }
            });

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener((v, e) -> onSurfaceTouch(e));
        }
    }

    /** Shows the controls of the current state, or hides them. */
    protected abstract void onClickUiToggle();

    protected abstract void hideAllWidget();

    private boolean onSurfaceTouch(MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mFirstTouch = true;
                mChangePosition = mChangeVolume = mBrightness = mShowVKey = false;
                float b = activity() != null ? activity().getWindow().getAttributes().screenBrightness : -1;
                mDownBrightness = b < 0 ? 0.5f : b;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (mIsTouchWiget && !mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                touchSurfaceMove(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSurfaceUp();
                break;
        }
        return true;
    }

    /**
     * In this stub a drag goes straight to the progress views, the music stream volume and the
     * window brightness. The library's standard player also shows its seek, volume and brightness
     * dialogs while dragging, and this stub shows none.
     */
    private void touchSurfaceMove(float dx, float dy) {
        int w = getWidth() > 0 ? getWidth() : mScreenWidth;
        int h = getHeight() > 0 ? getHeight() : mScreenHeight;
        if (mChangePosition) {
            int duration = getDuration();
            mSeekTimePosition = Math.max(0, Math.min(duration, (long) (mDownPosition + dx * duration / w)));
            if (duration > 0) setProgressAndTime((int) (mSeekTimePosition * 100 / duration), (int) mSeekTimePosition, duration);
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = mGestureDownVolume + (int) (-dy * 3 * max / h);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        } else if (mBrightness && activity() != null) {
            WindowManager.LayoutParams lp = activity().getWindow().getAttributes();
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, mDownBrightness - dy / h));
            activity().getWindow().setAttributes(lp);
        }
    }

    private void touchSurfaceUp() {
        if (mVideoAllCallBack != null) {
            if (mChangePosition) mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            else if (mChangeVolume) mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            else if (mBrightness) mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
        }
        if (mChangePosition) seekTo(mSeekTimePosition);
        if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
        startDismissControlViewTimer();
    }

    private Activity activity() {
        Context c = getActivityContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Decides from a move past mThreshold whether the drag seeks, sets volume or brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Any horizontal move past mThreshold starts a seek in this stub. The library first checks
        // mSeekEndOffset so that a drag starting near the screen's edge does not seek, and here
        // mSeekEndOffset and mShowVKey are never read.
        if (absDeltaX < mThreshold && absDeltaY < mThreshold) return;
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            mChangePosition = true;
            mDownPosition = getCurrentPositionWhenPlaying();
        } else {
            if (mFirstTouch) {
                mBrightness = mDownX < mScreenWidth * 0.5f;
                mFirstTouch = false;
            }
            if (!mBrightness) {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /** Double tap: plays or pauses. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissTask);
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    /** Whether drags on the video seek or change volume and brightness. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** The fullscreen copy while it shows, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? (GSYVideoPlayer) mFullPlayer : this;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getDuration() > 0) {
            seekTo((long) seekBar.getProgress() * getDuration() / 100);
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
        startDismissControlViewTimer();
    }
}

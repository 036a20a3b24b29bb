/*
 * Extends the standard GSY video player so that gesture seeking and double tap each stay off until
 * their setters enable them. The start button icon comes from three drawable getters that a
 * subclass can override. The drag handler sorts each move into seeking, brightness or volume, and
 * it sets mChangePosition only from the touch seek flag. touchDoubleUp passes a double tap to the
 * base class only while enableDoubleClick is set. Each constructor makes the controls hide after
 * 5000 ms.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class HarryVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Both flags start false. Until setEnableTouchSeek and setEnableDoubleClick are called,
     * horizontal drags never seek and double taps are dropped.
     */
    private boolean enableTouchSeek;
    private boolean enableDoubleClick;

    public HarryVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);

        setDismissControlTime(5000);
    }

    public HarryVideoPlayer(Context context) {
        super(context);

        setDismissControlTime(5000);
    }

    public HarryVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDismissControlTime(5000);
    }

    /**
     * 滑动手势
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float detaX, float detaY) {
        int w = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        // When both deltas pass mThreshold the horizontal branch runs. A seek is armed only if the
        // touch began more than mSeekEndOffset from the right screen edge; otherwise mShowVKey is
        // set.
        if (detaX > mThreshold || detaY > mThreshold) {
            cancelProgressTimer();
            if (detaX >= mThreshold) {
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    mChangePosition = getEnableTouchSeek();
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                boolean isVertical = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
                // Only the first move of a gesture picks brightness. With w=1080, a vertical drag
                // that starts at x=300 (below 540) changes brightness, and any other drag changes
                // volume from the music volume read here.
                if (mFirstTouch) {
                    mBrightness = mDownX < w * 0.5f && isVertical;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = isVertical;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                mShowVKey = !isVertical;
            }
        }
    }

    private boolean getEnableTouchSeek() {
        return enableTouchSeek;
    }

    public void setEnableTouchSeek(boolean enableTouchSeek) {
        this.enableTouchSeek = enableTouchSeek;
    }

    /**
     * 开启关闭进度条拖动
     */
    public void setEnableSeekBar(boolean enabled) {
        // Changes only whether the progress bar can be dragged; gesture seeking is set separately
        // through setEnableTouchSeek.
        mProgressBar.setEnabled(enabled);
    }

    /**
     * 开启连击，即双击事件
     */
    @Override
    protected void touchDoubleUp() {
        // Leaving out the super call drops the double tap entirely, so the base class action for a
        // double tap never runs while the flag is false.
        if (getEnableDoubleClick())
            super.touchDoubleUp();
    }

    private boolean getEnableDoubleClick() {
        return enableDoubleClick;
    }

    public void setEnableDoubleClick(boolean enableDoubleClick) {
        this.enableDoubleClick = enableDoubleClick;
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            // An ImageView start button takes its drawable from the getters below, chosen by
            // playing, error or any other state.
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                int resId = getPlayingImgId();
                imageView.setImageResource(resId > 0 ? resId : getPlayingImgId());
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                int resId = getPlayErrImgId();
                imageView.setImageResource(resId > 0 ? resId : getPlayErrImgId());
            } else {
                int resId = getNoPlayingImgId();
                imageView.setImageResource(resId > 0 ? resId : getNoPlayingImgId());
            }
        }
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
    }

    /**
     * Overriding these three getters changes the icons that updateStartImage puts on an ImageView
     * start button.
     */
    protected int getPlayingImgId() {
        return R.drawable.icon_player_stop;
    }

    protected int getPlayErrImgId() {
        return R.drawable.video_click_error_selector;
    }

    protected int getNoPlayingImgId() {
        return R.drawable.icon_player_play;
    }

}

/*
 * Extends the standard GSY video player with a subtitle overlay, its own start button icons and a
 * switch for gesture seeking. init builds a ViewHolder over this view, which binds the language
 * text view and the subtitle view and sets the subtitle language to 0. The drag handler sorts each
 * move into seeking, brightness or volume, and it turns on seeking only while enableTouchSeek is
 * true. setCanSeek switches that flag and the progress bar together. The completion and start
 * image overrides keep the controls and the play button icon in step with mCurrentState.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.subtitle.srt.SubtitleView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class AbcSetup0Player extends StandardGSYVideoPlayer {

    /**
     * Created in init, and created again by getHolder if it is still null when asked for.
     */
    private ViewHolder mViewHolder;

    /**
     * When false, a horizontal drag still cancels the progress timer but never sets
     * mChangePosition, so no seek starts.
     */
    private boolean enableTouchSeek = true;

    public AbcSetup0Player(Context context) {
        super(context);
        setDismissControlTime(5000);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mViewHolder = new ViewHolder(this);
        mViewHolder.mSubtitleView0.setLanguage(0);
    }

    public class ViewHolder {

        @BindView(R.id.tv_language)
        public TextView mCnOrEnTv;
        @BindView(R.id.subtitle_view)
        public SubtitleView mSubtitleView0;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder getHolder() {
        if (mViewHolder == null){
            mViewHolder = new ViewHolder(this);
        }
        return mViewHolder;
    }

    /**
     * 滑动手势
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float detaX, float detaY) {
        // In landscape mScreenHeight is taken as the width, otherwise mScreenWidth; w is used only
        // by the left-half test for brightness.
        int w = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        if (detaX > mThreshold || detaY > mThreshold) {
            cancelProgressTimer();
            // When both deltas pass mThreshold the horizontal branch wins. A seek is armed only if
            // the touch began more than mSeekEndOffset from the right screen edge: with a
            // 1080-wide screen and an offset of 50, a touch at x=1060 is 20 from the edge and sets
            // mShowVKey instead.
            if (detaX >= mThreshold) {
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    mChangePosition = enableTouchSeek;
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                boolean isVertical = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
                // Brightness or volume is chosen once per gesture. With w=1080, a vertical drag
                // that starts at x=300 is in the left half (300 < 540) and drives brightness.
                // Otherwise it drives volume, and the current music volume is kept as its starting
                // point.
                if (mFirstTouch) {
                    mBrightness = mDownX < w * 0.5f && isVertical;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = isVertical;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // A move that starts within mSeekEndOffset of the bottom edge does not count as
                // vertical, and it sets mShowVKey instead.
                mShowVKey = !isVertical;
            }
        }
    }

    public void setEnableTouchSeek(boolean enabled) {
        enableTouchSeek = enabled;
    }

    /**
     * 开启关闭进度条拖动
     */
    public void setEnableSeekBar(boolean enabled) {
        mProgressBar.setEnabled(enabled);
    }



    /**
     * Turns gesture seeking and progress bar dragging on or off together.
     */
    public void setCanSeek(boolean seek) {
        setEnableTouchSeek(seek);
        setEnableSeekBar(seek);
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");

        // After playback ends the top and bottom bars and the thumbnail show and the start button
        // is hidden. The lock button appears only in full screen when mNeedLockFull is set.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, GONE);

        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void updateStartImage() {
        // ENPlayView animates between its play and pause shapes over 500 ms, and the error state
        // gets the same paused shape as any other state that is not playing. An ImageView instead
        // gets its own error drawable.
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
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_player_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.icon_player_play);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_abc_setup0_player;
    }

}

/*
 * A video player built on GSY's StandardGSYVideoPlayer that inflates view_player_ky_result and
 * binds six extra views through ViewHolder in init. Seek-bar progress goes first to the base
 * player and then to an optional listener. The swipe gesture logic is replaced so that horizontal
 * seeking depends on a flag, and double-tap does nothing. Each UI-state override calls the base
 * version first and then sets mStartNewIv's visibility.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.OnProgressChangeListener;
import com.syvotix.english.children.ui.view.GenDuSubtitleView0;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class KyResultPlayer extends StandardGSYVideoPlayer {
    private OnProgressChangeListener mChange;
    /**
     * Every state override below checks this flag before it changes mStartNewIv.
     */
    private boolean autoHideBtn =true;

    /**
     * Starts false, so a horizontal swipe does not seek until setEnableTouchSeek(true) is called.
     */
    private boolean enableTouchSeek;
    public class ViewHolder{
        @BindView(R.id.subtitle_view)
        public GenDuSubtitleView0 mSubtitleView;
        @BindView(R.id.qjxx_qzdh_layout)
        public LinearLayout mQjxxQzdhLayout;
        @BindView(R.id.qjxx_rewatch_layout)
        public LinearLayout mQjxxRewatchLayout;
        @BindView(R.id.qjxx_publish_layout)
        public LinearLayout mQjxxPublishLayout;
        @BindView(R.id.qjxx_complete_layout)
        public RelativeLayout mQjxxCompleteLayout;
        @BindView(R.id.start_new_iv)
        public ImageView mStartNewIv;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder mViewHolder;
    public KyResultPlayer(Context context) {
        super(context);
        setDismissControlTime(5000);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Built after super.init so that the views from getLayoutId exist when ButterKnife looks
        // them up.
        mViewHolder = new ViewHolder(this);
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (this.mChange != null)
        {
            this.mChange.change(progress);
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null stops forwarding.
     */
    public void onProgressChanger(OnProgressChangeListener mChange)
    {
        this.mChange = mChange;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // This is the horizontal split point for brightness versus volume. With a value of 1080, a
        // touch that starts at x=400 (less than 540) is on the left half.
        final int screenHeight = CommonUtil.getCurrentScreenLand((Activity) getActivityContext())
                ? mScreenHeight : mScreenWidth;
        // Nothing happens until a delta passes mThreshold. A horizontal delta at or above the
        // threshold takes the seek branch even if the vertical delta is larger.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                // A touch that starts farther than mSeekEndOffset from the right screen edge is a
                // seek candidate. One nearer that edge only sets mShowVKey.
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    // 进度拖动受 enableTouchSeek 控制
                    mChangePosition = enableTouchSeek();
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                boolean showBrightness = false;
                // A vertical gesture counts for brightness or volume only if it started farther
                // than mSeekEndOffset from the bottom edge.
                if (Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset) {
                    showBrightness = true;
                }
                // Brightness versus volume is decided once per gesture, on the first move:
                // brightness needs a left-half start away from the bottom edge.
                if (mFirstTouch) {
                    mBrightness =
                            mDownX < screenHeight * 0.5f && showBrightness;
                    mFirstTouch = false;
                }
                // For a non-brightness gesture, volume change is on only away from the bottom
                // edge, and the music stream's current volume is saved as the baseline.
                if (!mBrightness) {
                    mChangeVolume = showBrightness;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // mShowVKey is true only when the gesture started near the bottom edge.
                mShowVKey = !showBrightness;
            }
        }
    }

    private boolean enableTouchSeek() {
        return enableTouchSeek;
    }

    public void setEnableTouchSeek(boolean enableTouchSeek) {
        this.enableTouchSeek = enableTouchSeek;
    }

    @Override
    protected void updateStartImage() {
        // ENPlayView animates over 500 ms and shows its pause form in both the error state and
        // every other non-playing state.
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
    protected void touchDoubleUp() {
        //屏蔽掉双击暂停
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        if (autoHideBtn) {
            // This depends on mViewHolder having been set in init.
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, VISIBLE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, VISIBLE);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, VISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (autoHideBtn) {
            // GONE rather than INVISIBLE, so the image also gives up its layout space on
            // completion.
            setViewShowState(mViewHolder.mStartNewIv, GONE);
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, VISIBLE);
        }
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        if (autoHideBtn) {
            setViewShowState(mViewHolder.mStartNewIv, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        if (autoHideBtn) {
            // Unlike the other clear states, the completed clear state keeps the image visible.
            setViewShowState(mViewHolder.mStartNewIv, VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        // This layout must hold all six ids that ViewHolder binds, or binding throws.
        return R.layout.view_player_ky_result;
    }

}

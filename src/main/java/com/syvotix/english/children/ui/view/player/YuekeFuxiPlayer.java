/*
 * Video player view, built on StandardGSYVideoPlayer, for a review screen with subtitle,
 * follow-reading, wave and star-rating controls. init finds those extra views once and exposes
 * them through getters so the hosting screen can drive them. The view rebuilds its visible
 * controls on each playback state change in resolveUIState; hideBottomContainer runs after every
 * state change and after each tap toggle, so a hidden bottom bar stays hidden. Flags set from
 * outside decide whether touch seeking, double tap, the start button and the auto-hide timer take
 * effect. Progress changes from the seek bar are passed to an optional OnProgressChangeListener.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.OnProgressChangeListener;
import com.syvotix.english.children.subtitle.srt.SubtitleView;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.GenDuSubtitleView1;
import com.syvotix.english.children.ui.view.StarLevelView2;
import com.syvotix.english.children.ui.view.WaveView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * 准备->缓冲->开始播放->暂停->播放完成
 */
public class YuekeFuxiPlayer extends StandardGSYVideoPlayer {

    /**
     * Created on first getHolder call and reused afterwards.
     */
    private ViewHolder mViewHolder;
    /**
     * Read by touchSurfaceMoveFullLogic to decide whether a horizontal drag becomes a seek.
     */
    private boolean enableTouchSeek = true;
    /**
     * When false, the changeUiTo methods leave the start button's visibility untouched instead of
     * setting it.
     */
    private boolean isShowPlayButton = true;
    private boolean enableDoubleClick = true;
    /**
     * When false, startDismissControlViewTimer cancels the timer instead of starting it.
     */
    private boolean runAutoTimer = true;
    /**
     * Values for mStatus; this class only stores and returns the status and does not branch on it.
     */
    public final static int STATUS_NOMAL = 0;
    public final static int STATUS_GENDU = 1;

    private WaveView mWaveView;
    private View mCompleteContainer;
    private ImageView mRestartIv;
    private ImageView mGo2GenDuIv;

    private TextView mCnOrEnTv;
    private View mGenDuCantainer;
    //视频文字
    private SubtitleView mSubtitleView0;
    //跟读文字
    private GenDuSubtitleView1 mSubtitleView1;
    private ImageView mGenDuPlayIv;
    private ImageView mGenDuSpeakIv;
    private TextView mGenDuCountTv;
    private StarLevelView2 mStarLeverView;
    private ImageView mGenDuAgainIv;
    private View mGenDuAgainLayout;
    private View mNextLayout;
    private ImageView mPreIv;
    private ImageView mNextIv;
    /**
     * Once true, every state change and UI toggle hides the bottom container and bottom progress
     * bar again.
     */
    private boolean isHideBottomContainer;

    private int mStatus = STATUS_NOMAL;
    /**
     * Optional; onProgressChanged skips it when null.
     */
    private OnProgressChangeListener mChange;

    public YuekeFuxiPlayer(Context context) {
        super(context);
    }

    public YuekeFuxiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuekeFuxiPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fuxi_player;
    }

    @Override
    protected void init(Context context) {
        // The base init inflates getLayoutId's layout, so the lookups below only work after it;
        // each id must exist in view_fuxi_player.
        super.init(context);
        mWaveView = findViewById(R.id.gsgd_wave_view);
        mCompleteContainer = findViewById(R.id.gendu_complete_container);
        mRestartIv = findViewById(R.id.restart);
        mGo2GenDuIv = findViewById(R.id.go2gendu);
        mCnOrEnTv = findViewById(R.id.language);
        mGenDuCantainer = findViewById(R.id.gendu_container);
        mSubtitleView0 = findViewById(R.id.subtitle_view);
        // The video subtitle view is fixed to language 0 here; the follow-reading subtitle view
        // gets no language set in this class.
        mSubtitleView0.setLanguage(0);
        mSubtitleView1 = findViewById(R.id.gsgd_subtitle_view);
        mGenDuPlayIv = findViewById(R.id.gendu_play);
        mGenDuSpeakIv = findViewById(R.id.gendu_speak);
        mGenDuCountTv = findViewById(R.id.gendu_count);
        mGenDuAgainIv = findViewById(R.id.gendu_again_iv);
        mGenDuAgainLayout = findViewById(R.id.gendu_again_layout);
        mNextLayout = findViewById(R.id.gendu_next_layout);
        mStarLeverView = findViewById(R.id.gendu_star_level_view);
        mNextIv = findViewById(R.id.gendu_next_iv);
        mPreIv = findViewById(R.id.gendu_pre_iv);
    }

    /**
     * Binds against this player itself, so the bound ids must be in the player's own layout; later
     * calls return the same holder without binding again.
     */
    public ViewHolder getHolder() {
        if (mViewHolder == null) {
            mViewHolder = new ViewHolder(this);
        }
        return mViewHolder;
    }

    public WaveView getWaveView() {
        return mWaveView;
    }

    public ImageView getGenDuPlayIv() {
        return mGenDuPlayIv;
    }

    public ImageView getGenDuSpeakIv() {
        return mGenDuSpeakIv;
    }

    public ImageView getGenDuAgainIv() {
        return mGenDuAgainIv;
    }

    public View getGenDuAgainLayout() {
        return mGenDuAgainLayout;
    }

    public TextView getGenDuCountTv() {
        return mGenDuCountTv;
    }

    public View getGenDuCantainer() {
        return mGenDuCantainer;
    }

    public View getCompleteContainer() {
        return mCompleteContainer;
    }

    public TextView getCnOrEnTv() {
        return mCnOrEnTv;
    }

    public ImageView getRestartIv() {
        return mRestartIv;
    }

    public ImageView getGo2GenDuIv() {
        return mGo2GenDuIv;
    }

    public View getNextLayout() {
        return mNextLayout;
    }

    public StarLevelView2 getStarLeverView() {
        return mStarLeverView;
    }

    public ImageView getNextIv() {
        return mNextIv;
    }

    public ImageView getPreIv() {
        return mPreIv;
    }


    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Default callback casts mContext to Activity, so confirming the dialog fails with a
     * ClassCastException unless the player was built with an Activity context.
     */
    private CustomDialog.DialogCallback dialogCallback = new CustomDialog.DialogCallback() {

        @Override
        public void dialogConfirm(Dialog dialog) {
            ((Activity) mContext).finish();
        }

    };

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Width used for the left/right half test; in landscape the stored screen height is taken
        // as the width.
        int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        // Nothing happens until the drag passes mThreshold on at least one axis.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            // Horizontal movement wins whenever it reaches the threshold, even if vertical
            // movement is larger.
            if (absDeltaX >= mThreshold) {
                // Seeking starts only if the touch began more than mSeekEndOffset away from the
                // right screen edge and touch seek is enabled; a drag starting near that edge sets
                // mShowVKey instead.
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    mChangePosition = enableTouchSeek();
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                // noEnd is true when the touch began more than mSeekEndOffset away from the bottom
                // edge.
                boolean noEnd = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
                if (mFirstTouch) {
                    // Brightness or volume is chosen once per gesture: with curWidth 1080, a touch
                    // at x=300 is below 540 and picks brightness, one at x=700 picks volume.
                    mBrightness = (mDownX < curWidth * 0.5f) && noEnd;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    // Remembers the current music volume so later moves change it relative to
                    // where the gesture started.
                    mChangeVolume = noEnd;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // A vertical drag starting near the bottom edge shows the virtual keys instead of
                // changing brightness or volume.
                mShowVKey = !noEnd;
            }
        }
    }

    private boolean enableTouchSeek() {
        return enableTouchSeek;
    }

    public void setEnableTouchSeek(boolean enableTouchSeek) {
        this.enableTouchSeek = enableTouchSeek;
    }

    public void setEnableSeekBar(boolean enableSeekBar) {
        // mProgressBar is the SeekBar that getSeekBar returns; disabling it stops seeking by
        // dragging the bar.
        mProgressBar.setEnabled(enableSeekBar);
    }

    /**
     * Turns both ways of seeking on or off together: horizontal swipe on the surface and dragging
     * the seek bar.
     */
    public void setCanSeek(boolean canSeek) {
        setEnableTouchSeek(canSeek);
        setEnableSeekBar(canSeek);
    }

    public SubtitleView getSubtitleView0() {
        return mSubtitleView0;
    }

    public SubtitleView getSubtitleView1() {
        return mSubtitleView1;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    public void isShowPlayButton(boolean isShowPlayButton) {
        this.isShowPlayButton = isShowPlayButton;
    }

    public void setEnableDoubleClickEvent(boolean enableDoubleClickEvent) {
        this.enableDoubleClick = enableDoubleClickEvent;
    }

    /**
     * With double tap disabled the gesture is ignored, so the base double-tap play/pause does not
     * run.
     */
    @Override
    protected void touchDoubleUp() {
        if (enableDoubleClick) {
            super.touchDoubleUp();
        }
    }

    /**
     * The idle state keeps the top bar and thumbnail visible and hides the bottom bar, loading
     * view and bottom progress bar.
     */
    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The same lock-screen rule runs in every changeUiTo method: shown only in fullscreen when
        // locking is needed, otherwise GONE.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        // Resets the loading animation so it does not keep running while the loader is hidden.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
        // Only the pause state refreshes the pause cover, after the start image is updated.
        updatePauseCover();
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        // On completion the start button is removed only when it is meant to be shown; otherwise
        // its visibility is left as it was.
        if (isShowPlayButton) {
            setViewShowState(mStartButton, GONE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    /**
     * The error state hides both control bars and the thumbnail, leaving at most the start button.
     */
    @Override
    protected void changeUiToError() {
        Debuger.printfLog("changeUiToError");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    /**
     * Unlike the other states shown here, this one shows the thin bottom progress bar while the
     * control bars are hidden.
     */
    @Override
    protected void changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
    }

    /**
     * Replaces the default callback that finishes the host activity.
     */
    public void setDialogCallback(CustomDialog.DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public SeekBar getSeekBar() {
        return mProgressBar;
    }

    public ProgressBar getProgressBar() {
        return mBottomProgressBar;
    }

    /**
     * Holds views bound by ButterKnife; getHolder creates it with the player as root view.
     */
    public class ViewHolder {

        @BindView(R.id.layout_go2gendu_ll)
        public LinearLayout mGo2GenDuLl;
        @BindView(R.id.circular_view)
        public CircularView mCircularView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks the start button's look from mCurrentState: the animated button plays only in the
     * playing state and pauses in all others, and an ImageView gets the stop, error or play
     * drawable.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // Sets a 500 ms animation length before each play or pause call.
            enPlayView.setDuration(500);
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_player_stop);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.icon_player_play);
            }
        }
    }

    @Override
    protected void resolveUIState(int state) {
        // Buffering and error leave the dismiss timer as it is, while normal, pause and completion
        // cancel it and preparing and playing start it.
        switch (state) {
            case GSYVideoView.CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case GSYVideoView.CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case GSYVideoView.CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
        // Runs after every state, including states not listed, so a hidden bottom bar shown by a
        // changeUiTo method is hidden again.
        hideBottomContainer();
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // The base toggle can show the bottom bar again, so it is hidden once more right after.
        hideBottomContainer();
    }

    public void setHideBottomContainer(boolean hideBottomContainer) {
        this.isHideBottomContainer = hideBottomContainer;
        // Passing false only clears the flag; the bottom bar is not shown again here, only by the
        // next state change or toggle.
        if (hideBottomContainer) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Whatever the argument, this cancels any running dismiss timer and sets mDismissControlTime
     * to Integer.MAX_VALUE.
     */
    public void setRunAutoTimer(boolean runAutoTimer) {
        this.runAutoTimer = runAutoTimer;
        cancelDismissControlViewTimer();
        mDismissControlTime = Integer.MAX_VALUE;
    }

    /**
     * Called after each state change and toggle; when hiding is on it hides the bar again and
     * calls setRunAutoTimer(true), which cancels the timer and sets the dismiss time to
     * Integer.MAX_VALUE.
     */
    private void hideBottomContainer() {
        if (isHideBottomContainer) {
            setHideBottomContainer(true);
            setRunAutoTimer(true);
        }
    }

    /**
     * Used by resolveUIState for the preparing and playing states, so with runAutoTimer false the
     * controls are not auto-hidden there.
     */
    @Override
    protected void startDismissControlViewTimer() {
        if (runAutoTimer) {
            super.startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The base handling runs first; the listener then gets the same progress value for both
        // user drags and code-driven updates, since fromUser is not checked.
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mChange != null) {
            mChange.change(progress);
        }
    }

    /**
     * Passing null removes the listener.
     */
    public void onProgressChanger(OnProgressChangeListener change) {
        this.mChange = change;
    }

}

/*
 * A video player view built on StandardGSYVideoPlayer that adds extra screens for 跟读 and for
 * completion, and hands their views to callers through getters so the calling code drives them.
 * init looks up those views once the base class has built the layout, while the three ViewHolder
 * views are bound only when getHolder is first called. Playback state changes run through
 * resolveUIState into the changeUiTo* methods, which respect isShowPlayButton, and every pass ends
 * in hideBottomContainer. Caller-set flags change gesture seeking, double tap, the auto-hide timer
 * and bottom bar visibility, and seek bar progress is forwarded to one optional listener.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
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
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.GenDuSubtitleView1;
import com.syvotix.english.children.ui.view.MaikefengView;
import com.syvotix.english.children.ui.view.StarLevelView2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class KyPlayer extends StandardGSYVideoPlayer {

    /**
     * Values meant for setStatus; this class only stores mStatus and returns it, and never
     * branches on it.
     */
    public static final int STATUS_NOMAL = 0;
    public static final int STATUS_GENDU = 1;

    private ViewHolder mViewHolder;

    private TextView mCnOrEnTv;// 字幕中英文切换（显示字幕切换中英文 / 关闭字幕）
    private View mCompletePlayLayout; // 部分完成后的播放界面
    private ImageView mRestartIv; // 自己练习
    private ImageView mGo2GenDuIv; // 去跟读
    private View mGenDuCantainer; // 跟读页面界面（跟读、复读）
    private SubtitleView mSubtitleView0;
    private GenDuSubtitleView1 mSubtitleView1;
    private ImageView mGenDuPlayIv;// 跟读页面(播放动画)
    private TextView mGenDuCountTv;// 跟读页面(播放倒计时)
    private ImageView mGenDuAgainIv;//重播
    private View mGenDuAgainLayout;// 重播
    private View mNextLayout;// 下一步（退出跟读）
    private StarLevelView2 mStarLeverView;// 跟读页面（评测星星）
    private ImageView mPreIv;// 跟读页面(ky_pre_iv)
    private ImageView mNextIv;// 跟读页面(ky_next_iv)
    private View mCompleteShareLayout;// 完成后的分享界面（看看我分享这个视频的朋友'圈)
    private View mDeleteLayout;// 删除(发布/重播/删除布局)
    private View mReWatchLayout;// 重播(发布/重播/删除布局)
    private View mPublishLayout;// 发布(发布/重播/删除布局)

    private int mStatus = STATUS_NOMAL;

    /**
     * 是否需要进度条滑动
     */
    private boolean enableTouchSeek = true;
    /**
     * 是否展示播放按钮
     */
    private boolean isShowPlayButton = true;

    /**
     * Single optional listener set by onProgressChanger; while it is null, progress changes are
     * not forwarded.
     */
    private OnProgressChangeListener mChange;

    /**
     * When false, touchDoubleUp skips the base class's double-tap handling.
     */
    private boolean enableDoubleClick = true;

    public KyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public KyPlayer(Context context) {
        super(context);
    }

    public KyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ky_player;
    }

    @Override
    protected void init(Context context) {
        // super.init must run first so the layout's views exist before the lookups below;
        // findViewById returns null for any id absent from view_ky_player.
        super.init(context);
        mCompletePlayLayout = findViewById(R.id.ky_complete_play_layout);

        mRestartIv = findViewById(R.id.restart);
        mGo2GenDuIv = findViewById(R.id.go2gendu);
        mCnOrEnTv = findViewById(R.id.language);

        mGenDuCantainer = findViewById(R.id.ky_container);

        mSubtitleView0 = findViewById(R.id.subtitle_view);
        // Only mSubtitleView0 gets a language set here; mSubtitleView1 gets no language call.
        mSubtitleView0.setLanguage(0);

        mSubtitleView1 = findViewById(R.id.gsgd_subtitle_view);
        mGenDuPlayIv = findViewById(R.id.ky_play);
        mGenDuCountTv = findViewById(R.id.ky_count);
        mGenDuAgainIv = findViewById(R.id.ky_again_iv);
        mGenDuAgainLayout = findViewById(R.id.ky_again_layout);
        mNextLayout = findViewById(R.id.ky_next_layout);
        mStarLeverView = findViewById(R.id.ky_star_level_view);
        mPreIv = findViewById(R.id.ky_pre_iv);
        mNextIv = findViewById(R.id.ky_next_iv);

        mCompleteShareLayout = findViewById(R.id.ky_complete_share_layout);

        mDeleteLayout = findViewById(R.id.ky_delete_layout);
        mReWatchLayout = findViewById(R.id.ky_rewatch_layout);
        mPublishLayout = findViewById(R.id.ky_publish_layout);
    }

    /**
     * Creates the ViewHolder on the first call, binding its fields against this player, and
     * returns the same instance afterwards.
     */
    public ViewHolder getHolder() {
        if (mViewHolder == null)
            mViewHolder = new ViewHolder(this);
        return mViewHolder;
    }

    /**
     * These three views are bound through ButterKnife rather than in init, so they are set only
     * once an instance is constructed.
     */
    public class ViewHolder {

        @BindView(R.id.layout_go2gendu_ll)
        public LinearLayout mGo2GenDuLl;// 去跟读
        @BindView(R.id.view_write)
        public MaikefengView mViewWrite;// 跟读页面(麦克风按钮)
        @BindView(R.id.wtf_progress)
        public BothProgress mBothProgress;// 跟读页面(自定义两个进度条)

        /**
         * When built by getHolder, rootView is the player itself; binding fails if any of the
         * three ids is missing beneath it.
         */
        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * 是否允许拖动
     */
    public boolean isEnableTouchSeek() {
        return enableTouchSeek;
    }

    public View getDeleteLayout() {
        return mDeleteLayout;
    }

    public View getReWatchLayout() {
        return mReWatchLayout;
    }

    public View getPublishLayout() {
        return mPublishLayout;
    }

    public ImageView getGenDuPlayIv() {
        return mGenDuPlayIv;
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

    public View getCompletePlayLayout() {
        return mCompletePlayLayout;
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

    public ImageView getPreIv() {
        return mPreIv;
    }

    public ImageView getNextIv() {
        return mNextIv;
    }

    public View getCompleteShareLayout() {
        return mCompleteShareLayout;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void seekTo(long time) {
        try {
            GSYVideoManager.instance().getMediaPlayer().seekTo(time);
        } catch (Exception e) {
        }
    }

    /**
     * 横向滑动时由 enableTouchSeek 决定是否拖动进度，纵向滑动调节亮度或音量
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // In portrait the screen width is the reference for the left/right half test below, and in
        // landscape the height field is used. Example: for a 1080x1920 screen in landscape the
        // reference is 1920, so the split is at x = 960.
        int curr_posSteepWidth = mScreenWidth;

        if (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) {
            curr_posSteepWidth = mScreenHeight;
        }

        // Nothing changes until one of the deltas passes mThreshold.
        boolean verticalMoved = absDeltaY > mThreshold;
        boolean horizontalMoved = absDeltaX > mThreshold;

        if (verticalMoved || horizontalMoved) {
            cancelProgressTimer();
            // The horizontal check comes first, so a drag whose x delta reaches the threshold is
            // treated as horizontal even when its y delta is larger.
            if (absDeltaX >= mThreshold) {
                // Measures the distance from the touch-down x to the right screen edge; a drag
                // starting within mSeekEndOffset of that edge does not seek and sets mShowVKey
                // instead. Example: width 1080, mDownX 1060 and offset 50 give delta 20, so there
                // is no seek.
                float delta = Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX);
                boolean canSeek = delta > mSeekEndOffset;

                if (canSeek) {
                    // mChangePosition follows the touch-seek flag, so with seeking disabled a
                    // horizontal drag moves nothing, though mDownPosition is still recorded.
                    mChangePosition = enableTouchSeek();
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                // The same edge test is applied vertically against the bottom of the screen.
                float delta = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY);
                boolean canSeek = delta > mSeekEndOffset;

                // Brightness or volume is chosen only on the first move of a gesture: a start in
                // the left half of curr_posSteepWidth, away from the bottom edge, selects
                // brightness. Example: reference 1080 and mDownX 300 < 540 give brightness when
                // canSeek holds.
                if (mFirstTouch) {
                    mBrightness = (mDownX < curr_posSteepWidth * 0.5f) && canSeek;
                    mFirstTouch = false;
                }
                // Volume mode reads the current STREAM_MUSIC volume as the gesture's starting
                // volume.
                if (!mBrightness) {
                    mChangeVolume = canSeek;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // A drag starting near the bottom edge enables neither adjustment and sets
                // mShowVKey.
                mShowVKey = !canSeek;
            }
        }
    }

    /**
     * Private accessor used by touchSurfaceMoveFullLogic; it returns the same flag as
     * isEnableTouchSeek.
     */
    private boolean enableTouchSeek() {
        return enableTouchSeek;
    }

    /**
     * 设置进度条拖动状态
     *
     * @param enable true 支持拖动
     */
    public void setEnableTouchSeek(boolean enable) {
        enableTouchSeek = enable;
    }

    /**
     * Enables or disables the draggable mProgressBar widget itself, separately from the gesture
     * flag.
     */
    public void setEnableSeekBar(boolean enable) {
        mProgressBar.setEnabled(enable);
    }

    /**
     * 设置进度条的拖动状态
     */
    public void setCanSeek(boolean b) {
        setEnableTouchSeek(b);
        setEnableSeekBar(b);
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

    /**
     * 是否显示播放按钮
     */
    public void isShowPlayButton(boolean showPlayButton) {
        // Affects only later changeUiTo* calls; when false, those methods leave mStartButton
        // untouched.
        isShowPlayButton = showPlayButton;
    }

    public void setEnableDoubleClickEvent(boolean enable) {
        enableDoubleClick = enable;
    }

    @Override
    protected void touchDoubleUp() {
        if (enableDoubleClick)
            super.touchDoubleUp();
    }

    @Override
    protected void changeUiToNormal() {
        // Idle state: the top bar and thumbnail are shown, and the bottom bar and bottom progress
        // bar are hidden.
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton) {
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button is visible only in fullscreen with mNeedLockFull set, otherwise GONE;
        // every changeUiTo* method here repeats this rule.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        updateStartImage();
        // The loading view is reset only when it is an ENDownloadView; any other loading view is
        // left as it is.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        // While playing, both bars are shown over the video and the thumbnail is hidden.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        if (isShowPlayButton)
            setViewShowState(mStartButton, VISIBLE);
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
        if (isShowPlayButton)
            setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }
        updateStartImage();
        // Pause also refreshes the pause cover after updating the start image.
        updatePauseCover();
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        // On completion the start button is hidden only when isShowPlayButton is true; when it is
        // false, the button keeps its previous visibility.
        if (isShowPlayButton)
            setViewShowState(mStartButton, GONE);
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

    @Override
    protected void changeUiToError() {
        Debuger.printfLog("changeUiToError");
        // On error both bars and the thumbnail are hidden, leaving the start button as the main
        // control.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton)
            setViewShowState(mStartButton, VISIBLE);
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
    protected void changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        if (isShowPlayButton)
            setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        // Unlike the complete-show state, both bars are hidden here while the thumbnail and the
        // thin bottom progress bar stay visible.
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }

        updateStartImage();
    }

    /**
     * Returns the thin bottom progress bar, not the draggable mProgressBar that setEnableSeekBar
     * controls.
     */
    public ProgressBar getProgressBar() {
        return mBottomProgressBar;
    }

    @Override
    protected void updateStartImage() {
        // An ENPlayView start button animates play only in the playing state and pauses in every
        // other state, the error state included. A plain ImageView gets a stop icon while playing,
        // an error selector on error and a play icon otherwise.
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

    /**
     * 设置界面显示状态
     */
    @Override
    protected void resolveUIState(int state) {

        // Any state value not listed changes no UI here. Preparing and buffering use the base
        // class versions, which do not read isShowPlayButton. Playing and preparing start the
        // auto-hide timer; normal, pause and complete cancel it.
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
        }

        // Runs after every state, so a bottom container marked hidden stays hidden even when the
        // changeUiTo* call above made it visible.
        hideBottomContainer();
    }

    @Override
    protected void onClickUiToggle() {
        // The base class toggles the controls on a tap, then the bottom bar is hidden again if
        // that was requested.
        super.onClickUiToggle();
        hideBottomContainer();
    }

    /**
     * Once true, every resolveUIState and every surface tap hide the bottom bar and bottom
     * progress bar again.
     */
    private boolean isHideBottomContainer;

    /**
     * Passing false only clears the flag and does not show the bars again; they come back on the
     * next state change that shows them.
     */
    public void setHideBottomContainer(boolean b) {
        isHideBottomContainer = b;
        if (b) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * When false, startDismissControlViewTimer cancels the auto-hide timer instead of starting it.
     */
    private boolean runAutoTimer = true;

    /**
     * Whatever b is, this cancels the running timer and raises mDismissControlTime to
     * Integer.MAX_VALUE, so even with b true, later timers wait that long before hiding the
     * controls.
     */
    public void setRunAutoTimer(boolean b) {
        runAutoTimer = b;
        cancelDismissControlViewTimer();
        mDismissControlTime = Integer.MAX_VALUE;
    }

    /**
     * With the flag set, this hides the bars again and calls setRunAutoTimer(true), which cancels
     * the timer and raises the delay; with the flag clear it does nothing.
     */
    private void hideBottomContainer() {
        if (isHideBottomContainer) {
            setHideBottomContainer(true);
            setRunAutoTimer(true);
        }
    }

    @Override
    protected void startDismissControlViewTimer() {
        // With runAutoTimer false, any pending dismiss is cancelled so the controls stay on
        // screen.
        if (runAutoTimer) {
            super.startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The base class handles the change first, then the raw progress value goes to the
        // listener whatever fromUser is.
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mChange != null) {
            mChange.change(progress);
        }
    }

    /**
     * Registers the single listener and replaces any previous one; passing null stops the
     * forwarding.
     */
    public void onProgressChanger(OnProgressChangeListener change) {
        mChange = change;
    }

}

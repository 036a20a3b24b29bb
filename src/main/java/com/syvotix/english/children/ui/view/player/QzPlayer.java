/*
 * Customizes the shared GSY video player for this screen. It swaps in its own layout, binds the
 * layout's extra views into a ViewHolder, and maps player states to visibility rules. Those rules
 * respect an optional play button and an optional hidden bottom bar. Setters change flags that the
 * UI-change methods, the gesture code and the control-hide timer read later. After every state
 * change and every tap toggle, resolveUIState and onClickUiToggle re-apply the hidden-bottom-bar
 * rule, so it wins over whatever the base logic just showed. Seek-bar progress is also passed on
 * to an optional listener.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.OnProgressChangeListener;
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

/**
 * 自定义的视频播放器
 */
public class QzPlayer extends StandardGSYVideoPlayer
{
    // 按下时是否启动进度调整
    private boolean enableTouchSeek = true;
    /**
     * When false, the changeUiTo methods leave mStartButton's visibility as it is instead of
     * changing it.
     */
    private boolean isShowPlayButton = true;
    // 是否支持双击
    private boolean enableDoubleClick = false;
    // 是否隐藏底部工具条
    private boolean isHideBottomContainer;
    //是否启动自动定时器
    private boolean runAutoTimer = true;
    /**
     * Created in init and kept for the player's lifetime; it holds the extra views of
     * view_qz_player.
     */
    private ViewHolder                 mViewHolder;
    /**
     * Optional; null means progress changes are not reported.
     */
    private OnProgressChangeListener mProgressChangeListener;

    public QzPlayer ( Context context, Boolean fullFlag ) {
        super( context, fullFlag );
    }

    public QzPlayer ( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public QzPlayer ( Context context ) {
        super( context );
    }

    /**
     * Binding comes after super.init so the views of the layout returned by getLayoutId already
     * exist to be found.
     */
    @Override
    protected void init ( Context context ) {
        super.init( context );
        mViewHolder = new ViewHolder( this );
    }

    public ViewHolder getViewHolder () {
        return mViewHolder;
    }


    /**
     * Calls the shared GSYVideoManager's media player directly. Any exception from that call is
     * swallowed, so a failed seek is silent and nothing else is updated.
     */
    @Override
    public void seekTo ( long position ) {
        //移走之后的滑动快进
        try {
            GSYVideoManager.instance().getMediaPlayer().seekTo( position );
        } catch (Exception e) {

        }

    }

    /**
     * Classifies a drag once it passes mThreshold. A horizontal drag becomes a position seek only
     * if touch seek is enabled. A vertical drag becomes a brightness or volume change. In both
     * cases the drag must start more than mSeekEndOffset from the right or bottom screen edge.
     */
    @Override
    protected void touchSurfaceMoveFullLogic ( float absDeltaX, float absDeltaY ) {
        int width = mScreenWidth;
        // In landscape the screen height is used as the width for the left-half test below.
        if (CommonUtil.getCurrentScreenLand( (Activity) getActivityContext() )) {
            width = mScreenHeight;
        }
        //根据获取的滑动确定位置

        float offsetFlag;
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            // Stops progress updates while a gesture is in progress.
            cancelProgressTimer();
            // Horizontal wins whenever X passes the threshold, even if Y moved further, so a
            // diagonal drag over both thresholds is treated as a seek.
            if (absDeltaX >= mThreshold)//水平滑动
            {
                // Measures the distance from the right edge. For example, a 1080 px screen with
                // mDownX 1050 gives 30. If that is not above mSeekEndOffset, no seek starts and
                // only mShowVKey is set.
                if (Math.abs( CommonUtil.getScreenWidth( getContext() ) - mDownX ) > mSeekEndOffset) {
                    // With touch seek disabled this yields false, so a horizontal drag never moves
                    // the position.
                    mChangePosition = enableTouchSeek();
                    // Records the start position that the drag offset is applied to.
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;//隐藏虚拟按键

                }
            } else {
                //偏差值
                offsetFlag = Math.abs( CommonUtil.getScreenHeight( getContext() ) - mDownY );
                final boolean rightUpActive = offsetFlag > mSeekEndOffset;//上下滑动动
                // The brightness-or-volume choice is made only while mFirstTouch is set, then
                // cleared so later moves keep the same choice. For example, on a 1080-wide screen
                // a drag starting at x=300 is below 540 and picks brightness.
                if (mFirstTouch) {
                    mBrightness = mDownX < width * 0.5f && rightUpActive;

                    mFirstTouch = false;

                }
                if (!mBrightness) {
                    mChangeVolume = rightUpActive;
                    // Captures the music stream volume at the start as the base for relative
                    // changes.
                    mGestureDownVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

                }
                // The virtual keys stay shown only when the vertical drag started too close to the
                // bottom edge.
                mShowVKey = !rightUpActive; //上下滑动时，显示虚拟按键

            }
        }

    }


    /**
     * 是否启动触摸进度调整
     */
    private boolean enableTouchSeek () {
        return enableTouchSeek;
    }

    /**
     * Affects only drag gestures; setEnableSeekBar controls the seek bar itself.
     */
    public void setEnableTouchSeek ( boolean isStart ) {
        enableTouchSeek = isStart;
    }

    public void setEnableSeekBar ( boolean isStart ) {
        mProgressBar.setEnabled( isStart );
    }

    /**
     * Enables or disables both ways of seeking together.
     */
    public void setCanSeek ( boolean isCanSeek ) {
        setEnableTouchSeek( isCanSeek );
        setEnableSeekBar( isCanSeek );
    }

    @Override
    public void setStateAndUi ( int state ) {
        super.setStateAndUi( state );
    }

    /**
     * 中间的图标可显示隐藏
     */
    public void setIsShowPlayButton ( boolean isShowingPlayButton ) {
        isShowPlayButton = isShowingPlayButton;
    }

    /**
     * Double taps are ignored unless enableDoubleClick is set, and it starts as false.
     */
    @Override
    protected void touchDoubleUp () {
        if (enableDoubleClick)
            super.touchDoubleUp();
    }

    /**
     * Idle state: the thumbnail and top bar are shown and the bottom controls are hidden.
     */
    @Override
    protected void changeUiToNormal () {
        Debuger.printfLog( "changeUiToNormal" );
        setViewShowState( mTopContainer, VISIBLE );
        setViewShowState( mBottomContainer, INVISIBLE );
        if (isShowPlayButton)
            setViewShowState( mStartButton, VISIBLE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, VISIBLE );
        setViewShowState( mBottomProgressBar, INVISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        updateStartImage();
        // Restarts the loading animation only when the loading view is an ENDownloadView.
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
    }

    @Override
    protected void changeUiToPlayingShow () {
        Debuger.printfLog( "changeUiToPlayingShow" );
        setViewShowState( mTopContainer, VISIBLE );
        setViewShowState( mBottomContainer, VISIBLE );
        if (isShowPlayButton)
            setViewShowState( mStartButton, VISIBLE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, INVISIBLE );
        setViewShowState( mBottomProgressBar, INVISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
        updateStartImage();
    }

    /**
     * Same as the playing layout, plus updatePauseCover to refresh the paused frame cover.
     */
    @Override
    protected void changeUiToPauseShow () {
        Debuger.printfLog( "changeUiToPauseShow" );
        setViewShowState( mTopContainer, VISIBLE );
        setViewShowState( mBottomContainer, VISIBLE );
        if (isShowPlayButton)
            setViewShowState( mStartButton, VISIBLE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, INVISIBLE );
        setViewShowState( mBottomProgressBar, INVISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
        updateStartImage();
        updatePauseCover();

    }

    /**
     * The start button is set GONE only if isShowPlayButton is true. Otherwise its visibility is
     * left unchanged, and the thumbnail is shown again.
     */
    @Override
    protected void changeUiToCompleteShow () {
        Debuger.printfLog( "changeUiToCompleteShow" );
        setViewShowState( mTopContainer, VISIBLE );
        setViewShowState( mBottomContainer, VISIBLE );
        if (isShowPlayButton)
            setViewShowState( mStartButton, GONE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, VISIBLE );
        setViewShowState( mBottomProgressBar, INVISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
        updateStartImage();
    }

    /**
     * Error hides both bars; only the start button, if allowed, remains.
     */
    @Override
    protected void changeUiToError () {
        Debuger.printfLog( "changeUiToError" );
        setViewShowState( mTopContainer, INVISIBLE );
        setViewShowState( mBottomContainer, INVISIBLE );
        if (isShowPlayButton) setViewShowState( mStartButton, VISIBLE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, INVISIBLE );
        setViewShowState( mBottomProgressBar, INVISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
        updateStartImage();
    }

    /**
     * Unlike the other states, this one shows the thin bottom progress bar.
     */
    @Override
    protected void changeUiToCompleteClear () {
        Debuger.printfLog( "changeUiToCompleteClear" );
        setViewShowState( mTopContainer, INVISIBLE );
        setViewShowState( mBottomContainer, INVISIBLE );
        if (isShowPlayButton) setViewShowState( mStartButton, VISIBLE );
        setViewShowState( mLoadingProgressBar, INVISIBLE );
        setViewShowState( mThumbImageViewLayout, VISIBLE );
        setViewShowState( mBottomProgressBar, VISIBLE );
        setViewShowState( mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE );
        if (mLoadingProgressBar instanceof ENDownloadView)
            ((ENDownloadView) mLoadingProgressBar).reset();
        updateStartImage();
    }

    /**
     * Returns the thin bottom progress bar, not the draggable mProgressBar.
     */
    public ProgressBar getProgressBar () {
        return mBottomProgressBar;
    }

    /**
     * An ENPlayView animates over 500 ms, to play only in the playing state and to pause
     * otherwise. A plain ImageView gets one of three drawables: stop while playing, the error
     * selector on error, and play otherwise.
     */
    @Override
    protected void updateStartImage () {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration( 500 );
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
                imageView.setImageResource( R.drawable.icon_player_stop );
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource( R.drawable.video_click_error_selector );
            } else {
                imageView.setImageResource( R.drawable.icon_player_play );
            }
        }
    }

    /**
     * Normal, pause and complete cancel the control-hide timer. Preparing and playing start it,
     * subject to runAutoTimer. Error and buffering leave it alone, and other states change no UI
     * here. hideBottomContainer runs last so a hidden bottom bar stays hidden even after a change
     * method has shown it.
     */
    @Override
    protected void resolveUIState ( int state ) {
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
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
        hideBottomContainer();
    }


    @Override
    protected void onClickUiToggle () {
        super.onClickUiToggle();
        // The base toggle may reveal the bottom bar, so the hide rule is applied again.
        hideBottomContainer();
    }

    /**
     * 是否隐藏工具条
     */
    public void setHideBottomContainer ( boolean flag ) {
        // Passing false only clears the flag; the views stay hidden until the next UI change shows
        // them.
        isHideBottomContainer = flag;
        if (isHideBottomContainer) {
            setViewShowState( mBottomContainer, INVISIBLE );
            setViewShowState( mBottomProgressBar, INVISIBLE );
        }
    }

    /**
     * Whatever the argument, cancels any pending hide and sets the hide delay to Integer.MAX_VALUE
     * ms, about 24.8 days. A timer started later therefore practically never fires.
     */
    public void setRunAutoTimer ( boolean time ) {
        runAutoTimer = time;
        cancelDismissControlViewTimer();
        mDismissControlTime = Integer.MAX_VALUE;
    }

    /**
     * A no-op unless the bottom bar is set to be hidden; it then re-hides both bottom views and
     * resets the timer.
     */
    private void hideBottomContainer () {
        if (isHideBottomContainer) {
            setHideBottomContainer( true );
            setRunAutoTimer( true );
        }
    }

    @Override
    protected void startDismissControlViewTimer () {
        // When runAutoTimer is false, any pending hide is cancelled instead, so the controls stay
        // visible.
        if (runAutoTimer) {
            super.startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
        }
    }

    @Override
    public int getLayoutId () {
        // The base player inflates this layout, and the ViewHolder ids must exist in it.
        return R.layout.view_qz_player;
    }

    /**
     * An inner class tied to its player; its public fields give callers direct access to the
     * layout's extra views after binding.
     */
    public class ViewHolder {
        @BindView(R.id.layout_bottom)
        public LinearLayout          mLayoutBottom;
        @BindView(R.id.iv_qz_back)
        public ImageView             mIvQzBack;
        @BindView(R.id.tv_qz_title)
        public TextView              mTvQzTitle;
        @BindView(R.id.layout_top)
        public LinearLayout          mLayoutTop;
        @BindView(R.id.start)
        public ImageView             mStartView;
        @BindView(R.id.star_level_view_qz)
        public StarLevelView2        mStarLevelViewQz;
        @BindView(R.id.iv_qz_pre)
        public ImageView             mIvQzPre;
        @BindView(R.id.iv_qz_next)
        public ImageView             mIvQzNext;
        @BindView(R.id.layout_qz_setup)
        public RelativeLayout        mLayoutQzSetup;
        @BindView(R.id.layout_qz_watch)
        public LinearLayout          mLayoutQzWatch;
        @BindView(R.id.layout_qz_complete_watch)
        public RelativeLayout        mLayoutQzCompleteWatch;
        @BindView(R.id.layout_qz_re_record)
        public LinearLayout          mLayoutQzReRecord;
        @BindView(R.id.layout_qz_publish)
        public LinearLayout          mLayoutQzPublish;
        @BindView(R.id.layout_qz_complete_todo)
        public RelativeLayout        mLayoutQzCompleteTodo;
        @BindView(R.id.qz_count)
        public TextView              mQzCount;
        @BindView(R.id.subtitle_view_qz)
        public GenDuSubtitleView1 mSubtitleViewQz;
        @BindView(R.id.iv_qz_read)
        public ImageView             mIvQzRead;
        @BindView(R.id.iv_qz_again)
        public ImageView             mIvQzAgain;
        @BindView(R.id.progress_qz)
        public BothProgress        mProgressQz;
        @BindView(R.id.view_write)
        public MaikefengView                mViewWrite;
        @BindView(R.id.iv_qz_head)
        public ImageView             mIvQzHead;
        @BindView(R.id.tv_qz_role)
        public TextView              mTvQzRole;
        @BindView(R.id.layout_qz_role)
        public LinearLayout          mLayoutQzRole;
        @BindView(R.id.layout_qz_container)
        public RelativeLayout        mLayoutQzContainer;

        ViewHolder ( View v ) {
            // Binds against the player view passed in from init; any id missing from the layout
            // throws here.
            ButterKnife.bind( this, v );
        }
    }

    /**
     * 进度变化
     */

    public void setOnProgressChangerListener (OnProgressChangeListener progressChangeListener ) {

        // Replaces any earlier listener; passing null stops notifications.
        mProgressChangeListener = progressChangeListener;
    }

    @Override
    public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser ) {
        // The base handling runs first, and then the listener receives the same progress value
        // whether or not the change came from the user.
        super.onProgressChanged( seekBar, progress, fromUser );
        if (mProgressChangeListener != null)
        {
            mProgressChangeListener.change( progress );
        }
    }
}

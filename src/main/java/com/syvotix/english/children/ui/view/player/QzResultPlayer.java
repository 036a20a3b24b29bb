/*
 * A StandardGSYVideoPlayer for a result screen that uses its own layout and binds extra views into
 * a ViewHolder during init. It forwards seek-bar progress to an optional listener, and
 * horizontal-swipe seeking stays off until a flag enables it. Double taps are ignored, and the
 * start button shows the play state. Every changeUi override and hideAllWidget first run the base
 * behaviour, then set the visibility of the "start new" image while autoHideBtn is true. The touch
 * logic shares the base gesture fields (mChangePosition, mBrightness, mChangeVolume, mShowVKey),
 * which the base player reads after each move.
 */
package com.syvotix.english.children.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.OnProgressChangeListener;
import com.syvotix.english.children.ui.view.GenDuSubtitleView1;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class QzResultPlayer extends StandardGSYVideoPlayer
{
    /**
     * Defaults to false, so a horizontal swipe never seeks until setEnableTouchSeek or setCanSeek
     * passes true.
     */
    private boolean enableTouchSeek;//滑动功能开关
    private ViewHolder mViewHolder;
    private OnProgressChangeListener mChange;
    /**
     * Nothing in this class assigns it again, so the start-new image follows every state change
     * below.
     */
    private boolean autoHideBtn = true;

    public QzResultPlayer(Context context)
    {
        super(context);
        // Controls dismiss after 5 * 1000 ms, that is five seconds.
        setDismissControlTime(5 * 1000);
    }

    @Override
    protected void init(Context context)
    {
        super.init(context);
        // The holder binds against the player itself, so it is created only after super.init has
        // inflated the layout from getLayoutId.
        mViewHolder = new ViewHolder(this);
    }

    public ViewHolder getViewHolder()
    {
        return mViewHolder;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_player_qz_result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The base handling runs first, and the listener then receives the raw progress whether or
        // not the user moved the bar.
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mChange != null)
            mChange.change(progress);
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops the forwarding.
     */
    public void onProgressChanger(OnProgressChangeListener progressChange)
    {
        mChange = progressChange;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY)
    {
        //不要和隐藏虚拟按键后，滑出虚拟按键冲突
        int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        // Moves within mThreshold on both axes change nothing.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold)
        {
            cancelProgressTimer();
            // The horizontal branch wins whenever x reaches the threshold, even if y moved
            // further; for example absDeltaX = mThreshold with absDeltaY = 3 * mThreshold still
            // seeks.
            if (absDeltaX >= mThreshold)
            {
                // A swipe that starts within mSeekEndOffset of the right edge shows the virtual
                // keys instead of seeking; for example with width 1080, offset 50 and a down point
                // at 1050, the gap is 30, which is not above 50, so mShowVKey is set.
                if (Math.abs(CommonUtil.
                        getScreenWidth(getContext()) - mDownX) > mSeekEndOffset)
                {
                    // Seeking turns on only if enableTouchSeek is set, and the current position is
                    // recorded as the seek start.
                    mChangePosition = enableTouchSeek;
                    mDownPosition = getCurrentPositionWhenPlaying();
                }
                else
                {
                    mShowVKey = true;
                }
            }
            else
            {
                // noEnd becomes true when the touch started more than mSeekEndOffset away from the
                // bottom edge.
                boolean noEnd = false;
                if (Math.abs(CommonUtil.
                        getScreenHeight(getContext()) - mDownY) > mSeekEndOffset)
                {
                    noEnd = true;
                }
                if (mFirstTouch)
                {
                    // Decided once per gesture: brightness is chosen for a touch on the left half
                    // that is away from the bottom edge; with curWidth 1920 and mDownX 500, 500 is
                    // below 960, so it is brightness.
                    mBrightness = mDownX < curWidth * 0.5f && noEnd;
                    mFirstTouch = false;
                }
                if (!mBrightness)
                {
                    if (noEnd)
                    {
                        // Otherwise volume changes only away from the bottom edge, starting from
                        // the current music-stream volume.
                        mChangeVolume = true;
                    }
                    else
                    {
                        mChangeVolume = false;
                    }
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (!noEnd)
                {
                    // A touch near the bottom edge shows the virtual keys rather than changing
                    // volume.
                    mShowVKey = true;
                }
                else
                {
                    mShowVKey = false;
                }

            }
        }
    }

    @Override
    protected void touchDoubleUp()
    {
        //不需要双击暂停
    }

    public void setEnableTouchSeek(boolean state)
    {
        enableTouchSeek = state;
    }

    public void setEnableSeekBar(boolean enable)
    {
        // mProgressBar comes from the base player; disabling it blocks dragging the seek bar.
        mProgressBar.setEnabled(enable);
    }

    public void setCanSeek(boolean b)
    {
        // One call switches both the swipe seeking and the seek bar together.
        setEnableTouchSeek(b);
        setEnableSeekBar(b);
    }

    @Override
    protected void updateStartImage()
    {
        if (mStartButton instanceof ENPlayView)
        {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // The ENPlayView animates over 500 ms, and both the error state and every non-playing
            // state show the pause shape.
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING)
            {
                enPlayView.play();
            }
            else if (mCurrentState == CURRENT_STATE_ERROR)
            {
                enPlayView.pause();
            }
            else
            {
                enPlayView.pause();
            }
        }
        else if (mStartButton instanceof ImageView)
        {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING)
            {
                imageView.setImageResource(R.drawable.icon_player_stop);
            }
            else if (mCurrentState == CURRENT_STATE_ERROR)
            {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            }
            else
            {
                imageView.setImageResource(R.drawable.icon_player_play);
            }
        }
    }

    @Override
    protected void hideAllWidget()
    {
        super.hideAllWidget();
        // INVISIBLE keeps the image's layout space; only changeUiToCompleteShow uses GONE, which
        // removes it.
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal()
    {
        super.changeUiToNormal();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow()
    {
        super.changeUiToPreparingShow();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow()
    {
        super.changeUiToPlayingShow();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow()
    {
        super.changeUiToPauseShow();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, VISIBLE);
    }


    @Override
    protected void changeUiToPlayingBufferingShow()
    {
        super.changeUiToPlayingBufferingShow();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow()
    {
        super.changeUiToCompleteShow();
        // On completion the image is removed from the layout, unlike the other hidden states.
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, GONE);
    }

    @Override
    protected void changeUiToError()
    {
        super.changeUiToError();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear()
    {
        super.changeUiToPrepareingClear();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear()
    {
        super.changeUiToPlayingBufferingClear();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToClear()
    {
        super.changeUiToClear();
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear()
    {
        super.changeUiToCompleteClear();
        // The complete-clear state brings the image back as VISIBLE after the GONE set on
        // completion.
        if (autoHideBtn)
            setViewShowState(mViewHolder.mIvQzResultStartNew, VISIBLE);
    }

    /**
     * Holds the seven views found by id in the player layout; the fields are public so the binding
     * class can assign and clear them.
     */
    public class ViewHolder
    {
        @BindView(R.id.back)
        public ImageView mBack;

        @BindView(R.id.title)
        public TextView mTitle;

        @BindView(R.id.iv_qz_result_start_new)
        public ImageView mIvQzResultStartNew;

        @BindView(R.id.subtitle_view_qz_result)
        public GenDuSubtitleView1 mSubtitleViewQzResult;

        @BindView(R.id.layout_qz_result_complete_todo)
        public View mLayoutComplete;

        @BindView(R.id.layout_qz_result_re_record)
        public View mViewReRecord;

        @BindView(R.id.layout_qz_result_publish)
        public View mViewPublish;

        ViewHolder(View view)
        {
            // Binding needs all seven ids in the layout, otherwise it throws.
            ButterKnife.bind(this, view);
        }
    }
}

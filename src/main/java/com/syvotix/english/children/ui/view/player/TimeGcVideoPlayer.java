/*
 * A StandardGSYVideoPlayer with a cover image, an optional double-tap callback, a stored mute flag
 * and a holder of four views found by id. init locates the cover and the holder after the base
 * layout exists. loadCoverImage remembers its url and resource, so startWindowFullscreen can hand
 * the same cover to the fullscreen copy. prepare re-runs the base setUp with the source values
 * that are already stored.
 */
package com.syvotix.english.children.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.subtitle.srt.SubtitleView;
import com.syvotix.english.children.util.ImageUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class TimeGcVideoPlayer extends StandardGSYVideoPlayer
{
    private OnDoubleUpListener mOnDoubleUpListener;
    private ViewHolder mViewHolder;
    private boolean needMute;
    /**
     * These three are kept so the fullscreen player can be given the same cover arguments.
     */
    ImageView mCoverImage;
    String mCoverOriginUrl;
    int mDefaultRes;

    public TimeGcVideoPlayer(Context context, Boolean fullFlag)
    {
        super(context, fullFlag);
        // All three constructors set the same five-second control dismiss time.
        setDismissControlTime(5 * 1000);
    }

    public TimeGcVideoPlayer(Context context)
    {
        super(context);
        setDismissControlTime(5 * 1000);
    }

    public TimeGcVideoPlayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setDismissControlTime(5 * 1000);
    }

    @Override
    protected void init(Context context)
    {
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        // The thumbnail layout is shown in state -1, normal or error, when no video frame is on
        // screen.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 ||
                        mCurrentState == CURRENT_STATE_NORMAL ||
                        mCurrentState == CURRENT_STATE_ERROR))
        {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // The holder calls findViewById on this player, so it must be created after super.init.
        mViewHolder = new ViewHolder();
    }

    public ViewHolder getViewHolder()
    {
        return mViewHolder;
    }

    public void loadCoverImage(String url, int res)
    {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // The url loads into the thumbnail view through the application context; res is stored but
        // not passed to the loader.
        ImageUtils.loadImage(getContext().getApplicationContext(), url, mCoverImage);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar)
    {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast assumes the base returns a TimeGcVideoPlayer; any other type throws
        // ClassCastException.
        TimeGcVideoPlayer timeGcVideoPlayer = (TimeGcVideoPlayer) gsyBaseVideoPlayer;
        timeGcVideoPlayer.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void touchDoubleUp()
    {
        // This replaces the base double-tap behaviour; with no listener set, a double tap does
        // nothing.
        if (null != mOnDoubleUpListener)
            mOnDoubleUpListener.doubleClick();
    }

    public void setOnDoubleUp(OnDoubleUpListener onDoubleUpListener)
    {
        mOnDoubleUpListener = onDoubleUpListener;
    }

    public boolean isNeedMute()
    {
        // The flag is only stored and returned; nothing in this class reads it.
        return needMute;
    }

    public void setNeedMute(boolean needMute)
    {
        this.needMute = needMute;
    }

    public void prepare()
    {
        // Reuses the url, cache settings, headers and title from an earlier setUp, then clears
        // mSetUpLazy.
        super.setUp(mOriginUrl, mCache, mCachePath, mMapHeadData, mTitle);
        mSetUpLazy = false;
    }

    @Override
    public void startPrepare()
    {
        super.startPrepare();
    }

    @Override
    public void addTextureView()
    {
        super.addTextureView();
    }

    public interface OnDoubleUpListener
    {
        void doubleClick();
    }

    public class ViewHolder
    {
        public ImageView startView;
        public ImageView startCtrlView;
        public SubtitleView subtitleView;
        public ENDownloadView loadingView;

        /**
         * findViewById returns null for an id missing from the layout, so any of these fields can
         * be null.
         */
        public ViewHolder()
        {
            startView = (ImageView) findViewById(R.id.start_temp);
            startCtrlView = (ImageView) findViewById(R.id.start_ctrl);
            subtitleView = (SubtitleView) findViewById(R.id.subtitle_view);
            loadingView = (ENDownloadView) findViewById(R.id.loading_temp);
        }
    }
}

/*
 * Holds one view's source and state and drives the shared player through GSYVideoManager, which
 * answers through onPrepared, onInfo, onError, onAutoCompletion and onCompletion. A view acts on
 * the player only while the manager's listener is that view (isManaged), so handing the listener
 * to another view moves playback control with it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the GSYVideoPlayer library: the base of every player view. It keeps the source
 * (setUp), plays it through GSYVideoManager's shared android.media.MediaPlayer, runs the state
 * machine (normal, preparing, playing, buffering, pause, auto-complete, error), ticks the progress
 * on the main looper and reports to a VideoAllCallBack. The layout is getLayoutId(), or a plain
 * built-in one when that is 0; the standard views are found by id name (start, surface_container,
 * thumb, loading, layout_top, back, title, layout_bottom, current, progress, total, fullscreen,
 * bottom_progressbar, lock_screen), and any the layout lacks stay null.
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 4;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 5;
    public static final int CURRENT_STATE_ERROR = 6;

    /**
     * Player events; each does nothing unless overridden. objects are (title, player), for
     * onProgress followed by (percent, position ms, duration ms), for onPlayError by (what, extra).
     */
    public interface VideoAllCallBack {
        /**
         * These defaults are this stub's own: the library declares the callbacks without bodies,
         * so its implementers, such as GSYSampleCallBack, must supply each one.
         */
        default void onStartPrepared(String url, Object... objects) {}
        default void onPrepared(String url, Object... objects) {}
        default void onClickStartIcon(String url, Object... objects) {}
        default void onClickStartError(String url, Object... objects) {}
        default void onClickStop(String url, Object... objects) {}
        default void onClickStopFullscreen(String url, Object... objects) {}
        default void onClickResume(String url, Object... objects) {}
        default void onClickResumeFullscreen(String url, Object... objects) {}
        default void onClickSeekbar(String url, Object... objects) {}
        default void onClickSeekbarFullscreen(String url, Object... objects) {}
        default void onAutoComplete(String url, Object... objects) {}
        default void onEnterFullscreen(String url, Object... objects) {}
        default void onQuitFullscreen(String url, Object... objects) {}
        default void onQuitSmallWidget(String url, Object... objects) {}
        default void onEnterSmallWidget(String url, Object... objects) {}
        default void onTouchScreenSeekVolume(String url, Object... objects) {}
        default void onTouchScreenSeekPosition(String url, Object... objects) {}
        default void onTouchScreenSeekLight(String url, Object... objects) {}
        default void onPlayError(String url, Object... objects) {}
        default void onClickStartThumb(String url, Object... objects) {}
        default void onClickBlank(String url, Object... objects) {}
        default void onClickBlankFullscreen(String url, Object... objects) {}
        /** Each progress tick while the video plays. */
        default void onProgress(String url, Object... objects) {}
    }

    protected int mCurrentState = -1;
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mScreenWidth;
    protected int mScreenHeight;

    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    protected boolean mSetUpLazy;
    protected long mSeekOnStart = -1;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    private boolean mPauseBeforePrepared;
    private Surface mSurface;

    protected ViewGroup mTextureViewContainer;
    protected View mStartButton;
    protected View mThumbImageViewLayout;
    protected View mLoadingProgressBar;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected View mBackButton;
    protected TextView mTitleTextView;
    protected View mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mLockScreen;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer p = getGSYVideoManager().getMediaPlayer();
            if (isManaged() && p != null && p.isPlaying()) {
                int position = p.getCurrentPosition();
                int duration = p.getDuration();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndTime(progress, position, duration);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onProgress(mOriginUrl, mTitle, GSYVideoView.this, progress, position, duration);
                }
            }
            mHandler.postDelayed(this, 300);
        }
    };

    private final AudioManager.OnAudioFocusChangeListener mFocusListener = change -> {
        // Only a lasting loss acts here. The library also pauses on a transient focus loss
        // (AUDIOFOCUS_LOSS_TRANSIENT), and this stub ignores that case.
        if (change == AudioManager.AUDIOFOCUS_LOSS) {
            mHandler.post(mReleaseWhenLossAudio ? this::release : this::onVideoPause);
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Called by the state machine to show a state's controls. */
    protected abstract void resolveUIState(int state);

    /** Inflates the layout and finds the standard views. */
    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        } else {
            addDefaultLayout(context);
        }
        mTextureViewContainer = (ViewGroup) find("surface_container");
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mLoadingProgressBar = find("loading");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mBackButton = find("back");
        mTitleTextView = (TextView) find("title");
        mFullscreenButton = find("fullscreen");
        mProgressBar = (SeekBar) find("progress");
        mBottomProgressBar = (ProgressBar) find("bottom_progressbar");
        mCurrentTimeTextView = (TextView) find("current");
        mTotalTimeTextView = (TextView) find("total");
        mLockScreen = find("lock_screen");
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mProgressBar != null) mProgressBar.setMax(100);
        if (mBottomProgressBar != null) mBottomProgressBar.setMax(100);
    }

    /** The view with this id name, or with this tag in the built-in layout; null if none. */
    protected View find(String name) {
        // Looks the id up by name at run time and falls back to view tags, which is how the
        // built-in layout is found. The library finds its views through compiled ids of its own
        // layouts.
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        return v != null ? v : findViewWithTag(name);
    }

    private void addDefaultLayout(Context c) {
        addView(tagged(new FrameLayout(c), "surface_container"), -1, -1);
        addView(tagged(new FrameLayout(c), "thumb"), -1, -1);
        LinearLayout top = (LinearLayout) tagged(new LinearLayout(c), "layout_top");
        top.addView(tagged(icon(c, android.R.drawable.ic_menu_revert), "back"));
        top.addView(tagged(new TextView(c), "title"));
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));
        LinearLayout bottom = (LinearLayout) tagged(new LinearLayout(c), "layout_bottom");
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(tagged(new TextView(c), "current"));
        bottom.addView(tagged(new SeekBar(c), "progress"), new LinearLayout.LayoutParams(0, -2, 1));
        bottom.addView(tagged(new TextView(c), "total"));
        bottom.addView(tagged(icon(c, android.R.drawable.ic_menu_crop), "fullscreen"));
        addView(bottom, new LayoutParams(-1, -2, Gravity.BOTTOM));
        addView(tagged(icon(c, android.R.drawable.ic_media_play), "start"), new LayoutParams(-2, -2, Gravity.CENTER));
        addView(tagged(new ProgressBar(c), "loading"), new LayoutParams(-2, -2, Gravity.CENTER));
    }

    private static View tagged(View v, String tag) {
        v.setTag(tag);
        return v;
    }

    private static ImageView icon(Context c, int res) {
        ImageView v = new ImageView(c);
        v.setImageResource(res);
        return v;
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        setUp(url, cacheWithPlay, null, null, title);
    }

    public void setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        setUp(url, cacheWithPlay, cachePath, null, title);
    }

    /**
     * Remembers the source (a URL or a file path); a view that is not playing goes back to normal.
     * The cache flag and folder are kept for callers that pass them on; the video is streamed.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        if (!isManaged() || mCurrentState < CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    /** Like setUp, for a list row: nothing of the source is touched until it plays. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        mSetUpLazy = true;
        return true;
    }

    public void startPlayLogic() {
        startPrepare();
    }

    /** Prepares the source in the shared player; playback starts in onPrepared. */
    public void startPrepare() {
        mSetUpLazy = false;
        mPauseBeforePrepared = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        getGSYVideoManager().prepare(this, mOriginUrl, mMapHeadData);
    }

    /** The stand-in streams the source without caching it, so there is no cache to clear. */
    public void clearCurrentCache() {
    }

    /** Puts a new TextureView in the surface container; its surface goes to the player. */
    public void addTextureView() {
        if (mTextureViewContainer == null) return;
        mTextureViewContainer.removeAllViews();
        mSurface = null;
        TextureView view = new TextureView(getContext());
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (isManaged()) getGSYVideoManager().setSurface(mSurface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (isManaged()) getGSYVideoManager().setSurface(null);
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mTextureViewContainer.addView(view, new LayoutParams(-1, -1, Gravity.CENTER));
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager m = getGSYVideoManager();
        if (mSeekOnStart > 0) {
            m.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mPauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            m.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        int duration = getDuration();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        setProgressAndTime(100, duration, duration);
        mAudioManager.abandonAudioFocus(mFocusListener);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    /** The shared player was released or taken by another view. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mAudioManager.abandonAudioFocus(mFocusListener);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what, extra);
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Pauses playback; while preparing, the video waits paused once prepared. */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (isManaged() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (isManaged() && mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Start button: play from normal, error or end; pause while playing; resume when paused. */
    protected void clickStartIcon() {
        boolean full = mIfCurrentIsFullscreen;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    public void seekTo(long position) {
        if (isPrepared()) getGSYVideoManager().seekTo(position);
    }

    public int getDuration() {
        return isPrepared() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return isPrepared() && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                ? (int) getGSYVideoManager().getCurrentPosition() : 0;
    }

    private boolean isPrepared() {
        return isManaged() && mCurrentState >= CURRENT_STATE_PLAYING && mCurrentState <= CURRENT_STATE_AUTO_COMPLETE;
    }

    /** Whether the shared player is this view's. */
    protected boolean isManaged() {
        return getGSYVideoManager().getListener() == this;
    }

    /** Releases the shared player if it is this view's. */
    public void release() {
        cancelProgressTimer();
        if (isManaged()) {
            GSYVideoManager.releaseAllVideos();
        }
        mAudioManager.abandonAudioFocus(mFocusListener);
    }

    public void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        resolveUIState(state);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.postDelayed(mProgressTick, 300);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTick);
    }

    /** Shows progress (percent) and times (ms) on the seek bar, bottom bar and time texts. */
    protected void setProgressAndTime(int progress, int currentTime, int totalTime) {
        // No buffered (secondary) progress is drawn here. The library's version also takes a
        // buffered percentage and shows it on the seek bar.
        if (mProgressBar != null) mProgressBar.setProgress(progress);
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(currentTime));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(totalTime));
    }

    protected static String stringForTime(int ms) {
        // This is always minutes and seconds, so 3,723,000 ms gives 3723 s and shows as 62:03. The
        // library's formatter adds an hour field from one hour up and would show 1:02:03.
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** The activity this view is shown in (its context, unwrapped), or the context itself. */
    public Context getActivityContext() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : getContext();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Position (ms) the next start seeks to once prepared. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** On loss of audio focus: release the video (true) or only pause it (false). */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }
}

/*
 * Full-screen player for a track list passed in through the intent. It shows a blurred cover, a
 * title, a seek bar with time labels, and subtitles turned from SRT into scrolling lyric rows. The
 * activity never creates its player: onCreate posts "SleepInited" on the RxBus, and playback
 * starts only when a "PostMP" event delivers a MediaPlayerACS, which initView wires up before
 * playByPos runs. The play checkbox is the one switch for start and pause: musicAction flips it
 * and its listener drives the player. A 100 ms timer copies the player position to the seek bar.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.media.MediaPlayerACS;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.subtitle.lrc.LrcRow;
import com.syvotix.english.children.subtitle.lrc.LrcView;
import com.syvotix.english.children.subtitle.lrc.SrtList2LrcList;
import com.syvotix.english.children.subtitle.srt.SubtitleUtils;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.adapter.SleepPopRvAdapter;
import com.syvotix.english.children.ui.decoration.SleepPopRvDecoration;
import com.syvotix.english.children.ui.view.CustomPopupWindow;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 沉浸式播放界面
 */
public class HomeSleepDetailBgAty extends BaseActivity implements HomeSleepDetailBgView {

    @BindView(R.id.sleep_bg_iv)
    ImageView mBgIv;
    @BindView(R.id.sleep_play_back_iv)
    ImageView mBackIv;
    @BindView(R.id.sleep_play_title_tv)
    TextView mTitleTv;
    @BindView(R.id.sleep_play_lrc_view)
    LrcView mLrcView;
    @BindView(R.id.sleep_play_time_progress_tv)
    TextView mTimeProgressTv;
    @BindView(R.id.sleep_play_seekbar)
    AppCompatSeekBar mSeekbar;
    @BindView(R.id.sleep_play_time_total_tv)
    TextView mTimeTotalTv;
    @BindView(R.id.sleep_play_mode_cb)
    AppCompatCheckBox mModeCb;
    @BindView(R.id.sleep_play_play_cb)
    AppCompatCheckBox mPlayCb;
    @BindView(R.id.sleep_play_pre)
    ImageView mPreView;
    @BindView(R.id.sleep_play_next)
    ImageView mNextView;
    @BindView(R.id.sleep_play_menu_iv)
    ImageView mMenuIv;

    /**
     * Track list and current index from the intent; stepping in playByStatus and playAutoEnd2Next
     * wraps mPosition within the list bounds.
     */
    private List<GetVideoQuestionListBean.DataBean.VideoListBean> mList;
    private List<LrcRow> mLrcRowList;
    private int mPosition;
    private RecyclerView mPopRv;
    private SleepPopRvAdapter mRvAdapter;
    public static final boolean autoPlay = true;
    /**
     * Delivered by the "PostMP" event in distributeEvent, so it is null until then and initPlayer
     * returns early without it.
     */
    private MediaPlayerACS mPlayer;

    private boolean mSrtLoaded;
    /**
     * Becomes true in loadVoiceFormUrl and is never reset; loadSrtFile builds lyric rows only
     * after it is set.
     */
    private boolean mVioceLoaded;
    /**
     * Set by initAllProgress during a track switch and cleared in loadVoiceFormUrl; while set, the
     * timer leaves the seek bar alone.
     */
    private boolean mUser2Change;
    private String mSrtPath;
    private String mVoicePath;
    public static final boolean sBackground = false;
    /**
     * False from a source reset until the async prepare finishes; gates musicAction, the play
     * checkbox, the timer and the completion listener.
     */
    private boolean isPrepared;
    /**
     * Position-polling subscription, replaced on every setPlayData.
     */
    private Disposable mTimmer;
    /**
     * Repeat-one mode, persisted under PLAY_MODE; false means play the list in order.
     */
    private boolean mIsLoop;
    public static final String PLAY_MODE = "PLAY_MODE";
    private CustomPopupWindow mPop;
    /**
     * Set in onPause unless the user is leaving by back; playByStatus does nothing and loadSrtFile
     * defers its work until onResume clears it.
     */
    private boolean mIsPause;
    private boolean mSrtPending;
    /**
     * Set in onDestroy so late callbacks (prepare, subtitle download, posted row lookups) stop
     * touching views.
     */
    private boolean mDestroyTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.aty_sleep);
        // Anonymous presenter whose download helper playByPos uses to fetch subtitle files.
        mPresenter = new BasePresenter(this) {
        };
        ButterKnife.bind(this);

        getPreAtyData();
        // getPreAtyData may already have called finish on bad intent data; stop before posting the
        // event or indexing mList with -1.
        if (isFinishing()) return;

        // Announces readiness; the player arrives later through distributeEvent.
        RxBus.getInstance().post(new EventMsg<>("SleepInited", null));

        changeCurBg();
    }

    /**
     * Set by the back button and onBackPressed so that the onPause which follows skips unchecking
     * the play box.
     */
    private boolean isClickBack = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for another screen pauses playback through the play checkbox; onResume clears
        // the flags but does not restart audio.
        if (!isClickBack) {
            mIsPause = true;
            musicAction(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        isClickBack = false;
        if (mSrtPending) {
            mSrtPending = false;
            loadSrtFile();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyTag = true;
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnPreparedListener(null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void playByPos(int position, boolean start) {
        // Tells subscribers which index is now playing.
        RxBus.getInstance().post(new EventMsg<>("SleepCurPlaying", position));

        String url = "http://video.kidsenglish.example" + mList.get(position).getVideoUrl();
        String srtUrl = "http://video.kidsenglish.example" + mList.get(position).getSrtUrl();
        String title = mList.get(position).getTitle();
        // A null title shows as empty text; surrounding whitespace is trimmed.
        mTitleTv.setText("" + (title == null ? "" : title.trim()));

        // The same URL keeps its prepared source, so it is paused here and setPlayData reuses it
        // without a reset.
        if (url.equals(mPlayer.getTag())) mPlayer.pause();
        mSrtPath = null;
        mLrcRowList = null;
        mLrcView.setLrcRows(null);
        try {
            loadVoiceFormUrl(url, start);
        } catch (IOException e) {
            e.printStackTrace();
            isPrepared = false;
            mPlayer.setTag("");
            noCanClick();
            ToastUtils.show("播放失败");
        }

        // Subtitles are cached in Constants.SRT_DIR under the file name taken from the URL, so
        // each one is downloaded once.
        File srt = new File(Constants.SRT_DIR, CommonUtils.getNameFromUrl(srtUrl));
        mSrtPath = srt.getAbsolutePath();

        if (srt.exists()) {
            loadSrtFile();
        } else {
            // Rows are built in onCompleted; on failure only a toast appears and no lyrics are
            // shown.
            mPresenter.downloadOnlyThreadTransformer(srtUrl, srt.getParent(), srt.getName(),
                    new Callback() {
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("字幕下载失败");
                        }

                        @Override
                        public void onCompleted() {
                            loadSrtFile();
                        }

                        @Override
                        public void onSucess(String path) {
                        }
                    });
        }
    }

    /**
     * Step used by playByStatus: previous, same (replay or list pick), next.
     */
    private enum Status {Pre, Cur, Next}

    private void playByStatus(Status s) {
        // Ignored while the activity is paused in the background.
        if (mIsPause) return;

        if (mList == null || mList.size() == 0) return;
        if (mPlayer == null) return;

        // Captures the playing state so the new track continues the same way; a paused player
        // switches tracks without starting.
        boolean start = mPlayer.isPlaying();
        if (mPlayCb.isChecked() || start) musicAction(false);
        initAllProgress();

        // Wraps at both ends: with 5 tracks, Pre from 0 gives 4 and Next from 4 gives 0.
        switch (s) {
            case Pre:
                mPosition--;
                if (mPosition < 0) mPosition = mList.size() - 1;
                break;
            case Cur:
                break;
            case Next:
                mPosition++;
                if (mPosition >= mList.size()) mPosition = 0;
                break;
        }
        playByPos(mPosition, start);
    }

    /**
     * Runs on natural completion in sequential mode; it always starts the next track, wrapping to
     * 0 after the last, and unlike playByStatus it is not blocked by mIsPause.
     */
    private void playAutoEnd2Next() {
        if (mList == null || mList.size() == 0) return;

        if (mPlayCb.isChecked()) musicAction(false);
        initAllProgress();

        mPosition++;
        if (mPosition >= mList.size()) mPosition = 0;

        playByPos(mPosition, true);
    }

    @SuppressLint("SetTextI18n")
    private void setPlayData(String throughPath, boolean start) throws IOException {
        if (throughPath == null) return;
        // The tag holds the plain URL of the loaded source, so a new URL forces a reset and an
        // async prepare through the caching proxy, while the same URL goes straight to the
        // prepared branch.
        if (!throughPath.equals(mPlayer.getTag())) {
            mPlayer.reset();
            String proxyUrl = App.getProxy(mContext).getProxyUrl(throughPath);
            mPlayer.setDataSource(proxyUrl);
            mPlayer.setTag(throughPath);
            isPrepared = false;
            // The play box stays disabled until onPrepared sets the seek bar range in milliseconds
            // and applies the requested start state.
            noCanClick();
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(mp -> {
                isPrepared = true;
                int duration = mPlayer.getDuration();
                mSeekbar.setMax(duration);
                mTimeTotalTv.setText(TimeUtils.ms2mmss(duration));
                musicAction(start);
                canClick();
            });
        } else {
            isPrepared = true;
            int duration = mPlayer.getDuration();
            mSeekbar.setMax(duration);
            mTimeTotalTv.setText(TimeUtils.ms2mmss(duration));
            musicAction(start);
            canClick();
        }
        // Runs for both branches, refreshing the background and restarting the timer for the
        // current source.
        changeCurBg();
        initTimmer();
    }

    private void changeCurBg() {
        // Reads the image of mPosition, so callers update the index before calling.
        String url = "http://video.kidsenglish.example" + mList.get(mPosition).getImgUrl();
        if (mContext == null || mDestroyTag) return;
        ImageUtils.loadBlurImage(mContext, url, 5, 5, mBgIv);
    }

    private void initTimmer() {
        // Dispose the previous poller so only one ever updates the views.
        RxUtils.dispose(mTimmer);
        mTimmer = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    // Exceptions from the player during a tick are swallowed, so a tick that lands
                    // during a reset is just skipped.
                    if (!isPrepared) return;
                    try {
                        if (mPlayer != null && mPlayer.isPlaying() && !mUser2Change) {
                            int currentPosition = mPlayer.getCurrentPosition();
                            mSeekbar.setProgress(currentPosition);
                            mTimeProgressTv.setText(TimeUtils.ms2mmss(currentPosition));
                        }
                    } catch (Exception e) {
                    }
                });
    }

    private void loadSrtFile() {
        if (mIsPause) {
            mSrtPending = mSrtPath != null;
            return;
        }
        if (mContext == null || mDestroyTag) return;

        // mVioceLoaded is set in loadVoiceFormUrl, which playByPos runs before resolving the
        // subtitle file, so this check has passed by the time a download completes.
        if (mVioceLoaded) {
            setLrcView(mSrtPath);
        }
    }

    private void loadVoiceFormUrl(String url, boolean start) throws IOException {
        setPlayData(url, start);
        mVioceLoaded = true;
        mUser2Change = false;

        loadSrtFile();
        // Brings the current track's row in the popup list into view.
        updateRvByPos(mPosition);
    }

    // --------------------------- Logic ---------------------------------

    @Override
    protected void distributeEvent(EventMsg event) {
        switch (event.getTag()) {
            // The player is delivered here; the true start flag begins playback once the source is
            // prepared.
            case "PostMP":
                mPlayer = (MediaPlayerACS) event.getMessage();
                initView();
                /** 这里的true属于自动触发播放 */
                playByPos(mPosition, true);
                break;
        }
    }

    private void getPreAtyData() {
        mList = getIntent().getParcelableArrayListExtra("mList");
        // -1 marks a missing extra; with it or with no list, the activity toasts and finishes.
        mPosition = getIntent().getIntExtra("position", -1);
        if (mPosition == -1 || mList == null) {
            ToastUtils.show("数据异常,请重试~");
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Replaces the click listener the view binding put on this view, setting isClickBack
        // before finishing so onPause leaves playback alone.
        mBackIv.setOnClickListener(v -> {
            isClickBack = true;
            finish();

        });
        initPlayer();
        initPop();
        // Play box stays disabled until the first prepare completes.
        noCanClick();
    }

    private void initPlayer() {
        if (mPlayer == null) return;
        // At the end of a track, repeat-one replays it and sequential mode moves to the next;
        // ignored if the source is not prepared.
        mPlayer.setOnCompletionListener(mp -> {
            if (!isPrepared) return;
            if (mIsLoop) playByStatus(Status.Cur);
            else playAutoEnd2Next();
        });

        setLrcView(mSrtPath);

        // Restores the saved mode, defaulting to sequential.
        mIsLoop = (boolean) SPUtils.get(mContext, PLAY_MODE, false);
        if (mIsLoop) mPlayer.setLooping(true);
        mModeCb.setChecked(mIsLoop);
        // Main mode switch: saves the choice, mirrors it to the popup checkbox and sets player
        // looping. Setting the popup box fires only its checked-change listener (label text), not
        // its click listener, so the two boxes do not call each other in a loop.
        mModeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsLoop = isChecked;
            SPUtils.put(mContext, PLAY_MODE, isChecked);
            mPop.getViewHolder().mSleepPopModeCb.setChecked(isChecked);
            mPlayer.setLooping(isChecked);
        });
        // The one place that starts or pauses the player; a check made before preparation is
        // undone.
        mPlayCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mPlayer == null) return;
            if (isPrepared) {
                if (isChecked) mPlayer.start();
                else mPlayer.pause();
            } else {
                mPlayCb.setChecked(false);
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Lyrics follow every progress change, but only user drags seek the player, since
                // timer updates already come from the player.
                mLrcView.seekTo(progress, true, fromUser);
                if (fromUser) mPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Dragging the lyrics seeks both the bar and the player.
        mLrcView.setOnSeekToListener(progress -> {
            mSeekbar.setProgress(progress);
            mPlayer.seekTo(progress);
        });
    }

    @SuppressLint("SetTextI18n")
    private void initPop() {
        mPop = new CustomPopupWindow(this);
        mPopRv = mPop.getViewHolder().mSleepPopRv;
        mPopRv.setLayoutManager(new LinearLayoutManager(mContext));
        mPopRv.addItemDecoration(new SleepPopRvDecoration());
        mRvAdapter = new SleepPopRvAdapter(mContext);
        mRvAdapter.setData(mList);
        // Picking the current row is ignored; another row plays from the start through
        // playByStatus.
        mRvAdapter.setOnItemClickListener((view, position) -> {
            if (position == mPosition) return;
            mPosition = position;
            playByStatus(Status.Cur);
        });
        mPopRv.setAdapter(mRvAdapter);

        mPop.getViewHolder().mSleepPopModeCb.setChecked(mIsLoop);
        mPop.getViewHolder().mSleepPopModeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPop.getViewHolder().mSleepPopModeTextTv.setText(isChecked ? R.string.dqxh : R.string.sxbf);
        });
        // Click, not checked-change, forwards the popup choice to mModeCb, whose listener saves it
        // and sets looping.
        mPop.getViewHolder().mSleepPopModeCb.setOnClickListener(v -> {
            boolean isChecked = (((CheckBox) v).isChecked());
            mModeCb.setChecked(isChecked);
        });
        mPop.getViewHolder().mSleepPopModeTextTv.setText(mIsLoop ? R.string.dqxh : R.string.sxbf);
        mPop.getViewHolder().mSleepPopCountTv.setText("" + mList.size());
    }

    private void updateRvByPos(int position) {
        if (mContext == null || mDestroyTag || mPopRv == null) return;
        // Scrolls first, then posts the lookup so the holder exists after layout; performClick
        // simulates a tap on the row, and nothing happens if the row is not attached.
        mPopRv.scrollToPosition(position);
        mPopRv.post(() -> {
            RecyclerView.ViewHolder holder = mPopRv.findViewHolderForAdapterPosition(position);
            if (holder != null) holder.itemView.performClick();
        });
    }

    private void setLrcView(String path) {
        // Null or empty paths are ignored, which covers the call from initPlayer before any
        // subtitle path is known.
        if (path == null || path.isEmpty()) return;
        getLrcFromSrt(path);
        mLrcView.setLrcRows(mLrcRowList);
        mSrtLoaded = true;
    }

    private void getLrcFromSrt(String localPath) {
        Logger.t("json").d("path = " + localPath);
        ArrayList<SubtitlesModel> list = SubtitleUtils.getSrtListFromPath(localPath);
        // mLrcRowList is replaced only when parsing returns a list.
        if (list != null) {
            mLrcRowList = SrtList2LrcList.parse(list);
        }
    }

    private void initAllProgress() {
        // Rewinds player and UI to zero for a track switch and holds off the timer until
        // loadVoiceFormUrl clears mUser2Change.
        mUser2Change = true;
        if (mPlayer != null) mPlayer.seekTo(0);
        mSeekbar.setProgress(0);
        mTimeProgressTv.setText("00:00");
    }

    @OnClick({R.id.sleep_play_back_iv, R.id.sleep_play_pre, R.id.sleep_play_next, R.id.sleep_play_menu_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sleep_play_back_iv:
                finish();
                break;
            case R.id.sleep_play_pre:
                playByStatus(Status.Pre);
                break;
            case R.id.sleep_play_next:
                playByStatus(Status.Next);
                break;
            case R.id.sleep_play_menu_iv:
                if (mPop == null) mPop = new CustomPopupWindow(this);
                // Anchored to this activity's R.id.main view at the bottom centre, then scrolled
                // to the current track.
                mPop.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                updateRvByPos(mPosition);
                break;
        }
    }

    private void noCanClick() {
        if (mContext == null || mDestroyTag) return;
        mPlayCb.setEnabled(false);
    }

    private void canClick() {
        if (mContext == null || mDestroyTag) return;
        mPlayCb.setEnabled(true);
    }

    private void musicAction(boolean start) {
        if (mContext == null || mDestroyTag) return;
        // Acts through the play checkbox, whose listener starts or pauses the player; before
        // prepare the call has no effect.
        if (isPrepared) {
            mPlayCb.setChecked(start);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already requested finish; onPause runs later and sees the flag, so playback is
        // not unchecked.
        isClickBack = true;
    }
}

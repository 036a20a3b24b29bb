/*
 * Fills a ListView with square posts: each row has a video player with subtitles, the poster's
 * avatar and name, and a like control. getView fills a new or reused row. Tapping a row's start
 * button stores that row in mCurItem and builds its subtitle list and voice-path list into
 * per-position slots. It then hands those lists, the row's player and one shared MediaPlayer to
 * the PlayToolsGc singleton, which drives playback and reports back through a listener. The player
 * callbacks and the lifecycle methods called by the hosting fragment share mCurItem, curPlayer and
 * isPlay.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.LikeModifyBean;
import com.syvotix.english.children.bean.TimeSquareListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.TimeFragmentPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.player.TimeGcVideoPlayer;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.play.PlayToolsGc;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView ---> GSYVideoPlayer 列表播放
 */
public class TimeGcAdapter extends BaseAdapter {

    /**
     * Also set as the play tag of every row's player.
     */
    public static final String TAG = "TimeGcAdapter";

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<TimeSquareListBean.DataBean.SquarelistBean> list = new ArrayList<>();

    private LayoutInflater inflater = null;

    private StandardGSYVideoPlayer curPlayer;
    /**
     * One MediaPlayer shared by all rows. It is paused before a row starts and handed to
     * PlayToolsGc together with that row's lists.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Indexed by list position. setData keeps both outer lists the same length as list, and a
     * start tap refills only the slot of the tapped row.
     */
    private ArrayList<ArrayList<SubtitlesModel>> mSrtListList = new ArrayList<>();
    private ArrayList<ArrayList<String>> mRecordPathListList = new ArrayList<>();
    /**
     * Position of the row whose playback was started, or -1 if none. It is reset by setData on a
     * new list, by video completion and by PlayToolsGc's onEnd.
     */
    private int mCurItem = -1;

    /**
     * Set true when a video is prepared and false on completion. onDestroy releases curPlayer only
     * while it is true.
     */
    protected boolean isPlay;
    protected OrientationUtils orientationUtils;
    private TimeFragmentPresenter mPresenter;
    private Context mContext;
    /**
     * Directory handed to every row player's setUpLazy as its cache location.
     */
    private File mCachePath;

    /**
     * The fragment's context is kept for inflation, analytics and image loading. The presenter is
     * used only for like requests.
     */
    public TimeGcAdapter(BaseFragment fragment) {
        mContext = fragment.getContext();
        inflater = LayoutInflater.from(mContext);
        mPresenter = new TimeFragmentPresenter<>(fragment);
        mCachePath = new File(Constants.VIDEO_DIR);
    }

    public void setData(List<TimeSquareListBean.DataBean.SquarelistBean> list) {
        // Only a different list object clears the active row. Passing the same list again keeps
        // mCurItem, but its subtitle and path slots are still rebuilt empty.
        if (list != this.list) mCurItem = -1;
        this.list = list;
        mSrtListList.clear();
        mRecordPathListList.clear();
        // One empty slot per item, so get(position) is valid for every position that getView or a
        // start tap can use.
        for (int i = 0; i < this.list.size(); i++) {
            mSrtListList.add(new ArrayList<>());
            mRecordPathListList.add(new ArrayList<>());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_gc_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view already showing the active row is returned as it is, so its player, subtitles
        // and listeners are not reset while playback runs.
        if (mCurItem == position && holder.gsyVideoPlayer.getPlayPosition() == position) return convertView;

        TimeSquareListBean.DataBean.SquarelistBean bean = list.get(position);
        // Cover and video addresses are built by prefixing the server host to the relative paths
        // stored in the bean.
        String userLogo = "http://media.kids-app.example" + bean.getVideoImageUrl();
        String videoUrl = "http://media.kids-app.example" + bean.getVideoUrl();
        String videoTitle = bean.getVideoTitle();
        holder.setData(bean);

        holder.gsyVideoPlayer.loadCoverImage(userLogo, R.drawable.img_fail);
        String source1 = videoUrl;
        // Lazy setup only records the source; the true flag asks the player to cache the video
        // while playing into mCachePath.
        holder.gsyVideoPlayer.setUpLazy(source1, true, mCachePath, null, videoTitle);
        holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Final copy so the listeners below can reach this row's holder.
        final ViewHolder finalHolder = holder;
        holder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(finalHolder.gsyVideoPlayer);
            }
        });
        holder.gsyVideoPlayer.setPlayTag(TAG);
        holder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
        holder.gsyVideoPlayer.setIsTouchWiget(false);
        holder.gsyVideoPlayer.setNeedLockFull(true);
        // Stored so the early return at the top of getView can recognise the active row when this
        // view comes back for the same position.
        holder.gsyVideoPlayer.setPlayPosition(position);
        holder.gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Debuger.printfLog("onPrepared");
                if (finalHolder.gsyVideoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                    //如果是切换全屏的话不静音
                } else {
                    //静音
                    GSYVideoManager.instance().setNeedMute(finalHolder.gsyVideoPlayer.isNeedMute());
                }
                // The second callback argument is kept as curPlayer for clearCache and onDestroy.
                curPlayer = (StandardGSYVideoPlayer) objects[1];

                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                //静音
                GSYVideoManager.instance().setNeedMute(finalHolder.gsyVideoPlayer.isNeedMute());
            }


            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                //静音
                GSYVideoManager.instance().setNeedMute(finalHolder.gsyVideoPlayer.isNeedMute());
                // The first callback argument is shown as the title in the full-screen player.
                finalHolder.gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Completion clears all playback state and redraws, so every row shows its start
                // button again.
                curPlayer = null;
                isPlay = false;
                mCurItem = -1;
                notifyDataSetChanged();
            }
        });

        TimeGcVideoPlayer.ViewHolder viewHolder = holder.gsyVideoPlayer.getViewHolder();
        // Inactive rows get the play icon with no loading spinner. The active row hides its start
        // button because playback controls take over.
        if (position != mCurItem) {
            viewHolder.startView.setVisibility(View.VISIBLE);
            viewHolder.startView.setImageResource(R.drawable.initiation_icon_play_sleep);
            viewHolder.loadingView.setVisibility(View.GONE);
        } else {
            viewHolder.startView.setVisibility(View.GONE);
        }
        viewHolder.startView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "timemachine_squareplayvideo");
            try {
                // Stops voice audio left over from another row first. Any exception is ignored,
                // for example the IllegalStateException MediaPlayer throws when paused before it
                // was ever prepared.
                if (null != mMediaPlayer) mMediaPlayer.pause();
            } catch (Exception exception) {
            }
            // The redraw resets every other row to its start button. This row keeps its state
            // because its play position already equals the new mCurItem.
            mCurItem = position;
            notifyDataSetChanged();

            v.setVisibility(View.GONE);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.loadingView.start();

            // Subtitles are built first because loadItemData ends in startPlay, which hands both
            // of this position's lists to PlayToolsGc.
            setSrtData(position, finalHolder, bean);
            loadItemData(position, finalHolder, bean);
        });
        // Every rebound row rewinds its subtitle view to node 0.
        holder.gsyVideoPlayer.getViewHolder().subtitleView.seekToNode(0);

        return convertView;
    }

    /**
     * Builds a path list parallel to speakList, one entry per line, so entry i belongs to subtitle
     * node i+1. A line gets a proxied URL only when getIsRabbit is non-zero and its voice file is
     * neither null nor the text "null"; otherwise it gets null. For example, three lines with only
     * the second voiced give [null, url, null].
     */
    private void loadItemData(int position, ViewHolder finalHolder, TimeSquareListBean.DataBean.SquarelistBean bean) {
        finalHolder.gsyVideoPlayer.setPlayPosition(position);
        List<TimeSquareListBean.DataBean.SquarelistBean.SpeakListBean> speakList = bean.getSpeakList();
        ArrayList<String> recordPathList = mRecordPathListList.get(position);
        recordPathList.clear();
        for (int i = 0; i < speakList.size(); i++) {
            TimeSquareListBean.DataBean.SquarelistBean.SpeakListBean speakListBean = speakList.get(i);
            String path = "https://api.kids-app.example" + speakListBean.getVoiceFile();
            if (0 != speakListBean.getIsRabbit() && null != speakListBean.getVoiceFile()
                    && !"null".equals(speakListBean.getVoiceFile())) {
                recordPathList.add(App.getProxy(mContext).getProxyUrl(path));
            } else {
                recordPathList.add(null);
            }
        }
        startPlay(finalHolder, position);
    }

    /**
     * Puts the row back into its idle look, with the spinner reset and hidden and the start button
     * visible. The listener's onStart hides the button again once playback really begins.
     */
    private void startPlay(ViewHolder finalHolder, int position) {
        TimeGcVideoPlayer.ViewHolder viewHolder = finalHolder.gsyVideoPlayer.getViewHolder();
        viewHolder.loadingView.reset();
        viewHolder.loadingView.setVisibility(View.GONE);
        viewHolder.startView.setVisibility(View.VISIBLE);
        Logger.t("ListListVoice").d("position=" + position + " paths="
                + mRecordPathListList.get(position).size() + " " + mRecordPathListList.get(position));
        Logger.t("ListListSrt").d("position=" + position + " srts=" + mSrtListList.get(position).size()
                + " " + mSrtListList.get(position));
        PlayToolsGc.getInstance().setData(new PlayToolsGc.OnListener() {
            @Override
            public void onStart() {
                viewHolder.startCtrlView.setImageResource(R.drawable.initiation_icon_pause_sleep);
                viewHolder.startView.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                viewHolder.startCtrlView.setImageResource(R.drawable.initiation_icon_play_sleep);
            }

            @Override
            public void onResume() {
                viewHolder.startCtrlView.setImageResource(R.drawable.initiation_icon_pause_sleep);
            }

            @Override
            public void onEnd() {
                // Ends the session: no active row, all GSY videos are released, and the redraw
                // restores every row's start button.
                mCurItem = -1;
                viewHolder.startCtrlView.setImageResource(R.drawable.initiation_icon_play_sleep);
                viewHolder.startView.setVisibility(View.VISIBLE);
                GSYVideoManager.releaseAllVideos();
                notifyDataSetChanged();
            }
        }, finalHolder.gsyVideoPlayer, mMediaPlayer, mSrtListList.get(position), mRecordPathListList.get(position), position, TimeGcAdapter.this);
        PlayToolsGc.getInstance().setCtrlView(viewHolder.startCtrlView);
        // start comes last, after the data and the control view have been handed over.
        PlayToolsGc.getInstance().start();
    }

    /**
     * Turns each speak line into a SubtitlesModel numbered from 1, with times in milliseconds.
     * getVoiceDuration must hold a number, a hyphen and a number; everything except digits, dots
     * and hyphens is removed before the split. For example, "1.5 - 3.25" becomes "1.5-3.25",
     * giving start 1500 and end 3250. If there is no hyphen or a side has no number, indexing or
     * parsing throws.
     */
    private void setSrtData(int position, ViewHolder holder, TimeSquareListBean.DataBean.SquarelistBean bean)
    {
        List<TimeSquareListBean.DataBean.SquarelistBean.SpeakListBean> speakList = bean.getSpeakList();
        ArrayList<SubtitlesModel> srtList = mSrtListList.get(position);
        srtList.clear();
        for (int i = 0; i < speakList.size(); i++) {
            TimeSquareListBean.DataBean.SquarelistBean.SpeakListBean speakListBean = speakList.get(i);
            String mEStr = speakListBean.getVoiceTransText();
            String mCStr = speakListBean.getVoiceText();
            String[] strArr = speakListBean.getVoiceDuration().replaceAll("[^\\d.\\-]", "").split("-");
            // The int cast truncates, so 1.2346 s becomes 1234 ms.
            int start = (int) (Double.parseDouble(strArr[0])*1000);
            int end = (int) (Double.parseDouble(strArr[1])*1000);
            SubtitlesModel subtitlesModel = new SubtitlesModel();
            subtitlesModel.node = i + 1;
            subtitlesModel.contextC = mCStr;
            subtitlesModel.contextE = mEStr;
            subtitlesModel.start = start;
            subtitlesModel.end = end;
            srtList.add(subtitlesModel);
        }
        // The filled list is also the one stored in mSrtListList, so the subtitle view and
        // PlayToolsGc receive the same models.
        holder.gsyVideoPlayer.getViewHolder().subtitleView.setData(srtList);
        holder.gsyVideoPlayer.getViewHolder().subtitleView.getText0().setTextColor(Color.WHITE);
        holder.gsyVideoPlayer.getViewHolder().subtitleView.getText1().setTextColor(Color.WHITE);
    }

    /**
     * Opens this row's player full screen; the two flags are GSY's action-bar and status-bar
     * switches.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
    }

    /**
     * Does nothing until some video has been prepared and stored as curPlayer.
     */
    public void clearCache() {
        if (curPlayer != null) {
            curPlayer.getCurrentPlayer().clearCurrentCache();
        }
    }

    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Pauses whatever row PlayToolsGc is currently playing, not a particular row.
     */
    public void onPause() {
        PlayToolsGc.getInstance().pause();
    }

    public void onStop() {
        PlayToolsGc.getInstance().stop();
    }

    /**
     * The prepared GSY player is released only while a video is marked as playing.
     */
    public void onDestroy() {
        if (isPlay && curPlayer != null) {
            curPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

    /**
     * An inner class, so setData and the like handler can use the adapter's mContext and
     * mPresenter.
     */
    class ViewHolder {
        @BindView(R.id.video_item_player)
        TimeGcVideoPlayer gsyVideoPlayer;
        @BindView(R.id.video_item_title)
        TextView mVideoItemTitle;
        @BindView(R.id.video_item_user_img)
        ImageView mVideoItemUserImg;
        @BindView(R.id.video_item_user_name)
        TextView mVideoItemUserName;
        @BindView(R.id.video_item_laud_icon_cb)
        CheckBox mVideoItemLaudIconCb;
        @BindView(R.id.video_item_laud_num_tv)
        TextView mVideoItemLaudNumTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(TimeSquareListBean.DataBean.SquarelistBean bean) {
            String videoTitle = bean.getVideoTitle();
            String userImageUrl = bean.getUserImageUrl();
            userImageUrl = "https://api.kids-app.example" + userImageUrl;
            String userName = bean.getUserName();
            boolean isLike = bean.isIsLike();
            int likeCount = bean.getLikeCount();
            ImageUtils.loadImage(mContext, userImageUrl, mVideoItemUserImg);
            mVideoItemTitle.setText(videoTitle);
            mVideoItemUserName.setText(userName);
            mVideoItemLaudIconCb.setChecked(isLike);
            // The checkbox is disabled once a post is liked, so a like cannot be withdrawn from
            // this row.
            mVideoItemLaudIconCb.setEnabled(!isLike);
            // Concatenating with "" passes a String; an int argument would be taken as a string
            // resource id.
            mVideoItemLaudNumTv.setText("" + likeCount);

            setOnclickListener(bean);
        }

        private void setOnclickListener(TimeSquareListBean.DataBean.SquarelistBean bean) {
            mVideoItemLaudIconCb.setOnClickListener(v -> onClicklaudEvent(bean));
            mVideoItemLaudNumTv.setOnClickListener(v -> onClicklaudEvent(bean));
        }

        /**
         * Likes optimistically. For a post at 7 likes, the bean and the row show 8 before the
         * request is sent. The bean is changed too, so later rebinds keep the liked state. The
         * server reply does not change what is shown.
         */
        private void onClicklaudEvent(TimeSquareListBean.DataBean.SquarelistBean bean) {
            boolean isClicked = bean.isIsLike();
            if (isClicked) return;
            MobclickAgent.onEvent(mContext, "timemachine_squarelike");
            int curCount = bean.getLikeCount();
            int likeCount = curCount + 1;
            bean.setIsLike(true);
            bean.setLikeCount(likeCount);
            // 更新UI
            mVideoItemLaudIconCb.setChecked(true);
            mVideoItemLaudIconCb.setEnabled(false);
            mVideoItemLaudNumTv.setText("" + likeCount);

            // 请求
            mPresenter.getLikeModifyBean("" + bean.getID(), new NetObserver<LikeModifyBean>() {
                @Override
                public void onNext(LikeModifyBean response) {
                    // A non-zero code is ignored; code 0 only logs the post.
                    if (0 != response.getCode()) return;
                    Logger.d("点赞 广场ID=" + bean.getID() + " 标题=" + bean.getVideoTitle());
                }

                @Override
                public void onError(ExceptionHandle.ResponseException responseException) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

}

/*
 * Shows a paged, pull-to-refresh list of teachers with a button on each row to play that teacher's
 * audio introduction. The presenter loads pages and reports back through onSuccess or onError,
 * which either replace the list (refresh) or append to it (load more). The adapter binds each
 * teacher and, on a tap, points one shared MediaPlayer at the recording URL. Playback starts in
 * onPrepared, and each row's first failure shows one error toast. The player is created on the
 * first tap and released in onDestroy.
 */
package com.syvotix.english.children.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.MoreTeacherBean;
import com.syvotix.english.children.bean.TeacherListBean;
import com.syvotix.english.children.presenter.MoreTeacherPresenter;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.LoadingView;
import com.syvotix.english.children.util.SpeechUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherActivity extends BaseActivity<MoreTeacherPresenter> implements MediaPlayer.OnPreparedListener, TeacherView {

    @BindView(R.id.rlv_list_teacher)
    RecyclerView mRlvListTeacher;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.teacher_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Page data accumulated across loads; the adapter receives this same list reference.
     */
    private List<TeacherListBean> mDatas;
    private List<MoreTeacherBean.DataBean.TutorListBean> mTeacherList;
    TeacherListAdatpter mTeacherListAdatpter;
    MediaPlayer mMediaPlayer;
    /**
     * Zero-based page number sent to the presenter; refresh resets it to 0 and load-more
     * increments it.
     */
    private int mPagerIndex;
    boolean mDialogIsShow;
    boolean notfirst;
    /**
     * Positions whose audio has already reported a player error, so the error toast appears once
     * per row. It is created on the first successful load and kept across refreshes.
     */
    private SparseBooleanArray cannotPlays;
    /**
     * Becomes false once a page returns fewer than 10 teachers, after which load-more requests are
     * no longer sent.
     */
    private boolean isLoadMore = true;
    /**
     * Row whose horn icon is highlighted and whose audio was last requested. The initial -3
     * matches no position, so no row starts highlighted.
     */
    int playChecked = -3;
    /**
     * Position last handed to the player; tapping the same row again re-highlights it without
     * restarting playback.
     */
    int playCheckedlast = -1;

    @Override
    protected MoreTeacherPresenter createPresenter() {
        return new MoreTeacherPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_teacher);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        mRlvListTeacher.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The error button in the loading view retries by rebuilding the list and adapter and
        // requesting page 0.
        mLoadingView.getViewHolder().mErrorButton.setOnClickListener((view) -> initData());
        mRefreshLayout.setRefreshHeader(new RefreshHeaderWrapper(View.inflate(mContext, R.layout.view_refresh, null)));
        mRefreshLayout.setRefreshFooter(new RefreshFooterWrapper(View.inflate(mContext, R.layout.view_loadmore, null)));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPagerIndex = 0;
                mPresenter.getMoreTeacherBean(mPagerIndex, false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPagerIndex++;
                if (isLoadMore) {
                    mPresenter.getMoreTeacherBean(mPagerIndex, true);
                } else {
                    // With no more pages, no request is sent and the footer is simply closed after
                    // 1000 ms; the page index still advances.
                    mRefreshLayout.finishLoadmore(1000);
                }
            }
        });
    }

    private void initData() {
        mTeacherList = new ArrayList<>();
        mPagerIndex = 0;
        if (mTeacherListAdatpter != null) {
            mTeacherListAdatpter.mp.release();
        }
        mTeacherListAdatpter = new TeacherListAdatpter();
        mRlvListTeacher.setAdapter(mTeacherListAdatpter);
        mPresenter.getMoreTeacherBean(0, false);
    }

    @Override
    public void onSuccess(MoreTeacherBean.DataBean data, boolean isLoadMore) {
        List<MoreTeacherBean.DataBean.TutorListBean> tutorList = data.getTutorList();
        // For example, a page of 7 teachers marks the end of the data, while a full page of 10
        // keeps load-more enabled.
        this.isLoadMore = tutorList.size() >= 10;
        // The parameter shadows the field: the argument from the presenter decides replace versus
        // append, not the end-of-data flag set just above.
        if (!isLoadMore) {
            mTeacherList = tutorList;
            // The loading view shows type 2 for an empty first page and type 3 when teachers
            // exist; onError uses type 1.
            if (tutorList.isEmpty())
                mLoadingView.setShowType(LoadingView.CUSTOM);
            else
                mLoadingView.setShowType(LoadingView.SUCCEED);
            mRefreshLayout.finishRefresh();
        } else {
            mTeacherList.addAll(tutorList);
            mRefreshLayout.finishLoadmore();
        }
        if (!notfirst) {
            cannotPlays = new SparseBooleanArray();
            notfirst = !notfirst;
        }
        mTeacherListAdatpter.setDatas(mTeacherList);
    }

    @Override
    public void onError() {
        mLoadingView.setShowType(LoadingView.ERROR);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (mPagerIndex > 0) {
            mPagerIndex--;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Reached when prepareAsync completes; a failure to start shows the error toast instead of
        // crashing.
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            publishPlayWrong();
        }
    }

    final void publishPlayWrong() {
        ToastUtils.showToastLong(this, "播放出錯");
    }

    /**
     * Called lazily on the first play tap. The error listener returns true, marking the error
     * handled, and toasts only the first time for the row at playChecked.
     */
    public MediaPlayer instantPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (!cannotPlays.get(playChecked)) {
                    publishPlayWrong();
                    cannotPlays.put(playChecked, true);
                }
                return true;
            }
        });
        return mMediaPlayer;
    }

    class TeacherListAdatpter extends RecyclerView.Adapter<TeacherListAdatpter.MyViewHolder> {
        private List<MoreTeacherBean.DataBean.TutorListBean> mDatas = new ArrayList<>();
        private int playPosition = -1;
        private Vibrator vibrator;
        private SpeechUtils su;
        private MediaPlayer mp;

        public TeacherListAdatpter() {
            su = new SpeechUtils(mContext);
            // The listener given to SpeechUtils resets playPosition to -1.
            su.setSpeakListenr(() -> playPosition = -1);
            mp = new MediaPlayer();
        }


        /**
         * The list is kept by reference, so later addAll calls on it are shown after the next
         * notify.
         */
        public void setDatas(List<MoreTeacherBean.DataBean.TutorListBean> datas) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(TeacherActivity.this).inflate(R.layout.item_teacher_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MoreTeacherBean.DataBean.TutorListBean bean = mDatas.get(position);
            bean.getPicUrl();
            holder.mClvtecherhead.setImageResource(R.drawable.index_heads_man);
            holder.mTvtechername.setText(bean.getFullName());
            holder.mTvfrom.setText("来自："+ bean.getConutry());
            // A missing introduction is replaced by a single space and written back into the bean,
            // so the expandable text never receives an empty value.
            if (TextUtils.isEmpty(bean.getTutor_Inc())) {
                bean.setTutor_Inc(" ");
                holder.mTvinformation.setText(bean.getTutor_Inc());
            } else
                holder.mTvinformation.setText(bean.getTutor_Inc());
            // Only the row at playChecked shows the highlighted horn; all others show the plain
            // icon.
            if (playChecked == position) {
                holder.setBackgroundRes(R.id.rb_play_introduce, R.drawable.class_icon_hornhl);
            } else holder.setBackgroundRes(R.id.rb_play_introduce, R.drawable.class_icon_horn);
            holder.mRbplayintroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recordUrl = bean.getRecordUrl();
                    // Without a recording, a non-cancelable dialog explains that no audio exists;
                    // mDialogIsShow stays true until the dialog's cancel listener clears it.
                    if (TextUtils.isEmpty(recordUrl)) {
                        new CustomDialog(mContext)
                                .setTitle("暂时无音频介绍")
                                .setIcon(R.drawable.initiation_icon_hedgehog)
                                .setMsg("可以查看其它老师的音频介绍")
                                .setOnClickListener("我知道啦", (dialog) -> dialog.dismiss())
                                .setOnCancelListener(dialog -> mDialogIsShow = false)
                                .setCanceledOnTouchOutside(false).setCancelable(false).show();
                        mDialogIsShow = true;
                    } else {
                        playChecked = position;
                        // A full refresh redraws every row, which moves the highlight from the
                        // previously tapped row to this one.
                        mTeacherListAdatpter.notifyDataSetChanged();
                        if (playChecked != playCheckedlast) {
                            playCheckedlast = playChecked;
                            if (mMediaPlayer == null) {
                                instantPlayer();
                            }
                            try {
                                ToastUtils.show("加载中");
                                // The shared player is reset before setDataSource so it can be
                                // pointed at a new URL after earlier use. Preparation is
                                // asynchronous, and onPrepared starts playback.
                                mMediaPlayer.reset();
                                mMediaPlayer.setDataSource(recordUrl);
                                mMediaPlayer.prepareAsync();
                            } catch (Exception e) {
                                publishPlayWrong();
                            }

                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        class MyViewHolder extends ViewHolder {

            TextView mTvtechername;
            TextView mTvfrom;
            ImageView mClvtecherhead;
            ImageView mRbplayintroduce;
            ExpandableTextView mTvinformation;

            public MyViewHolder(View itemView) {
                super(itemView);
                mTvinformation = itemView.findViewById(R.id.tv_information);
                mTvtechername = itemView.findViewById(R.id.tv_techerlist_name);
                mTvfrom = itemView.findViewById(R.id.tv_from);
                mRbplayintroduce = itemView.findViewById(R.id.rb_play_introduce);
                mClvtecherhead = itemView.findViewById(R.id.iv_techer_head);
            }
        }

        private void speak(String msg, int position) {
            mp.start();
            su.speech(msg);
            playPosition = position;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The player exists only if something was played. Stop and release errors are ignored
            // so that super.onDestroy always runs.
            if (mTeacherListAdatpter != null) {
                mTeacherListAdatpter.mp.release();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}

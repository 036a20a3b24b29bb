/*
 * Shows two panels on one screen: a left list of video items in a ListView fed by TimeGcAdapter,
 * and a right list of records in a RecyclerView fed by TimeJlAdapter, each wrapped in its own
 * SmartRefreshLayout with a LoadingView for loading, error and empty states. Both lists are
 * fetched page by page through TimeFragmentPresenter, using a page index that starts at 0 and a
 * page size of 10; a first load or a pull-to-refresh replaces a list, and a load-more appends to
 * it. Clicking a tab swaps which panel is visible and posts the selection over RxBus.
 * distributeEvent reacts to bus tags by switching tabs, driving the video adapter, reloading
 * records or updating the VIP views.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.TimeRecordListBean;
import com.syvotix.english.children.bean.TimeSquareListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.TimeFragmentPresenter;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.adapter.TimeGcAdapter;
import com.syvotix.english.children.ui.adapter.TimeJlAdapter;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.FloatDialog;
import com.syvotix.english.children.ui.view.LoadingView;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.play.PlayToolsGc;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Views are bound by ButterKnife in onCreateView, and both panels are wired up in onViewCreated
 * before the presenter is created; the page requests themselves start from lazyLoad, the retry
 * buttons and the refresh listeners.
 */
public class TimeFragment extends BaseFragment {

    @BindView(R.id.left_gc_tv)
    TextView mLeftGcTv;
    @BindView(R.id.left_gc_view)
    RelativeLayout mLeftGcView;
    @BindView(R.id.refreshLayoutLeft)
    SmartRefreshLayout mRefreshLayoutLeft;
    @BindView(R.id.vip_only_tv)
    TextView mVipOnlyTv;
    @BindView(R.id.fab_iv)
    ImageView mFabIv;
    @BindView(R.id.right_jl_tv)
    TextView mRightJlTv;
    @BindView(R.id.right_jl_view)
    RelativeLayout mRightJlView;
    @BindView(R.id.refreshLayoutRight)
    SmartRefreshLayout mRefreshLayoutRight;

    private boolean  isPause ;
    /**
     * Holds the ButterKnife binding so onDestroyView can release it; after that every bound view
     * field is null, which is why the network callbacks check a view before touching it.
     */
    Unbinder unbinder;
    @BindView(R.id.video_list)
    ListView mLeftVideoListLv;

    /**
     * The two tab values stored in mSelected and posted with "ChangAtyBg"; changeAtyBgToXX
     * compares against the same numbers 0 and 1.
     */
    public static final int SELECT_LEFT = 0;
    public static final int SELECT_RIGHT = 1;

    @BindView(R.id.right_jl_list_rv)
    RecyclerView mRightJlListRv;
    @BindView(R.id.left_loading_view)
    LoadingView mLeftLoadingView;
    @BindView(R.id.right_loading_view)
    LoadingView mRightLoadingView;
    private TimeJlAdapter mJLAdapter;
    private int mSelected = SELECT_LEFT;

    /**
     * Zero-based page numbers sent to the server; each is reset to 0 on a first load or refresh
     * and raised by 1 for each load-more.
     */
    private int mLeftPageIndex = 0;
    private int mRightPageIndex = 0;
    /**
     * Used both as the request size and as the test for a full page; a list length that is not a
     * multiple of 10 means the last page has already arrived.
     */
    private int mPageSize = 10;

    /**
     * Stay null until the first successful load of their panel; a first load or refresh replaces
     * them, and a load-more appends to them.
     */
    private List<TimeSquareListBean.DataBean.SquarelistBean> mSquarelist;
    private List<TimeRecordListBean.DataBean.RecordListBean> mRecordList;
    private TimeFragmentPresenter mPresenter;
    private TimeGcAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_video, container, false);
        // Binding must happen before onViewCreated, because initLeft and initRight use the bound
        // views straight away.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panels are set up before mPresenter exists, which works because the presenter is
        // read only inside the load methods and listeners; it must be set before any of those run.
        initLeft();
        initRight();
        mPresenter = new TimeFragmentPresenter<>(this);
    }

    @Override
    protected void lazyLoad() {
        // Requests page 0 of both panels at once; each request has its own observer and updates
        // only its own panel.
        initLoadLeft();
        initLoadRight();
    }

    private void initLoadLeft() {
        // A full reload always starts again from the first page, so pages gathered by earlier
        // load-mores are dropped when the new list replaces the old one.
        mLeftPageIndex = 0;
        // The page number and size are passed as strings built by concatenation, for example "0"
        // and "10".
        mPresenter.getTimeSquareListBean("" + mLeftPageIndex, "" + mPageSize, new NetObserver<TimeSquareListBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // A null view means ButterKnife has already unbound this fragment, so the callback
                // does nothing.
                if (mRefreshLayoutLeft == null) return;
                mRefreshLayoutLeft.setVisibility(View.GONE);
                mLeftLoadingView.setShowType(LoadingView.ERROR);
            }

            @Override
            protected void onStart() {
                // Hides the list and shows the spinner until onNext or onError picks the final
                // state.
                mRefreshLayoutLeft.setVisibility(View.GONE);
                mLeftLoadingView.setShowType(LoadingView.LOADING);
                mLeftLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(TimeSquareListBean bean) {
                int code = bean.getCode();
                // A non-zero code from the server is treated like an error: a toast is shown, the
                // list stays hidden, and the error state with its retry button is displayed.
                if (code != 0) {
                    ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                    if (mRefreshLayoutLeft == null) return;
                    mRefreshLayoutLeft.setVisibility(View.GONE);
                    mLeftLoadingView.setShowType(LoadingView.ERROR);
                    return;
                }
                // Both views are checked so that a reply arriving after the view has been
                // destroyed is ignored.
                if (mLeftVideoListLv != null && mLeftLoadingView != null) {
                    mSquarelist = bean.getData().getSquarelist();
                    mAdapter.setData(mSquarelist);
                    mRefreshLayoutLeft.setVisibility(View.VISIBLE);
                    // An empty first page keeps the LoadingView visible in its custom empty state,
                    // with the image and text set up in initLeft; otherwise the LoadingView is
                    // hidden.
                    if (mSquarelist.isEmpty()) {
                        mLeftLoadingView.setShowType(LoadingView.CUSTOM);
                    } else {
                        mLeftLoadingView.setShowType(LoadingView.SUCCEED);
                        mLeftLoadingView.setVisibility(View.GONE);
                    }
                }
            }

            // Left empty because no refresh animation was started for a first load, so there is
            // nothing to finish.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as initLoadLeft, applied to the record list, its refresh layout and its loading
     * view.
     */
    private void initLoadRight() {
        mRightPageIndex = 0;
        mPresenter.getTimeRecordListBean("" + mRightPageIndex, "" + mPageSize, new NetObserver<TimeRecordListBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                if (mRefreshLayoutRight == null) return;
                mRefreshLayoutRight.setVisibility(View.GONE);
                mRightLoadingView.setShowType(LoadingView.ERROR);
            }

            @Override
            protected void onStart() {
                mRefreshLayoutRight.setVisibility(View.GONE);
                mRightLoadingView.setShowType(LoadingView.LOADING);
                mRightLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(TimeRecordListBean bean) {
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                    if (mRefreshLayoutRight == null) return;
                    mRefreshLayoutRight.setVisibility(View.GONE);
                    mRightLoadingView.setShowType(LoadingView.ERROR);
                    return;
                }
                // The first page replaces mRecordList; the right load-more later appends to this
                // same list.
                if (mRightJlListRv != null && mRightLoadingView != null) {
                    mRecordList = bean.getData().getRecordList();
                    mJLAdapter.setData(mRecordList);
                    mRefreshLayoutRight.setVisibility(View.VISIBLE);

                    if (mRecordList.isEmpty()) {
                        mRightLoadingView.setShowType(LoadingView.CUSTOM);
                    } else {
                        mRightLoadingView.setShowType(LoadingView.SUCCEED);
                        mRightLoadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initLeft() {
        // The adapter gets the fragment itself, not just a Context.
        mAdapter = new TimeGcAdapter(this);
        mLeftVideoListLv.setAdapter(mAdapter);
        mLeftVideoListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Runs on every scroll step and reads the global GSYVideoManager state, so the tag
            // check keeps this list from stopping a player that belongs to another list.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is one past the last visible row. For example, first 3 and count 4 give 7,
                // so playback stops when the playing position is below 3 or at 7 or above.
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("TimeGcAdapter")
                            && (position < firstVisibleItem || position >= lastVisibleItem)) {
                        //播放项滑出可见范围则停止播放
                        PlayToolsGc.getInstance().stop();
                        GSYVideoManager.releaseAllVideos();
                        // Redraws the rows after all players have been released.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Each panel inflates its own header and footer views; one view can't be shared between
        // two refresh layouts.
        mRefreshLayoutLeft.setRefreshHeader(new RefreshHeaderWrapper(View.inflate(getContext(), R.layout.view_refresh, null)));
        mRefreshLayoutLeft.setRefreshFooter(new RefreshFooterWrapper(View.inflate(getContext(), R.layout.view_loadmore, null)));
        mRefreshLayoutLeft.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on at each refresh, so a pull-to-refresh starts
                // paging over again.
                mRefreshLayoutLeft.setEnableLoadmore(true);
                mLeftPageIndex = 0;
                mPresenter.getTimeSquareListBean("" + mLeftPageIndex, "" + mPageSize, new NetObserver<TimeSquareListBean>() {
                    // The error path stops the refresh animation itself and shows the full-panel
                    // error state, the same as a failed first load.
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        if (mRefreshLayoutLeft == null) return;
                        mRefreshLayoutLeft.finishRefresh();
                        mRefreshLayoutLeft.setVisibility(View.GONE);
                        mLeftLoadingView.setShowType(LoadingView.ERROR);
                        mLeftLoadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TimeSquareListBean bean) {
                        // Unlike the first load, a non-zero code during a refresh only shows a
                        // toast and leaves the current list on screen; onComplete still ends the
                        // refresh.
                        int code = bean.getCode();
                        if (code != 0) {
                            ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                            return;
                        }
                        if (mLeftVideoListLv != null && mLeftLoadingView != null) {
                            mSquarelist = bean.getData().getSquarelist();
                            mAdapter.setData(mSquarelist);
                            mRefreshLayoutLeft.setVisibility(View.VISIBLE);
                            if (mSquarelist.isEmpty()) {
                                mLeftLoadingView.setShowType(LoadingView.CUSTOM);
                            } else {
                                mLeftLoadingView.setShowType(LoadingView.SUCCEED);
                                mLeftLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Stops the pull-to-refresh animation once the request has finished.
                    @Override
                    public void onComplete() {
                        if (mRefreshLayoutLeft == null) return;
                        mRefreshLayoutLeft.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pages are fetched only while the list holds whole pages: 30 items gives 30 % 10
                // == 0 and asks for page 3, while 25 items gives 5 and stops, finishing after a
                // 1000 ms delay. An exact multiple such as 20 still sends one more request.
                if (mSquarelist.size() % mPageSize != 0) {
                    mRefreshLayoutLeft.finishLoadmore(1000);
                    return;
                }
                // The index is raised before the request and lowered again if the request fails,
                // so a page that fails is asked for again on the next load.
                mLeftPageIndex += 1;
                mPresenter.getTimeSquareListBean("" + mLeftPageIndex, "" + mPageSize, new NetObserver<TimeSquareListBean>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        // The index is restored before the null check, so it stays right even
                        // after the view has gone.
                        mLeftPageIndex -= 1;
                        if (mRefreshLayoutLeft == null) return;
                        mRefreshLayoutLeft.finishLoadmore();
                    }

                    // A page with a non-zero code is dropped without a message, and the raised
                    // page index is kept.
                    @Override
                    public void onNext(TimeSquareListBean bean) {
                        int code = bean.getCode();
                        if (code == 0) {
                            List<TimeSquareListBean.DataBean.SquarelistBean> squareListBeans = bean.getData().getSquarelist();
                            mSquarelist.addAll(squareListBeans);
                            // The grown list is handed back to the adapter with setData so the new
                            // rows show up.
                            mAdapter.setData(mSquarelist);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshLayoutLeft == null) return;
                        mRefreshLayoutLeft.finishLoadmore();
                    }
                });
            }
        });
        // Sets up the custom state that is shown when the first page comes back empty; its button
        // is hidden, leaving the error button's retry as the only action.
        mLeftLoadingView.getViewHolder().mCustomImageView.setImageResource(R.drawable.times_img_empty);
        mLeftLoadingView.getViewHolder().mCustomTextView.setText(R.string.empty_guangchang);
        mLeftLoadingView.getViewHolder().mCustomButton.setVisibility(View.GONE);
        // The error button restarts the full first-page load, spinner included.
        mLeftLoadingView.getViewHolder().mErrorButton.setOnClickListener(v -> initLoadLeft());
    }

    private void initRight() {

        // Sets the VIP views while the panel is built; SET_IS_VIP events call it again later.
        vipStatus();

        // A vertical LinearLayoutManager lays out the records as a single scrolling column.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRightJlListRv.setLayoutManager(manager);
        mJLAdapter = new TimeJlAdapter(getContext());
        mRightJlListRv.setAdapter(mJLAdapter);
        mRefreshLayoutRight.setRefreshHeader(new RefreshHeaderWrapper(View.inflate(getContext(), R.layout.view_refresh, null)));
        mRefreshLayoutRight.setRefreshFooter(new RefreshFooterWrapper(View.inflate(getContext(), R.layout.view_loadmore, null)));
        mRefreshLayoutRight.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same refresh flow as the left panel: load-more is enabled again, page 0 is
                // requested, and the result replaces mRecordList.
                mRefreshLayoutRight.setEnableLoadmore(true);
                mRightPageIndex = 0;
                mPresenter.getTimeRecordListBean("" + mRightPageIndex, "" + mPageSize, new NetObserver<TimeRecordListBean>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        if (mRefreshLayoutRight == null) return;
                        mRefreshLayoutRight.finishRefresh();
                        mRefreshLayoutRight.setVisibility(View.GONE);
                        mRightLoadingView.setShowType(LoadingView.ERROR);
                        mRightLoadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TimeRecordListBean bean) {
                        int code = bean.getCode();
                        if (code != 0) {
                            ToastUtils.show("\u6570\u636e\u5f02\u5e38");
                            return;
                        }
                        if (mRightLoadingView != null && mRightJlListRv != null) {
                            mRecordList = bean.getData().getRecordList();
                            mJLAdapter.setData(mRecordList);
                            mRefreshLayoutRight.setVisibility(View.VISIBLE);
                            if (mRecordList.isEmpty()) {
                                mRightLoadingView.setShowType(LoadingView.CUSTOM);
                            } else {
                                mRightLoadingView.setShowType(LoadingView.SUCCEED);
                                mRightLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshLayoutRight == null) return;
                        mRefreshLayoutRight.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The same full-page check as the left panel: a length that is not a multiple of
                // 10 ends paging after a 1000 ms delay.
                if (mRecordList.size() % mPageSize != 0) {
                    mRefreshLayoutRight.finishLoadmore(1000);
                    return;
                }
                // The index is raised before the request and lowered on an error, as on the left
                // tab, so a page that fails is asked for again.
                mRightPageIndex += 1;
                mPresenter.getTimeRecordListBean("" + mRightPageIndex, "" + mPageSize, new NetObserver<TimeRecordListBean>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        mRightPageIndex -= 1;
                        if (mRefreshLayoutRight == null) return;
                        mRefreshLayoutRight.finishLoadmore();
                    }

                    @Override
                    public void onNext(TimeRecordListBean bean) {
                        int code = bean.getCode();
                        // This toast adds the server code to the message, which the other toasts
                        // here do not.
                        if (code != 0) {
                            ToastUtils.show("\u6570\u636e\u5f02\u5e38 (" + code + ")");
                            return;
                        }
                        // A missing or empty page only shows a toast; nothing is added, the raised
                        // page index is kept, and onComplete still ends the load-more.
                        if (bean.getData() == null || bean.getData().getRecordList().size() == 0) {
                            ToastUtils.show("\u6682\u65e0\u6570\u636e");
                            return;
                        }
                        // The new records are appended to mRecordList, the list given to the
                        // adapter at the last refresh, and the adapter is told to redraw.
                        if (mRightLoadingView != null && mRightJlListRv != null) {
                            Logger.d(bean);
                            List<TimeRecordListBean.DataBean.RecordListBean> recordListBeans = bean.getData().getRecordList();
                            mRecordList.addAll(recordListBeans);
                            mJLAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshLayoutRight == null) return;
                        mRefreshLayoutRight.finishLoadmore();
                    }
                });
            }
        });

        // The right panel's empty state uses its own image and text, and its error button retries
        // initLoadRight.
        mRightLoadingView.getViewHolder().mCustomImageView.setImageResource(R.drawable.times_img_record);
        mRightLoadingView.getViewHolder().mCustomTextView.setText(R.string.empty_jilu);
        mRightLoadingView.getViewHolder().mCustomButton.setVisibility(View.GONE);
        mRightLoadingView.getViewHolder().mErrorButton.setOnClickListener(v -> initLoadRight());
    }


    /**
     * The floating button shows only when AppUserInfo.getIS_VIP() returns exactly 2; for any other
     * value the button is hidden and the VIP-only text is shown.
     */
    private void vipStatus() {
        if (AppUserInfo.getIS_VIP() == 2) {
            mFabIv.setVisibility(View.VISIBLE);
            mVipOnlyTv.setVisibility(View.GONE);
        } else {
            mFabIv.setVisibility(View.GONE);
            mVipOnlyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first clears the bound views, so any network callback still waiting sees null
        // and returns early.
        unbinder.unbind();
        // All players are released when the view goes away; the adapter's own clean-up runs only
        // if initLeft created it.
        GSYVideoManager.releaseAllVideos();
        if (mAdapter != null) mAdapter.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses playback through the same bus message that a tab switch uses.
        super.onPause();
        stopPlay();
    }

    @OnClick({R.id.left_gc_tv, R.id.right_jl_tv, R.id.fab_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_gc_tv:
                clickLeft();
                break;
            case R.id.right_jl_tv:
                clickRight();
                break;
            case R.id.fab_iv:
                // The click is logged as an analytics event before the dialog opens, and the
                // floating button then hides itself; only a later vipStatus call shows it again.
                MobclickAgent.onEvent(getContext(), "timemachine_takenote");
                new FloatDialog(getContext(), view)
                        .show();

                view.setVisibility(View.GONE);
                break;
        }

        RxBus.getInstance().post(new EventMsg<>("ChangAtyBg", mSelected));
    }

    /**
     * Posts "ChangeTimePlayerList" with type 1, which distributeEvent maps to mAdapter.onPause().
     */
    public void stopPlay() {
        RxBus.getInstance().post(new EventMsg<>("ChangeTimePlayerList", 1 , null));
        isPause = true;
    }

    void clickRight() {
        // Returns early when the fragment has no view, for example when a bus event arrives before
        // onCreateView or after onDestroyView.
        if (getView() == null) return;
        // Playback is stopped before the video list is hidden; clickLeft has no matching step,
        // since nothing plays while the records are on screen.
        stopPlay();
        mSelected = SELECT_RIGHT;
        // The selected tab is disabled, so tapping it again sends no click, and its text turns
        // white while the other tab's turns black.
        getView().findViewById(R.id.left_gc_tv).setEnabled(true);
        getView().findViewById(R.id.right_jl_tv).setEnabled(false);

        ((TextView) getView().findViewById(R.id.left_gc_tv)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) getView().findViewById(R.id.right_jl_tv)).setTextColor(getResources().getColor(R.color.white));

        getView().findViewById(R.id.left_gc_view).setVisibility(View.GONE);
        getView().findViewById(R.id.right_jl_view).setVisibility(View.VISIBLE);
        // mSelected has to be set before this call, because the background is chosen from it.
        changeAtyBgToXX();
    }

    void clickLeft() {
        if (getView() == null) {
            return;
        }
        mSelected = SELECT_LEFT;
        getView().findViewById(R.id.left_gc_tv).setEnabled(false);
        getView().findViewById(R.id.right_jl_tv).setEnabled(true);

        ((TextView) getView().findViewById(R.id.left_gc_tv)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) getView().findViewById(R.id.right_jl_tv)).setTextColor(getResources().getColor(R.color.black));

        getView().findViewById(R.id.left_gc_view).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.right_jl_view).setVisibility(View.GONE);
        changeAtyBgToXX();
    }


    /**
     * Casts the host activity to IndexAty, so this fragment only works inside that activity; a
     * value of 0 picks bg_time, a value of 1 picks times_bg_timestwo, and any other value changes
     * nothing.
     */
    private void changeAtyBgToXX() {
        if (mSelected == 0) {
            ((IndexAty) getActivity()).changeBg(R.drawable.bg_time);
        } else if (mSelected == 1) {
            ((IndexAty) getActivity()).changeBg(R.drawable.times_bg_timestwo);
        }
    }


    /**
     * Handles RxBus messages by tag; the type number is used only by "ChangeTimePlayerList", and
     * tags not listed are ignored.
     */
    @Override
    protected void distributeEvent(EventMsg msg) {
        String tag = msg.getTag();
        int type = msg.getType();
        switch (tag) {
            // Switches to the left tab and reloads its first page.
            case "GO2GC":
                clickLeft();
                initLoadLeft();
                break;
            case "ChangeTimePlayerList":
                // The adapter is null until onViewCreated has run, so player commands that arrive
                // before then are dropped.
                if (mAdapter == null) {
                    return;
                }
                // Type 0 destroys the players, 1 pauses them and 2 stops them; any other type does
                // nothing.
                switch (type) {
                    case 0:
                        mAdapter.onDestroy();
                        break;
                    case 1:
                        mAdapter.onPause();
                        break;
                    case 2:
                        mAdapter.onStop();
                        break;
                    default:
                        break;
                }
                break;

            // The record list is reloaded from page 0 so that an upload that just finished shows
            // up.
            case "UPLOAD_PHOTO_COMPLETE":
                initLoadRight();
                break;
            case "SET_IS_VIP":
                vipStatus();
                break;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of course categories and opens a detail screen when a row is
 * tapped. Pages of PAGE_SIZE items are requested from the presenter by zero-based index, and the
 * callbacks onSucceed and onErr replace or extend mCourseList, then close whichever refresh or
 * load-more gesture is running. mPagerIndex, mCourseList and isLoadMore are shared between the
 * refresh listener and those callbacks. The index is advanced before a load-more request and wound
 * back if that request fails. The inner adapter draws the list it is handed, rounding the corners
 * of the first and last rows.
 */
package com.syvotix.english.children.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.presenter.AllCoursePresenter;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.decoration.CutDecoration;
import com.syvotix.english.children.ui.view.CustomShapeTransformation;
import com.syvotix.english.children.ui.view.LoadingView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MoreCourseActivity extends BaseActivity<AllCoursePresenter> implements MoreCourseView {

    @BindView(R.id.rcv_more_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.course_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    private int courseId;
    /**
     * Zero-based index of the page last requested; reset to 0 by the initial load and by a
     * refresh.
     */
    private int mPagerIndex;
    private static final int PAGE_SIZE = 10;
    private List<AllCourseBean.DataBean.CategoryListBean> mCourseList;
    /**
     * True while the last page came back full; when false, a load-more gesture makes no request.
     */
    private boolean isLoadMore = true;
    MoreCourseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_more_course);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new CutDecoration());
        // The error view's button reruns initData, which discards the old list and adapter and
        // starts again from page 0.
        mLoadingView.getViewHolder().mErrorButton.setOnClickListener(v -> initData());
        RefreshHeaderWrapper header = new RefreshHeaderWrapper(View.inflate(mContext, R.layout.view_refresh, null));
        mRefreshLayout.setRefreshHeader(header);
        RefreshFooterWrapper footer = new RefreshFooterWrapper(View.inflate(mContext, R.layout.view_loadmore, null));
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from the first page, with the same final false
                // argument as the initial load.
                mPagerIndex = 0;
                mPresenter.getAllCourseBean(mPagerIndex, PAGE_SIZE, false);

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index moves forward before the check, so onErr can step it back by one when
                // the request for that page fails.
                mPagerIndex++;
                if (isLoadMore) {
                    mPresenter.getAllCourseBean(mPagerIndex, PAGE_SIZE, true);
                } else {
                    // With no more pages, the footer is closed after a 1000 ms delay instead of
                    // sending a request.
                    mRefreshLayout.finishLoadmore(1000);
                }
            }
        });
    }

    @Override
    protected AllCoursePresenter createPresenter() {
        return new AllCoursePresenter(this);
    }

    /**
     * A new list and adapter mean a retry after an error starts with no stale rows; page 0 is
     * requested directly.
     */
    private void initData() {
        mCourseList = new ArrayList<>();
        mAdapter = new MoreCourseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mPagerIndex = 0;
        mPresenter.getAllCourseBean(0, PAGE_SIZE, false);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onErr(int type, Object data) {
        // isLoading tells which gesture the failed request belonged to; for load-more the index
        // goes back, e.g. from 3 to 2, so the next pull asks for page 3 again.
        if (mRefreshLayout.isLoading()) {
            mPagerIndex--;
            mRefreshLayout.finishLoadmore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        // An error with no list shown switches the loading view to show type 1, which holds the
        // retry button wired in initView.
        if (mCourseList.isEmpty()) {
            mLoadingView.setShowType(LoadingView.ERROR);
        }
    }

    @Override
    public void onSucceed(int type, Object data) {
        AllCourseBean.DataBean bean = (AllCourseBean.DataBean) data;
        List<AllCourseBean.DataBean.CategoryListBean> categoryList = bean.getCategoryList();
        // A page shorter than 10 items ends paging: 7 items sets isLoadMore to false, while
        // exactly 10 keeps it true, so one more request is made and only a shorter reply stops
        // further requests.
        isLoadMore = categoryList.size() == 10;
        // Type 0 replaces the list and chooses between the CUSTOM state for an empty result and
        // SUCCEED; any other type appends to the current list.
        if (type == 0) {
            // setDatas then makes the adapter share this same list object, so later addAll calls
            // also extend the adapter's list.
            mCourseList = categoryList;
            if (categoryList.isEmpty()) {
                mLoadingView.setShowType(LoadingView.CUSTOM);
            } else {
                mLoadingView.setShowType(LoadingView.SUCCEED);
            }
            mRefreshLayout.finishRefresh();
        } else {
            mCourseList.addAll(categoryList);
            mRefreshLayout.finishLoadmore();
        }
        // setDatas also calls notifyDataSetChanged, so every row is rebound; this matters because
        // the bottom-corner background moves to the new last row when a page is appended.
        mAdapter.setDatas(mCourseList);
    }

    @Override
    public void onFail(int type, Object data) {

    }

    class MoreCourseAdapter extends RecyclerView.Adapter<MoreCourseAdapter.MyViewHolder> {

        private List<AllCourseBean.DataBean.CategoryListBean> mDatas = new ArrayList<>();

        public void setDatas(List<AllCourseBean.DataBean.CategoryListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_quality_course, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AllCourseBean.DataBean.CategoryListBean bean = mDatas.get(position);
            String imgUrl = bean.getImg();
            Glide.with(mContext).load(imgUrl).transform(new CustomShapeTransformation(mContext, R.drawable.initiation_icon_blueframe_tr)).into(holder.mIvQualityimg);
            holder.mTvQualityEnglish.setText(bean.getCategoryName());
            holder.mTvQualityAge.setText(bean.getCrowd());
            holder.mTvQualityAim.setText(bean.getTextbookDescribe());
            // The listener captures this row's bean and is replaced at each bind, so a recycled
            // holder always opens the item it currently shows; courseId is also stored on the
            // activity.
            holder.mLinearLayout.setOnClickListener(view -> {
                courseId = bean.getCatID();
                Intent intent = new Intent(MoreCourseActivity.this, CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCatID());
                startActivity(intent);
            });
            // Backgrounds form one rounded card: with 3 rows, row 0 gets top corners, row 1 the
            // plain white shape and row 2 bottom corners; with a single row the position 0 check
            // wins, so only top corners show.
            if (mDatas != null && mDatas.size() != 0) {
                if (position == 0) {
                    holder.mLinearLayout.setBackgroundResource(R.drawable.shape_corners10dp_top);
                } else if (position == mDatas.size() - 1) {
                    holder.mLinearLayout.setBackgroundResource(R.drawable.shape_corners10dp_bottom);
                } else {
                    holder.mLinearLayout.setBackgroundResource(R.drawable.shape_white);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends ViewHolder {
            ImageView mIvQualityimg;
            TextView mTvQualityEnglish;
            TextView mTvQualityAge;
            TextView mTvQualityAim;
            LinearLayout mLinearLayout;

            /**
             * Child views are looked up once per holder, so each bind only sets values.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                mIvQualityimg = itemView.findViewById(R.id.iv_quality_img);
                mTvQualityEnglish = itemView.findViewById(R.id.tv_quality_title);
                mTvQualityAge = itemView.findViewById(R.id.tv_quality_age);
                mTvQualityAim = itemView.findViewById(R.id.tv_quality_aim);
                mLinearLayout = itemView.findViewById(R.id.ll_quality_course);
            }
        }
    }
}

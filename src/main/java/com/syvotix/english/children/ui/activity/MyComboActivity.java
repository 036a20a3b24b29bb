/*
 * Lists course entries fetched page by page through MyComboPresenter in a pull-to-refresh
 * RecyclerView. initData resets the state and asks for page 0. A pull-down asks for page 0 again,
 * and a pull-up asks for the next page. onSuccess and onError take the results: a refresh reply
 * replaces the list and a load-more reply is appended. The same list object is then handed to the
 * inner adapter, whose view holder maps each entry's fields to text and images. mPagerIndex and
 * isLoadMore carry the paging state between these callbacks.
 */
package com.syvotix.english.children.ui.activity;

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
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.bean.GetMyCourseListBean;
import com.syvotix.english.children.presenter.MyComboPresenter;
import com.syvotix.english.children.ui.view.LoadingView;
import com.fang.dashview.DashView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyComboActivity extends BaseActivity<MyComboPresenter> implements MyComboView {
    @BindView(R.id.rcv_combo)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.combo_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Whether the last reply filled a whole page; it starts true so a pull-up is allowed before
     * the first reply arrives.
     */
    private boolean isLoadMore = true;
    /**
     * Zero-based page last asked for: a refresh resets it to 0, a pull-up raises it, and a failed
     * load-more lowers it again.
     */
    private int mPagerIndex;

    MyComboAdapter mComboAdapter;
    /**
     * After onSuccess this list is shared by reference with the adapter; a refresh swaps in the
     * reply's own list object.
     */
    private List<GetMyCourseListBean.DataBean.CourseListBean> mComboList;

    @Override
    protected MyComboPresenter createPresenter() {
        return new MyComboPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_my_combo);
        // The layout must be set before binding, and binding must happen before initView, or the
        // bound fields are still null when they are used.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.sContext, LinearLayoutManager.VERTICAL, false));
        // The error button retries from scratch through initData, which rebuilds the adapter and
        // shows the loading state again.
        mLoadingView.getViewHolder().mErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mRefreshLayout.setRefreshHeader(new RefreshHeaderWrapper(View.inflate(mContext, R.layout.view_refresh, null)));
        mRefreshLayout.setRefreshFooter(new RefreshFooterWrapper(View.inflate(mContext, R.layout.view_loadmore, null)));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 0; the false flag makes onSuccess replace the
                // list rather than append to it.
                mPagerIndex = 0;
                mPresenter.GetMyCourseList(mPagerIndex, false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPagerIndex++;
                // When the last page was short, no request is sent and the footer is closed after
                // a 1000 ms delay.
                if (isLoadMore) {
                    mPresenter.GetMyCourseList(mPagerIndex, true);
                } else {
                    mRefreshLayout.finishLoadmore(1000);
                }
            }
        });
    }

    private void initData() {
        // A fresh list and adapter are made on each call, so a retry drops anything shown before.
        mComboList = new ArrayList<>();
        mPagerIndex = 0;
        mComboAdapter = new MyComboAdapter();
        mRecyclerView.setAdapter(mComboAdapter);

        mLoadingView.setShowType(LoadingView.LOADING);
        mLoadingView.getViewHolder().mCustomImageView.setImageResource(R.drawable.class_img_fast);
        mLoadingView.getViewHolder().mCustomTextView.setText("学多点，你就比别人多快一步");
        mLoadingView.getViewHolder().mCustomButton.setVisibility(View.GONE);
        // Page 0 is asked for as a refresh (loadMore false), matching the mPagerIndex reset above.
        mPresenter.GetMyCourseList(0, false);
    }

    /**
     * loadMore tells which request this reply answers: false replaces the list and picks the empty
     * or content state, true appends and closes the footer. For example, a refresh reply of 10
     * items sets isLoadMore to true; a later page of 4 items sets it to false and brings the total
     * to 14.
     */
    public void onSuccess(GetMyCourseListBean.DataBean  body,boolean loadMore) {
        List<GetMyCourseListBean.DataBean.CourseListBean> courseList = body.getCourseList();
        // 不满一页（10条）时说明没有更多数据
        isLoadMore = courseList.size() >= 10;
        if (!loadMore) {
            // The reply's list becomes the backing list itself, so later appends go into that same
            // object.
            mComboList = courseList;
            if (courseList.isEmpty()) {
                mLoadingView.setShowType(LoadingView.CUSTOM);
            } else {
                mLoadingView.setShowType(LoadingView.SUCCEED);
            }
            mRefreshLayout.finishRefresh();
        }else {
            mComboList.addAll(courseList);
            mRefreshLayout.finishLoadmore();
        }

        // The adapter receives the same reference and then redraws every row.
        mComboAdapter.setDatas(mComboList);
    }

    /**
     * The loading view is switched to type 1; the refresh header or load-more footer is finished,
     * and a failed load-more steps the page index back.
     */
    public void onError() {
        // isLoading tells a load-more failure apart from a refresh failure; stepping the index
        // back lets the next pull-up ask for the same page again.
        if (mRefreshLayout.isLoading()) {
            mPagerIndex--;
            mRefreshLayout.finishLoadmore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        // The error state is shown in both cases, after the header or footer has been closed.
        mLoadingView.setShowType(LoadingView.ERROR);
    }

    @OnClick(R.id.loadingView)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    class MyComboAdapter extends RecyclerView.Adapter<MyComboAdapter.MyViewHolder> {

        /**
         * Starts empty, so getItemCount returns 0 before the first reply.
         */
        private List<GetMyCourseListBean.DataBean.CourseListBean> mDatas = new ArrayList<>();

        public MyComboAdapter() {
        }

        /**
         * Keeps the caller's list without copying it, so later changes to that list show up at the
         * next notify.
         */
        public void setDatas(List<GetMyCourseListBean.DataBean.CourseListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the RecyclerView adds the
            // row itself while the parent's layout params still apply.
            return new MyViewHolder(LayoutInflater.from(MyComboActivity.this).inflate(
                    R.layout.item_my_combo, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView mIvCourseImg;
            TextView mTvComboTitle;
            TextView mTvComboId;
            TextView mTvComboDetails;
            TextView mTvUsefulLife;
            TextView mTvShoptime;
            LinearLayout mLlComboContent;
            DashView mDvLine;
            TextView mTvMycomboPayment;
            ImageView mImageViewUseState;
            View mLayoutSum;

            /**
             * Values of getCType: 0 shows the count in hours, and 1 shows it in lessons and also
             * picks the international images.
             */
            private static final int COURSE_TYPE_SECOND = 0;
            private static final int COURSE_TYPE_MONTH = 1;

            MyViewHolder(View view) {
                super(view);
                this.view = view;
                mIvCourseImg = (ImageView) view.findViewById(R.id.iv_course_img);
                mTvComboTitle = (TextView) view.findViewById(R.id.tv_Combo_title);
                mTvComboId = (TextView) view.findViewById(R.id.tv_combo_id);
                mTvComboDetails = (TextView) view.findViewById(R.id.tv_combo_details);
                mTvUsefulLife = (TextView) view.findViewById(R.id.tv_useful_life);
                mTvShoptime = (TextView) view.findViewById(R.id.tv_shoptime);
                mLlComboContent = (LinearLayout) view.findViewById(R.id.ll_combo_content);
                mDvLine = (DashView) view.findViewById(R.id.dv_line);
                mTvMycomboPayment = (TextView) view.findViewById(R.id.tv_mycombo_payment);
                mImageViewUseState = (ImageView) view.findViewById(R.id.imageView_Use_State);
                mLayoutSum = view.findViewById(R.id.layout_sum);
            }

            public void setData(GetMyCourseListBean.DataBean.CourseListBean bean) {
                // INVISIBLE rather than GONE keeps the sum area's space in the row when B2B is 1.
                if (bean.getB2B()==1){
                    mLayoutSum.setVisibility(View.INVISIBLE);
                }else {
                    mLayoutSum.setVisibility(View.VISIBLE);
                }
                mTvComboTitle.setText(bean.getCourseName());
                mTvComboId.setText("#" + bean.getCID());
                // Types other than 0 or 1 set no text, so a recycled holder keeps the previous
                // row's details text.
                switch (bean.getCType()) {
                    case COURSE_TYPE_SECOND:
                        mTvComboDetails.setText(bean.getLessonCount() + "小时");
                        break;
                    case COURSE_TYPE_MONTH:
                        mTvComboDetails.setText(bean.getLessonCount() + "节课");
                        break;
                }

                mTvShoptime.setText(bean.getBuyTime());
                // Zero valid days shows the fixed 永久 label instead of the getCourseValid text.
                if (bean.getCourseValidDays() == 0) {
                    mTvUsefulLife.setText("永久");
                } else {
                    mTvUsefulLife.setText(bean.getCourseValid());
                }
                // Every ".00" is removed: "199.00" becomes "¥199", while "199.50" stays "¥199.50".
                mTvMycomboPayment.setText("¥" + bean.getPayPrice().replace(".00", ""));
                if (bean.getIsEnd() == 1) {//课程已到期
                    // Expired rows use the plain images: the month type gets me_img_internation
                    // and any other type gets me_img_custom.
                    mIvCourseImg.setImageResource((COURSE_TYPE_MONTH == bean.getCType()) ?
                            R.drawable.me_img_internation : R.drawable.me_img_custom);
                    mImageViewUseState.setImageResource(R.drawable.me_img_overdoe);
                } else {
                    // Active rows use the hl image variants, chosen by the same month-type test.
                    mIvCourseImg.setImageResource((COURSE_TYPE_MONTH == bean.getCType()) ?
                            R.drawable.me_img_internationhl : R.drawable.me_img_customhl);
                    //当前在学的课程显示使用中
                    if (bean.getCourseStatus() == 0 && bean.getIsNowCourse() == 1) {
                        mImageViewUseState.setImageResource(R.drawable.me_img_use);
                    } else {
                        // An active row with a status other than 0, or one that is not the current
                        // course, shows me_img_piconeemploy.
                        mImageViewUseState.setImageResource(R.drawable.me_img_piconeemploy);
                    }
                }
            }
        }
    }

}

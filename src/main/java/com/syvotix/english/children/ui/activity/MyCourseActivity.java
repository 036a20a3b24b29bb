/*
 * Shows the user's enrolled courses as a paged list with pull-to-refresh and load-more. Each
 * request goes through MyCoursePresenter with a page index and a load-more flag. Results arrive in
 * onSuccess or onError, which replace or append to mCourseBeans, adjust mPagerIndex and
 * isLoadMore, and switch the LoadingView between its loading, empty, error and content states. The
 * list is reordered so that the first course with status 0 sits at the top, then handed to the
 * inner adapter. Tapping a course either opens its detail screen or, after a confirmation dialog,
 * makes it the current course and reloads page 0.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.CurrentCourseBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.MyCourseListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.MyCoursePresenter;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.CustomShapeTransformation;
import com.syvotix.english.children.ui.view.LoadingView;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity<MyCoursePresenter> implements MyCourseView {

    @BindView(R.id.course_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    private MyCourseAdapter mCourseAdapter;
    /**
     * After each successful load the adapter holds this same list object, so later appends and
     * swaps here change the adapter's data directly.
     */
    private List<MyCourseListBean.DataBean.CategoryListBean> mCourseBeans = new ArrayList<>();
    /**
     * UCID of the course last confirmed in the dialog; it stays 0 until then and is also part of
     * the log tag in onSuccess.
     */
    private int courseId;

    @Override
    protected MyCoursePresenter createPresenter() {
        return new MyCoursePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks up the three
        // fields' views in it. initView and initData come after that because they use those bound
        // views.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The error state's button reruns the whole first load, including building a new adapter.
        mLoadingView.getViewHolder().mErrorButton.setOnClickListener(view -> initData());
        mRefreshLayout.setRefreshHeader(new RefreshHeaderWrapper(View.inflate(mContext, R.layout.view_refresh, null)));
        mRefreshLayout.setRefreshFooter(new RefreshFooterWrapper(View.inflate(mContext, R.layout.view_loadmore, null)));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0, which onSuccess treats as a full replacement.
                mPagerIndex = 0;
                mPresenter.getMyCourseBean(mPagerIndex,false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index is raised only when a request is sent; a failed request or an
                // empty page moves it back.
                if (isLoadMore) {
                    mPagerIndex++;
                    mPresenter.getMyCourseBean(mPagerIndex, true);
                } else
                    mRefreshLayout.finishLoadmore(1000);
            }
        });
    }

    /**
     * The page most recently requested, where 0 is the first page.
     */
    private int mPagerIndex;

    private void initData() {
        // A fresh adapter replaces any earlier one, so a retry starts from an empty list until
        // page 0 arrives.
        mCourseAdapter = new MyCourseAdapter();
        mRecyclerView.setAdapter(mCourseAdapter);
        mLoadingView.setShowType(LoadingView.LOADING);
        mPagerIndex = 0;
        mPresenter.getMyCourseBean(0,false);
    }

    /**
     * Becomes false when a load-more page comes back empty, and becomes true again on any
     * successful refresh. While it is false, onLoadmore sends no request.
     */
    private boolean isLoadMore = true;

    private int testTime;

    /**
     * The isLoadMore parameter is the flag the request was sent with and shadows the field, which
     * is why the field is written as this.isLoadMore.
     */
    public void onSuccess(MyCourseListBean.DataBean result, boolean isLoadMore) {

        List<MyCourseListBean.DataBean.CategoryListBean> s = result.getCategoryList();
        if (s == null)
            s = new ArrayList<>();
        // A null category list is treated as empty, so the lines below always get a list.
        try {
            Log.e("刷新后"+((testTime%2==0)?"第一次":"第二次")+courseId, s.toString());
            testTime++;
        } catch (Exception e) {
            Log.e("刷新后"+testTime,"列表为空");
        }
        // A refresh or first load replaces the list outright. An empty result shows the custom
        // empty state, whose button opens MoreCourseActivity; otherwise the content state is
        // shown.
        if (!isLoadMore) {
            mCourseBeans = s;
            this.isLoadMore = true;
            if (mCourseBeans.isEmpty()) {
                mLoadingView.getViewHolder().mCustomImageView.setImageResource(R.drawable.class_img_abc);
                mLoadingView.getViewHolder().mCustomTextView.setText("赶紧找个课程充实一下自己吧！");
                Button mCustomButton = mLoadingView.getViewHolder().mCustomButton;
                mCustomButton.setText("去挑选课程");
                mCustomButton.setTextColor(getResources().getColor(R.color.white));
                mCustomButton.setBackground(getResources().getDrawable(R.drawable.login_img_login));
                mCustomButton.setOnClickListener(view -> ActivityUtils.startActivity(MoreCourseActivity.class));
                mLoadingView.setShowType(LoadingView.CUSTOM);
            } else {
                mLoadingView.setShowType(LoadingView.SUCCEED);
            }
            mRefreshLayout.finishRefresh();
        } else {
            // Example: after pages 0 and 1 are loaded, load-more sends page 2. If page 2 comes
            // back empty, the index drops back to 1 and later load-more gestures send nothing
            // until a refresh.
            if (s.isEmpty()) {
                mPagerIndex--;
                this.isLoadMore = false;
            }
            mCourseBeans.addAll(s);
            mRefreshLayout.finishLoadmore();
        }

        // An empty list ends here, so no event is posted and the adapter is not handed the list.
        if (mCourseBeans.isEmpty())
            return;

        // Only the first course with status 0 is moved, by swapping it with index 0. Example:
        // statuses [1, 2, 0, 0] become [0, 2, 1, 0].
        for (int i = 0; i < mCourseBeans.size(); i++) {
            MyCourseListBean.DataBean.CategoryListBean bean = mCourseBeans.get(i);
            if (bean.getStatus() == 0) {
                if (i != 0) {
                    // 进行交换位置
                    mCourseBeans.set(i, mCourseBeans.get(0));
                    mCourseBeans.set(0, bean);
                    break;
                } else break;
            }
        }

        // Posts a "CurrentCourse" event after every non-empty load, before the adapter is updated.
        RxBus.getInstance().post(new EventMsg<Void>("CurrentCourse", null));
        mCourseAdapter.setDatas(mCourseBeans);
    }

    /**
     * An error during load-more undoes the page increment and closes only the footer. An error on
     * a refresh or first load shows the error state, whose button retries.
     */
    public void onError() {
        if (mRefreshLayout.isLoading()) {
            mPagerIndex--;
            mRefreshLayout.finishLoadmore();
            return;
        }
        mRefreshLayout.finishRefresh();
        mLoadingView.setShowType(LoadingView.ERROR);
    }

    class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyViewHolder> {

        private List<MyCourseListBean.DataBean.CategoryListBean> mDatas = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy, then redraws every row.
         */
        public void setDatas(List<MyCourseListBean.DataBean.CategoryListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyCourseActivity.this).inflate(R.layout.item_my_course, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Blocks a second confirmation dialog while one is open. It is cleared by either button
         * and by cancelling.
         */
        private boolean isShowDialog;

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MyCourseListBean.DataBean.CategoryListBean bean = mDatas.get(position);
            MyCourseListBean.DataBean.CategoryListBean categoryBean = mDatas.get(position);
            String img = categoryBean.getImg();
            Glide.with(mContext)
                    .load(img)
                    .transform(new CustomShapeTransformation(mContext,R.drawable.initiation_icon_blueframe_tr))
                    .into(holder.mIvCourseImg);
            holder.mTvEnglishTitle.setText(categoryBean.getCategoryName());
            holder.mTvApplyAge.setText(categoryBean.getCrowd());
            // The progress text may carry a "%" sign. Example: "45.5%" is shown as 45.5% and sets
            // the bar to 45.
            String count = categoryBean.getSubProgress().replace("%", "");
            holder.mTvCount.setText(count + "%");
            Double aDouble = Double.valueOf(count);
            holder.mProgressBar.setProgress(aDouble.intValue());
            // Status 0 gets the highlighted background, while 1, 2 and -1 get the plain white one.
            // Any other value leaves the background the row already had.
            switch (categoryBean.getStatus()) {
                case 0:
                    holder.setBackgroundRes(R.id.ll_course_view, R.drawable.me_img_islearning);
                    break;
                case 1:
                case 2:
                case -1:
                    holder.setBackgroundRes(R.id.ll_course_view, R.drawable.shape_white_corners12dp);
                    break;
            }

            holder.mLinearLayout.setOnClickListener(view -> {
                // A course with status 0 opens CourseDetailActivity with its CatID. Any other
                // course asks whether to make it the current course.
                if (bean.getStatus() == 0) {
                    Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity.class);
                    intent.putExtra("courseId", bean.getCatID());
                    startActivity(intent);
                } else {
                    if (isShowDialog)
                        return;

                    isShowDialog = true;
                    new CustomDialog(mContext)
                            .setIcon(R.drawable.initiation_icon_hedgehog)
                            .setTitle("设置课程")
                            .setTwoButtonStyle(false, true)
                            .setMsg("是否设置此课程为当前学习课程？")
                            .setOnLeftListener("否", dialog -> {
                                isShowDialog = false;
                                dialog.dismiss();
                            })
                            .setOnRightListener("是", dialog -> {
                                isShowDialog = false;
                                // The UCID is read from the row's position at the moment of
                                // confirming. A UCID of 0 sends no request.
                                courseId = mDatas.get(position).getUCID();
                                if (courseId == 0)
                                    return;
                                mPresenter.getCurrentCourseBean(courseId + "", new NetObserver<CurrentCourseBean>() {
                                    @Override
                                    protected void onStart() {
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onError(ExceptionHandle.ResponseException e) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onNext(CurrentCourseBean result) {
                                        // Only code 0 counts as success. It reloads page 0 as a
                                        // full replacement, with the loading state shown, and
                                        // scrolls back to the top.
                                        if (result.getCode() == 0) {
                                            ToastUtils.show(result.getMsg());
                                            mLoadingView.setShowType(LoadingView.LOADING);
                                            mPagerIndex = 0;
                                            mPresenter.getMyCourseBean(0, false);
                                            mRecyclerView.smoothScrollToPosition(0);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }
                                });
                            })
                            .setOnCancelListener(dialog -> isShowDialog = false)
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends ViewHolder {

            TextView mTvEnglishTitle, mTvApplyAge, mTvCount;
            ImageView mIvCourseImg;
            ProgressBar mPgbMyCourse, mProgressBar;
            LinearLayout mLinearLayout;

            /**
             * Finds each item view once per holder, so rebinding a recycled row reuses them.
             */
            public MyViewHolder(View view) {
                super(view);
                this.mTvEnglishTitle = view.findViewById(R.id.tv_English_title);
                this.mTvApplyAge = view.findViewById(R.id.tv_apply_age);
                this.mPgbMyCourse = view.findViewById(R.id.pgb_my_course);
                this.mIvCourseImg = view.findViewById(R.id.iv_course_img);
                this.mProgressBar = view.findViewById(R.id.pgb_my_course);
                this.mTvCount = view.findViewById(R.id.tv_mycourse_count);
                this.mLinearLayout = view.findViewById(R.id.ll_course_view);
            }
        }
    }
}

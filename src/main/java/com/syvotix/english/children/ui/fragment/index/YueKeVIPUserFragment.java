/*
 * Shows the user's booked-course summary and a short list of featured courses, and sends taps on
 * to other screens. onCreateView binds the views with ButterKnife, and then initView attaches the
 * list adapter. Each time the fragment becomes visible, lazyLoad sends two presenter requests: one
 * fills the summary views from YuekeBean data, and the other hands category items to the inner
 * adapter. The click handler reads the stored summary data to choose between opening the booking
 * details screen and offering a call to the service number.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.bean.YuekeBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.YuekeVIPUserPresenter;
import com.syvotix.english.children.ui.activity.CourseDetailActivity;
import com.syvotix.english.children.ui.activity.MoreCourseActivity;
import com.syvotix.english.children.ui.activity.MyOrderActivity;
import com.syvotix.english.children.ui.activity.TeacherActivity;
import com.syvotix.english.children.ui.activity.YuekeDetailsActivity;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.CustomShapeTransformation;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YueKeVIPUserFragment extends BaseFragment<YuekeVIPUserPresenter> {
    @BindView(R.id.dbv_go_vip_yueke)
    DesignBtnView mGoYueke;

    @BindView(R.id.ll_vip_yueke)
    LinearLayout llVipYueke;
    @BindView(R.id.tv_more_teacher)
    TextView    mTvMoreTeacher;
    @BindView(R.id.aty_home_gsgd_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_yuke_more_course)
    TextView mTvYuekeMoreCourse;

    @BindView(R.id.iv_yueke_head)
    ImageView mIvHead;
    @BindView(R.id.tv_yueke_name)
    TextView  mTvName;
    @BindView(R.id.tv_take_course)
    TextView  mTvTakeCourse;
    @BindView(R.id.tv_course_time)
    TextView  mTvCourseTime;
    @BindView(R.id.tv_course_Teacher)
    TextView  mTvCourseTeacher;
    @BindView(R.id.pgb_yueke_learnBar)
    ProgressBar mPgLearnBar;
    @BindView(R.id.tv_yueke_count)
    TextView    mTvCount;
    @BindView(R.id.tv_residue_time)
    TextView    mTvTesidueTime;
    @BindView(R.id.yueke_more_time)
    TextView    mTvmoreTime;

    /**
     * Starts as an empty DataBean from onViewCreated. Each successful summary response replaces
     * it, and it becomes null when a response carries no data.
     */
    private YuekeBean.DataBean mYuekeBean;
    private QualityCourseAdapter mQualityCourseAdapter;

    /**
     * Sent as the page size with every featured-course request, together with mPageIndex as the
     * page index.
     */
    private static final int mPageSize = 10;
    private int mPageIndex = 0;

    @Override
    protected YuekeVIPUserPresenter createPresenter() {
        return new YuekeVIPUserPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yueke, null);
        // Binding must come before initView, because initView dereferences mRecyclerView, which
        // only this bind assigns.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the click handler a non-null object before any response arrives, so until a
        // response says otherwise the main button opens the details screen.
        mYuekeBean = new YuekeBean.DataBean();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load. Going hidden does nothing, and every return to
        // visible fetches both data sets again.
        if (!isVisibleToUser)
            return;
        lazyLoad();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void lazyLoad() {
        // setUserVisibleHint can be called while the fragment is not attached; there is then no
        // context, and nothing is requested.
        if (getContext() == null) return;
        mPresenter.getYuekeBean(new NetObserver<YuekeBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.e(e.getMessage());
                // No retry from here; the next visible call requests again.
            }

            @Override
            public void onNext(YuekeBean value) {
                // The response can arrive after the fragment has been detached. Without this
                // check, the image load and view updates below would run with no context.
                if (getContext() == null) return;
                // A non-zero code counts as a failed request: a toast appears, and the previous
                // summary stays on screen.
                if (value.getCode() != 0) {
                    ToastUtils.show("数据异常");
                    return;
                }
                mYuekeBean = value.getData();
                // A null data field leaves the views untouched but still sets mYuekeBean to null,
                // which switches the main button to the contact dialog.
                if (mYuekeBean == null) return;
                // The response's relative picture path is appended to a fixed image host prefix.
                // The child's sex from AppUserInfo is also passed to the loader.
                ImageUtils.loadHeadImg(getContext(),
                        "https://images.example" + mYuekeBean.getFacePic(),
                        mIvHead,
                        AppUserInfo.getChildSex(),
                        false);
                mTvName.setText(mYuekeBean.getUserName());
                mTvTakeCourse.setText(mYuekeBean.getCatName());
                mTvCourseTime.setText(mYuekeBean.getClassTime());
                mTvCourseTeacher.setText(mYuekeBean.getFullName());
                mPgLearnBar.setProgress(mYuekeBean.getProgressBar());
                // One progress value drives both the bar and the label; for example, 45 sets the
                // bar to 45 and the text to "45%".
                mTvCount.setText(mYuekeBean.getProgressBar()+"%");
                mTvTesidueTime.setText(mYuekeBean.getRemainingClassHour()+"个课时");
                // The COID is copied into AppUserInfo, so it outlives this response object.
                AppUserInfo.setCOID(mYuekeBean.getCOID());
            }
            @Override
            public void onComplete() { }
        });
        mPresenter.getQualityBean(mPageIndex, mPageSize, new NetObserver<AllCourseBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.e(e.message);
            }

            @Override
            public void onNext(AllCourseBean value) {
                // On a non-zero code the adapter keeps whatever list it already had.
                if (value.getCode() != 0) {
                    ToastUtils.show("err");
                    return;
                }
                List<AllCourseBean.DataBean.CategoryListBean> categoryList = value.getData().getCategoryList();
                Logger.d(categoryList);
                // The adapter takes this list as it is and refreshes every row, but it shows at
                // most two of them.
                mQualityCourseAdapter.setDatas(categoryList);
            }
            @Override
            public void onComplete() { }
        });
    }

    private void initView() {
        // Nested scrolling is turned off for this list, which holds at most two rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mQualityCourseAdapter = new QualityCourseAdapter();
        mRecyclerView.setAdapter(mQualityCourseAdapter);
    }

    @OnClick({R.id.dbv_go_vip_yueke, R.id.tv_more_teacher, R.id.tv_yuke_more_course, R.id.iv_yueke_head, R.id.yueke_more_time})
    public void onClickEvent(View view) {
        // All five bound views share this handler, and the view id chooses the action. The head
        // image's id has a case that does nothing.
        switch (view.getId()) {
            case R.id.dbv_go_vip_yueke:
                // The analytics event is sent on every tap of this button, before the branch on
                // mYuekeBean.
                MobclickAgent.onEvent(getActivity(), "aboutclass_go2class");
                //有约课数据则进入约课详情；否则弹出对话框询问是否需要选择教材和课程，需要则拨打客服电话
                if (mYuekeBean != null) {
                    ActivityUtils.startActivity(YuekeDetailsActivity.class);
                } else {
                    new CustomDialog(getContext()).setIcon(R.drawable.me_bnt_tel)
                            .setTitle("联系我们").setTwoButtonStyle(false, true)
                            .setMsg("是否需要选择教材和课程？").setMsg2Bold(true).setCancelable(false).setCanceledOnTouchOutside(false)
                            .setMsg2(getString(R.string.phone_syvotix_show))
                            .setOnLeftListener("不需要", dialog -> { })
                            .setOnRightListener("需要", dialog -> {
                                String phone = getString(R.string.phone_syvotix);
                                // dial can throw. On failure a toast shows the number so the user
                                // can dial it by hand.
                                try {
                                    PhoneUtils.dial(phone);
                                } catch (Exception e) {
                                    ToastUtils.show("拨号失败, 请手动拨打:\n" + phone);
                                }
                            }).show();
                }
                break;
            case R.id.iv_yueke_head:
                break;
            case R.id.tv_more_teacher:
                ActivityUtils.startActivity(TeacherActivity.class);
                break;
            case R.id.tv_yuke_more_course:
                ActivityUtils.startActivity(MoreCourseActivity.class);
                MobclickAgent.onEvent(getActivity(), "aboutclass_checkmorecourse");
                break;
            case R.id.yueke_more_time:
                ActivityUtils.startActivity(MyOrderActivity.class);
                break;
        }
    }

    /**
     * An inner, non-static class, so it can use the fragment's context and start activities
     * through the fragment.
     */
    class QualityCourseAdapter extends RecyclerView.Adapter<QualityCourseAdapter.MyViewHolder> {
        private List<AllCourseBean.DataBean.CategoryListBean> mDatas = new ArrayList<>();
        public void setDatas(List<AllCourseBean.DataBean.CategoryListBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_quality_course, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AllCourseBean.DataBean.CategoryListBean bean = mDatas.get(position);
            // Each cover image is loaded through Glide with a shape transformation built from a
            // frame drawable.
            Glide.with(getContext()).load(bean.getImg()).transform(new CustomShapeTransformation(getContext(), R.drawable.initiation_icon_blueframe_tr)).into(holder.mIvQualityimg);
            holder.mTvQualityEnglish.setText(bean.getCategoryName());
            holder.mTvQualityAge.setText(bean.getCrowd());
            holder.mTvQualityAim.setText(bean.getTextbookDescribe());
            // The lambda captures this position's bean, so the detail screen receives that row's
            // category id under the key courseId.
            holder.mLinearLayout.setOnClickListener(v -> {
                Intent intent = new Intent(getFragment().getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCatID());
                getFragment().startActivity(intent);
            });
        }
        @Override
        public int getItemCount() {
            // Caps the rows shown at two: 5 items give 2, 1 item gives 1, and an empty list gives
            // 0.
            return mDatas.size() > 2 ? 2 : mDatas.size();
        }

        /**
         * Returns the enclosing fragment, which the row click uses to build and start the intent.
         */
        private YueKeVIPUserFragment getFragment() {
            return YueKeVIPUserFragment.this;
        }

        class MyViewHolder extends ViewHolder {
            ImageView mIvQualityimg;
            TextView mTvQualityEnglish;
            TextView mTvQualityAge;
            TextView mTvQualityAim;
            LinearLayout mLinearLayout;

            /**
             * The row's views are looked up once per holder, so binding a row only sets values.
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

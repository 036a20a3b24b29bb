/*
 * Shows a learner's class summary: avatar, name, current course, class time, teacher, progress and
 * remaining class hours, plus at most two course categories in a list. Each time the page becomes
 * visible to the user, lazyLoad asks the presenter for the data and retries once on error. A
 * successful response replaces mData, fills the views and hands the category list to the inner
 * adapter. Both the booking button and each course row first check mData's over-time flag. When
 * the flag is set they offer a package purchase in a dialog instead of navigating, and two boolean
 * flags keep a second copy of either dialog from opening.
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
import com.syvotix.english.children.bean.Child_GetChildIndexByTestUserBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.TestClassPresenter;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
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

public class YueKeTestUserFragment extends BaseFragment<TestClassPresenter> {

    @BindView(R.id.iv_yueke_head)
    ImageView mIvHead;
    @BindView(R.id.tv_yueke_name)
    TextView mTvName;
    @BindView(R.id.tv_take_course)
    TextView mTvTakeCourse;
    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.tv_course_Teacher)
    TextView mTvCourseTeacher;
    @BindView(R.id.tv_yueke_count)
    TextView mTvCount;
    @BindView(R.id.tv_residue_time)
    TextView mTvTesidueTime;
    @BindView(R.id.pgb_yueke_learnBar)
    ProgressBar mPgLearnBar;
    @BindView(R.id.aty_home_gsgd_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_vip_yueke)
    LinearLayout llVipYueke;
    @BindView(R.id.dbv_go_vip_yueke)
    DesignBtnView mGoYueke;

    /**
     * Null until onViewCreated puts an empty bean here, so clicks before the first load read an
     * empty bean rather than null. Each successful response with data replaces it.
     */
    private Child_GetChildIndexByTestUserBean.DataBean mData;
    private QualityCourseAdapter mQualityCourseAdapter;
    /**
     * isDialogShow guards the contact dialog and isTestClassDialogShow the buy-package dialog.
     * Each flag is set before show() and cleared by the left button, the right button and the
     * cancel path of its dialog, so repeated taps open only one copy.
     */
    private boolean isDialogShow;
    private boolean isTestClassDialogShow;
    /**
     * Set once a failed load has been retried; cleared when a load succeeds or the page becomes
     * visible again.
     */
    private boolean mRetried;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test_class_yueke, null);
        ButterKnife.bind(this, rootView);

        // initView must run after binding because it uses mRecyclerView, which is null until
        // ButterKnife.bind fills it.
        initView();

        return rootView;
    }

    @Override
    protected TestClassPresenter createPresenter() {
        return new TestClassPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mData = new Child_GetChildIndexByTestUserBean.DataBean();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) return; // 不是当前页
        // Each time the page is shown again, the retry allowance is reset, so a new load gets one
        // more automatic retry.
        mRetried = false;
        lazyLoad();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void lazyLoad() {
        // Without a context the fragment is not attached, so nothing is requested; the next
        // visibility change tries again.
        if (getContext() == null) return;

        // The observer's callbacks below decide whether to retry, report a bad code, or fill the
        // views.
        mPresenter.getChild_GetChildIndexByTestUserBean(new NetObserver<Child_GetChildIndexByTestUserBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.e(e.getMessage());
                // Retries once; a lasting failure waits until the page becomes visible again.
                if (mRetried) return;
                mRetried = true;
                lazyLoad(); // 出错时重新加载
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Child_GetChildIndexByTestUserBean child_getPublicListBeanBaseEntity) {
                // The response can arrive after the fragment has detached, in which case the views
                // are left untouched.
                if (getContext() == null) {
                    return;
                }
                // The retry allowance is reset as soon as any response arrives, even one with an
                // error code, so a later error may retry once again.
                mRetried = false;
                int code = child_getPublicListBeanBaseEntity.getCode();
                // A nonzero code only shows a toast with the code in brackets, for example "(500)"
                // for code 500, and leaves the views as they were.
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    return;
                }
                // Replaces the placeholder bean; a response with null data leaves mData and the
                // views as they were.
                if (child_getPublicListBeanBaseEntity.getData() == null) return;
                mData = child_getPublicListBeanBaseEntity.getData();
                //头像
                String avatar = "https://img.example" + mData.getFacePic();

                ImageUtils.loadHeadImg(getContext(), avatar, mIvHead, AppUserInfo.getChildSex(), false);

                mTvName.setText(mData.getUserName());
                mTvTakeCourse.setText(mData.getCatName());
                mTvCourseTime.setText(mData.getClassTime());
                mTvCourseTeacher.setText(mData.getFullName());
                mPgLearnBar.setProgress(mData.getProgressBar());
                // One progress value drives both the bar and the label; for example, 35 sets the
                // bar's progress to 35 and shows "35%".
                mTvCount.setText(mData.getProgressBar() + "%");
                mTvTesidueTime.setText(mData.getRemainingClassHour() + "个课时");
                // Stored app-wide, while the booking button below reads COID from mData instead.
                AppUserInfo.setCOID(mData.getCOID()); // 设置教材 ID

                List<Child_GetChildIndexByTestUserBean.DataBean.CategoryListBean> categoryList = mData.getCategoryList();
                // A null category list is accepted, because getItemCount then reports zero rows.
                mQualityCourseAdapter.setList(categoryList);
            }
        });
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mQualityCourseAdapter = new QualityCourseAdapter();
        mRecyclerView.setAdapter(mQualityCourseAdapter);
    }

    /**
     * Every listed view is routed here, and the handler picks the action from the clicked view's
     * id.
     */
    @OnClick({R.id.yueke_more_time, R.id.dbv_go_vip_yueke, R.id.tv_more_teacher, R.id.tv_yuke_more_course, 2131231112})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.yueke_more_time: // 查看更多课时
                ActivityUtils.startActivity(MyOrderActivity.class);
                break;
            case R.id.dbv_go_vip_yueke: // 预约课程
                MobclickAgent.onEvent(getActivity(), "aboutclass_go2class");
                // The checks run in order. Any nonzero over-time flag wins and offers a package
                // purchase. Otherwise a nonzero COID opens the booking details. A COID of 0 asks
                // whether to call to pick a textbook and course.
                if (mData == null) {
                    return;
                } else if (mData.getIsOverTime() != 0) {
                    // A dialog already showing swallows the tap, so fast repeated taps cannot
                    // stack dialogs.
                    if (isTestClassDialogShow) return;
                    isTestClassDialogShow = true;
                    new CustomDialog(getContext())
                            .setIcon(R.drawable.initiation_icon_hedgehog)
                            .setTitle("温馨提示")
                            .setTwoButtonStyle(false, true)
                            .setMsg("成为我们的VIP学员即可解锁更多课程哦! 赶紧加入我们. ")
                            .setMsg2Bold(true)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setOnLeftListener("取消", dialog -> {
                                isTestClassDialogShow = false;
                            })
                            .setOnRightListener("购买套餐", dialog -> {
                                isTestClassDialogShow = false;
                                startActivity(new Intent(getContext(), BuyMenuAty.class));
                            })
                            .setOnCancelListener(dialog -> {
                                isTestClassDialogShow = false;
                            })
                            .show();
                    return;
                } else if (mData != null && mData.getCOID() != 0) { // COID != 0 时
                    ActivityUtils.startActivity(YuekeDetailsActivity.class);
                } else {
                    // This flag is separate from the buy-package one, so the contact dialog is
                    // guarded on its own.
                    if (isDialogShow) return;
                    isDialogShow = true;
                    // COID = 0 时
                    new CustomDialog(getContext())
                            .setIcon(R.drawable.me_bnt_tel)
                            .setTitle("联系我们")
                            .setTwoButtonStyle(false, true)
                            .setMsg("是否需要选择教材和课程？")
                            .setMsg2Bold(true)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setMsg2(getString(R.string.phone_syvotix_show))
                            .setOnLeftListener("不需要", dialog -> {
                                isDialogShow = false;
                            })
                            .setOnRightListener("需要", dialog -> {
                                isDialogShow = false;
                                String phone = getString(R.string.phone_syvotix);
                                // Any exception from dialing is caught, and the number is then
                                // shown in a toast so the user can dial it by hand.
                                try {
                                    PhoneUtils.dial(phone);
                                } catch (Exception e) {
                                    ToastUtils.show("拨号失败, 请手动拨打:\n" + phone);
                                }
                            })
                            .setOnCancelListener(dialog -> {
                                isDialogShow = false;
                            })
                            .show();
                }
                break;
            case R.id.tv_more_teacher: // 更多老师
                ActivityUtils.startActivity(TeacherActivity.class);
                break;
            case R.id.tv_yuke_more_course: // 更多精品课程
                ActivityUtils.startActivity(MoreCourseActivity.class);
                MobclickAgent.onEvent(getActivity(), "aboutclass_checkmorecourse");
                break;
        }
    }

    class QualityCourseAdapter extends RecyclerView.Adapter<MyViewHolder> {

        /**
         * Starts empty, so binding before the first load shows nothing. setList replaces the
         * reference with the caller's list, which may be null.
         */
        private List<Child_GetChildIndexByTestUserBean.DataBean.CategoryListBean> mDatas = new ArrayList<>();

        public void setList(List<Child_GetChildIndexByTestUserBean.DataBean.CategoryListBean> list) {
            mDatas = list;
            // A full refresh is needed because the new list may differ in size and content from
            // the old one.
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_quality_course, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position is always below getItemCount, so at most the first two entries are ever
            // read.
            Child_GetChildIndexByTestUserBean.DataBean.CategoryListBean categoryListBean = mDatas.get(position);
            Glide.with(getContext()).load(categoryListBean.getImg())
                    .transform(new CustomShapeTransformation(getContext(), R.drawable.initiation_icon_blueframe_tr))
                    .into(holder.mIvQualityimg);
            holder.mTvQualityTitle.setText(categoryListBean.getCategoryName());
            holder.mTvQualityAge.setText(categoryListBean.getCrowd());
            holder.mTvQualityAim.setText(categoryListBean.getTextbookDescribe());
            // The listener reads mData at click time, so it follows the latest response rather
            // than the data present when the row was bound.
            holder.mLinearLayout.setOnClickListener(view -> {
                // This is the same over-time check and dialog as the booking button, sharing
                // isTestClassDialogShow. A tap on a row while the button's dialog is open
                // therefore does nothing.
                if (mData.getIsOverTime() != 0) {
                    if (isTestClassDialogShow) return;
                    isTestClassDialogShow = true;
                    new CustomDialog(getContext())
                            .setIcon(R.drawable.initiation_icon_hedgehog)
                            .setTitle("温馨提示")
                            .setTwoButtonStyle(false, true)
                            .setMsg("成为我们的VIP学员即可解锁更多课程哦! 赶紧加入我们. ")
                            .setMsg2Bold(true)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setOnLeftListener("取消", dialog -> {
                                isTestClassDialogShow = false;
                            })
                            .setOnRightListener("购买套餐", dialog -> {
                                isTestClassDialogShow = false;
                                startActivity(new Intent(getContext(), BuyMenuAty.class));
                            })
                            .setOnCancelListener(dialog -> {
                                isTestClassDialogShow = false;
                            })
                            .show();

                    return;
                }

                // Rows not blocked by the over-time flag open the course detail screen, passing
                // the category's catID as the "courseId" extra.
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", categoryListBean.getCatID());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // 最多显示两项
            return mDatas == null ? 0 : mDatas.size() <= 2 ? mDatas.size() : 2;
        }

    }

    /**
     * Looks up the row's views once, when the holder is created, so onBindViewHolder only sets
     * their contents.
     */
    class MyViewHolder extends ViewHolder {

        ImageView mIvQualityimg;
        TextView mTvQualityTitle, mTvQualityAge, mTvQualityAim;
        LinearLayout mLinearLayout;

        public MyViewHolder(View rootView) {
            super(rootView);
            mIvQualityimg = (ImageView) rootView.findViewById(R.id.iv_quality_img);
            mTvQualityTitle = (TextView) rootView.findViewById(R.id.tv_quality_title);
            mTvQualityAge = (TextView) rootView.findViewById(R.id.tv_quality_age);
            mTvQualityAim = (TextView) rootView.findViewById(R.id.tv_quality_aim);
            mLinearLayout = (LinearLayout) rootView.findViewById(R.id.ll_quality_course);
        }
    }

}

/*
 * Shows lesson orders in a vertical list and lets pending ones be cancelled. onCreate binds the
 * views and sets up the adapter, then asks MyOrderPresenter for OrderBean data. The result
 * switches LoadingView to its error, empty or content state and hands the lesson list to
 * OrderAdapter. Each pending row's cancel button opens a confirm dialog that calls the presenter's
 * remove request, drops the row on success and posts a "CancelOrder" RxBus event. After a load,
 * the activity and the adapter hold one list object, so removals in the adapter also change
 * mOrderBeans.
 */
package com.syvotix.english.children.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.OrderBean;
import com.syvotix.english.children.bean.RemoveOrderBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.MyOrderPresenter;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.LoadingView;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderPresenter> implements MyOrderView {

    @BindView(R.id.rlv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    /**
     * Created once in initView; only its list is replaced on each successful load.
     */
    private OrderAdapter mOrderAdapter;
    /**
     * Holds the list from the last successful response and stays null until the first onNext.
     */
    private List<OrderBean.DataBean.LessonListBean> mOrderBeans;

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_my_order);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must precede initView, which dereferences both bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mOrderAdapter = new OrderAdapter();
        mRecyclerView.setAdapter(mOrderAdapter);
        // The error button reruns the whole load, so a failed request can be retried on this
        // screen; each retry registers a new observer.
        mLoadingView.getViewHolder().mErrorButton.setOnClickListener(v -> initData());
    }

    private void initData() {
        // 网络请求获取订单数据
        ((MyOrderPresenter) mPresenter).getMyOrderBean(new NetObserver<OrderBean>() {
            @Override
            protected void onStart() { }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // Show type 1 is used when the request fails; the adapter keeps whatever list it
                // already had.
                mLoadingView.setShowType(LoadingView.ERROR);
            }

            @Override
            public void onNext(OrderBean orderBean) {
                mOrderBeans = orderBean.getData().getLessonList();
                // The empty case sets its own image and text before switching to type 2, while a
                // non-empty list uses type 3.
                if (mOrderBeans.isEmpty()) {
                    mLoadingView.getViewHolder().mCustomImageView.setImageResource(R.drawable.class_img_fllow);
                    mLoadingView.getViewHolder().mCustomTextView.setText("老师等到花儿都谢了...");
                    mLoadingView.setShowType(LoadingView.CUSTOM);
                } else {
                    mLoadingView.setShowType(LoadingView.SUCCEED);
                }
                // Passes the same list object, not a copy, so the adapter and mOrderBeans share
                // it.
                mOrderAdapter.setDatas(mOrderBeans);
            }

            @Override
            public void onComplete() { }
        });
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
        /**
         * Starts as an empty list so getItemCount and binding work before the first load.
         */
        List<OrderBean.DataBean.LessonListBean> mDatas = new ArrayList<>();
        /**
         * Stored tools-hint count, read once per visit when the adapter is created.
         */
        private final int mClassToolsCount = SPUtils.getInstance("A-Classroom").getInt("ClassToolsStudyAty", 0);
        /**
         * Whether this visit has already been added to the stored tools-hint count.
         */
        private boolean mClassToolsCounted;

        /**
         * Replaces the list by reference and redraws every row, with no diffing.
         */
        public void setDatas(List<OrderBean.DataBean.LessonListBean> datas) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies item_order's layout params
            // while RecyclerView does the attaching itself.
            View view = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.item_order, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            OrderBean.DataBean.LessonListBean bean = mDatas.get(position);

            holder.mTvOrdername.setText(bean.getFullname());
            // Start and end are joined with a dash exactly as returned, with no formatting.
            holder.mTvAttendTime.setText(bean.getStart() + "—" + bean.getEnd());
            String tools = bean.getTools();
            // The count persists in the "A-Classroom" preferences and rises once per visit that
            // shows an A-Classroom row, so scrolling does not count. For example, a stored 4
            // shows the link for this visit and saves 5, after which later visits hide it.
            int classToolsCount = mClassToolsCount;
            if (classToolsCount < 5 && ("A-Classroom".equals(tools) || "AClassroom".equals(tools))) {
                if (!mClassToolsCounted) {
                    mClassToolsCounted = true;
                    SPUtils.getInstance("A-Classroom").put("ClassToolsStudyAty", classToolsCount + 1);
                }
                holder.viewClassTools.setVisibility(View.VISIBLE);
            } else {
                holder.viewClassTools.setVisibility(View.GONE);
            }
            holder.mTvTool.setText(tools);
            holder.mTvClassroom.setText(bean.getCtools());

            // A flag other than 1, 2 or 3 leaves the background and button visibility as the
            // recycled holder last had them.
            switch (bean.getFlag()) {
                case 1:
                    //已上课
                    holder.mLinearLayout.setBackground(getResources().getDrawable(R.drawable.yijieshu));
                    holder.mBtnordercancel.setVisibility(View.GONE);
                    break;
                case 2:
                    //预约
                    holder.mLinearLayout.setBackground(getResources().getDrawable(R.drawable.dengdai));
                    holder.mBtnordercancel.setVisibility(View.VISIBLE);
                    // The listener captures this bind's position, which is used both to pick the
                    // lesson id and to remove the row.
                    holder.mBtnordercancel.setOnClickListener(v -> {
                        MobclickAgent.onEvent(mContext, "order_cancle");
                        new CustomDialog(mContext)
                                .setIcon(R.drawable.initiation_icon_hedgehog)
                                .setTitle("取消预约")
                                .setTwoButtonStyle(true, false)
                                .setMsg("确定取消预约课程吗？")
                                .setMsg2Bold(true)
                                .setOnLeftListener("取消", dialog -> dialog.dismiss())
                                .setOnRightListener("确定", dialog -> {
                                    MobclickAgent.onEvent(mContext, "order_confirmcancle");
                                    // Concatenating with "" turns the id into the string the
                                    // remove request takes.
                                    String startId = "" + mDatas.get(position).getId();
                                    ((MyOrderPresenter) mPresenter).getRemoveOrderBean(startId, new NetObserver<RemoveOrderBean>() {

                                        @Override
                                        protected void onStart() {
                                            // The progress dialog opens when the request starts
                                            // and is closed by either onError or onComplete, so
                                            // both paths dismiss it.
                                            showProgressDialog();
                                        }

                                        @Override
                                        public void onError(ExceptionHandle.ResponseException e) {
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onNext(RemoveOrderBean removeOrderBean) {
                                            int code = removeOrderBean.getCode();
                                            // The server message is toasted for every response
                                            // code, success or not.
                                            ToastUtils.show(removeOrderBean.getMsg());
                                            // Only code 0 counts as cancelled: the row leaves the
                                            // shared list, the whole list redraws, and
                                            // "CancelOrder" is posted with null data for RxBus
                                            // subscribers.
                                            if (code == 0) {
                                                mDatas.remove(position);
                                                notifyDataSetChanged();
                                                RxBus.getInstance().post(new EventMsg<>("CancelOrder", null));
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            dismissProgressDialog();
                                        }
                                    });
                                }).show();
                    });
                    break;
                case 3:
                    //未上课
                    holder.mLinearLayout.setBackground(getResources().getDrawable(R.drawable.weishangke));
                    holder.mBtnordercancel.setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch so it overrides the VISIBLE set for flag 2: when
            // AppUserInfo.getIS_VIP() returns 3, no row shows a cancel button.
            if (AppUserInfo.getIS_VIP() == 3) {
                holder.mBtnordercancel.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Guards against setDatas having been given null.
            return mDatas == null ? 0 : mDatas.size();
        }

        /**
         * Looks its views up once per holder, so binding only sets values. The tools view's click
         * opens ClassToolsStudyAty whichever row it belongs to.
         */
        class MyViewHolder extends ViewHolder {

            TextView mTvOrdername;
            TextView mTvAttendTime;
            TextView mTvTool;
            TextView mTvClassroom;
            LinearLayout mLinearLayout;
            DesignBtnView mBtnordercancel;
            View viewClassTools;

            public MyViewHolder(View itemView) {
                super(itemView);
                viewClassTools = itemView.findViewById(R.id.v_tools);
                viewClassTools.setOnClickListener(view -> ActivityUtils.startActivity(ClassToolsStudyAty.class));
                mTvOrdername = itemView.findViewById(R.id.tv_order_name);
                mTvAttendTime = itemView.findViewById(R.id.tv_attend_time);
                mTvTool = itemView.findViewById(R.id.tv_tool);
                mTvClassroom = itemView.findViewById(R.id.tv_classroom);
                mLinearLayout = itemView.findViewById(R.id.ll_order);
                mBtnordercancel = itemView.findViewById(R.id.dbv_order_cancel);
            }
        }
    }
}

/*
 * Shows the open English classes for the current user in a list and lets the user sign up for a
 * class or enter its classroom. lazyLoad and the retry buttons call loadData, which asks the
 * presenter for the list. The presenter answers through the view callbacks, and these switch the
 * LoadView between loading, empty, error and shown states. The adapter draws each class through a
 * VHolder, which sets the action button from the lesson status and sign-up flag. A button click
 * sends a sign-up or classroom request, and a successful sign-up marks the item in place and
 * redraws the row.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.LoadView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;

import java.util.List;

/**
 * 公开课 fragment
 */

public class PublicClassFragment extends BaseFragment<PublicClassFragmentPresenter> implements PublicClassFragmentView {

    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbinder.unbind in onDestroyView, so
     * it is only usable between those two calls.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.load_view)
    LoadView mLoadView;
    /**
     * The last list the presenter delivered. The adapter holds the same reference, so both see the
     * same beans.
     */
    private List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> mList;
    private RvAdapter rvAdapter;
    /**
     * Kept from onCreateView so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;

    @Override
    protected PublicClassFragmentPresenter createPresenter() {
        // The fragment passes itself as the view, so the presenter's list callbacks arrive at the
        // overrides below.
        return new PublicClassFragmentPresenter<>(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_class, null);
        // Binding must come before onViewCreated, because initView reads rv and mLoadView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, so a recreated view gets a fresh adapter that stays
        // empty until the next onListSucceed.
        initView();

    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void initView() {
        // The activity becomes the holders' context, and the holders cast it to BaseActivity to
        // show progress dialogs, so the host must be a BaseActivity.
        rvAdapter = new RvAdapter(getActivity());
        rv.setAdapter(rvAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The empty and error states both offer a button that repeats the same load.
        mLoadView.setEmptyView("暂无数据", "点击刷新", new LoadView.OnClickListenerBtn() {
            @Override
            public void onClickListenerBtn(View v) {
                loadData();
            }
        });

        mLoadView.setErrView("加载失败", "点击刷新", new LoadView.OnClickListenerBtn() {
            @Override
            public void onClickListenerBtn(View v) {
                loadData();
            }
        });

    }

    private void loadData() {
        // The user id is sent to the server as the UCUID parameter.
        int uid = AppUserInfo.getUID();
        mPresenter.getGetOpenClassListByChildEnglish(uid);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rv and mLoadView. A second unbind without a new bind throws.
        unbinder.unbind();
    }


    /**
     * 获取公开课list 成功
     *
     * @param list
     */
    @Override
    public void onListSucceed(List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> list) {
        // The whole list is replaced and every row is redrawn. No diffing is done.
        mList = list;
        rvAdapter.setList(mList);
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListFail(String msg) {
        // msg is the server message, or the presenter's fallback text when the server gave none or
        // returned an empty list.
        mLoadView.setEmptyView(msg);
        mLoadView.setShowType(LoadView.EMPTY);
    }

    @Override
    public void onListErr(Throwable e) {
        // The throwable is not shown. Only the error state with its retry button appears.
        mLoadView.setShowType(LoadView.ERR);
    }

    @Override
    public void showProgress() {
        mLoadView.setShowType(LoadView.LOADING);
    }

    @Override
    public void hideProgress() {
        // The presenter calls this after onListSucceed, and also just before onListErr on a
        // failure. In that case the ERR state set next replaces it.
        mLoadView.setShowType(LoadView.SUCCEED);
    }

    /**
     * Until setList receives a non-null list, getItemCount is 0, so onBindViewHolder is never
     * called with a null mList.
     */
    private class RvAdapter extends RecyclerView.Adapter<VHolder> {
        private Context mContext;
        private List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> mList;

        RvAdapter(Context context) {
            mContext = context;
        }

        public void setList(List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> list) {
            mList = list;
        }

        @NonNull
        @Override
        public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // parent supplies layout params, while false leaves attaching the row to the
            // RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_public_class_fragment, parent, false);

            return new VHolder(mContext, view);
        }

        @Override
        public void onBindViewHolder(@NonNull VHolder holder, int position) {
            GetOpenClassListByChildEnglish.DataBean.OpenClassListBean itemData = mList.get(position);
            holder.notifyData(itemData);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

    }

    /**
     * Non-static so the click handlers can reach the fragment's mPresenter.
     */
    class VHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_time1)
        TextView tvTime1;
        @BindView(R.id.tv_submit)
        TextView tvSubmit;
        /**
         * The item last bound to this holder. The click handler reads it at click time, so it sees
         * changes such as setIsSignUp made after binding.
         */
        private GetOpenClassListByChildEnglish.DataBean.OpenClassListBean mData;

        VHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            ButterKnife.bind(this, itemView);
        }

        private void notifyData(final GetOpenClassListByChildEnglish.DataBean.OpenClassListBean data) {
            mData = data;
            final int openClassid = data.getOpenClassid();
            String img = data.getPathImg();
            String subtitle = data.getSubtitle();
            String synopsis = data.getSynopsis();
            String highlights = data.getHighlights();
            String teachSynopsis = data.getTeachSynopsis();
            String currentPrice = data.getCurrentPrice();
            String originalPrice = data.getOriginalPrice();
            String applyCrowd = data.getApplyCrowd();
            String s = data.getDateTime();
            String teachName = data.getTeachName();
            int lessonStatus = data.getLessonStatus();
            int isSignUp = data.getIsSignUp();
            int signUpCount = data.getSignUpCount();

            // lessonStatus 1 enables the button, and its look depends on isSignUp. 2 disables it
            // with the class-full text. Any other value disables it with the class-ended text.
            switch (lessonStatus) {
                case 1:
                    tvSubmit.setEnabled(true);
                    // 是否报名成功
                    if (isSignUp == 1) {
                        tvSubmit.setText(R.string.in_class_room);
                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.orange_f88c56));
                        tvSubmit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    } else {
                        tvSubmit.setText(R.string.want_signup);
                        tvSubmit.setTextColor(Color.WHITE);
                        tvSubmit.setBackgroundResource(R.drawable.shape_corners_left_right_orange);
                    }
                    break;
                case 2:
                    tvSubmit.setEnabled(false);
                    tvSubmit.setText(R.string.class_filled);
                    tvSubmit.setTextColor(Color.WHITE);
                    tvSubmit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    break;
                default:
                    tvSubmit.setEnabled(false);
                    tvSubmit.setText(R.string.class_end);
                    tvSubmit.setTextColor(Color.WHITE);
                    tvSubmit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    break;
            }

            // The date-time text must be non-null here. split never yields a null element, so the
            // check is only on the pattern.
            String[] split = s.split(" ");
            // The pattern is four digits, a separator that is one of '-', '/' or '.', one or two
            // digits, the same separator again (backreference \1), and one or two digits. Mixed
            // separators therefore fail, and the whole text goes into tvTime.
            if (split[0] != null && split[0].matches("^\\d{4}(\\-|\\/|\\.)\\d{1,2}\\1\\d{1,2}$")) {
                String split0 = split[0];
                // With a valid date and no space in the string, split has one element, and the
                // time is left empty.
                String split1 = split.length > 1 ? split[1] : "";

                tvTime.setText(split0);
                tvTime1.setText(split1);
            } else {
                // When the first part is not a date, tvTime1 is left as it was.
                tvTime.setText(s);
            }

            // The server gives a path, which is appended to the fixed host prefix. 10 is passed to
            // loadRoundImage along with the image view.
            img = "http://video.host.example" + img;
            ImageUtils.loadRoundImage(mContext, img, ivImg, 10);


            // A new listener replaces the old one on every bind. Clicks do nothing unless
            // lessonStatus is 1.
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lessonStatus1 = mData.getLessonStatus();
                    int isSignUp1 = mData.getIsSignUp();
                    // For example, lessonStatus 1 with isSignUp 0 sends a sign-up. lessonStatus 1
                    // with isSignUp 1 enters the classroom. lessonStatus 2 does nothing.
                    if (lessonStatus1 == 1) {    // 开始报名
                        // 还未报名 -> 去报名
                        if (isSignUp1 == 0) {
                            signup(openClassid);
                        } else {
                            // 已报名 -> 去上课
                            attendClass(mData.getOpenClassid());
                        }

                    }
                }
            });
        }

        /**
         * 去上课
         */
        private void attendClass(final int openClassId) {

            // The id is sent as a string. Each callback shows or dismisses the progress dialog on
            // the host activity.
            mPresenter.getGetIntoClassroom("" + openClassId, new NetObserver<GetIntoClassroom>() {

                @Override
                protected void onStart() {
                    ((BaseActivity) mContext).showProgressDialog();
                }

                @Override
                public void onError(ExceptionHandle.ResponseException e) {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    // A failed request only shows a generic toast, and the row is left unchanged.
                    ToastUtils.show("数据异常");
                }

                @Override
                public void onComplete() {
                    ((BaseActivity) mContext).dismissProgressDialog();
                }

                @Override
                public void onNext(GetIntoClassroom intoClassroom) {
                    int code = intoClassroom.getCode();
                    if (code != 0) {
                        // For example, a response code of 3 shows "数据异常 (3)".
                        ToastUtils.show("数据异常 (" + code + ")");
                        return;
                    }

                    GetIntoClassroom.DataBean data = intoClassroom.getData();
                    // An inner data value of -1 means the server refused entry. Its message is
                    // shown, and "" + null would display "null".
                    if (data.getData() == -1) {    // 请求不成功
                        ToastUtils.show("" + data.getMsg());
                        return;
                    }

                    // 请求成功
                    String url = data.getUrl();
                    // An empty or blank URL is rejected before parsing.
                    if (url == null || "".equals(url.trim())) {
                        ToastUtils.show("打开失败, 请尝试联系客服.");
                        return;
                    }

                    // ACTION_VIEW with the classroom URL lets the system pick an app that can open
                    // it.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    mContext.startActivity(intent);

                }
            });

        }

        /**
         * 去报名
         */
        private void signup(final int openClassId) {

            // Uses the same dialog handling as attendClass, but errors here show no toast.
            mPresenter.getAddSignUp("" + openClassId, new NetObserver<AddSignUp>() {
                @Override
                protected void onStart() {
                    ((BaseActivity) mContext).showProgressDialog();
                }

                @Override
                public void onError(ExceptionHandle.ResponseException e) {
                    ((BaseActivity) mContext).dismissProgressDialog();

                }

                @Override
                public void onComplete() {
                    ((BaseActivity) mContext).dismissProgressDialog();
                }

                @Override
                public void onNext(AddSignUp addSignUp) {

                    // A nonzero code leaves the item unchanged and shows only a generic toast.
                    if (addSignUp.getCode() != 0) {
                        ToastUtils.show("数据有误");
                        return;
                    }

                    AddSignUp.DataBean data = addSignUp.getData();
                    int data1 = data.getData();
                    String msg = data.getMsg();
                    // After a zero code, the server message is always shown, including on results
                    // that change nothing.
                    ToastUtils.show("" + msg);

                    // A message containing 已满 ends handling before the result code is read.
                    if (msg != null && msg.contains("已满")) {
                        return;
                    }

                    // these results leave the item unchanged; any other marks it as signed up
                    switch (data1) {
                        case -1:
                        case 2:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                            break;
                        default:
                            // mData is the same bean that is held in the adapter's list, so the
                            // flag survives when the row is rebound after scrolling.
                            mData.setIsSignUp(1);
                            // The row is redrawn directly without notifying the adapter. For
                            // example, a result of 3 turns the button into the enter-classroom
                            // style, while a result of 7 leaves it as is.
                            notifyData(mData);
                            break;
                    }

                }
            });

        }

    }

}

/*
 * Lists the parent-child speaking videos in landscape: views are bound with ButterKnife, then a
 * two-row, sideways-scrolling grid is set up on QzListAdapter. All items are loaded in one
 * QzPresenter request. The request shows a progress dialog that closes the screen if cancelled. It
 * retries on a network error, closes the screen on a non-zero code or an empty list, and otherwise
 * hands the list to the adapter. A scroll listener shows a back-to-start button once the first
 * item is off screen. A "GO2GC" event closes the screen.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.QzPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.adapter.QzListAdapter;
import com.syvotix.english.children.util.ToastUtils;

import java.util.List;

/**
 * 亲子口语
 **/
public class QzListAty extends BaseActivity<QzPresenter> {
    /**
     * With mPageIndex always 0 and this page size, one request asks for every item; the page index
     * is never advanced.
     */
    private static final int PAGE_SIZE = Integer.MAX_VALUE;

    @BindView(R.id.iv_ky_list_back)
    ImageView mIvKyListBack;
    @BindView(R.id.rv_ky_list)
    RecyclerView mRvKyList;
    @BindView(R.id.iv_back2head)
    ImageView mIvBack2Head;
    @BindView(R.id.iv_ky_list_title)
    TextView mTvTitle;
    private int mPageIndex;
    private boolean mRetried;

    QzListAdapter mAdapter;
    List<GetParentChildQuestionList.DataBean.VideoListBean> mVideoList;


    @Override
    protected QzPresenter createPresenter() {
        return new QzPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qz_list);
        // Binding must happen before initView, which uses the bound title and RecyclerView.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initView() {
        mTvTitle.setText("亲子口语");
        mAdapter = new QzListAdapter(mContext);
        // Span count 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        mRvKyList.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
        mRvKyList.setAdapter(mAdapter);
        mRvKyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int i = gridLayoutManager.findFirstVisibleItemPosition();
                // Position 0, or -1 when the list is empty, hides the button; any later first
                // position shows it.
                if (i < 1) {
                    mIvBack2Head.setVisibility(View.GONE);
                } else {
                    mIvBack2Head.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        mPageIndex = 0;
        getNetData();
    }

    final void getNetData() {
        mPresenter.getGetParentChildQuestionList(mPageIndex, PAGE_SIZE, new NetObserver<GetParentChildQuestionList>() {
            @Override
            protected void onStart() {
                // Cancelling the dialog finishes the activity, so backing out of the load leaves
                // this screen.
                showProgressDialog(dialog -> {
                    finish();
                });
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // The error path dismisses its own dialog because onComplete is not called after
                // onError. It then issues the same request once more, and onStart shows a new
                // dialog; a further error closes the screen.
                dismissProgressDialog();
                if (mRetried) {
                    ToastUtils.show("数据异常");
                    finish();
                    return;
                }
                mRetried = true;
                ToastUtils.show("数据异常, 正在重试");
                getNetData();
            }

            @Override
            public void onNext(GetParentChildQuestionList bean) {
                int code = bean.getCode();
                // A non-zero code closes the screen, and the code is shown in the toast.
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    finish();
                    return;
                }

                mVideoList = bean.getData().getVideoList();

                // A null or empty list also closes the screen, so the adapter only ever receives a
                // non-empty list.
                if (mVideoList == null || mVideoList.size() == 0) {
                    ToastUtils.show("暂无数据");
                    finish();
                    return;
                }
                mAdapter.setList(mVideoList);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.iv_ky_list_back, R.id.iv_back2head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ky_list_back:
                onBackPressed();
                break;
            case R.id.iv_back2head:
                // Scrolling back to 0 lets the scroll listener hide the back-to-start button
                // again.
                mRvKyList.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected boolean initImmersion() {
        // The screen uses immersive mode and is locked to landscape.
        return true;
    }

    @Override
    protected void distributeEvent(EventMsg msg) {
        if ("GO2GC".equals(msg.getTag())) {
            finish();
        }
    }

    @NonNull
    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}

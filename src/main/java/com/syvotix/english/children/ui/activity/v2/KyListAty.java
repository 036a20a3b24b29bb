/*
 * Shows the spoken-practice video list in a two-row horizontal grid. Callers may pass a list and
 * index through startWithData; the list is then shown directly and, unless the index is -1, the
 * chosen item's play screen opens at once. Without them the whole list is fetched in one request.
 * A back-to-start button appears once the grid scrolls past its first item, and a GO2GC event
 * closes the screen.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.KyPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.adapter.KyListAdapter;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

//
// 口语练习列表
// ------------------------------------------------------------------

public class KyListAty extends BaseActivity {

	public static final String KEY_LIST = "KEY_LIST";
	public static final String KEY_INDEX = "KEY_INDEX";

	public static void startWithData(ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean> beans, int index) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(KEY_LIST, beans);
		bundle.putInt(KEY_INDEX, index);
		ActivityUtils.startActivity(bundle, KyListAty.class);
	}

	@BindView(R.id.iv_ky_list_title) TextView mTvTitle;
	@BindView(R.id.iv_ky_list_back) ImageView mIvKyListBack;
	@BindView(R.id.rv_ky_list) RecyclerView mRvKyList;
	@BindView(R.id.iv_back2head) ImageView mIvBack2Head;

	/**
	 * Integer.MAX_VALUE asks for the entire list in a single page.
	 */
	public static final int PAGE_SIZE = Integer.MAX_VALUE;
	private int mPageIndex;
	/**
	 * -2 marks that no index was passed; -1 means show the list without opening any item.
	 */
	private int mIndex = -2;
	private KyPresenter mPresenter;
	KyListAdapter mAdapter;

	List<GetAllVideoQuestionList.DataBean.VideoListBean> mVideoList;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_qz_list);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		mTvTitle.setText("口语练习");

		mAdapter = new KyListAdapter(mContext);
		mRvKyList.setLayoutManager(new GridLayoutManager(mContext,
				2, GridLayoutManager.HORIZONTAL, false));
		mRvKyList.setAdapter(mAdapter);

		mRvKyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				// The back-to-start button is hidden while position 0 is the first visible item
				// and shown once any later item comes first.
				if (first < 1) {
					mIvBack2Head.setVisibility(View.GONE);
				} else {
					mIvBack2Head.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initData() {
		if (mPresenter == null) {
			mPresenter = new KyPresenter(this);
		}
		mPageIndex = 0;

		mVideoList = getIntent().getParcelableArrayListExtra(KEY_LIST);
		mIndex = getIntent().getIntExtra(KEY_INDEX, mIndex);

		// If either value is missing the list is fetched from the network, and any list that was
		// passed is ignored.
		if (mVideoList == null || mIndex == -2) {
			getNetData();
			return;
		}

		mAdapter.setList(mVideoList);

		if (mIndex == -1)
			return;

		// The index is used without a bounds check, so it must lie within the passed list.
		GetAllVideoQuestionList.DataBean.VideoListBean bean = mVideoList.get(mIndex);
		// The play screen takes the narrower bean type, so the item is converted; its image path
		// is prefixed with the media host.
		GetVideoQuestionListBean.DataBean.VideoListBean subBean = new GetVideoQuestionListBean.DataBean.VideoListBean(bean);
		int qid = bean.getQID();
		String img_url = "http://media.example" + bean.getImgUrl();
		Intent intent = new Intent(mContext, KyPlayAty.class);
		intent.putExtra("videoListBean", subBean);
		intent.putExtra("qid", qid);
		intent.putExtra("img_url", img_url);
		mContext.startActivity(intent);
	}

	final void getNetData() {
		mPresenter.getGetAllVideoQuestionList(mPageIndex, PAGE_SIZE, new NetObserver<GetAllVideoQuestionList>() {
			@Override protected void onStart() {
				showProgressDialog(dialog -> finish());
			}

			@Override public void onError(ExceptionHandle.ResponseException e) {
				dismissProgressDialog();
				// A failure dismisses the dialog and closes the screen, as a non-zero code does.
				ToastUtils.show("数据异常");
				finish();
			}

			@Override public void onNext(GetAllVideoQuestionList bean) {
				int code = bean.getCode();
				if (code != 0) {
					ToastUtils.show("数据异常 (" + code + ")");
					finish();
					return;
				}

				mVideoList = bean.getData().getVideoList();
				// An empty result closes the screen, as a non-zero code does above.
				if (mVideoList == null || mVideoList.size() == 0) {
					ToastUtils.show("暂无数据");
					finish();
					return;
				}

				mAdapter.setList(mVideoList);
			}

			@Override public void onComplete() {
				dismissProgressDialog();
			}
		});
	}

	@OnClick({R.id.iv_ky_list_back, R.id.iv_back2head}) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_ky_list_back: onBackPressed(); break;
			// Scrolls the horizontal grid back to its first item.
			case R.id.iv_back2head: mRvKyList.smoothScrollToPosition(0); break;
		}
	}

	@Override protected int initScreenOrientation() {return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;}
	@Override protected boolean initImmersion() {return true;}

	@Override protected void distributeEvent(EventMsg eventMsg) {
		if ("GO2GC".equals(eventMsg.getTag())) {
			finish();
		}
	}
}

/*
 * Shows the averaged score of a finished speaking exercise, uploads the recorded results to the
 * server, and offers sharing, a redo and a detailed review screen. onCreate reads the previous
 * screen's extras and closes at once if a required one is missing. Otherwise it starts the upload,
 * computes the score and wires up the share grid. A successful upload fills mSids and mShareLink,
 * which the review screen and every share URL then use. The clickable flag is shared by the share
 * click handler and the share listener, so only one share runs at a time.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.listener.U_ShareListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.KyResultPresenter;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.adapter.ShareAdapter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.U_ShareUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class KyResultAty extends BaseActivity<KyResultPresenter> {
	@BindView(R.id.qjxx_result_back)
	ImageView mBackIv;
	@BindView(R.id.qjxx_result_redo)
	DesignBtnView mRedoView;
	@BindView(R.id.qjxx_result_scan)
	DesignBtnView mScanView;
	@BindView(R.id.qjxx_result_fen)
	TextView mTextView;
	@BindView(R.id.rlv_share)
	RecyclerView mRecyclerView;
	ShareAdapter mShareAdapter;
	/**
	 * Average score from initView, shown on screen and placed in the share title.
	 */
	private int mV;
	private String mImgPath;
	private int mQid;
	private GetVideoQuestionListBean.DataBean.VideoListBean mVideoListBean;
	private ArrayList<RecordUploadJsonBean> mJsonBeanList;
	private final int fTryTime = 10;
	/**
	 * Counts down once per failed upload and is never reset. fTryTime - mTryAgain is the attempt
	 * number shown to the user: after the first failure it is 9, so the toast shows 1.
	 */
	private int mTryAgain = 10;
	private String mSids;
	ArrayList<SubtitlesModel> mSrtList;
	private String mImgUrl;
	private String mShareLink;
	/**
	 * Cleared when a share starts. The listener's result, error and cancel callbacks set it again,
	 * as do the early exits in the click handler, so taps are ignored until then.
	 */
	private boolean clickable = true;

	@Override
	protected KyResultPresenter createPresenter() {
		return new KyResultPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreAtyData();
		// qid defaults to -1 in getPreAtyData, so -1 means it was not passed. mImgPath and mImgUrl
		// are not checked here.
		if (mSrtList == null || mQid == -1 || mVideoListBean == null || mJsonBeanList == null) {
			ToastUtils.show("数据异常");
			finish();
			return;
		}
		setContentView(R.layout.aty_qjxx_result);
		ButterKnife.bind(this);
		// The upload runs asynchronously, so mSids and mShareLink stay null until onNext succeeds.
		postFile();
		initView();
		initData();
	}

	@Override
	protected void distributeEvent(EventMsg msg) {
		if ("GO2GC".equals(msg.getTag())) {
			finish();
		}
	}

	private void postFile() {
		// Called again from onError and from the share handler, and each call builds a new
		// observer.
		mPresenter.postEndLearnedBean(IndexAty.CATE_ID_QJXX, mQid, mJsonBeanList, new NetObserver<EndLearnedBean>() {

			@Override
			public void onError(ExceptionHandle.ResponseException responseException) {
				Logger.e(responseException.getMessage());
				dismissProgressDialog();
				// After the retry budget is used up, a failure is only logged and nothing more
				// happens.
				if (mTryAgain > 0) {
					mTryAgain--;
					ToastUtils.show("请求失败,重试" + (fTryTime - mTryAgain));
					postFile();
				}
			}

			@Override
			protected void onStart() {
				showProgressDialog();
			}

			@Override
			public void onNext(EndLearnedBean baseBean) {
				int code = baseBean.getCode();
				// A nonzero code closes the screen and leaves mSids and mShareLink unset.
				if (code != 0) {
					Logger.d("code=" + code + ", msg=" + baseBean.getMsg());
					finish();
					ToastUtils.show("数据同步异常,请重试 (" + code + ")");
					return;
				}
				mSids = baseBean.getData().getSids();
				mShareLink = baseBean.getData().getShareLink();
			}

			@Override
			public void onComplete() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * A missing extra leaves its field null; a missing qid becomes -1.
	 */
	private void getPreAtyData() {
		mQid = getIntent().getIntExtra("qid", -1);
		mJsonBeanList = getIntent().getParcelableArrayListExtra("mJsonBeanList");
		mVideoListBean = getIntent().getParcelableExtra("videoListBean");
		mSrtList = getIntent().getParcelableArrayListExtra("mSrtList");
		mImgPath = getIntent().getStringExtra("mImgPath");
		mImgUrl = getIntent().getStringExtra("img_url");
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		((AnimationDrawable) findViewById(R.id.ll_anim_yellow_star).getBackground()).start();
		// Five columns, matching the five positions handled in the share switch.
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
		int score = 0;
		String scoreFormatStr = "";
		for (int i = 0; i < mJsonBeanList.size(); i++) {
			// Each score is truncated to int before it is added. For example, scores 85.6 and 90.2
			// give 85 + 90 = 175, and the integer division below gives 175 / 2 = 87.
			int scoreTmp = (int) mJsonBeanList.get(i).getScore();
			score += scoreTmp;
			scoreFormatStr += scoreTmp;
			if (i != mJsonBeanList.size() - 1) scoreFormatStr += " + ";
		}
		mV = score / mJsonBeanList.size();
		mTextView.setText(mV + "");
		String sDebug = "总分 = " + scoreFormatStr + " = " + score
				+ ", 得分 = " + score + "/" + mJsonBeanList.size() + " = " + mV;
		Logger.t("分数").d(sDebug);
	}

	private void initData() {
		mShareAdapter = new ShareAdapter(mContext);
		mRecyclerView.setAdapter(mShareAdapter);
		U_ShareListener listener = new U_ShareListener(mContext) {
			@Override
			public void onResult(SHARE_MEDIA share_media) {
				super.onResult(share_media);
				clickable = true;
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				super.onError(share_media, throwable);
				clickable = true;
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				super.onCancel(share_media);
				clickable = true;
			}
		};
		// Positions 0 to 4 each pick one share target, and any other position does nothing.
		mShareAdapter.setListener(position -> {
			if (!clickable) return;
			clickable = false;
			String title = "我在" + getString(R.string.app_name) + "的口语练习中获得了" + mV + "分";
			String desc = getString(R.string.share_content);
			String sina = mContext.getString(R.string.sina_content);
			// Starts a new upload and re-enables tapping, so the user can try again once the link
			// arrives.
			if (mShareLink == null) {
				ToastUtils.show("正在获取分享信息,请稍候");
				postFile();
				clickable = true;
				return;
			}
			// shareType is position + 1; for example, position 2 gives shareType=3. The what
			// parameter is the current time to the millisecond.
			String targetUrl = mShareLink + "&shareType=" + (position + 1)
					+ "&what=" + TimeUtils.getDate("yyyyMMddHHmmssSSS");
			switch (position) {
				case 0:  // 微信
					U_ShareUtils.shareWx(this, mImgPath, title, desc, targetUrl, listener);
					break;
				case 1:  // 朋友圈
					U_ShareUtils.shareWxCircle(this, mImgPath, title, desc, targetUrl, listener);
					break;
				case 2:  // QQ
					// Storage permission is requested only for this target. If it is denied,
					// tapping is re-enabled because the listener will not be called.
					new RxPermissions(this)
							.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.subscribe(granted -> {
								if (granted) {
									U_ShareUtils.shareQQ(this, mImgPath, title, desc, targetUrl, listener);
								} else {
									ToastUtils.show("需要授予相关权限");
									clickable = true;
								}
							});
					break;
				case 3:  // QQ空间
					U_ShareUtils.shareQZone(this, mImgPath, title, desc, targetUrl, listener);
					break;
				case 4:  // 微博
					// This target uses sina_content as its description instead of share_content.
					U_ShareUtils.shareWeibo(this, mImgPath, title, sina, targetUrl, listener);
					break;
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Logs the same event as the on-screen back button.
		MobclickAgent.onEvent(mContext, "scenescore_back");
	}

	@OnClick({R.id.qjxx_result_back, R.id.qjxx_result_redo, R.id.qjxx_result_scan})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.qjxx_result_back:
				MobclickAgent.onEvent(mContext, "scenescore_back");
				finish();
				break;
			case R.id.qjxx_result_redo:
				MobclickAgent.onEvent(mContext, "scenescore_again");
				finish();
				// Closes this screen and posts QJXX_REDO for a subscriber elsewhere to restart the
				// exercise.
				RxBus.getInstance().post(new EventMsg<>("QJXX_REDO", null));
				break;
			case R.id.qjxx_result_scan:
				MobclickAgent.onEvent(mContext, "scenescore_check");
				Intent intent = new Intent(mContext, KyResultEndAty.class);
				intent.putExtra("qid", mQid);
				intent.putExtra("videoListBean", mVideoListBean);
				intent.putParcelableArrayListExtra("mSrtList", mSrtList);
				intent.putParcelableArrayListExtra("mJsonBeanList", mJsonBeanList);
				// mSids is null if the upload has not yet succeeded.
				intent.putExtra("mSids", mSids);
				intent.putExtra("img_url", mImgUrl);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected @NonNull
	int initScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the share API, which the share callbacks that reset
		// clickable depend on.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean initFullscreen() {
		return true;
	}

}

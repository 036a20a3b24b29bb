/*
 * Shows a landscape, horizontally scrolling list of word categories fetched through DcPresenter,
 * and opens DcItemAty for the tapped category. onCreate binds the views, then init creates the
 * presenter, sets up the RecyclerView with RvAdapter and a snap helper, and only then requests
 * data. A successful result is stored in mList and handed to the adapter. Each item passes its
 * name, full image address and WTID to the next screen under the KEY_ constants.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.WordTypeList;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.view.StartSnapHelper;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;

import java.util.List;

// 单词读读 列表容器
public class DcListAty extends BaseActivity
{
	/**
	 * Intent extra keys shared with other screens; DcStep0Aty reads KEY_WTID from this class with
	 * -1 as its missing value.
	 */
	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_WTID = "KEY_WTID";
	public static final String KEY_NAME = "KEY_NAME";
	@BindView(R.id.iv_back)ImageView mIvBack;
	@BindView(R.id.abc_list_rv)RecyclerView mAbcListRv;

	RvAdapter                         mAdapter;
	List<WordTypeList.DataBean.WordTypeListBean> mList;
	private DcPresenter mPresenter;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_abc_list);
		ButterKnife.bind(this);

		// init runs after ButterKnife.bind because initView uses the bound mAbcListRv.
		init();
	}

	private void init()
	{
		mPresenter = new DcPresenter<>(this);
		initView();
		// initView must come before initNetData because onNext calls mAdapter.setList, which would
		// throw on a null adapter.
		initNetData();
	}

	final void initNetData()
	{
		mPresenter.getWordTypeList(new NetObserver<WordTypeList>()
		{
			@Override protected void onStart()
			{
				// The callback given to the progress dialog finishes this activity.
				showProgressDialog(dialog -> finish());
			}

			@Override public void onError(ExceptionHandle.ResponseException e)
			{
				dismissProgressDialog();
				ToastUtils.show("数据异常");
				// An error closes the screen, as a non-zero code does in onNext.
				finish();
			}

			@Override public void onNext(WordTypeList wordTypeList)
			{
				int code = wordTypeList.getCode();
				// Code 0 is the only success value; any other code is shown in the toast, for
				// example 5 gives "数据异常 (5)", and the screen closes.
				if (code == 0)
				{
					mList = wordTypeList.getData().getWordTypeList();
					// setList swaps the adapter's reference and redraws all rows.
					mAdapter.setList(mList);
				}
				else
				{
					ToastUtils.show("数据异常 (" + code + ")");
					finish();
				}
			}

			@Override public void onComplete()
			{
				dismissProgressDialog();
			}
		});
	}

	private void initView()
	{
		mAdapter = new RvAdapter(mContext);
		mAbcListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mAbcListRv.setAdapter(mAdapter);

		StartSnapHelper startSnapHelper = new StartSnapHelper();
		startSnapHelper.attachToRecyclerView(mAbcListRv);
	}

	@OnClick(R.id.iv_back) public void onViewClicked(View view)
	{
		// Only the back button is bound to this method, so the id check always matches here.
		if (view.getId() == R.id.iv_back)
		{
			onBackPressed();
		}
	}

	@Override protected boolean initImmersion()
	{
		return true;
	}

	@Override protected int initScreenOrientation()
	{
		// BaseActivity asks for the orientation; this screen is locked to landscape.
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * Holds its own list reference, separate from the activity's mList; only setList fills it.
	 */
	class RvAdapter extends RecyclerView.Adapter
	{
		private Context                                 mContext;
		private List<WordTypeList.DataBean.WordTypeListBean> mList;

		private RvAdapter(Context mContext)
		{
			this.mContext = mContext;
		}

		public void setList(List<WordTypeList.DataBean.WordTypeListBean> list)
		{
			mList = list;
			notifyDataSetChanged();
		}

		@Override @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dc_list, parent, false);
			// An anonymous ViewHolder is enough because the child views are looked up again on
			// every bind instead of being cached.
			return new RecyclerView.ViewHolder(inflate) {};
		}

		@Override @SuppressLint("SetTextI18n")
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			ImageView ivImg = holder.itemView.findViewById(R.id.iv_img);
			TextView tvText = holder.itemView.findViewById(R.id.tv_text);
			View ll_item = holder.itemView.findViewById(R.id.ll_item);

			// position is below getItemCount, so mList is non-null here.
			WordTypeList.DataBean.WordTypeListBean bean = mList.get(position);
			// The same full image string is both loaded here and passed on as KEY_URL.
			String url = "http://media.example" + bean.getImg_url();
			String name = bean.getName();
			ImageUtils.loadImage(mContext, url, ivImg);
			// Concatenating with "" turns a null name into the text "null" instead of passing null
			// to setText.
			tvText.setText("" + name);

			ll_item.setOnClickListener(v -> {
				// The next screen scales up from the centre of the tapped item, starting at zero
				// size.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
				Intent intent = new Intent(mContext, DcItemAty.class);
				// bean, name and url are captured per bind, so a recycled view gets a new listener
				// with the current row's values.
				int wtid = bean.getWTID();
				intent.putExtra(KEY_NAME, name);
				intent.putExtra(KEY_URL, url);
				intent.putExtra(KEY_WTID, wtid);
				ActivityCompat.startActivity(mContext, intent, options.toBundle());
			});
		}

		@Override public int getItemCount()
		{
			// Reports zero before data arrives, so nothing is drawn and onBindViewHolder never
			// sees a null list.
			return mList == null ? 0 : mList.size();
		}
	}
}

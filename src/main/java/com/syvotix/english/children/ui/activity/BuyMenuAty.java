/*
 * Shows two course lists for purchase on two swipeable pages, with a two-button radio group kept
 * in step with the pager. initData asks the presenter for both list types, and the presenter
 * reports back through loadData with the type code, or through loadDataError. loadData attaches a
 * new adapter to the matching page's RecyclerView and switches the shared LoadingView to SUCCEED.
 * The error button's retry runs initData again. A PAY_SUCCEED event closes the screen.
 */
package com.syvotix.english.children.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetCourseListBean;
import com.syvotix.english.children.presenter.BuyMenuAtyPresenter;
import com.syvotix.english.children.ui.adapter.BuyMenuRecyclerAdapter;
import com.syvotix.english.children.ui.view.LoadingView;
import com.syvotix.english.children.util.StatusBarUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class BuyMenuAty extends BaseActivity<BuyMenuAtyPresenter> implements BuyMenuView {
	/**
	 * Type codes are passed to the presenter and come back as sName in loadData: 1 fills page 0
	 * and 2 fills page 1.
	 */
	private static final int CourseListType_WORLD = 1;
	private static final int CourseListType_CUSTOM = 2;

	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private ArrayList<View> mViewList = new ArrayList<>();
	/**
	 * Slot 0 holds the WORLD list and slot 1 the CUSTOM list. initView fills both slots before any
	 * request is made, and loadData relies on that.
	 */
	private RecyclerView[] mRecyclerViews = new RecyclerView[2];//按照请求顺序
	private LoadingView mLoadingView;

	@Override
	protected BuyMenuAtyPresenter createPresenter() {
		return new BuyMenuAtyPresenter<BuyMenuView>(this);
	}

	@Override
	protected void distributeEvent(EventMsg eventMsg) {
		String tag = eventMsg.getTag();
		// Only PAY_SUCCEED is handled, by closing this screen. Every other tag is ignored.
		switch (tag) {
			case "PAY_SUCCEED":
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		setContentView(R.layout.aty_buy_menu);
		initView();
		initData();
	}

	private void initWindow() {
		StatusBarUtil.setTransparent(this);
		StatusBarUtils.StatusBarLightMode(this);
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);

		// Each page's RecyclerView is inflated once and stored both in the array and in mViewList.
		// The pager adapter and loadData therefore work on the same view objects.
		for (int pos = 0; pos < 2; pos++) {
			mRecyclerViews[pos] = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.item_recyclerview_buy_menu, null);
			RecyclerView.LayoutManager layout = new LinearLayoutManager(this);
			mRecyclerViews[pos].setLayoutManager(layout);
			mViewList.add(mRecyclerViews[pos]);
		}

		mViewPager.setAdapter(new BuyMenuPagerAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// An offset of 0 means the pager has come to rest on a page. For example, a swipe
				// that settles on position 1 checks the right button.
				if (positionOffset == 0)
					switch (position) {
						case 0:
							mRadioGroup.check(R.id.radioButtonLeft);
							break;
						case 1:
							mRadioGroup.check(R.id.radioButtonRight);
							break;
						default:
							break;
					}
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The reverse link: checking a radio button moves the pager to the matching page.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radioButtonLeft:
						mViewPager.setCurrentItem(0);
						break;
					case R.id.radioButtonRight:
						mViewPager.setCurrentItem(1);
						break;
					default:
						break;
				}
			}
		});

		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		// Retry puts the view back into LOADING and sends both requests again, including one that
		// may already have succeeded.
		mLoadingView.getViewHolder().mErrorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingView.setShowType(LoadingView.LOADING);
				initData();
			}
		});
	}

	private void initData() {
		// The two requests are independent, and their order does not matter because loadData
		// routes each result by its type code, not by arrival order.
		mPresenter.GetCourseList(CourseListType_WORLD);
		mPresenter.GetCourseList(CourseListType_CUSTOM);
	}

	public void loadDataError() {
		// Any single failed request shows ERROR, even if the other list has already loaded.
		mLoadingView.setShowType(LoadingView.ERROR);
	}

	public void loadData(GetCourseListBean getCourseListBean, int sName) {
		BuyMenuRecyclerAdapter adapter;
		switch (sName) {
			case CourseListType_WORLD:
				adapter = new BuyMenuRecyclerAdapter(getCourseListBean, this);
				mRecyclerViews[0].setAdapter(adapter);
				break;
			case CourseListType_CUSTOM:
				adapter = new BuyMenuRecyclerAdapter(getCourseListBean, this);
				mRecyclerViews[1].setAdapter(adapter);
				break;
			default:
				break;
		}

		// Runs after each delivered list, so the first response to arrive already hides the
		// loading state.
		mLoadingView.setShowType(LoadingView.SUCCEED);
	}

	/**
	 * Serves the two prebuilt RecyclerViews in place of inflating pages. getCount follows
	 * mViewList, which holds 2 views after initView.
	 */
	private class BuyMenuPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same cached view is added again each time its page is instantiated and removed
			// in destroyItem, so a page keeps its adapter across swipes.
			container.addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself as its key.
			return view == object;
		}
	}
}

/*
 * Base activity with subclass hooks. In onCreate it injects background styling, applies optional
 * fullscreen and immersive status bar settings, subscribes to EventMsg broadcasts until destroy,
 * and asks the subclass for a presenter. onResume reapplies the orientation from
 * initScreenOrientation and reports the resume to analytics and push, and onPause reports the
 * pause. Back presses go to HandleBackUtil first.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.util.HandleBackUtil;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.StatusBarUtils;
import com.jaeger.library.StatusBarUtil;
import com.noober.background.BackgroundLibrary;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Activity基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends BaseAtyViewImpl<P> {
	/**
	 * Values limited by the SCREEN_ORIENTATION IntDef; initScreenOrientation returns one of them.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int AUTO = 2;

	@SCREEN_ORIENTATION
	private int mScreenOrientation;

	public Context mContext;
	protected P mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Runs before super.onCreate so that it is in place before any layout is inflated.
		BackgroundLibrary.inject(this);
		super.onCreate(savedInstanceState);
		mContext = this;
		// requestWindowFeature must come before content is set. That holds here because subclasses
		// call setContentView after super.onCreate returns.
		setFullScreen();
		setImmersion();
		rxMsgReceive();
		// Created last; mPresenter stays null unless the subclass overrides createPresenter.
		mPresenter = createPresenter();
	}

	/**
	 * 返回类型，需要重写到具体子类
	 */
	protected P createPresenter() {
		return null;
	}

	public P getPresenter() {
		return mPresenter;
	}

	protected void distributeEvent(EventMsg msg) {

	}

	public BaseActivity getActivity() {
		return this;
	}

	/**
	 * 设置全屏显示
	 */
	private void setFullScreen() {
		if (initFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 设置 沉浸式
	 */
	private void setImmersion() {
		if (initImmersion()) {
			StatusBarUtil.setTransparent(this);
			StatusBarUtils.StatusBarLightMode(this);
		}
	}

	@Override
	protected void onResume() {
		// Reapplied on every resume, so a subclass may change its answer between resumes.
		setScreenOrientation(initScreenOrientation());
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * 是否需要全屏操作，哪个Activity需要单独设置
	 */
	protected boolean initFullscreen() {
		return false;
	}

	/**
	 * 是否需要沉浸式操作，哪个Activity需要单独设置
	 */
	protected boolean initImmersion() {
		return false;
	}

	/**
	 * 哪个Activity需要单独设置
	 *
	 * @see #VERTICAL 竖屏
	 * @see #HORIZONTAL 横屏
	 * @see #AUTO 自动切换
	 */
	protected
	@SCREEN_ORIENTATION
	int initScreenOrientation() {
		return VERTICAL;
	}

	public int getScreenOrientation() {
		return mScreenOrientation;
	}

	/**
	 * 接收从别处传递过来的 消息
	 */
	@SuppressLint("CheckResult")
	private void rxMsgReceive() {
		// Each EventMsg posted to RxBus reaches distributeEvent, which does nothing by default.
		// The subscription is disposed when the activity is destroyed.
		RxBus.getInstance().register(EventMsg.class)
			.compose(bindUntilEvent(ActivityEvent.DESTROY))
			.subscribe(this::distributeEvent);
	}

	private void setScreenOrientation(@SCREEN_ORIENTATION int screenOrientation) {
		mScreenOrientation = screenOrientation;
		// AUTO has no case, so it keeps whatever orientation was requested before. The equality
		// checks avoid requesting the same orientation again.
		switch (screenOrientation) {
			case HORIZONTAL:
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;
			case VERTICAL:
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// HandleBackUtil returns true when something consumed the back press; only otherwise does
		// the default behavior, such as finishing, run.
		if (!HandleBackUtil.handleBackPress(this)){
			super.onBackPressed();
		}
	}

	/**
	 * 只能是在 int 基本类型的 范围内
	 */
	@IntDef({HORIZONTAL, VERTICAL, AUTO})
	@Retention(RetentionPolicy.SOURCE)
	public @interface SCREEN_ORIENTATION {
	}
}

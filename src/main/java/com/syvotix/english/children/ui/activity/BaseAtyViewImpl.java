/*
 * Base activity that implements IView with empty result callbacks and shares one lazily created
 * loading dialog. The showProgressDialog overloads create the dialog if needed, set whether back
 * can cancel it, set its text, and show it if it is not already showing. dismissProgressDialog
 * closes the dialog and drops it, so the next show builds a new one. Dialog exceptions are logged,
 * not thrown.
 */
package com.syvotix.english.children.ui.activity;

import android.content.DialogInterface;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.ui.view.LoaddingDialog;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseAtyViewImpl<P extends BasePresenter> extends RxAppCompatActivity implements IView {

	private LoaddingDialog mLoaddingDialog;

	@Override
	public void onSucceed(int requestCode, Object result) {
	}

	@Override
	public void onErr(int requestCode, Object result) {
	}

	@Override
	public void onFail(int requestCode, Object error) {
	}

	public void showProgress() {
	}

	public void hideProgress() {
	}

	/**
	 * Creates the dialog without showing it, and returns the same instance until
	 * dismissProgressDialog clears it.
	 */
	public LoaddingDialog getLoaddingDialog() {
		if (mLoaddingDialog == null) {
			mLoaddingDialog = new LoaddingDialog(this);
		}
		return mLoaddingDialog;
	}

	/**
	 * 显示加载,不允许返回键关闭
	 */
	public void showProgressDialog() {
		// The cast selects the String overload, because a bare null would match both
		// single-argument overloads.
		showProgressDialog((String) null);
	}

	/**
	 * 显示加载,自定义文字，不允许返回键关闭
	 */
	public void showProgressDialog(String message) {
		try {
			if (mLoaddingDialog == null) {
				mLoaddingDialog = new LoaddingDialog(this);
			}
			mLoaddingDialog.setCancelable(false);
			mLoaddingDialog.setText(message);
			// A repeated call while the dialog is visible only updates its text and cancelability.
			if (!mLoaddingDialog.isShowing()) {
				mLoaddingDialog.show();
			}
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 显示加载,允许返回键关闭
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener listener) {
		showProgressDialog(null, listener);
	}

	/**
	 * 显示自定义文字加载（允许主动点击返回键取消此次请求）
	 */
	public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
		try {
			if (mLoaddingDialog == null) {
				mLoaddingDialog = new LoaddingDialog(this);
			}
			mLoaddingDialog.setCancelable(true);
			mLoaddingDialog.setOnCancelListener(listener);
			mLoaddingDialog.setText(message);
			if (!mLoaddingDialog.isShowing()) {
				mLoaddingDialog.show();
			}
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}

	public void dismissProgressDialog() {
		try {
			if (mLoaddingDialog == null) {
				return;
			}
			if (mLoaddingDialog.isShowing()) {
				mLoaddingDialog.dismiss();
			}
			// The reference is cleared even when the dialog was not showing, so the next show
			// creates a new dialog.
			mLoaddingDialog = null;
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}

	}

}

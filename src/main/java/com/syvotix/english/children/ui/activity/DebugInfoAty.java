/*
 * Debug info screen whose onCreate throws a RuntimeException right after base setup, so the screen
 * never shows. initView uses addEvent to list buttons that show stored preferences, the UID, the
 * channel and Umeng device info, and that open a RewardDialog. addMsgEvent builds a text field
 * with a button that receives the entered text.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.view.RewardDialog;
import com.syvotix.english.children.util.ChannelUtils;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.UMTools;
import com.orhanobut.logger.Logger;

import java.util.Map;

@SuppressLint("SetTextI18n")
public class DebugInfoAty extends BaseActivity {
	private LinearLayout mLinearLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw new RuntimeException("You do not have the authority");
	}

	private void initView() {
		addEvent("SP", (button) -> {
			Map<String, ?> stringMap = SPUtils.getAll(mContext);
			ToastUtils.showToastLong(mContext, stringMap.toString());
		});
		addEvent("UID=" + AppUserInfo.getUID(), null);
		addEvent("渠道=" + ChannelUtils.getChannel(mContext), null);
		addEvent("弹窗", (view) -> {
			RewardDialog dialog = new RewardDialog(getActivity());
			dialog.setListener(view1 -> {
				ToastUtils.show("事件");
			}, (view1 -> {
				dialog.dismiss();
			}));
			dialog.show();
		});
		addEvent("打印友盟DeviceInfo", (button) -> Logger.t("DeviceInfo").d(UMTools.getDeviceInfo(getActivity())));
	}

	/**
	 * Builds a row with an EditText that fills the width and a button after it. On click, focus
	 * moves to the row and the listener gets both the button and the field.
	 */
	private void addMsgEvent(String name, OnClickListener2 onClickListener) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		requestFocus(layout);
		EditText editText = new EditText(mContext);
		editText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button button = new Button(mContext);
		button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setText(name);
		if (onClickListener != null) {
			button.setOnClickListener(view -> {
				requestFocus(layout);
				onClickListener.onClick((Button) view, editText);
			});
		}
		layout.addView(editText);
		layout.addView(button);
		mLinearLayout.addView(layout);
	}

	/**
	 * The view is made focusable in both modes so that it can take focus away from the EditText.
	 */
	private void requestFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();
	}

	/**
	 * A null listener makes a label-only button, as used for the UID and channel rows.
	 */
	private void addEvent(String name, OnClickListener onClickListener) {
		Button button = new Button(mContext);
		button.setAllCaps(false);
		button.setText(name);
		if (onClickListener != null) {
			button.setOnClickListener((view) -> {
				onClickListener.onClick((Button) view);
			});
		}
		mLinearLayout.addView(button);
	}

	private interface OnClickListener {
		void onClick(Button view);
	}

	private interface OnClickListener2 {
		void onClick(Button view, EditText editText);
	}
}

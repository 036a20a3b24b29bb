/*
 * Debug launcher whose onCreate throws a RuntimeException right after base setup, so the screen
 * never shows. initView holds a list of activities, and debugAddView turns each into a button that
 * starts that activity.
 */
package com.syvotix.english.children.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvotix.english.children.ui.activity.v2.DcStep1Type0_1Aty;

public final class DebugAty extends BaseActivity {
	private Context mContext;
	private LinearLayout mLinearLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// mContext is set before super.onCreate, so it is already available during base setup.
		mContext = this;
		super.onCreate(savedInstanceState);
		throw new RuntimeException("You do not have the authority");
	}

	private void initView() {
		debugAddView(DebugInfoAty.class);
		debugAddView(null);
		debugAddView(SplashAty.class);
		debugAddView(LoginAty.class);
		debugAddView(RegisterBabyInfoActivity.class);
		debugAddView(IndexAty.class);
		debugAddView(SettingActivity.class);
		debugAddView(null);
		debugAddView(null);
		debugAddView(PayTestAty.class);
		debugAddView(null);
		debugAddView(DcStep1Type0_1Aty.class);
	}

	/**
	 * A null class adds a blank button with no listener, which serves as a spacer between groups.
	 */
	private void debugAddView(Class<? extends Activity> clazz) {
		Button button = new Button(mContext);
		button.setAllCaps(false);
		if (clazz != null) {
			button.setText(clazz.getSimpleName());
			button.setOnClickListener(view -> {
				startActivity(new Intent(mContext, clazz));
			});
		}
		mLinearLayout.addView(button);
	}
}

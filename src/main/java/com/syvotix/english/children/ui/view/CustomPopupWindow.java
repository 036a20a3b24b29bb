/*
 * A full-width, content-height PopupWindow for the sleep popup layout. The constructor inflates
 * custom_popup_window, binds its views into a ViewHolder that callers fill through
 * getViewHolder(), wires the cancel icon to dismiss, and then applies the window settings. init
 * must run before setPopupWindow, because setContentView uses the view that init inflates.
 */
package com.syvotix.english.children.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;

/**
 *
 * PopupWindow
 */

public class CustomPopupWindow extends PopupWindow {
	private ViewHolder mViewHolder;
	public ViewHolder getViewHolder() {
		return mViewHolder;
	}

	private View mPopView;//视图布局

	public CustomPopupWindow(Context context) {
    	super(context);
		init(context);
    	setPopupWindow();
    }

	private void init(Context context) {
		// Inflated with a null parent, so the root's layout params are not applied; the window
		// size comes from setWidth and setHeight instead.
		mPopView = LayoutInflater.from(context).inflate(R.layout.custom_popup_window,null);
		mViewHolder = new ViewHolder(mPopView);

		// Tapping the cancel icon closes the popup.
		mViewHolder.mSleepPopCancelIv.setOnClickListener(v -> dismiss());
	}

	@SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
	private void setPopupWindow() {

        //设置PopupWindow的View
        this.setContentView(mPopView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x3fff));
    }

	public class ViewHolder{
		@BindView(R.id.sleep_pop_mode_cb)
		public AppCompatCheckBox mSleepPopModeCb;
		@BindView(R.id.sleep_pop_mode_text_tv)
		public TextView mSleepPopModeTextTv;
		@BindView(R.id.sleep_pop_count_tv)
		public TextView mSleepPopCountTv;
		@BindView(R.id.sleep_pop_cancel_iv)
		public ImageView mSleepPopCancelIv;
		@BindView(R.id.sleep_pop_rv)
		public RecyclerView mSleepPopRv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

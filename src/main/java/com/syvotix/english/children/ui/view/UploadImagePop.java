/*
 * A bottom popup offering camera, photo library or cancel for choosing an image, which reports the
 * choice to an UploadImageListener. show dims the host Activity's window and anchors the popup at
 * the bottom of the given parent view. closePopupWindow dismisses it and restores full window
 * alpha. Because it is also the dismiss listener, every dismissal, including an outside touch,
 * brings the alpha back.
 */
package com.syvotix.english.children.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.UploadImageListener;

public class UploadImagePop extends PopupWindow {

    private final Context mContext;
    private View mParent;

    public UploadImagePop(Context context, View v,UploadImageListener imageListener) {
        super();
        mContext = context;
        mParent = v;
        View view = View.inflate(mContext, R.layout.item_upload_image, null);

        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

        LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x6DDD));
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();

        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        // The listener is called before closing, so the callback runs while the window is still
        // dimmed.
        bt1.setOnClickListener(v1 -> {
            imageListener.camera();
            closePopupWindow();
        });
        bt2.setOnClickListener(v1 -> {
            imageListener.photo();
            closePopupWindow();
        });
        bt3.setOnClickListener(v1 -> closePopupWindow());
        setOnDismissListener(this::closePopupWindow);
    }

    /**
     * 在底部显示弹窗，并调暗背景
     */
    public void show() {
        setAlpha(0.7f);
        showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置所在窗口的透明度
     */
    private void setAlpha(float level) {
        // The cast requires the context passed to the constructor to be an Activity; any other
        // context throws ClassCastException here.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = level;
        window.setAttributes(layoutParams);
    }

    /**
     * 关闭弹窗并恢复背景透明度
     */
    private void closePopupWindow() {
        // A button tap calls this, dismiss then fires the dismiss listener, and that re-enters
        // here. The isShowing check skips a second dismiss, while the alpha is still reset.
        if (isShowing()) {
            dismiss();
        }
        setAlpha(1f);
    }
}

/*
 * Wraps an Android Dialog built from view_custom_dialog in a builder whose setters each return the
 * same CustomDialog, so calls can be chained before show(). The constructor places the window by
 * screen orientation and hides the title and both messages. It also wires the single, left and
 * right buttons to run their stored callback and then dismiss. The setters fill text, choose the
 * one-button or two-button layout, set button colours and store callbacks in fields. The click
 * listeners read those fields only when tapped, so setters work before or after show().
 */
package com.syvotix.english.children.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.activity.BaseActivity;

/**
 * 自定义dialog
 */
public class CustomDialog {
    /**
     * Holds the layout's views, looked up once; exposed so callers can reach views the setters
     * don't cover.
     */
    private DialogHolder mDialogHolder;
    public DialogHolder getDialogHolder() {
        return mDialogHolder;
    }

    private Context mContext;
    private Dialog mDialog;

    /**
     * Any of these callbacks may stay null: the matching button then only dismisses, and a cancel
     * does nothing extra.
     */
    private DialogCallback mDialogCallback;//单按钮回调
    private DialogCallback mLeftCallback;//左按钮回调
    private DialogCallback mRightCallback;//右按钮回调
    private DialogCallback mCancelCallback;//取消回调

    public CustomDialog(Context context) {
        this.mContext=context;
        mDialog= new Dialog(mContext, R.style.custom_dialog_theme);
        mDialog.setContentView(R.layout.view_custom_dialog);

        Window window = mDialog.getWindow();
        // The context must be a BaseActivity, or this cast throws ClassCastException; any
        // orientation value other than landscape takes the top-aligned branch.
        if (((BaseActivity) mContext).getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//横屏居中
            window.setGravity( Gravity.CENTER);
        }else {//竖屏 dialog靠顶部 y根据具体适配资源文件定义
            window.setGravity( Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = (int) context.getResources().getDimension(R.dimen.custom_dialog_y);
            window.setAttributes(lp);
        }

        mDialogHolder = new DialogHolder(mDialog);
        // Title and both messages start hidden so unset parts take no space; setTitle, setMsg and
        // setMsg2 make each visible.
        mDialogHolder.mDialogTitle.setVisibility(View.GONE);
        mDialogHolder.mDialogMsg.setVisibility(View.GONE);
        mDialogHolder.mDialogMsg2.setVisibility(View.GONE);

        final CustomDialog dialog=this;
        // The callback runs before dismiss(), so it sees the dialog still showing; it receives the
        // underlying Dialog, not this wrapper.
        mDialogHolder.mDialogBt.setOnClickListener(v -> {
            if (dialog.mDialogCallback != null) mDialogCallback.dialogConfirm(mDialog);
            dialog.dismiss();
        });
        mDialogHolder.mDialogBtLeft.setOnClickListener(v -> {
            if (dialog.mLeftCallback != null) mLeftCallback.dialogConfirm(mDialog);
            dialog.dismiss();
        });
        mDialogHolder.mDialogBtRight.setOnClickListener(v -> {
            if (dialog.mRightCallback != null) mRightCallback.dialogConfirm(mDialog);
            dialog.dismiss();
        });
        // Fires only when the Dialog is cancelled (back key or outside touch, as setCancelable and
        // setCanceledOnTouchOutside allow); button taps dismiss without cancelling, so they never
        // reach this callback.
        mDialog.setOnCancelListener(dialog1 -> {
            if (dialog.mCancelCallback != null) mCancelCallback.dialogConfirm(mDialog);
        });
    }

    /**
     * 设置 消息 是否加粗
     */
    public CustomDialog setMsg2Bold(boolean isBold) {
        mDialogHolder.mDialogMsg2.getPaint().setFakeBoldText(isBold);
        return this;
    }

    /**
     * 点击旁边是否可以隐藏dialog
     */
    public CustomDialog setCanceledOnTouchOutside(boolean isOutsideCanceledEnable){
        mDialog.setCanceledOnTouchOutside(isOutsideCanceledEnable);
        return this;
    }

    /**
     * 按下返回键是否可以取消dialog
     */
    public CustomDialog setCancelable(boolean cancelable){
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置左侧图标样式
     */
    public CustomDialog setLeftIconStyle(boolean isEnabled) {
        // true shows the icon2 container in place of the single icon; false brings back the icon
        // set by setIcon.
        if (isEnabled){
            mDialogHolder.mDialogIcon.setVisibility(View.GONE);
            mDialogHolder.mDialogIcon2Content.setVisibility(View.VISIBLE);
        }else {
            mDialogHolder.mDialogIcon.setVisibility(View.VISIBLE);
            mDialogHolder.mDialogIcon2Content.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左右按钮双按钮样式
     */
    public CustomDialog setTwoButtonStyle(boolean isLeftRightStyle){
        // Passing true shows two buttons, both orange; false returns to the single button.
        return setTwoButtonStyle(isLeftRightStyle, true,true);
    }

    /**
     * 设置左右按钮双按钮样式
     */
    public CustomDialog setTwoButtonStyle(boolean isLeftStyle,boolean isRightStyle){
        // Always switches to two buttons; each flag picks orange (true) or grey (false) for its
        // side.
        return setTwoButtonStyle(true,isLeftStyle,isRightStyle);
    }

    /**
     * The colour flags are ignored when isLeftRightStyle is false. Example: (true, false, true)
     * shows a grey left button and an orange right one.
     */
    private CustomDialog setTwoButtonStyle(boolean isLeftRightStyle, boolean isLeftStyle,boolean isRightStyle) {
        if (isLeftRightStyle){
            mDialogHolder.mBt2Content.setVisibility(View.VISIBLE);
            mDialogHolder.mDialogBt.setVisibility(View.GONE);

            if (isLeftStyle){
                mDialogHolder.mDialogBtLeft.setStyle(DesignBtnView.ORANGE);
            }else
                mDialogHolder.mDialogBtLeft.setStyle(DesignBtnView.GREY);

            if (isRightStyle){
                mDialogHolder.mDialogBtRight.setStyle(DesignBtnView.ORANGE);
                }else {
                mDialogHolder.mDialogBtRight.setStyle(DesignBtnView.GREY);
                }
        }else {
            mDialogHolder.mBt2Content.setVisibility(View.GONE);
            mDialogHolder.mDialogBt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Replaces any earlier callback; the listener set in the constructor reads this field at tap
     * time.
     */
    public CustomDialog setOnClickListener(String btTxt, DialogCallback callback) {
        mDialogHolder.mDialogBt.setText(btTxt);
        this.mDialogCallback = callback;
        return this;
    }

    public CustomDialog setOnLeftListener(String btTxt, DialogCallback callback) {
        mDialogHolder.mDialogBtLeft.setText(btTxt);
        this.mLeftCallback = callback;
        return this;
    }

    public CustomDialog setOnRightListener(String btTxt, DialogCallback callback) {
        mDialogHolder.mDialogBtRight.setText(btTxt);
         this.mRightCallback = callback;
        return this;
    }

    public CustomDialog setOnCancelListener(DialogCallback callback) {
        this.mCancelCallback = callback;
        return this;
    }

    public CustomDialog setIcon(int resId) {
        mDialogHolder.mDialogIcon.setImageResource(resId);
        return this;
    }

    public CustomDialog setTitle(String msg) {
        mDialogHolder.mDialogTitle.setVisibility(View.VISIBLE);
        mDialogHolder.mDialogTitle.setText(msg);
        return this;
    }

    public CustomDialog setMsg(String text) {
        mDialogHolder.mDialogMsg.setVisibility(View.VISIBLE);
        mDialogHolder.mDialogMsg.setText(text);
        return this;
    }

    public CustomDialog setMsg2(String text) {
        mDialogHolder.mDialogMsg2.setVisibility(View.VISIBLE);
        mDialogHolder.mDialogMsg2.setText(text);
        return this;
    }

    /**
     * Can be called again after hide() to reshow the same dialog, since hide keeps it.
     */
    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.hide();
    }

    /**
     * The isShowing check makes a call on a dialog that is not showing do nothing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface DialogCallback {
        void dialogConfirm(Dialog dialog);
    }

    /**
     * Looks each view up from the Dialog's content, so the layout must already be set, as the
     * constructor does first; the casts require these ids to have these view types.
     */
    public class DialogHolder{
        public ImageView mDialogIcon;
        public View mDialogIcon2Content;
        public TextViewCusTF mDialogTitle;
        public TextView mDialogMsg;
        public TextView mDialogMsg2;
        public DesignBtnView mDialogBt;
        public View mBt2Content;
        public DesignBtnView mDialogBtLeft;
        public DesignBtnView mDialogBtRight;

        public DialogHolder(Dialog dialog){
            mDialogIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);
            mDialogIcon2Content = dialog.findViewById(R.id.dialog_icon2_content);
            mDialogTitle = (TextViewCusTF) dialog.findViewById(R.id.dialog_title);
            mDialogMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
            mDialogMsg2 = (TextView) dialog.findViewById(R.id.dialog_msg2);
            mDialogBt = (DesignBtnView) dialog.findViewById(R.id.dialog_bt);
            mBt2Content = dialog.findViewById(R.id.dialog_bt2_content);
            mDialogBtLeft = (DesignBtnView) dialog.findViewById(R.id.dialog_bt_left);
            mDialogBtRight = (DesignBtnView) dialog.findViewById(R.id.dialog_bt_right);
        }
    }
}

/*
 * Two-row variant of the role-play picker, centred on screen, that hands its result to a
 * caller-supplied Listener instead of an event bus. In both rows the left button carries the first
 * role name and the right button the second. Picking a side in either row forces the other row
 * onto the opposite side. The confirm button requires a selection in row one, passes the two
 * selected labels to the listener if one is set, then dismisses and unbinds.
 */
package com.syvotix.english.children.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

/*****
 *   Description:角色扮演dialog
 */
public class RoleDialogV2 {

    private Dialog mDialog;

    @BindView(R.id.dialog_bt)
    DesignBtnView mDialogBt;
    @BindView(R.id.role_rg1)
    RadioGroup mRoleRg1;
    @BindView(R.id.role_rg2)
    RadioGroup mRoleRg2;

    @BindView(R.id.left_rb1)
    RadioButton mLeftRb1;
    @BindView(R.id.left_rb2)
    RadioButton mLeftRb2;

    @BindView(R.id.right_rb1)
    RadioButton mRightRb1;
    @BindView(R.id.right_rb2)
    RadioButton mRightRb2;

    @BindView(R.id.img_fumu)
    ImageView mImgFumu;
    @BindView(R.id.img_child)
    ImageView mImgChild;


    private String mRoleFirst;
    private String mRoleSecond;

    private Unbinder mUnbinder;
    private Context mContext;

    public RoleDialogV2(Context context) {
        mContext = context;

        mDialog = new Dialog(context, R.style.custom_dialog_theme);
        mDialog.setContentView(R.layout.view_role_dialog_v2);
        mUnbinder = ButterKnife.bind(this, mDialog);

        initLocation(context);
        initView();

        // Starts with row one on the second role and row two on the first, already opposite.
        mRoleRg1.check(mRightRb1.getId());
        mRoleRg2.check(mLeftRb2.getId());
    }


    public RoleDialogV2 setListener(Listener listener) {
        // Optional; without a listener, confirming still dismisses the dialog but reports nothing.
        mListener = listener;
        return this;
    }

    public RoleDialogV2 setRoleName(String first, String second) {
        // A null name is stored as the text "null".
        mRoleFirst = "" + first;
        mRoleSecond = "" + second;
        if (mContext == null) return this;

        mLeftRb1.setText(mRoleFirst);
        mLeftRb2.setText(mRoleFirst);
        mRightRb1.setText(mRoleSecond);
        mRightRb2.setText(mRoleSecond);
        return this;
    }

    private void initView() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    //配置位置：居中
    private void initLocation(Context context) {
        Window window = mDialog.getWindow();
        // No vertical offset is applied, unlike the top-anchored three-row dialog.
        window.setGravity(Gravity.CENTER);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.hide();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The unbinder is nulled after use, so unbinding runs at most once across repeated dismiss
        // calls.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.dialog_bt)
    public void onViewClicked() {
        int id1 = mRoleRg1.getCheckedRadioButtonId();
        int id2 = mRoleRg2.getCheckedRadioButtonId();
        Logger.d(id1 + " " + id2);
        // Only row one is checked for a selection before confirming.
        if (id1 == -1) {
            ToastUtils.show("你还没选择饰演角色呢~");
            return;
        }
        if (mListener != null) {
            // The order is row one, then row two; an unselected row yields an empty string.
            String[] ids = new String[]{getStringById(id1), getStringById(id2)};
            mListener.click(ids);
        }
        dismiss();
    }

    @NonNull
    private String getStringById(int id) {
        return id == -1 ? "" : ((RadioButton) mDialog.findViewById(id)).getText().toString();
    }

    // 一行选中一侧时，另一行自动选中另一侧
    @OnClick({R.id.right_rb1, R.id.right_rb2, R.id.left_rb1, R.id.left_rb2})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rb1:
                // Each case puts the other row on the side opposite the tapped one. For example,
                // tapping left in row one sets row two to right.
                mRoleRg2.check(mRightRb2.getId());
                break;
            case R.id.right_rb2:
                mRoleRg1.check(mLeftRb1.getId());
                break;
            case R.id.right_rb1:
                mRoleRg2.check(mLeftRb2.getId());
                break;
            case R.id.left_rb2:
                mRoleRg1.check(mRightRb1.getId());
                break;
        }
    }

    private Listener mListener;

    /**
     * Receives the chosen labels, row one first, when confirm passes validation.
     */
    public interface Listener {
        void click(String[] ids);
    }
}

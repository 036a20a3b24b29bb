/*
 * Role-play picker dialog pinned near the top of the screen with three rows of paired radio
 * buttons: left buttons carry the first role name and right buttons the second. Row one is the
 * user's own role; rows two and three are alternative pairings, and at most one of them stays
 * selected. onClicked keeps every active row on the side opposite row one. onViewClicked validates
 * the choice, posts the three selected labels on the RxBus as a SELECT_ROLE event, then dismisses
 * and unbinds.
 */
package com.syvotix.english.children.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

/*****
 *   Description:角色扮演dialog
 */
public class RoleDialog {

    private Dialog mDialog;

    @BindView(R.id.dialog_bt)
    DesignBtnView mDialogBt;
    @BindView(R.id.role_rg1)
    RadioGroup mRoleRg1;
    @BindView(R.id.role_rg2)
    RadioGroup mRoleRg2;
    @BindView(R.id.role_rg3)
    RadioGroup mRoleRg3;
    @BindView(R.id.left_rb1)
    RadioButton mLeftRb1;
    @BindView(R.id.left_rb2)
    RadioButton mLeftRb2;
    @BindView(R.id.left_rb3)
    RadioButton mLeftRb3;
    @BindView(R.id.right_rb1)
    RadioButton mRightRb1;
    @BindView(R.id.right_rb2)
    RadioButton mRightRb2;
    @BindView(R.id.right_rb3)
    RadioButton mRightRb3;
    @BindView(R.id.img_fumu)
    ImageView mImgFumu;
    @BindView(R.id.img_child)
    ImageView mImgChild;


    private String mRoleFirst;
    private String mRoleSecond;

    private Unbinder mUnbinder;
    private Context mContext;

    public RoleDialog(Context context) {
        mContext = context;

        mDialog = new Dialog(context, R.style.custom_dialog_theme);
        mDialog.setContentView(R.layout.view_role_dialog);
        mUnbinder = ButterKnife.bind(this, mDialog);

        initLocation(context);
        initView();

        // Default pairing puts row one on the right role, row two on the left and leaves row three
        // empty, matching the initial mChecked flags.
        mRoleRg1.check(mRightRb1.getId());
        mRoleRg2.check(mLeftRb2.getId());
    }

    public RoleDialog setRoleName(String first, String second) {
        // Concatenation stores a null name as the text "null".
        mRoleFirst = "" + first;
        mRoleSecond = "" + second;
        if (mContext == null) return this;

        // Every left button shows the first role and every right button the second, so choosing in
        // a row means choosing which side that role is on.
        mLeftRb1.setText(mRoleFirst);
        mLeftRb2.setText(mRoleFirst);
        mLeftRb3.setText(mRoleFirst);

        mRightRb1.setText(mRoleSecond);
        mRightRb2.setText(mRoleSecond);
        mRightRb3.setText(mRoleSecond);

        return this;
    }

    private void initView() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    //配置位置：顶部，偏移custom_dialog_y
    private void initLocation(Context context) {
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();

        // The vertical offset comes from a dimension resource and counts from the top edge because
        // of the TOP gravity.
        params.y = (int) context.getResources().getDimension(R.dimen.custom_dialog_y);

        window.setAttributes(params);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void hide() {
        // Unlike dismiss, hiding keeps the dialog and its bindings, so show can bring it back.
        if (mDialog != null && mDialog.isShowing())
            mDialog.hide();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The unbinder is nulled after use, so unbinding happens at most once and later dismiss
        // calls skip it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.dialog_bt)
    public void onViewClicked() {
        int id1 = mRoleRg1.getCheckedRadioButtonId();
        int id2 = mRoleRg2.getCheckedRadioButtonId();
        int id3 = mRoleRg3.getCheckedRadioButtonId();
        Logger.d(id1 + " " + id2 + " " + id3);
        // -1 is the RadioGroup value for no selection.
        if (id1 == -1) {
            ToastUtils.show("你还没选择饰演角色呢~");
            return;
        }
        // Row one plus one of rows two or three gives at least two roles.
        if (id2 == -1 && id3 == -1) {
            ToastUtils.show("至少需要2个角色哦~");
            return;
        }
        RxBus.getInstance().post(
                new EventMsg<>("SELECT_ROLE", new String[]{getStringById(id1), getStringById(id2), getStringById(id3)}));
        dismiss();
    }

    @NonNull
    private String getStringById(int id) {
        // Reads the label of the checked button found inside the dialog.
        return id == -1 ? "" : ((RadioButton) mDialog.findViewById(id)).getText().toString();
    }

    // 同一行选中一侧时，其它行自动选中另一侧
    @OnClick({R.id.right_rb1, R.id.right_rb2, R.id.right_rb3, R.id.left_rb1, R.id.left_rb2, R.id.left_rb3})
    public void onClicked(View view) {
        // Each click marks its row active. A click in row one moves each active alternative row to
        // the opposite side. A click in row two or three moves row one to the opposite side and
        // clears the other alternative row. Example: tapping left in row three sets row one to
        // right and clears row two.
        switch (view.getId()) {
            case R.id.left_rb1:
                mChecked1 = true;
                if (mChecked2)
                    mRoleRg2.check(mRightRb2.getId());
                if (mChecked3)
                    mRoleRg3.check(mRightRb3.getId());
                break;
            case R.id.right_rb2:
                mChecked2 = true;
                if (mChecked1)
                    mRoleRg1.check(mLeftRb1.getId());
                mChecked3 = false;
                mRoleRg3.clearCheck();
                break;
            case R.id.left_rb3:
                mChecked3 = true;
                if (mChecked1)
                    mRoleRg1.check(mRightRb1.getId());
                mChecked2 = false;
                mRoleRg2.clearCheck();
                break;
            case R.id.right_rb1:
                mChecked1 = true;
                if (mChecked2)
                    mRoleRg2.check(mLeftRb2.getId());
                if (mChecked3)
                    mRoleRg3.check(mLeftRb3.getId());
                break;
            case R.id.left_rb2:
                mChecked2 = true;
                if (mChecked1)
                    mRoleRg1.check(mRightRb1.getId());
                mChecked3 = false;
                mRoleRg3.clearCheck();
                break;
            case R.id.right_rb3:
                mChecked3 = true;
                if (mChecked1)
                    mRoleRg1.check(mLeftRb1.getId());
                mChecked2 = false;
                mRoleRg2.clearCheck();
                break;
        }
    }

    /**
     * These flags track which rows take part in the pairing. Rows one and two start active and row
     * three inactive; clicks in rows two and three swap which of those two is active.
     */
    private boolean mChecked1 = true, mChecked2 = true, mChecked3;
}

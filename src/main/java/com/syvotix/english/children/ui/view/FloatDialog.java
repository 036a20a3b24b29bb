/*
 * Wraps a dialog anchored bottom-end that offers three option controls and two cancel controls,
 * with ButterKnife wiring each control to onViewClicked. Every click logs a MobclickAgent event,
 * the three option controls also open RememberAty with a type code, and then the dialog is
 * dismissed. The view passed to the constructor is made visible again whenever the dialog closes
 * through a click or a cancel, so callers can hide it while the dialog shows.
 */
package com.syvotix.english.children.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.activity.RememberAty;
import com.umeng.analytics.MobclickAgent;

public class FloatDialog {

    @BindView(R.id.dialog_cancel_iv)
    ImageView mFabIv;
    @BindView(R.id.dialog_pz_tv)
    TextView  mPzTv;
    @BindView(R.id.dialog_wz_tv)
    TextView  mWzTv;
    @BindView(R.id.dialog_xz_tv)
    TextView  mXzTv;
    @BindView(R.id.dialog_qx_tv)
    TextView  mQxTv;
    private Dialog mDialog;
    private Context mContext;
    private View mView;

    public FloatDialog(Context context, View view) {
        mView = view;
        mContext = context;
        mDialog = new Dialog(mContext, R.style.custom_dialog_theme);
        mDialog.setContentView(R.layout.view_float_bar_dialog);
        Window window = mDialog.getWindow();
        // Binding searches the window's decor view, which holds the content set just above, so
        // setContentView must come first.
        ButterKnife.bind(this, window.getDecorView());

        window.setGravity(Gravity.BOTTOM | Gravity.END);

        // A cancel restores the anchor view just as a click does.
        mDialog.setOnCancelListener(dialog -> {
            mView.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void hide() {
        // Neither hide nor dismiss restores the anchor view; only the click and cancel paths do.
        mDialog.hide();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @OnClick({R.id.dialog_cancel_iv, R.id.dialog_wz_tv, R.id.dialog_pz_tv, R.id.dialog_xz_tv, R.id.dialog_qx_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_iv:
                MobclickAgent.onEvent(mContext,"timemachine_cancle");
                break;
            case R.id.dialog_wz_tv:
                MobclickAgent.onEvent(mContext,"timemachine_takenotebycharacters");
                startAtyWithData(100);
                break;
            case R.id.dialog_pz_tv:
                MobclickAgent.onEvent(mContext,"timemachine_takenotebyphoto");
                startAtyWithData(200);
                break;
            case R.id.dialog_xz_tv:
                MobclickAgent.onEvent(mContext,"timemachine_takenotebyphotoalbum");
                startAtyWithData(300);
                break;
            case R.id.dialog_qx_tv:
                MobclickAgent.onEvent(mContext,"timemachine_cancle");
                break;
        }
        // Runs for every button, including both cancel controls, so any tap closes the dialog and
        // shows the anchor view again.
        mView.setVisibility( View.VISIBLE);
        dismiss();
    }

    private void startAtyWithData(int type) {
        Intent intent = new Intent(mContext, RememberAty.class);
        // The code reaches RememberAty under the CLICK2JILU extra: 100 from the wz control, 200
        // from pz, and 300 from xz.
        intent.putExtra("CLICK2JILU", type);
        mContext.startActivity(intent);
    }
}

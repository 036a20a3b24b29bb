/*
 * Gives fragments a shared loading dialog and empty IView callbacks. The dialog is created lazily,
 * only when the host activity is a BaseActivity, and is reused across show calls. Dismissing drops
 * it, so the next show builds a new one, and every show and dismiss catches and logs exceptions.
 */
package com.syvotix.english.children.ui.fragment;

import android.content.DialogInterface;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.view.LoaddingDialog;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragmentViewImpl<P extends BasePresenter> extends RxFragment implements IView {

    private LoaddingDialog mLoaddingDialog;

    private boolean isAttach2Activity() {
        return getActivity() instanceof BaseActivity;
    }

    /**
     * Returns null when the host is not a BaseActivity and no dialog exists yet, so callers must
     * check.
     */
    public LoaddingDialog getLoaddingDialog() {
        if (isAttach2Activity() && mLoaddingDialog == null) {
            mLoaddingDialog = new LoaddingDialog(getActivity());
        }
        return mLoaddingDialog;
    }

    public void showProgressDialog() {
        // The cast selects the String overload rather than the listener overload.
        showProgressDialog((String) null);
    }

    public void showProgressDialog(String s) {
        try {
            if (isAttach2Activity()) {
                if (mLoaddingDialog == null) {
                    mLoaddingDialog = new LoaddingDialog(getActivity());
                }
                // Non-cancelable here; a cancelable dialog with a listener goes through the
                // two-argument overload.
                mLoaddingDialog.setCancelable(false);
                mLoaddingDialog.setText(s);
                // The isShowing check means repeated calls only update the text of a dialog
                // already on screen.
                if (!mLoaddingDialog.isShowing()) {
                    mLoaddingDialog.show();
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void showProgressDialog(DialogInterface.OnCancelListener listener) {
        showProgressDialog(null, listener);
    }

    public void showProgressDialog(final String s, DialogInterface.OnCancelListener onCancelListener) {
        try {
            if (isAttach2Activity()) {
                if (mLoaddingDialog == null) {
                    mLoaddingDialog = new LoaddingDialog(getActivity());
                }
                // The listener is set on every call, so a later call replaces the earlier listener
                // on the reused dialog.
                mLoaddingDialog.setCancelable(true);
                mLoaddingDialog.setOnCancelListener(onCancelListener);
                mLoaddingDialog.setText(s);
                if (!mLoaddingDialog.isShowing()) {
                    mLoaddingDialog.show();
                }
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
            // Dropping the reference makes the next show build a fresh dialog, possibly for a new
            // activity.
            mLoaddingDialog = null;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The IView callbacks are empty here; subclasses override the ones they use.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void onErr(int action, Object data) {

    }

    @Override
    public void onFail(int action, Object data) {

    }

    @Override
    public void onSucceed(int action, Object data) {

    }
}

package com.syvotix.english.children.net;

import android.app.Activity;
import android.content.Context;

import com.syvotix.english.children.ui.view.LoaddingDialog;

import io.reactivex.disposables.Disposable;

/**
 * NetObserver that shows a loading dialog in the given context while the request runs and hands
 * the result to onSuccess. Cancelling the dialog (back key) drops the request and, when the
 * context is an activity, closes it, since the screen has nothing to show without the data.
 */
public abstract class RxObserver<T> extends NetObserver<T> {
    private final Context mContext;
    private LoaddingDialog mDialog;
    private Disposable mDisposable;

    public RxObserver(Context context) {
        mContext = context;
    }

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        super.onSubscribe(d);
    }

    @Override
    protected void onStart() {
        mDialog = new LoaddingDialog(mContext);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(dialog -> {
            mDisposable.dispose();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });
        mDialog.show();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(ExceptionHandle.ResponseException e) {
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}

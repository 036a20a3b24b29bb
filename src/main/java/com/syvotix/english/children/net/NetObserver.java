package com.syvotix.english.children.net;

import com.syvotix.english.children.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of every request. onStart runs when the request is subscribed (on the subscribing
 * thread); any failure reaches onError as a ResponseException, after its message has been shown as
 * a toast unless setShowToast(false) was called. Subclasses handle onNext, the error and
 * onComplete.
 */
public abstract class NetObserver<T> implements Observer<T> {
    private boolean mShowToast = true;

    public void setShowToast(boolean showToast) {
        mShowToast = showToast;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    /**
     * Hook run before the request starts, e.g. to show progress; does nothing by default.
     */
    protected void onStart() {
    }

    @Override
    public final void onError(Throwable e) {
        ExceptionHandle.ResponseException ex = ExceptionHandle.handleException(e);
        if (mShowToast) {
            ToastUtils.show(ex.message);
        }
        onError(ex);
    }

    public abstract void onError(ExceptionHandle.ResponseException e);
}

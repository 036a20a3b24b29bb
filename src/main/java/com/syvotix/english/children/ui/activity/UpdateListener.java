/*
 * Shows a horizontal progress dialog when a download starts and polls its status every second on
 * the main thread. The poll is stored in the activity's mDisposable and stopped on activity
 * destroy. Each tick passes a new DownloadListener, which shares this dialog.
 */
package com.syvotix.english.children.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.syvotix.english.children.broadcast.UpdateUtils;
import com.syvotix.english.children.util.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class UpdateListener implements UpdateUtils.Listener {

    final SettingActivity activity;

    UpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void action(long id, boolean mustUpdate) {
        final ProgressDialog progressDialog = new ProgressDialog(activity.getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在更新");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Only optional updates can move to the background; the button hides the dialog while
        // polling continues.
        if (!mustUpdate) {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", (dialog, which) -> progressDialog.dismiss());
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Dispose any earlier poll so two downloads never update the same screen at once.
        RxUtils.dispose(activity.mDisposable);
        // The first tick comes after one second; the poll ends when DownloadListener disposes it
        // on success or failure, or when the activity is destroyed.
        activity.mDisposable = Observable.interval(1, TimeUnit.SECONDS)//每一秒发送一个消息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> UpdateUtils.updateProgress(activity.getActivity(), id, new DownloadListener(this, progressDialog)));
    }

}

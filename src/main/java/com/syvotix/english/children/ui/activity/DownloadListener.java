/*
 * Turns the once-a-second download status reports into UI. A running status moves the shared
 * progress bar, and pending or paused only show a toast. Failure stops polling and closes the
 * dialog. Success stops polling, stores the file URI on the activity, then either asks for install
 * permission or offers to install.
 */
package com.syvotix.english.children.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.syvotix.english.children.listener.OnDownloadListener;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ToastUtils;

class DownloadListener implements OnDownloadListener {

    final UpdateListener updateListener;
    final ProgressDialog progressDialog;

    DownloadListener(UpdateListener updateListener, ProgressDialog progressDialog) {
        this.updateListener = updateListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStatusSuccessful(Uri filePath) {
        // Dispose the poll started in UpdateListener first, so no later tick reports this finished
        // download again.
        RxUtils.dispose(updateListener.activity.mDisposable);
        progressDialog.dismiss();
        updateListener.activity.mDownloadFileUri = filePath;
        // From Android 8.0 the app needs the unknown-sources install permission; without it, open
        // that settings page and return, and onActivityResult with request code 9527 installs from
        // mDownloadFileUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = updateListener.activity.getActivity().getPackageManager().canRequestPackageInstalls();
            if (!b) {
                ToastUtils.show("请勾选,允许应用安装更新");
                Uri packageURI = Uri.parse("package:" + updateListener.activity.getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                updateListener.activity.getActivity().startActivityForResult(intent, 9527);
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(updateListener.activity.getActivity());
        builder.setCancelable(false);
        builder.setTitle("下载完成");
        builder.setMessage("是否安装新版本?");
        // A forced update gets no "not now" button, and the dialog is not cancelable, so
        // installing is the only way out.
        if (!updateListener.activity.mustUpdate) {
            builder.setNegativeButton("暂不安装", (dialog, which) -> dialog.cancel());
        }
        builder.setPositiveButton("马上安装", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Index -1 is the positive button; setting its listener after show() keeps the dialog open
        // after a tap, so installing can be retried.
        alertDialog.getButton(-1).setOnClickListener(v -> updateListener.activity.installFromUri(updateListener.activity.mDownloadFileUri));
    }

    @Override
    public void onStatusFailed() {
        RxUtils.dispose(updateListener.activity.mDisposable);
        progressDialog.cancel();
        ToastUtils.show("安装包下载失败");
    }

    @Override
    public void onStatusPending() {
        ToastUtils.show("等待下载");
    }

    @Override
    public void onStatusRunning(float progress) {
        // The cast truncates, so 42.7 becomes 42 against the max of 100 set in UpdateListener.
        progressDialog.setProgress((int) progress);
    }

    @Override
    public void onStatusPaused() {
        ToastUtils.show("下载已暂停");
    }
}

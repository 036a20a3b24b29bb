package com.syvotix.english.children.broadcast;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.syvotix.english.children.listener.OnDownloadListener;
import com.syvotix.english.children.util.ToastUtils;

import java.io.File;

/**
 * Downloads a new version of the app through the system DownloadManager and reports the state of
 * a download, polled by the caller.
 */
public class UpdateUtils {
    private static final String APK_NAME = "update.apk";
    private static volatile UpdateUtils sInstance;

    /** Told the id of a download that has just been queued. */
    public interface Listener {
        void action(long downloadId, boolean mustUpdate);
    }

    private UpdateUtils() {
    }

    public static UpdateUtils getInstance() {
        if (sInstance == null) {
            synchronized (UpdateUtils.class) {
                if (sInstance == null) sInstance = new UpdateUtils();
            }
        }
        return sInstance;
    }

    /**
     * Queues the download of the apk at url into the app's external download folder, replacing an
     * earlier one, and passes its id to listener.
     */
    public void downloadAPK(Context context, String url, boolean mustUpdate, Listener listener) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (url == null || url.isEmpty() || manager == null) {
            ToastUtils.show("下载地址无效,请从应用商店更新");
            return;
        }
        File old = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (old.exists()) old.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        long id = manager.enqueue(request);
        if (listener != null) listener.action(id, mustUpdate);
    }

    /**
     * Reads the state of download id and tells listener: running with its percentage, paused,
     * pending, failed, or successful with the file's Uri. A download that is gone counts as failed.
     */
    public static void updateProgress(Context context, long id, OnDownloadListener listener) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            listener.onStatusFailed();
            return;
        }
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) {
                listener.onStatusFailed();
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    listener.onStatusSuccessful(local != null ? Uri.parse(local) : manager.getUriForDownloadedFile(id));
                    break;
                case DownloadManager.STATUS_FAILED:
                    listener.onStatusFailed();
                    break;
                case DownloadManager.STATUS_PAUSED:
                    listener.onStatusPaused();
                    break;
                case DownloadManager.STATUS_PENDING:
                    listener.onStatusPending();
                    break;
                default:
                    long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    listener.onStatusRunning(total > 0 ? done * 100f / total : 0f);
                    break;
            }
        }
    }
}

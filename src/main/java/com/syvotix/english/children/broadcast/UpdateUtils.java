package com.syvotix.english.children.broadcast;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.listener.OnDownloadListener;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.util.ToastUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads a new version of the app into the app's download folder, through the app's own
 * client (BasePresenter.download), and reports the state of a download, polled by the caller.
 */
public class UpdateUtils {
    private static final String APK_NAME = "update.apk";
    private static volatile UpdateUtils sInstance;
    private static final AtomicLong sLastId = new AtomicLong();
    /** Download id to its state, as DownloadManager's STATUS_* values. */
    private static final Map<Long, Integer> sStatus = new ConcurrentHashMap<>();
    private static final Map<Long, File> sFiles = new ConcurrentHashMap<>();

    /** Told the id of a download that has just been started. */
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
     * Starts the download of the apk at url for the screen context, replacing an earlier one, and
     * passes its id to listener.
     */
    public void downloadAPK(Context context, String url, boolean mustUpdate, Listener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (url == null || url.isEmpty() || dir == null || !(context instanceof IView)) {
            ToastUtils.show("下载地址无效,请从应用商店更新");
            return;
        }
        long id = sLastId.incrementAndGet();
        sStatus.put(id, DownloadManager.STATUS_RUNNING);
        new BasePresenter<IView>((IView) context) {
        }.download(url, dir.getPath(), APK_NAME, new Callback() {
            @Override
            public void onError(Throwable e) {
                sStatus.put(id, DownloadManager.STATUS_FAILED);
            }

            @Override
            public void onSucess(String path) {
                sFiles.put(id, new File(path));
                sStatus.put(id, DownloadManager.STATUS_SUCCESSFUL);
            }
        });
        if (listener != null) listener.action(id, mustUpdate);
    }

    /**
     * Tells listener the state of download id: running, failed, or successful with the file's Uri.
     * A download that is unknown counts as failed.
     */
    public static void updateProgress(Context context, long id, OnDownloadListener listener) {
        Integer status = sStatus.get(id);
        if (status == null || status == DownloadManager.STATUS_FAILED) {
            listener.onStatusFailed();
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            listener.onStatusSuccessful(Uri.fromFile(sFiles.get(id)));
        } else {
            listener.onStatusRunning(0);
        }
    }
}

package com.syvotix.english.children.net;

import com.syvotix.english.children.app.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to a file and reports to its Callback: onSucess with the file's path,
 * or onError. The body goes to a temporary file first, so a file that exists is always complete.
 */
public class DownloadMgr {
    private final Callback mCallback;

    private DownloadMgr(Callback callback) {
        mCallback = callback;
    }

    public static DownloadMgr getInstance(Callback callback) {
        return new DownloadMgr(callback);
    }

    /**
     * A null dir means Constants.CACHE_DIR, a null name a time-stamped one. Runs on the calling
     * thread and closes the body.
     */
    public void writeResponseBodyToDisk(String dir, String name, ResponseBody body) {
        File folder = new File(dir == null ? Constants.CACHE_DIR : dir);
        File file = new File(folder, name == null ? "download_" + System.currentTimeMillis() : name);
        File temp = new File(folder, file.getName() + ".tmp");
        try (ResponseBody b = body; InputStream in = b.byteStream(); OutputStream out = openFile(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            temp.delete();
            mCallback.onError(e);
            return;
        }
        if (file.exists()) file.delete();
        if (!temp.renameTo(file)) {
            temp.delete();
            mCallback.onError(new IOException("Cannot write " + file));
            return;
        }
        mCallback.onSucess(file.getAbsolutePath());
    }

    private static OutputStream openFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        return new FileOutputStream(file);
    }
}

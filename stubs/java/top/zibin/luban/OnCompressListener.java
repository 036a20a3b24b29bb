/*
 * Stand-in for Luban's OnCompressListener (image compression library): told when a compression
 * starts, and of its result file or error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

package com.syvotix.english.children.app;

import android.content.Context;

import java.io.File;

/**
 * Directories of the app, each ending with a separator so callers can append names. All live in
 * the app's own storage (external app dirs when present, else internal); App sets them in
 * onCreate. Downloads that can be fetched again live under the cache dir, so clearing the cache
 * removes them; recordings and other files live under the files dir.
 */
public class Constants {
    public static String FILES_DIR;
    public static String RECORD_DIR;
    public static String CACHE_DIR;
    public static String IMAGE_DIR;
    public static String VIDEO_DIR;
    public static String SRT_DIR;
    public static String PDF_DIR;

    static void init(Context context) {
        File files = context.getExternalFilesDir(null);
        if (files == null) files = context.getFilesDir();
        File cache = context.getExternalCacheDir();
        if (cache == null) cache = context.getCacheDir();

        FILES_DIR = dir(files, "");
        RECORD_DIR = dir(files, "record");
        CACHE_DIR = dir(cache, "");
        IMAGE_DIR = dir(cache, "image");
        VIDEO_DIR = dir(cache, "video");
        SRT_DIR = dir(cache, "srt");
        PDF_DIR = dir(cache, "pdf");
    }

    private static String dir(File parent, String name) {
        File dir = name.isEmpty() ? parent : new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}

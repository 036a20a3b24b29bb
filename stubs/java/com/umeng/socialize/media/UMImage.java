/*
 * Stand-in for the Umeng share SDK's UMImage (share service): the image shared with a link, from a
 * drawable resource, a URL or path, or a file.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object mSource;

    public UMImage(Context context, int drawableRes) {
        mSource = drawableRes;
    }

    public UMImage(Context context, String urlOrPath) {
        mSource = urlOrPath;
    }

    public UMImage(Context context, File file) {
        mSource = file;
    }
}

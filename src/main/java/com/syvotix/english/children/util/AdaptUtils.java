/*
 * Gives a Uri for a local file that can be shared with other apps, picking the scheme by Android
 * version.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AdaptUtils {

    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, getAuthority(context), file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    @NonNull
    public static String getAuthority(Context context) {
        // FileProvider only resolves this if a provider with this exact authority is declared for
        // the package.
        return context.getPackageName() + ".fileprovider";
    }

}

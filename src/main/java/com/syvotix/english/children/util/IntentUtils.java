package com.syvotix.english.children.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syvotix.english.children.app.App;

public class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Opens this app's page in the system settings, where a denied permission can be granted.
     */
    public static Intent getAppDetailSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", App.sContext.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

/*
 * Reads the build channel name from the app's manifest meta-data, and extracts the part after the
 * first underscore as a channel number.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/***
 * 渠道名称
 *
 */

public class ChannelUtils {

    public static String getChannel(Context context) {
        ApplicationInfo appInfo = null;
        // Stays "DEBUG_CHANNEL" when the package lookup fails or the app has no meta-data at all.
        String channel = "DEBUG_CHANNEL";
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null)
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
    public static String getChannelNum(Context context) {
        String channels = getChannel(context);
        // "abc_12" gives "12", "abc_12_x" gives "12", and a name with no underscore gives "0"; the
        // default "DEBUG_CHANNEL" gives "CHANNEL".
        String[] channelsall = channels.split("_");
        if (channelsall.length > 1) {
            channels = channelsall[1];
        } else {
            channels="0";
        }
        return channels;
    }

}

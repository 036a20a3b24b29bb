package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Stand-in for the GSYVideoPlayer library: turns an activity back to portrait.
 */
public class OrientationUtils {

    private Activity mActivity;

    public OrientationUtils(Activity activity) {
        mActivity = activity;
    }

    public void backToProtVideo() {
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Drops the activity; nothing is done for it afterwards. */
    public void releaseListener() {
        mActivity = null;
    }
}

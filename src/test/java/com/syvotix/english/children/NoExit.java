package com.syvotix.english.children;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AppUtils.exitApp ends the process; under this shadow (@Config(shadows = NoExit.class)) it only
 * records that the app asked to exit.
 */
@Implements(AppUtils.class)
public class NoExit {
    private static boolean exited;

    @Implementation
    protected static void exitApp() {
        exited = true;
    }

    /** Runs the action and tells whether it asked to exit the app. */
    public static boolean exits(Runnable action) {
        exited = false;
        action.run();
        return exited;
    }
}

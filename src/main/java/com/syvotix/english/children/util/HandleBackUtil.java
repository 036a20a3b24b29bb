/*
 * Passes a back press down to fragments: the activity and fragment entry points pick a fragment
 * manager, and the private method walks that manager's fragments.
 */
package com.syvotix.english.children.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.syvotix.english.children.listener.HandleBackInterface;

import java.util.List;

/**
 * Offers a back press to the visible fragments that implement HandleBackInterface, the most
 * recently added first; true means one of them consumed it.
 */
public class HandleBackUtil {
    private HandleBackUtil() {
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        // A fragment that is not added gives false without its child manager being asked.
        return fragment.isAdded() && handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // The first fragment that returns true ends the walk; fragments nested inside these are
        // not asked here.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child.getUserVisibleHint()
                    && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}

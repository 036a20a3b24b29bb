/*
 * Converts dp to pixels and builds pressed/normal colour lists.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.content.res.ColorStateList;

public class UiUtils {
    private UiUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so
        // 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Text colours: pressed while the view is pressed, normal otherwise.
     */
    public static ColorStateList setColorStateList(int normal, int pressed) {
        // The empty set matches every state, so it stays last.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        return new ColorStateList(states, new int[]{pressed, normal});
    }
}

/*
 * Sets a RecyclerView item's width to the parent's width minus the margin on both sides, with a
 * negative margin treated as 0: parent 1080 and margin 40 give 1000.
 */
package com.syvotix.english.children.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerScaleUtils {
    public static void onCreateViewHolder(ViewGroup parent, View view, int margin) {
        // The cast requires the view to already carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (margin <= 0)
            margin = 0;
        layoutParams.width = parent.getWidth() - margin * 2;
        view.setLayoutParams(layoutParams);
    }
}

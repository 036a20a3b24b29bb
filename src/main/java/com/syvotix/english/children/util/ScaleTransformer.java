package com.syvotix.english.children.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shows the current page at full size and shrinks the pages beside it
 * (down to 85% one page away) and fades them a little.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}

/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator (banner library): names the page layout and
 * makes the holder that binds one page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}

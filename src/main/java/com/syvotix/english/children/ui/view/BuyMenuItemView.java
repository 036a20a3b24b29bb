/*
 * Layout-only compound view that inflates view_buy_menu_item into itself. The one-argument
 * constructor chains to the attrs constructor with null, so both ways of creating it inflate the
 * layout.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvotix.english.children.R;

public class BuyMenuItemView extends LinearLayout {
    private final Context mContext;

    public BuyMenuItemView(Context context) {
        this(context, null);
    }

    public BuyMenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_buy_menu_item, this);
    }
}

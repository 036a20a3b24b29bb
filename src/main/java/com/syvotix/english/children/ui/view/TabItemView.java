/*
 * A navigation tab item that inflates its layout, reads an unselected icon, a selected icon and a
 * label from the tab_item_view styleable, and shows one icon or the other depending on selection.
 * setSelected routes through clicked, so the platform's selected state, the visible icon and the
 * text colour stay in step.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;

/**
 * TabItemView 导航标签项：选中与未选中两种图标及文字
 */
public class TabItemView extends RelativeLayout {

    private ImageView mNoSelectView, mSelectView;
    private TextView mTextView;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);

        // Attributes are read by index 0, 1 and 2, so the styleable must keep the order unselected
        // icon, selected icon, text. A missing icon gives resource id 0.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.tab_item_view);
        int noSelect = attr.getResourceId(0, 0);
        int select = attr.getResourceId(1, 0);
        String text = attr.getString(2);
        attr.recycle();

        mNoSelectView = findViewById(R.id.img_no_select);
        mSelectView = findViewById(R.id.img_select);
        mTextView = findViewById(R.id.text);

        mNoSelectView.setImageResource(noSelect);
        mSelectView.setImageResource(select);
        mTextView.setText(text);
    }

    public void clicked(boolean is) {
        if (is) {
            mSelectView.setVisibility(View.VISIBLE);
            mNoSelectView.setVisibility(View.GONE);
            mTextView.setTextColor(getResources().getColor(R.color.black_333333));
        } else {
            mSelectView.setVisibility(View.GONE);
            mNoSelectView.setVisibility(View.VISIBLE);
            mTextView.setTextColor(getResources().getColor(R.color.black_999999));
        }
    }

    /**
     * Calling super first keeps isSelected() in agreement with the icon and colour that clicked
     * then applies.
     */
    @Override
    public void setSelected(boolean is) {
        super.setSelected(is);
        clicked(is);
    }
}

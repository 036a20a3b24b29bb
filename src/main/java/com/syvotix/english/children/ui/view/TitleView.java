/*
 * A title bar inflated from view_titlebar. Its text and the visibility of a left icon, a right
 * icon and a dashed line come from the title_bar styleable. When the host context is an Activity,
 * tapping the left icon finishes it. The getters expose the title and both icons so callers can
 * restyle them or attach their own handlers.
 */
package com.syvotix.english.children.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.fang.dashview.DashView;

public class TitleView extends LinearLayout {

    private TextView mTitleTv;
    private ImageView mLeftView, mRightView;
    private DashView mDashView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);

        // Attributes are read by index: 0 is the title, 1 the dashed line (shown by default), 2
        // the left icon and 3 the right icon (both hidden by default). Hidden views use INVISIBLE,
        // so they still take their space in the layout.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.title_bar);
        String title = attr.getString(0);
        boolean left = attr.getBoolean(2, false);
        boolean right = attr.getBoolean(3, false);
        boolean dash = attr.getBoolean(1, true);
        attr.recycle();

        mTitleTv = findViewById(R.id.title_bar_text);
        mLeftView = findViewById(R.id.title_bar_left);
        mRightView = findViewById(R.id.title_bar_right);
        mDashView = findViewById(R.id.title_dash_view);

        mTitleTv.setText(title);
        mLeftView.setVisibility(left ? VISIBLE : INVISIBLE);
        mRightView.setVisibility(right ? VISIBLE : INVISIBLE);
        mDashView.setVisibility(dash ? VISIBLE : INVISIBLE);
        mLeftView.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public ImageView getLeftView() {
        return mLeftView;
    }

    public ImageView getRightView() {
        return mRightView;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }
}

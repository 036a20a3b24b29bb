/*
 * A list row: the constructor inflates view_item_mine into this layout, reads four values from the
 * ICenterItemViewAttr styleable and applies them to the icon, the title and the bottom divider
 * line.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;

/**
 * <p>
 * 描述 ：个人中心item
 */

public class ItemMineView extends RelativeLayout {

    private View mLineBottom;
    private ImageView mIvIcon;
    private TextView mTvTitle;

    public ItemMineView(Context context) {
        // A null attribute set makes every read in initView fall back to its default.
        this(context, null);
    }

    public ItemMineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        View view = View.inflate(ctx, R.layout.view_item_mine, this);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_name);
        mLineBottom = view.findViewById(R.id.line_bottom);

        //自定义属性
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.ICenterItemViewAttr);
        // Attributes are read by index within the styleable: 0 icon (default me_icon_order), 1
        // line shown (default true), 2 title size (default 0), 3 title text (null when unset).
        int resId = typedArray.getResourceId(0, R.drawable.me_icon_order);
        String mTitle = typedArray.getString(3);
        float mTitleSize = typedArray.getDimension(2, 0);
        boolean mIsShowLine = typedArray.getBoolean(1, true);
        typedArray.recycle();
        mIvIcon.setImageResource(resId);
        mTvTitle.setText(mTitle);
        // A size of 0 means none was given, so the layout's own text size stays.
        if (mTitleSize != 0) {
            // getDimension returns pixels, so the size is applied in pixel units.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
        if (!mIsShowLine) {
            mLineBottom.setVisibility(View.GONE);
        }
    }

}

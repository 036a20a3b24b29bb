/*
 * A rounded button whose background is a generated StateListDrawable. Normally it shows a filled
 * pill with a white-stroked face offset up-left. When pressed, the face shifts down-right and
 * setPressed moves the label by the same amounts, giving a pushed look. The constructor reads the
 * raw layout_width and layout_height, inflates view_design_btn, reads colour, text and the enabled
 * flag from DesignBtnAttr, and builds the background. setStyle rebuilds it in grey or orange.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.UiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DesignBtnView extends FrameLayout {

    public final static int GREY = 0;
    public final static int ORANGE = 1;
    @IntDef({GREY, ORANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BgStyle {}

    private final Context mContext;

    private FrameLayout mView;
    private TextView mTextView;

    private int mColor;

    private float mWidthDip;
    private float mHeightDip;
    private int mWidthPx;
    private int mHeightPx;
    private int m1dp;
    private int m2dp;

    public DesignBtnView(Context context) {
        this(context, null);
    }

    public DesignBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // initAttribute must run first: it sets mHeightPx, m1dp and m2dp, which genCheckedDrawable
        // reads.
        initAttribute(attrs);
        initView(context, attrs);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    private void initView(Context context, AttributeSet attrs) {
        mView = (FrameLayout) inflate(context, R.layout.view_design_btn, this);
        mTextView = (TextView) mView.findViewById(R.id.textView);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DesignBtnAttr);

        // Attributes are read by index within DesignBtnAttr: 0 colour, 1 text, 3 enabled flag.
        int color = array.getColor(0, getResources().getColor(R.color.orange_f88c56));
        String msg = array.getString(1);
        boolean isMainEnbled = array.getBoolean(3, true);
        array.recycle();

        mTextView.setText(msg);

        // mColor is assigned after setStyle, so the colour attribute, or its default, is what the
        // first background shows; only a later setStyle call applies grey or orange.
        setStyle(isMainEnbled? ORANGE : GREY);
        mColor = color;
        mView.setBackground(genCheckedDrawable());

        setClickable(true);
        setFocusable(true);
    }

    public void setStyle(@BgStyle int style) {
        // A value other than GREY or ORANGE keeps the current colour but still rebuilds the
        // background.
        switch (style){
            case GREY:
                mColor = getResources().getColor(R.color.orange_f3cbad);
                break;
            case ORANGE:
                mColor = getResources().getColor(R.color.orange_F78C56);
                break;
        }
        mView.setBackground(genCheckedDrawable());
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Shifts the label right 1dp and down 2dp, the same offsets the pressed background is
        // inset by.
        if (pressed) {
            mTextView.setTranslationX(m1dp);
            mTextView.setTranslationY(m2dp);
        }else {
            mTextView.setTranslationX(0);
            mTextView.setTranslationY(0);
        }
    }

    /**
     * 预留检查属性
     * 1. layout_width && layout_height 取出宽高  dip
     */
    private void initAttribute(AttributeSet attrs) {
        // A value parses only if it is a number once "dip" is removed; any other text makes
        // Float.valueOf throw NumberFormatException. Without attrs, both sizes stay 0.
        if (attrs != null) {
            for (int i=0, len=attrs.getAttributeCount(); i<len; i++) {
                String attrName = attrs.getAttributeName(i);
                String attrValue = attrs.getAttributeValue(i);
                if ("layout_width".equals(attrName)) {
                    mWidthDip = Float.valueOf(attrValue.replace("dip", ""));
                }else if ("layout_height".equals(attrName)) {
                    mHeightDip = Float.valueOf(attrValue.replace("dip", ""));
                }
            }
        }
        mWidthPx = UiUtils.dip2px(mContext, mWidthDip);
        mHeightPx = UiUtils.dip2px(mContext, mHeightDip);

        m1dp = UiUtils.dip2px(mContext, 1);
        m2dp = UiUtils.dip2px(mContext, 2);
    }

    private Drawable genCheckedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // getWidth() and getHeight() are 0 until the view is laid out, as is the case during
        // construction.
        drawable.setSize(getWidth(), getHeight());
        // Half the height rounds the ends into a pill; for example, a height of 80px gives a
        // radius of 40 after integer division. With no layout_height read, the radius is 0 and the
        // corners are square.
        drawable.setCornerRadius(mHeightPx / 2);
        drawable.setColor(mColor);

        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        selectDrawable.setSize(getWidth(), getHeight());
        selectDrawable.setCornerRadius(mHeightPx / 2);
        selectDrawable.setStroke(m2dp, Color.WHITE);
        selectDrawable.setColor(mColor);
        // Inset right by 1dp and at the bottom by 2dp, so the plain fill underneath shows as a
        // strip on those sides.
        InsetDrawable insetDraw = new InsetDrawable(selectDrawable, 0, 0, m1dp, m2dp);

        Drawable []drawables = new Drawable[2];
        drawables[0] = drawable;
        drawables[1] = insetDraw;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setShape(GradientDrawable.RECTANGLE);
        pressDrawable.setCornerRadius(mHeightPx / 2);
        pressDrawable.setStroke(m2dp, Color.WHITE);
        pressDrawable.setColor(mColor);
        InsetDrawable pressDraw = new InsetDrawable(pressDrawable, m1dp, m2dp, 0, 0);

        StateListDrawable listDrawable = new StateListDrawable();
        // The pressed entry comes first because StateListDrawable uses the first entry that
        // matches, and the empty state set matches everything.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDraw);
        listDrawable.addState(new int[]{}, layerDrawable);

        return listDrawable;
    }
}

/*
 * A text view drawn in a font loaded from the app's assets, with an optional outline. When
 * mAddSide is on, a second TextView holding the same text is painted with a stroke style in
 * mBorderColor and mBorderSize, and this view then draws its fill over it. The copy is kept in
 * step during the layout pass: onMeasure copies the text and measures it with the same specs,
 * onLayout gives it the same bounds, and onDraw paints it first.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.english.children.R;

public class TextViewCusTF extends AppCompatTextView {

    private boolean mAddSide = false;
    private TextView borderText = null;
    private int mBorderColor = Color.WHITE;
    private int mBorderSize = 12;

    public TextViewCusTF(Context context) {
        super(context,null);
        borderText = new TextView(context);
        setFont(context);
        initBorderText();
    }

    public TextViewCusTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.TextViewCusTF);
        mAddSide = attr.getBoolean(0, false);
        mBorderColor = attr.getColor(1, mBorderColor);
        // getDimension returns pixels, and the default of 12 is also treated as pixels.
        mBorderSize = (int) attr.getDimension(2, mBorderSize);
        attr.recycle();
        // The outline copy is built from the same attrs, so it picks up the same XML text
        // attributes, such as size.
        if (mAddSide) {
            borderText = new TextView(context, attrs);
        }
        setFont(context);
        initBorderText();
    }

    public TextViewCusTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mAddSide) {
            borderText = new TextView(context, attrs, defStyleAttr);
        }
        setFont(context);
        initBorderText();
    }


    private void setFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/zkkl.TTF");
        setTypeface(tf);
        if (mAddSide) {
            borderText.setTypeface(tf);
        }
    }

    /**
     * Setting this after construction builds the outline copy if there is none yet, in this
     * view's text size and font, with the stroke style.
     */
    public void setAddSide(boolean add) {
        this.mAddSide = add;
        if (borderText == null) {
            borderText = new TextView(getContext());
            borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        }
        borderText.setTypeface(getTypeface());
        initBorderText();
    }

    /**
     * Sets only the stroke properties, colour and gravity. Text comes from onMeasure, and nothing
     * happens while mAddSide is off.
     */
    public void initBorderText() {
        if (!mAddSide)
            return;
        TextPaint paint = borderText.getPaint();
        paint.setStrokeWidth(mBorderSize);// 描边宽度
        paint.setStyle(Paint.Style.STROKE);// 描边种类
        borderText.setTextColor(mBorderColor);// 外层text的颜色，字体的颜色
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (mAddSide) {
            borderText.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mAddSide)
            return;
        CharSequence tt = borderText.getText();
        // Text is copied here rather than in setText, so the outline picks up changes on the next
        // measure. The invalidate request lets the new outline show.
        if (tt == null || !tt.equals(this.getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mAddSide)
            return;
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the stroked copy is drawn first, so this view's fill covers the inner
        // half of the stroke and leaves a border visible around the glyphs.
        if (mAddSide) {
            borderText.draw(canvas);
        }
        super.onDraw(canvas);
    }
}

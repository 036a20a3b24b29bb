/*
 * reloadData rebuilds the child views from a ListAdapter, and the registered observer reruns it on
 * every data change. onMeasure and onLayout then walk the children with the same wrapping rule:
 * GONE children are skipped, and a new row starts when a tag that is not first on its row would
 * overflow. Because both use this rule, the measured height matches the rows actually placed.
 * Every child must carry MarginLayoutParams, because both passes cast to that type; reloadData and
 * the generate and check overrides ensure it.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out the adapter's tag views in rows, left to right, starting a new row when a tag does not
 * fit. The adapter's views are rebuilt on every data change; a tag is shown selected when the
 * adapter (if it implements OnInitSelectedPosition) says so, and a tap selects that tag alone and
 * tells the OnTagClickListener.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Called after selection has already moved to the tapped tag, with that tag's adapter index.
     */
    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    /**
     * Implemented by an adapter to choose which tags start out selected.
     */
    public interface OnInitSelectedPosition {
        boolean isSelectedPosition(int position);
    }

    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Both callbacks rebuild every tag view. Selections made by taps are replaced by what
     * OnInitSelectedPosition reports, or cleared if the adapter does not implement it.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter keeps its later changes from rebuilding this layout.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void reloadData() {
        // Views are always created fresh, with a null convertView, so no old child is reused.
        removeAllViews();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View view = mAdapter.getView(i, null, this);
            // Null views are skipped, but position still holds the adapter index, so click
            // positions stay correct even when some rows are missing.
            if (view == null) continue;
            if (mAdapter instanceof OnInitSelectedPosition) {
                view.setSelected(((OnInitSelectedPosition) mAdapter).isSelectedPosition(i));
            }
            // Params that already have margins are kept. Otherwise the child gets wrap_content
            // params with zero margins, because onMeasure and onLayout cast to MarginLayoutParams.
            addView(view, view.getLayoutParams() instanceof MarginLayoutParams
                    ? view.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Single selection: a tap selects the tapped child and deselects every other child,
            // then reports the captured adapter index.
            view.setOnClickListener(v -> {
                for (int c = 0; c < getChildCount(); c++) {
                    getChildAt(c).setSelected(getChildAt(c) == v);
                }
                if (mOnTagClickListener != null) mOnTagClickListener.onItemClick(this, v, position);
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width every tag stays on one row. Otherwise the row limit is the
        // width minus the horizontal padding.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The check lineWidth > 0 lets an oversized tag sit alone on its row instead of
            // leaving an empty row before it. For example, with maxLine 300 and tags 120, 120 and
            // 120 wide, the rows are 240 and 120, and the height is the sum of the two row
            // heights.
            if (lineWidth > 0 && lineWidth + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so it is counted here together with the
        // padding.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given. Otherwise the widest row plus padding is used, limited
        // by the spec.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is in this view's own coordinates. The test x > getPaddingLeft() matches the
        // lineWidth > 0 test in onMeasure, so rows break at the same tags.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // The child is placed inside its margins at its measured size. x then advances by the
            // full width including margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other params makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams) when they are added, so the MarginLayoutParams casts
     * hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

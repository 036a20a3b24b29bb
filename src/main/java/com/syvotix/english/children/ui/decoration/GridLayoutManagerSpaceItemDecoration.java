/*
 * Sets spacing around grid items from dp values converted once to pixels in the constructor: half
 * the horizontal gap on inner sides, none on outer columns, and a full vertical gap below every
 * item.
 */
package com.syvotix.english.children.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.english.children.app.App;
import com.syvotix.english.children.util.UiUtils;

public class GridLayoutManagerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /** 列数 */
    private final int mRow;
    /**  行borer宽度*/
    private final int mSpaceHorizontal;

    private int mSpaceVertical;

    public GridLayoutManagerSpaceItemDecoration(int row, int spaceHorizontalDP, int spaceVerticalDP) {
        mRow = row;
        mSpaceHorizontal = UiUtils.dip2px(App.sContext, spaceHorizontalDP);
        mSpaceVertical = UiUtils.dip2px(App.sContext, spaceVerticalDP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        /** 给每个view设置Margin */
        // 第一列
        if (parent.getChildLayoutPosition(view) % mRow == 0){
            outRect.left = 0;
        }else {
            outRect.left = mSpaceHorizontal>>1;
        }
        // 最后一列
        if (parent.getChildLayoutPosition(view) % mRow == mRow -1){
            outRect.right = 0;
        }else {
            outRect.right = mSpaceHorizontal>>1;
        }
        outRect.top = 0;
        outRect.bottom = mSpaceVertical;
    }

}

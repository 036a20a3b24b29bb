/*
 * Draws a dashed horizontal line under each visible RecyclerView child except the last, inset 32
 * px from each padded edge, on top of the items.
 */
package com.syvotix.english.children.ui.decoration;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;

public class CutDecoration extends RecyclerView.ItemDecoration {

    /**
     * Leaves outRect at zero, so no space is reserved and the dashes are drawn over the item
     * content at its bottom edge.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft() + 32;//设置矩形距离界面左边的距离(便于确定位置)
        int right = parent.getWidth() - parent.getPaddingRight() - 32;//设置矩形距离界面右边的距离(便于确定位置)

        int childSize = parent.getChildCount();
        // 最后一个子项下面不画虚线
        for (int i = 0; i < childSize-1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line's y is the child's bottom plus its bottom margin, so it follows the child
            // as it scrolls.
            int top = child.getBottom() + layoutParams.bottomMargin;

            Paint paint=new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(App.sContext.getResources().getColor(R.color.recView_Dash));

            Path path=new Path();
            path.moveTo(left, top);
            path.lineTo(right,top);

            // Dash pattern of 10 px drawn and 4 px gap, starting 5 px into the pattern.
            paint.setPathEffect(new DashPathEffect(new float[]{10,4},5));
            canvas.drawPath(path, paint);
        }
    }
}

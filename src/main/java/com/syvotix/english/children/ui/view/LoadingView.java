/*
 * Overlay with three panels inflated from view_loading: loading, error and custom. ViewHolder
 * finds the views by id and lists the panels in viewTypeGroup; setShowType hides all three before
 * showing the one for the status, or hides the whole inflated view for SUCCEED. Only the error
 * button gets the rounded orange background.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.UiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片加载的view
 */
@Deprecated
public class LoadingView extends RelativeLayout {
    /**
     * These values differ from LoadView's: here ERROR is 1 and SUCCEED is 3, and there is no empty
     * status.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADING, SUCCEED, ERROR, CUSTOM})
    public @interface ViewStatus {
    }

    public static final int LOADING = 0;
    public static final int ERROR = 1;
    public static final int CUSTOM = 2;
    public static final int SUCCEED = 3;

    private Context mContext;
    private ViewHolder mViewHolder;

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before init, because setErrorButtonBackground reads it through
        // UiUtils.dip2px.
        this.mContext = context;
        init(context, attrs);
    }

    public void setShowType(@ViewStatus int viewStatus) {
        // Example: setShowType(ERROR) makes the root visible, hides all three panels, then shows
        // viewTypeGroup[1], the error panel. A value outside the four constants leaves the root
        // visible with every panel hidden.
        mViewHolder.view.setVisibility(VISIBLE);
        for (RelativeLayout relativeLayout : mViewHolder.viewTypeGroup) {
            relativeLayout.setVisibility(GONE);
        }
        switch (viewStatus) {
            case LOADING:
                mViewHolder.viewTypeGroup[0].setVisibility(VISIBLE);
                break;
            case ERROR:
                mViewHolder.viewTypeGroup[1].setVisibility(VISIBLE);
                break;
            case CUSTOM:
                mViewHolder.viewTypeGroup[2].setVisibility(VISIBLE);
                break;
            case SUCCEED:
                // SUCCEED hides the whole inflated view; any later state shows it again.
                mViewHolder.view.setVisibility(GONE);
                break;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // View.inflate with this as root returns this view, so ViewHolder.view and the SUCCEED
        // branch act on the LoadingView itself.
        View view = View.inflate(context, R.layout.view_loading, this);
        mViewHolder = new ViewHolder(view);

        setErrorButtonBackground();
    }

    public static class ViewHolder {
        public View view;
        public RelativeLayout mLoading;
        public RelativeLayout mError;
        public ImageView mErrorImageView;
        public TextView mErrorTextView;
        public Button mErrorButton;
        public RelativeLayout mCustom;
        public ImageView mCustomImageView;
        public TextView mCustomTextView;
        public Button mCustomButton;

        /**
         * The index equals the status value for the first three constants, 0 loading, 1 error, 2
         * custom, and setShowType relies on this order.
         */
        RelativeLayout viewTypeGroup[] = new RelativeLayout[3];

        ViewHolder(View view) {
            this.view = view;

            mLoading = (RelativeLayout) view.findViewById(R.id.loading);

            mError = (RelativeLayout) view.findViewById(R.id.error);
            mErrorImageView = (ImageView) view.findViewById(R.id.error_ImageView);
            mErrorTextView = (TextView) view.findViewById(R.id.error_TextView);
            mErrorButton = (Button) view.findViewById(R.id.error_Button);

            mCustom = (RelativeLayout) view.findViewById(R.id.custom);
            mCustomImageView = (ImageView) view.findViewById(R.id.custom_ImageView);
            mCustomTextView = (TextView) view.findViewById(R.id.custom_TextView);
            mCustomButton = (Button) view.findViewById(R.id.custom_Button);

            viewTypeGroup[0] = mLoading;
            viewTypeGroup[1] = mError;
            viewTypeGroup[2] = mCustom;
        }
    }

    /**
     * Same shape as LoadView's button background, a 22dp radius with a 2dp outline normally and a
     * fill while pressed, but sized through UiUtils.dip2px; the pressed entry is added first so it
     * wins over the catch-all empty state.
     */
    private void setErrorButtonBackground() {
        GradientDrawable stateNormal = new GradientDrawable();
        stateNormal.setShape(GradientDrawable.RECTANGLE);
        stateNormal.setCornerRadius(UiUtils.dip2px(mContext, 22));//设置圆角
        stateNormal.setStroke(UiUtils.dip2px(mContext, 2), getResources().getColor(R.color.orange_f3cbad));// 非点击状态
        GradientDrawable statePressed = new GradientDrawable();
        statePressed.setShape(GradientDrawable.RECTANGLE);
        statePressed.setCornerRadius(UiUtils.dip2px(mContext, 22));//设置圆角
        statePressed.setColor(getResources().getColor(R.color.orange_f3cbad));// 点击状态
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, statePressed);
        stateListDrawable.addState(new int[]{}, stateNormal);// 设置状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewHolder.mErrorButton.setElevation(0f);
        }
        mViewHolder.mErrorButton.setBackground(stateListDrawable);
        ColorStateList colorStateList = UiUtils.setColorStateList(getResources().getColor(R.color.black_333333), Color.WHITE);
        mViewHolder.mErrorButton.setTextColor(colorStateList);
    }
}

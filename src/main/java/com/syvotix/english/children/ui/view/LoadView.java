/*
 * Overlay that switches between a loading placeholder, an empty panel and an error panel inflated
 * from view_load. init binds the panel views through ViewHolder with ButterKnife and styles both
 * retry buttons; the setters fill in text and click handlers, and setShowType chooses the visible
 * panel or hides the whole view on success.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.UiUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片加载的view, 加载动画请设置view_loading
 */

public class LoadView extends FrameLayout {
    /**
     * Source retention only, so the annotation guides lint checks on setShowType arguments and is
     * absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADING, SUCCEED, EMPTY, ERR})
    public @interface LoadViewStatus {
    }

    public static final int LOADING = 0;
    public static final int EMPTY = 2;
    public static final int ERR = 3;
    public static final int SUCCEED = 1;

    private Context mContext;
    private ViewHolder mViewHolder;

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // With this as root, View.inflate attaches the layout and returns this view, so
        // ViewHolder.rootView is the LoadView itself.
        View view = View.inflate(context, R.layout.view_load, this);
        mViewHolder = new ViewHolder(view);
        // The buttons are styled after the holder exists, since its fields are null until
        // ButterKnife.bind runs in its constructor.
        setButtonBackground(mViewHolder.btnEmptyRetry);
        setButtonBackground(mViewHolder.btnErrRetry);
    }

    public static class ViewHolder {

        public View rootView;
        @BindView(R.id.view_loading)
        View viewLoading;
        @BindView(R.id.iv_err_img)
        ImageView ivErrImg;
        @BindView(R.id.tv_err_text)
        TextView tvErrText;
        @BindView(R.id.btn_err_retry)
        Button btnErrRetry;
        @BindView(R.id.view_err)
        View viewErr;
        @BindView(R.id.iv_empty_img)
        ImageView ivEmptyImg;
        @BindView(R.id.tv_empty_text)
        TextView tvEmptyText;
        @BindView(R.id.btn_empty_retry)
        Button btnEmptyRetry;
        @BindView(R.id.view_empty)
        View viewEmpty;

        ViewHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置空布局文案
     *
     * @param emptyViewText
     */
    public void setEmptyView(String emptyViewText) {
        mViewHolder.tvEmptyText.setText(emptyViewText);
    }

    /**
     * 设置错误文案
     *
     * @param errViewText
     */
    public void setErrView(String errViewText) {
        mViewHolder.tvErrText.setText(errViewText);
    }

    /**
     * 设置空布局文案,按钮文案,点击响应
     *
     * @param emptyViewText
     * @param emptyBtnText
     * @param listener
     */
    public void setEmptyView(String emptyViewText, String emptyBtnText, OnClickListener listener) {
        // The same listener goes on the whole empty panel and on its button, so a tap on either
        // calls it.
        mViewHolder.tvEmptyText.setText(emptyViewText);
        mViewHolder.btnEmptyRetry.setText(emptyBtnText);
        mViewHolder.viewEmpty.setOnClickListener(listener);
        mViewHolder.btnEmptyRetry.setOnClickListener(listener);
    }

    /**
     * 设置错误布局文案,按钮文案,点击响应
     *
     * @param errViewText
     * @param errBtnText
     * @param listener
     */
    public void setErrView(String errViewText, String errBtnText, OnClickListener listener) {
        mViewHolder.tvErrText.setText(errViewText);
        mViewHolder.btnErrRetry.setText(errBtnText);
        mViewHolder.viewErr.setOnClickListener(listener);
        mViewHolder.btnErrRetry.setOnClickListener(listener);
    }

    /**
     * Each status matches at most one panel. For EMPTY, loading and error go GONE, the empty panel
     * shows and rootView stays VISIBLE; for SUCCEED all three panels go GONE and rootView, which
     * is this view, is hidden as well.
     */
    public void setShowType(@LoadViewStatus int LoadViewStatus) {
        //站位加载view
        mViewHolder.viewLoading.setVisibility(LoadViewStatus == LOADING ? VISIBLE : GONE);
        //空布局
        mViewHolder.viewEmpty.setVisibility(LoadViewStatus == EMPTY ? VISIBLE : GONE);
        //错误布局
        mViewHolder.viewErr.setVisibility(LoadViewStatus == ERR ? VISIBLE : GONE);
        //成功后将隐藏图片加载view
        mViewHolder.rootView.setVisibility(LoadViewStatus == SUCCEED ? GONE : VISIBLE);
    }

    /**
     * Retry-button callback; it is a View.OnClickListener, so the setters above take it directly.
     */
    public interface OnClickListenerBtn extends OnClickListener {
        /**
         * Lets a lambda implement only this method and still be passed where an OnClickListener is
         * taken, because the default onClick forwards to it.
         */
        void onClickListenerBtn(View v);

        @Override
        default void onClick(View v) {
            onClickListenerBtn(v);
        }
    }

    /**
     * Builds a rounded background with a 22dp radius: a 2dp orange_f3cbad outline normally and a
     * shape filled with orange_f3cbad while pressed.
     */
    private void setButtonBackground(Button button) {
        // 非点击状态
        GradientDrawable stateNormal = new GradientDrawable();
        stateNormal.setShape(GradientDrawable.RECTANGLE);
        stateNormal.setCornerRadius(ConvertUtils.dp2px(22));//设置圆角
        stateNormal.setStroke(ConvertUtils.dp2px(2), getResources().getColor(R.color.orange_f3cbad));

        // 点击状态
        GradientDrawable statePressed = new GradientDrawable();
        statePressed.setShape(GradientDrawable.RECTANGLE);
        statePressed.setCornerRadius(ConvertUtils.dp2px(22));//设置圆角
        statePressed.setColor(getResources().getColor(R.color.orange_f3cbad));

        // 设置状态
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come before the empty state set, because StateListDrawable uses
        // the first entry that matches and an empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, statePressed);
        stateListDrawable.addState(new int[]{}, stateNormal);

        // setElevation exists only from API 21, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setElevation(0f);
        }

        button.setBackground(stateListDrawable);
        // The text colors are built by UiUtils.setColorStateList from black_333333 and white.
        ColorStateList colorStateList = UiUtils.setColorStateList(getResources().getColor(R.color.black_333333), Color.WHITE);
        button.setTextColor(colorStateList);
    }
}

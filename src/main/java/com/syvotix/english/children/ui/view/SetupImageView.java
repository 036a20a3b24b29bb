/*
 * Shows one navigation step as an image with a learned tag and a lock icon on top; the visibility
 * of those two icons follows one of three states. The constructor reads an image and a state code
 * from XML, inflates view_setup_item, binds the icons and applies the state. setType changes the
 * state later and getType reads it back.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;

/**
 * 功能：左侧导航栏
 */
public class SetupImageView extends FrameLayout {
    @IntDef({LEANED, UNLOCK, LOCK})
    public @interface Type {
    }

    /**
     * 已学习完成
     */
    public static final int LEANED = 0;
    /**
     * 已解锁
     */
    public static final int UNLOCK = 1;
    /**
     * 已锁定
     */
    public static final int LOCK = 2;

    /**
     * Starts as LOCK, but the icons only reflect a state once setType has run.
     */
    @Type
    private int mType = LOCK;
    private ViewHolder mViewHolder;

    public SetupImageView(@NonNull Context context) {
        this(context, null);
    }

    public SetupImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetupImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetupImageView);
        // Attributes are read by position in the styleable array. Index 1 gives the state code and
        // index 0 the image resource; both default to 0.
        int typeIndex = typedArray.getInt(1, LEANED);
        int imgSrc = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        inflate(context, R.layout.view_setup_item, this);
        mViewHolder = new ViewHolder(this);
        mViewHolder.mItemIv.setImageResource(imgSrc);
        // The XML codes differ from the constants: 1 selects LOCK, 2 UNLOCK and 4 LEANED. Codes 3,
        // 0 and any other call no setType, so mType stays LOCK and the icons stay as the layout
        // defines them.
        switch (typeIndex) {
            case 1:
                setType(LOCK);
                break;
            case 2:
                setType(UNLOCK);
                break;
            case 3:
                break;
            case 4:
                setType(LEANED);
                break;
            default:
                break;
        }
    }

    public void setImageResource(@DrawableRes int resId) {
        mViewHolder.mItemIv.setImageResource(resId);
    }

    /**
     * LEANED shows only the tag, LOCK only the lock, and UNLOCK neither. Any other value is stored
     * but changes no icon.
     */
    public void setType(@Type int type) {
        mType = type;
        switch (type) {
            case LEANED:
                mViewHolder.mTagIv.setVisibility(VISIBLE);
                mViewHolder.mLockIv.setVisibility(GONE);
                break;
            case UNLOCK:
                mViewHolder.mTagIv.setVisibility(GONE);
                mViewHolder.mLockIv.setVisibility(GONE);
                break;
            case LOCK:
                mViewHolder.mTagIv.setVisibility(GONE);
                mViewHolder.mLockIv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Type
    public int getType() {
        return mType;
    }

    static class ViewHolder {
        @BindView(R.id.tag_iv)
        ImageView mTagIv;
        @BindView(R.id.lock_iv)
        ImageView mLockIv;
        @BindView(R.id.item_iv)
        ImageView mItemIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Compound tile that inflates the view_book layout into itself and exposes three image views: a
 * content image that callers load into, a NEW badge and a play mask. The two setters switch
 * between VISIBLE and INVISIBLE, so a hidden badge or mask still keeps its layout space. The
 * children are found once, in init, while the attrs constructor runs.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvotix.english.children.R;

public class BookView extends RelativeLayout {

    private Context mContext;
    private ImageView mImageViewContent;
    private ImageView mImageViewNEW;
    private ImageView mImageViewMask;

    public BookView(Context context) {
        super(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        View inflate = View.inflate(mContext, R.layout.view_book, this);
        // The ids are looked up on the inflated result, which is this view itself because the
        // layout is attached as its child.
        mImageViewContent = inflate.findViewById(R.id.imageView_Content);
        mImageViewNEW = inflate.findViewById(R.id.imageView_NEW);
        mImageViewMask = inflate.findViewById(R.id.imageView_Mask);
    }

    public ImageView getImageViewContent () {
        return mImageViewContent;
    }

    public void setNew (boolean isNew) {
        mImageViewNEW.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIsPlay (boolean isPlay) {
        mImageViewMask.setVisibility(isPlay ? View.VISIBLE : View.INVISIBLE);
    }
}

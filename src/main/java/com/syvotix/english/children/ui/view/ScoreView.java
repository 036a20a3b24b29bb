/*
 * Shows a score as one of six star images inside a RelativeLayout. Construction inflates
 * layout_score into this view and binds its ImageView through ViewHolder. setScore then picks the
 * drawable.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;

/**
 * 等级分数自定义
 */

public class ScoreView extends RelativeLayout {
    private ViewHolder mViewHolder;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_score, this);
        mViewHolder = new ViewHolder(this);
    }

    /**
     * The thresholds are tested from the top down. 80 and above gives star_img5, 60–79 star_img4,
     * 40–59 star_img3, 20–39 star_img2, 1–19 star_img1, and zero or below gives star_img0. For
     * example, 65 fails the first test and passes the second. Returns this so calls can be
     * chained.
     */
    public ScoreView setScore(int score) {
        int rid = (score >= 80) ? R.drawable.star_img5
                : (score >= 60) ? R.drawable.star_img4
                : (score >= 40) ? R.drawable.star_img3
                : (score >= 20) ? R.drawable.star_img2
                : (score > 0) ? R.drawable.star_img1 : R.drawable.star_img0;
        mViewHolder.mIvScore.setImageResource(rid);
        return this;
    }

    class ViewHolder {
        @BindView(R.id.iv_score)
        ImageView mIvScore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

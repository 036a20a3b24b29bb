package com.syvotix.english.children.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.ImageUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Standard player whose thumb area shows a cover image (video_layout_cover, ImageView thumbImage)
 * until the video plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private ImageView mCoverImage;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
    }

    /**
     * Shows res at once and then the image at url over it.
     */
    public void loadCoverImage(String url, int res) {
        if (mCoverImage == null) return;
        mCoverImage.setImageResource(res);
        ImageUtils.loadImage(getContext().getApplicationContext(), url, mCoverImage);
    }
}

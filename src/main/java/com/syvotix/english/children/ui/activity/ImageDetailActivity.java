package com.syvotix.english.children.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.ImageUtils;

import java.util.ArrayList;

/**
 * Shows one image full screen: the first entry of the "images" extra, a local file path or a URL.
 * Tapping the image closes the screen.
 */
public class ImageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_image_detail);
        ImageView imageView = findViewById(R.id.image_detail_iv);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images != null && !images.isEmpty()) {
            ImageUtils.loadImage(mContext, images.get(0), imageView);
        }
        imageView.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The caller opened this screen without a transition; it closes the same way.
        overridePendingTransition(0, 0);
    }
}

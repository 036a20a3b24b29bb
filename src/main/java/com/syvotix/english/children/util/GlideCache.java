/*
 * Glide module that asks for ARGB_8888 decoding and places Glide's disk cache in a glide folder
 * under Constants.IMAGE_DIR, capped at 100,000,000 bytes.
 */
package com.syvotix.english.children.util;

import android.content.Context;

import com.syvotix.english.children.app.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide图片缓存地址设置
 */
public class GlideCache implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // 设置缓存路径
        String glideCacheDir = Constants.IMAGE_DIR + "glide";
        // Decimal units: 100 * 1000 * 1000 bytes, a little under 100 MiB.
        int glideCacheSize = 100 * 1000 * 1000;
        builder.setDiskCache(new DiskLruCacheFactory(glideCacheDir, glideCacheSize));
    }

    /**
     * Nothing is registered here; only the builder options above take effect.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}

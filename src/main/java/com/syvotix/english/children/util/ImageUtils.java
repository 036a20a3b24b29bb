/*
 * Static helpers around Glide's request builder. Most methods chain load, a bitmap or GIF mode, an
 * error drawable, optional cache switches and a circle, round or blur transform, then load into
 * the ImageView. The selector and bitmap methods instead post to the view, block on an IO thread
 * loading bitmaps at the view's current size, and hand the result to the main thread. The class
 * holds no state.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.listener.Listener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide 加载图片工具类
 */
public class ImageUtils {

    /**
     * Only static use is possible; instances cannot be created from outside.
     */
    private ImageUtils() {
    }

    /**
     * 直接加载图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadImage(Context context, Object url, ImageView iv) {
        // The url is an Object, so anything Glide accepts as a model can be passed, such as a
        // resource id, as loadHeadImg does.
        Glide.with(context).load(url).asBitmap().error(R.drawable.img_fail).into(iv);
    }

    /**
     * 加载GIF
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadGif(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).asGif().error(R.drawable.img_fail).into(iv);
    }

    /**
     * 只能通过内存加载图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadWithOnlyMemoryCache(Context context, String url, ImageView iv) {
        // Skips only the disk cache; a bitmap already held in Glide's memory cache can still be
        // reused.
        Glide.with(context).load(url).asBitmap().error(R.drawable.img_fail).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * 完全不缓存图片，每次都重新请求
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadWithNoCache(Context context, String url, ImageView iv) {
        // Disables both disk and memory caching, so each call fetches and decodes again.
        Glide.with(context).load(url).asBitmap().error(R.drawable.img_fail).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadCircleImage(Context context, Object url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(R.drawable.img_fail)
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param url
     * @param iv
     * @param sex
     * @param isParent
     */
    public static void loadHeadImg(Context context, Object url, ImageView iv, int sex, boolean isParent) {
        // Choose a default avatar: sex 1 picks the dad or boy image, any other value the mom or
        // girl image. For example sex 2 with isParent false gives the girl image.
        int errorImg;
        if (isParent) {
            if (sex == 1) {
                errorImg = R.drawable.login_camera_dad;
            } else {
                errorImg = R.drawable.login_camera_mom;
            }
        } else {
            if (sex == 1) {
                errorImg = R.drawable.login_camera_boy;
            } else {
                errorImg = R.drawable.login_camera_girl;
            }
        }
        // The default avatar is first loaded without the circle transform, then the URL request
        // below replaces it.
        loadImage(context, errorImg, iv);
        // The same default serves as placeholder while loading and as fallback on failure, with
        // the circle transform applied to the loaded URL image.
        Glide.with(context).load(url).asBitmap().placeholder(errorImg).error(errorImg).transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void loadCircleImage(Context context, Object url, ImageView iv, int errorStr) {
        // errorStr is used as a drawable resource id for the error image.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(errorStr)
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    /**
     * Circle crop with disk and memory caching both turned off.
     */
    public static void loadCircleImageWithNoCache(Context context, Object url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(R.drawable.img_fail)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param iv
     * @param radius
     */
    public static void loadRoundImage(Context context, Object url, ImageView iv, int radius) {
        // radius is passed through to GlideRoundTransform for the corner rounding.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(R.drawable.img_fail)
                .transform(new GlideRoundTransform(context, radius))
                .into(iv);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param iv
     * @param radius
     */
    public static void loadRoundImageWithNoCache(Context context, Object url, ImageView iv, int radius) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(R.drawable.img_fail)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new GlideRoundTransform(context, radius))
                .into(iv);
    }

    /**
     * 虚化图片
     *
     * @param context
     * @param url
     * @param radiu
     * @param sampling
     * @param iv
     */
    public static void loadBlurImage(Context context, Object url, int radiu, int sampling, ImageView iv) {
        // No asBitmap here, and the blur is applied with bitmapTransform using the given radius
        // and sampling.
        Glide.with(context)
                .load(url)
                .error(R.drawable.img_fail)
                .bitmapTransform(new BlurTransformation(context, radiu, sampling))
                .into(iv);
    }

    /**
     * 通过url设置selector
     *
     * @param context
     * @param normalUrl
     * @param selectedUrl
     * @param iv
     */
    public static void setSelectorFromUrls(Context context, String normalUrl, String selectedUrl, ImageView iv) {
        // Index 0 is the normal image and index 1 the selected image; the map step reads them by
        // these positions.
        List<String> urls = new ArrayList<>();
        urls.add(normalUrl);
        urls.add(selectedUrl);

        // Posting delays the work until the view's queue runs it, so getWidth and getHeight, used
        // as the target size, are read after the view is attached.
        iv.post(() -> {
            Observable.just(urls)
                    .observeOn(Schedulers.io())
                    .map(list -> {
                        Bitmap normalBit = null;
                        Bitmap selectedBit = null;
                        try {
                            // get() blocks until Glide finishes, which is why this step runs on
                            // Schedulers.io and not on the main thread.
                            normalBit = Glide.with(context)
                                    .load(list.get(0))
                                    .asBitmap()
                                    .centerCrop()
                                    .into(iv.getWidth(), iv.getHeight()).get();
                            selectedBit = Glide.with(context)
                                    .load(list.get(1))
                                    .asBitmap()
                                    .centerCrop()
                                    .into(iv.getWidth(), iv.getHeight()).get();//按视图尺寸同步加载图片
                        } catch (Exception e) {
                            // A failure is only logged; any bitmap not loaded stays null and still
                            // goes into the selector, so a failed selected load leaves the normal
                            // one in place.
                            Logger.t("ImageUtils").d(e.getMessage());
                        }
                        StateListDrawable selector = new StateListDrawable();
                        // The selected state is added before the empty state set, because a
                        // StateListDrawable uses the first entry that matches and an empty set
                        // matches every state.
                        selector.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(selectedBit));
                        selector.addState(new int[]{}, new BitmapDrawable(normalBit));
                        return selector;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(iv::setBackground);
        });
    }

    public static void getBitmap(Context context, Object url, ImageView iv, Listener<Drawable> l) {
        // Posted for the same reason as in setSelectorFromUrls: the view's size is read as the
        // target size.
        iv.post(() -> {
            Observable.just(url)
                    .observeOn(Schedulers.io())
                    .map(s -> {
                        // The lambda's argument is ignored; url itself is loaded, which is the
                        // same value passed to just.
                        Bitmap pressedBit = null;
                        try {
                            pressedBit = Glide.with(context)
                                    .load(url)
                                    .asBitmap()
                                    .into(iv.getWidth(), iv.getHeight()).get();//按视图尺寸同步加载图片
                        } catch (Exception e) {
                            Logger.t("ImageUtils").d(e.getMessage());
                            // On failure a drawable with no bitmap is returned, so the listener is
                            // still called instead of the stream ending without a result.
                            return new BitmapDrawable((Bitmap) null);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(pressedBit);
                        return drawable;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> {
                        // With a null listener the loaded drawable is simply dropped.
                        if (l != null) {
                            l.fun(d);
                        }
                    });
        });


    }

}

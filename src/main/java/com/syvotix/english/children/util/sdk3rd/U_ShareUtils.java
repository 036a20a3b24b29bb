/*
 * Shares a web link with a title, thumbnail and description through the Umeng ShareAction, with
 * one group of methods for each of QZONE, QQ, WEIXIN_CIRCLE, WEIXIN and SINA. Each group has three
 * overloads: one uses the app logo drawable, one takes an image path, and one takes a ready
 * UMImage. The first two only build the image and delegate to the third, which assembles the UMWeb
 * and starts the share with the caller's callback. The QZONE and QQ path overloads pass the string
 * to UMImage as is, while the other three wrap it in a File first.
 */
package com.syvotix.english.children.util.sdk3rd;

import android.app.Activity;

import com.syvotix.english.children.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Stateless; every method is static and each share is independent.
 */
public class U_ShareUtils {

    public static void shareQZone(Activity activity, String title, String content, String url, UMShareListener listener) {
        // Falls back to the bundled logo drawable as the link thumbnail.
        shareQZone(activity, new UMImage(activity, R.drawable.icon_logo), title, content, url, listener);
    }

    public static void shareQZone(Activity activity, String imgPath, String title, String content, String url, UMShareListener listener) {
        // The path string goes to UMImage directly here, unlike the WEIXIN, WEIXIN_CIRCLE and SINA
        // overloads, which wrap it in a File.
        shareQZone(activity, new UMImage(activity, imgPath), title, content, url, listener);
    }

    public static void shareQZone(Activity activity, UMImage umImage, String title, String content, String url, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        // Caps the description at 130 characters, so a 200-character content keeps only its first
        // 130. The same trimmed value is used as the share text. A null content throws at
        // length().
        content = content.length() > 130 ? content.substring(0, 130) : content;
        umWeb.setDescription(content);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withText(content)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    public static void shareQQ(Activity activity, String title, String content, String url, UMShareListener listener) {
        shareQQ(activity, new UMImage(activity, R.drawable.icon_logo), title, content, url, listener);
    }

    public static void shareQQ(Activity activity, String imgPath, String title, String content, String url, UMShareListener listener) {
        shareQQ(activity, new UMImage(activity, imgPath), title, content, url, listener);
    }

    public static void shareQQ(Activity activity, UMImage umImage, String title, String content, String url, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        content = content.length() > 130 ? content.substring(0, 130) : content;
        umWeb.setDescription(content);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withText(content)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    public static void shareWxCircle(Activity activity, String title, String content, String url, UMShareListener listener) {
        shareWxCircle(activity, new UMImage(activity, R.drawable.icon_logo), title, content, url, listener);
    }

    public static void shareWxCircle(Activity activity, String imgPath, String title, String content, String url, UMShareListener listener) {
        // Treats imgPath as a local file path by wrapping it in a File.
        shareWxCircle(activity, new UMImage(activity, new File(imgPath)), title, content, url, listener);
    }

    public static void shareWxCircle(Activity activity, UMImage umImage, String title, String content, String url, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        content = content.length() > 130 ? content.substring(0, 130) : content;
        umWeb.setDescription(content);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(content)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    public static void shareWx(Activity activity, String title, String content, String url, UMShareListener listener) {
        shareWx(activity, new UMImage(activity, R.drawable.icon_logo), title, content, url, listener);
    }

    public static void shareWx(Activity activity, String imgPath, String title, String content, String url, UMShareListener listener) {
        shareWx(activity, new UMImage(activity, new File(imgPath)), title, content, url, listener);
    }

    public static void shareWx(Activity activity, UMImage umImage, String title, String content, String url, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        content = content.length() > 130 ? content.substring(0, 130) : content;
        umWeb.setDescription(content);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(content)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    public static void shareWeibo(Activity activity, String title, String content, String url, UMShareListener listener) {
        shareWeibo(activity, new UMImage(activity, R.drawable.icon_logo), title, content, url, listener);
    }

    public static void shareWeibo(Activity activity, String imgPath, String title, String content, String url, UMShareListener listener) {
        shareWeibo(activity, new UMImage(activity, new File(imgPath)), title, content, url, listener);
    }

    /**
     * Same steps as the other targets; the order of setThumb and setTitle is swapped, and both are
     * set before sharing.
     */
    public static void shareWeibo(Activity activity, UMImage umImage, String title, String content, String url, UMShareListener listener) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(umImage);
        umWeb.setTitle(title);
        content = content.length() > 130 ? content.substring(0, 130) : content;
        umWeb.setDescription(content);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(content)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }
}

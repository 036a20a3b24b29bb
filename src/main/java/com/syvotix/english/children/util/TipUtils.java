/*
 * Shows tip overlays on top of an activity and remembers which ones the user has dismissed. An
 * image resource is wrapped in a full-size ImageView, and all overloads end in the four-argument
 * view version. The overlay is added to the activity's content frame and removed on tap. A
 * non-null tipKey is then stored as false under "share_tip", so that tip is not shown again. The
 * listener's after() runs on dismissal, or at once when the tip is skipped. reappear clears the
 * stored keys so every tip shows again.
 */
package com.syvotix.english.children.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TipUtils {


    private static TipUtils instance;

    private TipUtils() {

    }

    public static TipUtils getInstance() {
        if (instance == null) {
            instance = new TipUtils();
        }
        return instance;
    }

    public void show(Activity activity, @DrawableRes int imgId, String tipKey) {
        show(activity, imgId, tipKey, null);
    }

    public void show(Activity activity, View child, String tipKey) {
        show(activity, child, tipKey, null);
    }

    public void show(Activity activity, View child, Listener listener) {
        show(activity, child, null, listener);
    }

    public void show(Activity activity, @DrawableRes int imgId, String tipKey, Listener listener) {

        ImageView imageView = new ImageView((activity));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 is MATCH_PARENT for both width and height, so FIT_XY stretches the image over the
        // whole content area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        imageView.setLayoutParams(params);
        imageView.setImageResource(imgId);
        show(activity, imageView, tipKey, listener);
    }

    public void show(Activity activity, View child, String tipKey, Listener listener) {

        // The default is true, so a key that has never been stored shows its tip; a null key
        // always shows.
        if (tipKey == null
                || (boolean) SPUtils.getFrom(activity, SHARE_TIP, tipKey, true)) {

            // android.R.id.content holds the activity layout, and adding the child last draws it
            // above everything else.
            FrameLayout parent = (FrameLayout) activity
                    .getWindow().getDecorView().findViewById(android.R.id.content);

            parent.addView(child);

            child.setOnClickListener(v -> {

                parent.removeView(v);
                // The key is written only on tap, so a tip left without a tap, for example because
                // the activity closed, shows again next time.
                if (tipKey != null)
                    SPUtils.putTo(activity, SHARE_TIP, tipKey, false);

                if (listener != null)
                    listener.after();
            });
        } else {
            if (listener != null)
                listener.after();
        }
    }

    public void reappear(Context context) {
        SPUtils.clearFrom(context, SHARE_TIP);
    }

    public interface Listener {
        void after();
    }

    private static final String SHARE_TIP = "share_tip";
}

/*
 * Shows toasts through one shared Toast, so a new message replaces the text and duration of the
 * current one instead of queueing behind it. Content is turned into text with String.valueOf, and
 * null becomes an empty message. show and showLong move the work to the main thread with RxJava
 * and use the application context, so they can be called from any thread.
 */
package com.syvotix.english.children.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.syvotix.english.children.app.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("ShowToast")
public class ToastUtils {
    /**
     * Created with the context of the first call; later calls reuse it whatever context they pass.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

      public static void showToast(Context context, Object content) {
        // The null check runs before String.valueOf, so null shows as an empty toast rather than
        // "null".
        String value = String.valueOf(content == null ? "" : content);
        if (sToast == null) {
            sToast = Toast.makeText(context, value, Toast.LENGTH_SHORT);
        } else {
            sToast.setDuration(Toast.LENGTH_SHORT);
            sToast.setText(value);
        }

        sToast.show();
    }

    public static void showToastLong(Context context, Object content){
        String value = String.valueOf(content == null ? "" : content);
        if (sToast == null) {
            sToast = Toast.makeText(context, value, Toast.LENGTH_LONG);
        } else {
            sToast.setDuration(Toast.LENGTH_LONG);
            sToast.setText(value);
        }

        sToast.show();
    }

    public static void show(Object o) {
        // observeOn moves the showToast call onto the main thread, whichever thread called show.
        Observable.just(o)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> showToast(App.sContext, o1));

    }
    public static void showLong(Object o) {
        Observable.just(o)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> showToastLong(App.sContext, o1));

    }

    public static void showOnDebug(Object o){
    }
}

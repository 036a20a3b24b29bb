/*
 * Runs a per-second countdown on a TextView. A background io thread emits totalTime down to 0, one
 * value per second, and the main thread renders each value. While the value is above zero, the
 * view is disabled and shows the remaining seconds with the number in red. At zero it is
 * re-enabled and shows the retry text. The subscription is disposed when the view detaches from
 * its window.
 */
package com.syvotix.english.children.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TimeDownUtils {

    public static void getSureCode(TextView tv_get_check_code, int totalTime) {
        Disposable disposable = Observable.create(emitter -> {
            // The sleep comes before each emission, so totalTime 60 emits 61 values, 60 down to 0,
            // over about 61 seconds. An interrupted sleep skips that value and continues. The
            // isDisposed check ends the loop after detachment.
            for (int i = totalTime; i >= 0 && !emitter.isDisposed(); i--) {
                try {
                    Thread.sleep(1000);
                    emitter.onNext(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    int time = (int) o;
                    // The view is enabled only when the countdown reaches 0.
                    tv_get_check_code.setEnabled(time <= 0);
                    if (time > 0) {
                        String str = time + " 秒";
                        SpannableString ss = new SpannableString(str);
                        // The space marks the end of the digits, so the red span covers only the
                        // number; for "45 秒" indexOf is 2 and "45" turns red.
                        int indexOf = str.indexOf(" ");
                        ForegroundColorSpan span = new ForegroundColorSpan(App.sContext.getResources().getColor(R.color.red));
                        ss.setSpan(span, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_get_check_code.setText(ss);
                    } else
                        tv_get_check_code.setText(App.sContext.getString(R.string.check_code_again));
                });
        tv_get_check_code.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself after disposing, so a view that is attached again
                // does not dispose twice or restart the countdown.
                disposable.dispose();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }
}

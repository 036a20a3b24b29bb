package com.syvotix.english.children.listener;

import android.view.View;

import com.syvotix.english.children.ui.view.BothProgress;

/**
 * Start and finish of a recording countdown, as a BothProgress listener: the countdown's start
 * calls onStart and its end (run out, cancel or reset) calls onFinish. BothProgress does not name
 * itself to its listener, so v is null.
 */
public interface OnProgressListener extends BothProgress.ProgressListener {
    void onStart(View v);

    void onFinish(View v);

    @Override
    default void start() {
        onStart(null);
    }

    @Override
    default void end() {
        onFinish(null);
    }

    @Override
    default void update(float progress) {
    }
}

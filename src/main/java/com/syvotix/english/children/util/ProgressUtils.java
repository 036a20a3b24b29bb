package com.syvotix.english.children.util;

import com.syvotix.english.children.ui.view.BothProgress;

/**
 * Countdown progress callbacks.
 */
public class ProgressUtils {

    /**
     * A countdown's start(countTime), a call per tick with the time left, and end(). As a
     * BothProgress listener the times are in thousandths of the countdown, because BothProgress
     * reports only the share of time left: start(1000), then once(1000, left) from 1000 down to 0.
     */
    public interface ProgressListener extends BothProgress.ProgressListener {
        long COUNT = 1000;

        void start(long countTime);

        void once(long countTime, long leftTime);

        @Override
        default void start() {
            start(COUNT);
        }

        @Override
        default void update(float progress) {
            once(COUNT, (long) (progress * COUNT));
        }
    }
}

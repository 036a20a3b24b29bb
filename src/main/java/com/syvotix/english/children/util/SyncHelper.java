/*
 * Counts calls to action() under a lock and calls the listener once the count reaches sum. Every
 * later call also calls it, because count keeps growing past sum.
 */
package com.syvotix.english.children.util;

public class SyncHelper {

    private  volatile int count;
    private int sum;
    private Listener mListener;

    public SyncHelper(int sum, Listener mListener) {
        this.sum = sum;
        this.mListener = mListener;
    }

    public synchronized void action() {
        count++;
        if (count >= sum) {
            mListener.todo();
        } else
            return;
    }

    public interface Listener {
        void todo();
    }
}

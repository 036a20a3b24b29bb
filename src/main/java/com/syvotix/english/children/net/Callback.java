/*
 * Subclasses must handle errors and success text; the start and completion hooks do nothing unless
 * overridden.
 */
package com.syvotix.english.children.net;

/**
 * 如果有需要，可重写部分方法
 */

public abstract class Callback {
    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(Throwable e);

    public abstract void onSucess(String t);
}

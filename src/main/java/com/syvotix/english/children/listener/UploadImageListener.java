/*
 * Two no-argument callbacks; the implementer decides what each one does.
 */
package com.syvotix.english.children.listener;

/**
 * 点击裁剪图片的Dialog选择项的Listener
 */

public interface UploadImageListener {
    void camera();

    void photo();
}

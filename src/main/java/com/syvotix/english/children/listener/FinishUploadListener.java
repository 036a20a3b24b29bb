/*
 * Callback interface that delivers a list of image path strings.
 */
package com.syvotix.english.children.listener;

import java.util.List;

/**
 * 图片上传完成的回调Listener
 */

public interface FinishUploadListener {
    void finish(List<String> imagePaths);
}

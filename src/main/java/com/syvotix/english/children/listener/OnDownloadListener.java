package com.syvotix.english.children.listener;

import android.net.Uri;

/**
 * 文件下载的一些状态回调
 */
public interface OnDownloadListener {
	/**
	 * 下载成功
	 */
	void onStatusSuccessful(Uri uri);

	/**
	 * 下载失败
	 */
	void onStatusFailed();

	/**
	 * 下载进行中...
	 *
	 * @param progress 下载进度
	 */
	void onStatusRunning(float progress);

	/**
	 * 下载被暂停
	 */
	void onStatusPaused();

	/**
	 * 等待下载
	 */
	void onStatusPending();
}

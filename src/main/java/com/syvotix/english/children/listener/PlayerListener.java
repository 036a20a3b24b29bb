/*
 * Abstract base class with empty start and end hooks, so subclasses override only the ones they
 * need.
 */
package com.syvotix.english.children.listener;

import android.media.MediaPlayer;

/**
 * 音频播放Listener抽象
 */
public abstract class PlayerListener {
	public void onStart(MediaPlayer player) {
	}

	public void onEnd(MediaPlayer player) {
	}

}

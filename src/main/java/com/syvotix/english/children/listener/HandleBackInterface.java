package com.syvotix.english.children.listener;

public interface HandleBackInterface {
	/**
	 * 回退键
	 * @return 不为true的话,系统会接手
	 */
	boolean onBackPressed();

}

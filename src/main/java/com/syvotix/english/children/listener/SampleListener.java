package com.syvotix.english.children.listener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Video player callback whose events all do nothing; the players' users override the events they
 * need (onPrepared, onAutoComplete ...).
 */
public class SampleListener extends GSYSampleCallBack {
}

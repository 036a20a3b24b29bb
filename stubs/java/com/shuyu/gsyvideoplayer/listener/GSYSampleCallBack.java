package com.shuyu.gsyvideoplayer.listener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Stand-in for the GSYVideoPlayer library: a player callback whose events all do nothing until
 * overridden.
 */
public class GSYSampleCallBack implements GSYVideoView.VideoAllCallBack {
}

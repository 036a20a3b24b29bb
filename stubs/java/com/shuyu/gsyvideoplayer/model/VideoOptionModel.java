package com.shuyu.gsyvideoplayer.model;

/**
 * Stand-in for the GSYVideoPlayer library: one player option (category, name, value), read by
 * GSYVideoManager when it makes a player.
 */
public class VideoOptionModel {

    public final int category;
    public final String name;
    public final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}

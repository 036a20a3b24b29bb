/*
 * Plays one fixed guide video in landscape, filling the whole screen. The player is created in
 * code, used as the content view and started at once. It is then paused and released by the
 * activity lifecycle.
 */
package com.syvotix.english.children.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ClassToolsStudyAty extends BaseActivity implements ClassToolsStudyView {
    public static final String URL = "https://img.school.example/video/UserGuide/A-Classroom-video.mp4";

    private StandardGSYVideoPlayer mPlayer;


    /**
     * These three overrides answer the base activity's immersion, fullscreen and orientation
     * hooks.
     */
    @Override
    protected boolean initImmersion() {
        return true;
    }

    @Override
    protected boolean initFullscreen() {
        return true;
    }

    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is built in code, not from a layout, and becomes the whole content view.
        mPlayer = new StandardGSYVideoPlayer(this);
        setContentView(mPlayer);
        // The fullscreen toggle is hidden, and the player's back button is routed to the
        // activity's back handling.
        mPlayer.getFullscreenButton().setVisibility(View.GONE);
        mPlayer.getBackButton().setOnClickListener(view -> onBackPressed());
        mPlayer.setUp(URL, true, "使用教学");
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity is destroyed.
        mPlayer.release();
    }
}

/*
 * Plays the lesson's video full screen and reports the lesson as finished once playback runs to
 * its end. onCreate installs an AbcSetup0Player as the whole content view, reads the lesson id and
 * data from the intent, and only then builds the presenter and the player's settings, so both are
 * set up only after a valid start. On automatic completion, the result of the presenter's
 * postEndLearn decides what happens next. A network error or a nonzero code restarts the video,
 * while code 0 closes the screen and posts a REFLASH_ABC_ITEM event on RxBus.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.listener.SampleListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.AbcPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.view.player.AbcSetup0Player;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;

import java.io.File;

/**
 * 首页-ABC第0步-视频界面
 */

public class AbcStep0Aty extends BaseActivity {

    private int lId;
    private AbcPresenter mPresenter;
    private GetLetterByLID.DataBean mData;
    private AbcSetup0Player mVPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVPlayer = new AbcSetup0Player(mContext);
        setContentView(mVPlayer);
        if (!getPreAtyData()) {
            finish();
            return;
        }
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused whenever the activity pauses, so it never keeps playing in the
        // background; onDestroy later releases the player for good.
        mVPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVPlayer.release();
    }

    /**
     * Both extras are required: a missing KEY_DATA, or a KEY_LID of 0 (the default when the extra
     * is absent), makes onCreate finish before the presenter or player listeners are created.
     */
    private boolean getPreAtyData() {
        Intent intent = getIntent();
        mData = intent.getParcelableExtra("KEY_DATA");
        lId = intent.getIntExtra("KEY_LID", 0);
        return mData != null && lId != 0;
    }

    private void init() {
        mPresenter = new AbcPresenter(this);
        initPlayer();
    }

    private void initPlayer() {
        String url = "http://video.syvotix.com.cn" + mData.getVideo_url();
        // The player caches under getVideoCacheDir, one folder per lesson id; for example, lesson
        // 12 maps to VIDEO_DIR/12.
        mVPlayer.setUp(url, true, getVideoCacheDir(), "");
        mVPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        mVPlayer.setVideoAllCallBack(new SampleListener() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Only playback that ends by itself reaches this point. If the report fails, the
                // video starts again and the report is tried on the next completion.
                mPresenter.postEndLearn(lId, 4, -1, null, new NetObserver<EndLearn>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        ToastUtils.show("网络错误, 请重试");
                        mVPlayer.startPlayLogic();
                    }

                    @Override
                    public void onNext(EndLearn endLearn) {
                        if (endLearn.getCode() != 0) {
                            ToastUtils.show("同步失败, 请重试");
                            mVPlayer.startPlayLogic();
                        }else {
                            // Success finishes the screen and broadcasts REFLASH_ABC_ITEM with no
                            // payload through RxBus.
                            finish();
                            RxBus.getInstance().post(new EventMsg<>("REFLASH_ABC_ITEM", null));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

        // Each tap flips the view's selected state. A selected view switches to the en label with
        // subtitle language 0, and an unselected one switches to the cn label with language 2.
        mVPlayer.getHolder().mCnOrEnTv.setOnClickListener(v -> {
            boolean selected = v.isSelected();
            if (selected) {
                mVPlayer.getHolder().mCnOrEnTv.setText(R.string.en);
                mVPlayer.getHolder().mSubtitleView0.setLanguage(0);
            } else {
                mVPlayer.getHolder().mCnOrEnTv.setText(R.string.cn);
                mVPlayer.getHolder().mSubtitleView0.setLanguage(2);
            }
            v.setSelected(!selected);
        });
        mVPlayer.getHolder().mCnOrEnTv.setVisibility(View.GONE);
    }

    @NonNull
    private File getVideoCacheDir() {
        return new File(Constants.VIDEO_DIR + File.separator + lId);
    }


    @Override
    protected boolean initImmersion() {
        return true;
    }

    @NonNull
    @Override
    protected int initScreenOrientation() {
        return 0;
    }
}

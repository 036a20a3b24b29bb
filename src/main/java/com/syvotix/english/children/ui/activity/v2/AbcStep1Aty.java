/*
 * Shows a full-screen background picture while a prompt sound plays, then opens the
 * playback-and-recording screen for the same lesson. Two events feed one SyncHelper that was
 * created with the count 2 and with play as its callback: a 3-second timer and the end of the
 * prompt voice each call its action(). play forwards KEY_LID and KEY_DATA unchanged to
 * AbcStep1PlayAty and finishes this screen, so back navigation does not return here.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.SyncHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 首页-ABC第一步-全屏图片, 提示音播完且计时结束后进入播放界面
 */

public class AbcStep1Aty extends BasePlayerAty {

    private int lId;
    private Disposable mDisposable;
    private GetLetterByLID.DataBean mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivBg = new ImageView(mContext);
        ivBg.setImageResource(R.drawable.fayinlianxi_bg);
        setContentView(ivBg);
        // Missing data or a lesson id of 0 closes the screen before any timer or sound starts.
        if (!getPreAtyData()){
            finish();
            return;
        }
        SyncHelper syncHelper = new SyncHelper(2, () -> play(ivBg));
        RxUtils.dispose(mDisposable);
        mDisposable = Observable
                .timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> syncHelper.action());
        playVoice(R.raw.item_fayinlianxi, new PlayerListener() {
            @Override
            public void onEnd(MediaPlayer mp) {
                syncHelper.action();
            }
        });
    }

    private boolean getPreAtyData() {
        lId = getIntent().getIntExtra("KEY_LID", 0);
        mData = getIntent().getParcelableExtra("KEY_DATA");
        return mData!=null && lId!=0;
    }

    private void play(View ivBg) {
        // Drops the timer subscription if it is still pending when play runs. The scale-up
        // animation starts from a zero-sized rectangle at the centre of the background image, so
        // the next screen grows out of the middle.
        RxUtils.dispose(mDisposable);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(
                ivBg, ivBg.getWidth() / 2, ivBg.getHeight() / 2, 0, 0);
        Intent intent = new Intent(mContext, AbcStep1PlayAty.class);
        intent.putExtra("KEY_LID", lId);
        intent.putExtra("KEY_DATA", mData);
        ActivityCompat.startActivity(mContext, intent, compat.toBundle());
        finish();
    }
}

/*
 * Shows a full-screen intro image and plays an intro sound, then hands off to one of two word
 * memory activities with a scale-up transition. It reads KEY_WTID and MEMORY_TYPE from the
 * launching intent and finishes with a toast if either is absent. A SyncHelper is built with a
 * count of 2 and play as its callback, and both a 3 second timer and the end of the sound call its
 * action. After choosing the next screen, play forwards the word id and closes this one.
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
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.SyncHelper;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DcStep1Aty extends BasePlayerAty {
    private int wtId;
    private int memoryType;

    /**
     * Disposed again in play, so a timer that is still pending cannot fire after the hand-off.
     */
    private Disposable mDisposable;   // 定时SyncHelper

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.dancijiyi_bg);
        setContentView(imageView);

        SyncHelper syncHelper = new SyncHelper(2, () -> play(imageView));
        RxUtils.dispose(mDisposable);
        // bindUntilEvent(DESTROY) ends the timer if the activity is destroyed before the 3 seconds
        // pass.
        mDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> syncHelper.action());
        playVoice(R.raw.item_dancijiyi, new PlayerListener() {
            @Override public void onEnd(MediaPlayer mp) {
                syncHelper.action();
            }
        });
    }

    private boolean getPreAtyData() {
        // -1 marks an absent extra, so an intent that really carries -1 is also rejected.
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        memoryType = getIntent().getIntExtra("MEMORY_TYPE", -1);
        return wtId != -1 && memoryType != -1;
    }

    private void play(View view) {
        RxUtils.dispose(mDisposable);
        // The next activity scales up from the centre of the image, starting from zero width and
        // height.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        Intent intent;

        ToastUtils.showOnDebug("memoryType = " + memoryType);
        Logger.t("memoryType").d("memoryType = " + memoryType);
        // memoryType 1 opens the card flow; any other accepted value opens DcStep1Type1Aty.
        if (memoryType == 1) {
            intent = new Intent(this, DcStep1Type0_0Aty.class);
        } else {
            intent = new Intent(this, DcStep1Type1Aty.class);
        }

        // Only the word id is forwarded; memoryType is used up by the choice above.
        intent.putExtra("KEY_WTID", wtId);
        ActivityCompat.startActivity(this, intent, activityOptions.toBundle());
        // Finishing takes the intro off the back stack, so going back from the next screen does
        // not return here.
        finish();
    }
}

/*
 * Shows a background image and waits for both a three-second delay and the intro voice to finish.
 * It then opens one of three recognition screens chosen by RECOGNITION_TYPE, passing on the same
 * wtId. The new screen scales up from the centre of the image, and this screen closes behind it.
 * If either intent extra is absent, a toast is shown and the screen closes at once.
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

/**
 * 单词识别
 */
public class DcStep2Aty extends BasePlayerAty {
    private int wtId;
    private int recognitionType;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getPreAtyData()) {
            ToastUtils.show("\u6570\u636e\u5f02\u5e38");
            finish();
            return;
        }

        ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.dancishibie_bg);
        setContentView(view);

        // Proceed once both the 3s delay and the intro voice have finished
        SyncHelper helper = new SyncHelper(2, () -> play(view));

        // Any earlier subscription is disposed before the field is reassigned.
        RxUtils.dispose(mDisposable);
        mDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(l -> helper.action());

        playVoice(R.raw.item_dancishibie, new PlayerListener() {
            @Override
            public void onEnd(MediaPlayer mp) {
                helper.action();
            }
        });
    }

    /**
     * 获取前一Aty数据
     *
     * @return 获取数据是否成功
     */
    private boolean getPreAtyData() {
        //获取ID
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        recognitionType = getIntent().getIntExtra("RECOGNITION_TYPE", -1);

        // Both extras use -1 as the value for "absent", so either one missing rejects the launch.
        return wtId != -1 && recognitionType != -1;
    }

    private void play(View v) {
        // The delay subscription is released before leaving, since play is the single hand-off
        // point.
        RxUtils.dispose(mDisposable);
        // The animation starts as a zero-size rectangle at the centre of the view.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(v,
                v.getWidth() / 2, v.getHeight() / 2, 0, 0);
        ToastUtils.showOnDebug("recognitionType = " + recognitionType);
        Logger.t("recognitionType").d("recognitionType = " + recognitionType);
        Intent intent;
        switch (recognitionType) {
            case 1:
                intent = new Intent(DcStep2Aty.this, DcStep2Type0Aty.class);
                break;
            case 2:
                intent = new Intent(DcStep2Aty.this, DcStep2Type1Aty.class);
                break;
            case 3:
                intent = new Intent(DcStep2Aty.this, DcStep2Type2Aty.class);
                break;
            // An unknown type returns without launching or finishing, leaving this screen shown.
            default:
                return;
        }
        intent.putExtra("KEY_WTID", wtId);
        ActivityCompat.startActivity(this, intent, optionsCompat.toBundle());
        // This screen is closed after the launch, so going back skips it.
        finish();
    }
}

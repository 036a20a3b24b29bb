/*
 * Shows a full-screen background image and then opens AbcStep2PlayAty with a scale-up transition
 * from that image, finishing itself. The lesson id is read from the KEY_LID extra, and a zero or
 * missing id closes the screen at once. A SyncHelper built with a count of 3 holds the step that
 * calls play. Three separate paths each call helper.action() once: a 3-second timer, the end of
 * the intro sound, and a successful letter-practice fetch that stores mData. A network error
 * finishes the activity, and a non-zero response code shows a toast and finishes it too, with no
 * action() call.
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
import com.syvotix.english.children.bean.v2.GetLetterPracticeList;
import com.syvotix.english.children.listener.PlayerListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.AbcPresenter;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.SyncHelper;
import com.syvotix.english.children.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AbcStep2Aty extends BasePlayerAty {
    /**
     * Intent extra key under which the fetched mData is handed to AbcStep2PlayAty.
     */
    public static final String KEY_DATA = "KEY_DATA";

    private AbcPresenter mPresenter;
    private Disposable mDisposable;
    private SyncHelper helper;
    private int lId;
    private GetLetterPracticeList.DataBean mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.dancirenzhi_bg);
        setContentView(imageView);
        // This check has to come before initNetData because the request uses lId. With no valid
        // id, no timer, sound or request is started.
        if (!getPreAtyData()) {
            finish();
            return;
        }
        helper = new SyncHelper(3, () -> {
            play(imageView);
        });
        initNetData();
        RxUtils.dispose(mDisposable);
        // The timer supplies one of the three action() calls. bindUntilEvent(DESTROY) cancels it
        // if the activity is destroyed before the 3000 ms are up.
        mDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    helper.action();
                });
        playVoice(R.raw.item_dancirenzhi, new PlayerListener() {
            @Override
            public void onEnd(MediaPlayer mp) {
                helper.action();
            }
        });
    }

    private void initNetData() {
        if (mPresenter == null) mPresenter = new AbcPresenter(this);
        // The id is sent as its decimal string, so 12 is sent as "12".
        mPresenter.getGetLetterPracticeList("" + lId, new NetObserver<GetLetterPracticeList>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                ToastUtils.show("网络出错");
                // On a network failure the screen closes instead of going on to the next activity.
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(GetLetterPracticeList getLetterPracticeList) {
                int code = getLetterPracticeList.getCode();
                if (code == 0) {
                    mData = getLetterPracticeList.getData();
                    // mData is stored before action() so that play, when reached through helper,
                    // reads the fetched data and not null.
                    helper.action();
                } else {
                    // The response code is shown in the toast, for example "(2)". No action() call
                    // is made on this path and the activity closes.
                    ToastUtils.show("数据异常 (" + code + ")");
                    finish();
                }
            }
        });
    }

    private boolean getPreAtyData() {
        lId = getIntent().getIntExtra("KEY_LID", 0);
        return lId != 0;
    }

    private void play(View imageView) {
        // Stops the 3-second timer if it is still pending when play is reached.
        RxUtils.dispose(mDisposable);
        // The transition grows from the image's centre at zero start size, so a 1080×1920 view
        // scales up from (540, 960).
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeScaleUpAnimation(imageView,
                        imageView.getWidth() / 2, imageView.getHeight() / 2,
                        0, 0);
        Intent intent = new Intent(mContext, AbcStep2PlayAty.class);
        intent.putExtra("KEY_LID", lId);
        intent.putExtra(KEY_DATA, mData);
        ActivityCompat.startActivity(mContext, intent, options.toBundle());
        // Finishing right after the start keeps this screen out of the back stack behind
        // AbcStep2PlayAty.
        finish();
    }
}

/*
 * Lists the sleep-category videos and coordinates playback with a bound MusicService. onCreate
 * binds the service unless the app-wide flag says it is already bound, builds the list, then loads
 * up to 999 items in one request. Events arrive through distributeEvent. A "SleepCurPlaying" index
 * marks one item as playing, and "SleepInited" is answered by posting the service's player under
 * "PostMP". Playback pauses whenever the screen pauses, and a failed load or a non-zero response
 * code closes the screen.
 */
package com.syvotix.english.children.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.media.MediaPlayerACS;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.HomeSleepPresenter;
import com.syvotix.english.children.service.MusicService;
import com.syvotix.english.children.ui.adapter.SleepRvAdapter;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.StatusBarUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class HomeSleepAty extends BaseActivity<HomeSleepPresenter> implements HomeSleepView {

    private RecyclerView mRecyclerView;
    private SleepRvAdapter mAdapter;

    private List<GetVideoQuestionListBean.DataBean.VideoListBean> mVideoList;
    private MediaPlayerACS mPlayer;
    /**
     * With this size and mPageIndex never changed, only one page, index 0, is ever requested.
     */
    public final static int PAGE_SIZE = 999;
    private int mPageIndex;

    private Intent mServiceIntent;
    /**
     * Copied from App once, at construction; later changes to the App flag are not seen here.
     */
    private boolean mIsBinded = App.sBindMusicService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // mPlayer stays null until this runs; until then, onPause skips pausing and a
            // "SleepInited" reply posts null.
            mPlayer = ((MusicService.MusicBinder) iBinder).getPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected HomeSleepPresenter createPresenter() {
        return new HomeSleepPresenter<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_bed_time_story);
        // Binding is asynchronous, so mPlayer may still be null while initData runs.
        initService();
        initView();
        initData();
    }

    private void initService() {
        mServiceIntent = new Intent(mContext, MusicService.class);
        if (!mIsBinded) {
            bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
            mIsBinded = true;
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(conn);
        super.onDestroy();
    }

    private void initWindow() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtils.StatusBarLightMode(this); // 黑色状态栏
    }

    @Override
    protected void distributeEvent(EventMsg event) {
        String tag = event.getTag();
        switch (tag) {
            case "SleepCurPlaying":
                // The message is cast to int, so the sender must post an Integer index.
                setRvCurIndex((int) event.getMessage());
                break;
            case "SleepInited":
                // Replies on the bus with the current player under the tag "PostMP".
                RxBus.getInstance().post(new EventMsg<>("PostMP", mPlayer));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SleepRvAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setRvCurIndex(int index) {
        // An index outside 0 to size-1 clears every playing flag; mVideoList must already be
        // loaded, since it stays null until onNext.
        for (int i = 0; i < mVideoList.size(); i++) {
            mVideoList.get(i).setPlaying(i == index);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mPresenter.getGetVideoQuestionListBean(IndexAty.CATE_ID_SLEEP,
                mPageIndex, PAGE_SIZE, new NetObserver<GetVideoQuestionListBean>() {
                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        // On a network error the dialog is dismissed, an error toast is shown and
                        // the screen closes.
                        dismissProgressDialog();
                        ToastUtils.show(getString(R.string.net_err));
                        finish();
                    }

                    @Override
                    protected void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(GetVideoQuestionListBean bean) {
                        // Any non-zero code counts as failure and closes the screen without
                        // filling the list.
                        if (bean.getCode() != 0) {
                            ToastUtils.show("数据异常");
                            finish();
                            return;
                        }
                        // This list is kept so setRvCurIndex can later update its playing flags.
                        mVideoList = bean.getData().getVideoList();
                        mAdapter.setData(mVideoList);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }
}

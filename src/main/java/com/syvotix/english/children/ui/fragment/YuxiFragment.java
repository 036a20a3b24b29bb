/*
 * Shows one vocabulary card with its image, word text and translation, and plays the card's
 * recording through its own MediaPlayer. newInstance stores the card's index and voice bean in the
 * arguments, onCreate reads them back, and onViewCreated creates the player and fills the views.
 * Cards coordinate over RxBus: before playing, a card posts SET_PAUSE with its index so the other
 * cards pause. SET_PAUSE_CARD pauses every card, and PLAY_WORD starts only the card whose index
 * matches. The player is released in onDestroyView.
 */
package com.syvotix.english.children.ui.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetVipUserPriViewBean;
import com.syvotix.english.children.ui.activity.YuekeYuxiAty;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

@SuppressLint("ValidFragment")
public class YuxiFragment extends BaseFragment {


    @BindView(R.id.view_page_subject_img)
    ImageView mViewPageSubjectImg;
    @BindView(R.id.view_page_subject_en_word)
    TextView mViewPageSubjectEnWord;
    @BindView(R.id.view_page_subject_cn_word)
    TextView mViewPageSubjectCnWord;
    Unbinder unbinder;
    @BindView(R.id.view_page_subject_play)
    ImageView mPlayIv;

    private static final String TAG = "FragmentIndex";
    /**
     * Position of this card, compared against event type or message to decide whether this card
     * reacts to an event.
     */
    private int mFragmentIndex;
    private GetVipUserPriViewBean.DataBean.VoiceListBean mVoiceListBean;
    private MediaPlayer mMediaPlayer;
    private String mVoiceUrl;


    @Override
    protected void distributeEvent(EventMsg msg) {

        String action = msg.getTag();
        int type = msg.getType();
        // The card about to play posts its own index as the type, so the other cards stop and the
        // sender keeps going; e.g. card 2 posts type 2, cards 0, 1 and 3 pause, card 2 ignores it.
        if ("SET_PAUSE".equals(action) && (type != mFragmentIndex)) {
            playerStop();

        } else if ("SET_PAUSE_CARD".equals(action)) {
            playerStop();

        } else if ("PLAY_WORD".equals(action)) {
            // The message carries the target index as an Integer, and only the card with that
            // index plays.
            if ((Integer) msg.getMessage() == mFragmentIndex)
                playWord();
        }
    }

    public static YuxiFragment newInstance(int index, GetVipUserPriViewBean.DataBean.VoiceListBean voiceListBean) {
        Bundle args = new Bundle();
        // The index is stored under the TAG key, which onCreate reads back with the same key.
        args.putInt(TAG, index);
        args.putParcelable("voiceListBean", voiceListBean);
        YuxiFragment fragment = new YuxiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public YuxiFragment() {
    }

    public YuxiFragment(int fragmentIndex) {
        mFragmentIndex = fragmentIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values that newInstance put into the arguments, using the same keys.
        mFragmentIndex = getArguments().getInt(TAG);
        mVoiceListBean = (GetVipUserPriViewBean.DataBean.VoiceListBean) getArguments().get("voiceListBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.view_page_yuxi, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new player is made for each created view and released in onDestroyView.
        mMediaPlayer = new MediaPlayer();
        // When playback ends, playerStop clears the play icon's selected state.
        mMediaPlayer.setOnCompletionListener(mp1 -> playerStop());
        loadData();
    }

    @SuppressLint("SetTextI18n")
    private void loadData() {
        // The bean holds relative paths, which are prefixed with a fixed host to form full URLs.
        String imgUrl = "http://video.edu-media.example" + mVoiceListBean.getImgUrl();
        // Kept in a field for playWord, which may run later from a click or an event.
        mVoiceUrl = "http://video.edu-media.example" + mVoiceListBean.getRecFile();
        String enWord = mVoiceListBean.getRecText().trim();
        String ChWord = mVoiceListBean.getRecTrans().trim();
        ImageUtils.loadImage(getContext(), imgUrl,mViewPageSubjectImg);
        mViewPageSubjectEnWord.setText(enWord + "");
        mViewPageSubjectCnWord.setText(ChWord + "");
        // Only the first card starts by itself, and only when the activity's auto-play flag is
        // set.
        if (YuekeYuxiAty.sAutoPlay && mFragmentIndex == 0) {
            playWord();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        if (mMediaPlayer != null) mMediaPlayer.release();
    }

    @OnClick({R.id.view_page_subject_play, R.id.view_page_subject_img})
    public void onViewClicked(View view) {
        // Clicks are ignored while the activity's recording flag is set.
        if (YuekeYuxiAty.sRecording) return;
        switch (view.getId()) {
            case R.id.view_page_subject_play:
            case R.id.view_page_subject_img:
                playWord();
            default:
                break;
        }
    }

    void playWord() {
        try {
            // Posted before the player is touched, so any other card that is playing pauses first.
            RxBus.getInstance().post(new EventMsg<>("SET_PAUSE", mFragmentIndex, null));
            //判断播放器状态
            if (mMediaPlayer == null) return;
            // reset returns the player to its idle state, which is needed before setDataSource on
            // a player that was already used.
            mMediaPlayer.reset();
            try {
                // The audio URL is routed through the app's proxy, and the player streams from the
                // address that comes back.
                String proxyUrl = App.getProxy(getContext()).getProxyUrl(mVoiceUrl);
                //设置音频文件到MediaPlayer对象中
                mMediaPlayer.setDataSource(proxyUrl);
                //让MediaPlayer对象准备
                mMediaPlayer.prepareAsync();
                // When preparation finishes, playerStart marks the icon selected and starts
                // playback.
                mMediaPlayer.setOnPreparedListener(mp -> playerStart());

            } catch (IOException e) {
                ToastUtils.show("播放出错, 请重试...");
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        } catch (Exception e) {
            // Any other failure clears the play icon's selected state before showing the error.
            if (mPlayIv != null) {
                mPlayIv.setSelected(false);
            }
            ToastUtils.show("播放出错, 请重试...");
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * Marks the icon selected first, and clears it again if start throws.
     */
    private void playerStart() {
        if (mPlayIv != null) {
            mPlayIv.setSelected(true);
        }
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            if (mPlayIv != null){
                mPlayIv.setSelected(false);
            }

        }
    }

    /**
     * Clears the icon even when nothing is playing, and pauses rather than stops so the player can
     * be reset and reused.
     */
    private void playerStop() {
        if (mPlayIv != null) {
            mPlayIv.setSelected(false);
        }
        try {
            if (mMediaPlayer != null) {
                // Pauses only while playing; any exception from the player is ignored.
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }


}

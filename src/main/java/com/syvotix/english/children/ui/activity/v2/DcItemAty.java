/*
 * Shows one word-type card with its three learning steps, their scores and a share entry. A launch
 * needs the KEY_WTID, KEY_NAME and KEY_URL extras; without them the activity shows a toast and
 * finishes before any layout is inflated. init creates the presenters, loads the header images,
 * fetches WordTypeInfo into mData and requests the share link. fulshData then sets each step
 * view's type and the score texts and, once all three scores exist, prepares the share image. A
 * tap on a step opens that step's activity unless the step view's type is 2, and sharing starts
 * only after both the link and the image path are set.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.v2.GetShareLinkBean;
import com.syvotix.english.children.bean.v2.WordTypeInfo;
import com.syvotix.english.children.listener.U_ShareListener;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.DcPresenter;
import com.syvotix.english.children.presenter.v2.SharePresenter;
import com.syvotix.english.children.ui.view.SetupImageView;
import com.syvotix.english.children.ui.view.SharePopupWindow;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.U_ShareUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * Relies on inherited members that are not declared here: mContext, playVoice, the progress dialog
 * helpers and the distributeEvent hook.
 */
public class DcItemAty extends BasePlayerAty {
    @BindView(R.id.abc_index2_back_iv)
    ImageView mAbcIndex2BackIv;
    @BindView(R.id.abc_index2_img_iv)
    ImageView mAbcIndex2ImgIv;
    @BindView(R.id.abc_index2_0_iv)
    SetupImageView mAbcIndex20Iv;
    @BindView(R.id.abc_index2_1_iv)
    SetupImageView mAbcIndex21Iv;
    @BindView(R.id.abc_index2_2_iv)
    SetupImageView mAbcIndex22Iv;
    @BindView(R.id.common_ll)
    LinearLayout mCommonLl;
    @BindView(R.id.abc_index2_img2_iv)
    ImageView mAbcIndex2Img2Iv;
    @BindView(R.id.abc_fen_ll)
    LinearLayout mAbcFenLl;
    @BindView(R.id.dc_fen_tv)
    TextView mDcFenTv;
    @BindView(R.id.dc_time0_tv)
    TextView mDcTime0Tv;
    @BindView(R.id.dc_time1_tv)
    TextView mDcTime1Tv;
    @BindView(R.id.dc_fen_rl)
    ViewGroup mDcFenRl;
    @BindView(R.id.abc_index2_share_tv)
    TextView mAbcIndex2ShareTv;
    @BindView(R.id.fen_ll)
    LinearLayout mFenLl;

    /**
     * Intent extra keys under which the step 1 and step 2 activities receive the memory type and
     * the recognition type.
     */
    public static final String MEMORY_TYPE = "MEMORY_TYPE";
    public static final String RECOGNITION_TYPE = "RECOGNITION_TYPE";

    private DcPresenter mPresenter;

    private String name;
    private String url;
    private int wtId;
    /**
     * Set only by a getWordTypeInfo reply whose code is 0, and null until then; fulshData,
     * getShareImg and the step 1 and step 2 click cases read it.
     */
    WordTypeInfo.DataBean mData;

    private SharePresenter mSharePresenter;
    /**
     * Stays null until getShareLink gets a reply with code 0; the share listener checks it before
     * sharing.
     */
    private String mShareLink;
    private String mShareTitle;
    private SharePopupWindow mSharePopupWindow;
    /**
     * Null before any attempt, "" while a download is running, and the absolute file path once the
     * cached file exists or the download completes.
     */
    private String mShareImgPath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are checked before setContentView, so a bad launch never binds views or
        // starts network calls.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.aty_abc_item);
        // Binding must happen before init, because initView and fulshData write to the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reuses a cached file in Constants.IMAGE_DIR, named from the image URL plus ".jpg", when it
     * exists; otherwise it downloads that file through DcPresenter. onStart sets the path to "",
     * so the share listener treats the image as not ready. Errors leave it "", so the next share
     * tap calls this method again.
     */
    private void getShareImg() {
        if (mData == null) {
            return;
        }
        // The server's img_url is a path that gets appended to a fixed host.
        String img_url = "http://video.kidsenglish.example" + mData.getImg_url();
        File file = new File(Constants.IMAGE_DIR, CommonUtils.getNameFromUrl(img_url) + ".jpg");
        if (file.exists()) {
            mShareImgPath = file.getAbsolutePath();
            return;
        }
        mPresenter.download(img_url, file.getParent(), file.getName(), new Callback() {
            @Override
            public void onStart() {
                mShareImgPath = "";
            }

            @Override
            public void onCompleted() {
                mShareImgPath = file.getAbsolutePath();
            }

            @Override
            public void onSucess(String msg) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    private void onShare() {
        // The popup is placed at the bottom centre of the window that holds the share text view.
        mSharePopupWindow.showAtLocation(mAbcIndex2ShareTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Requests the share link right away, so it is usually ready by the first tap. One listener
     * serves every share target. Each tap first dismisses the popup. If the link or the image is
     * missing, the listener shows a toast, requests only the missing piece and returns, so the
     * user has to tap again.
     */
    private void initSharePop() {
        getShareLink();
        mSharePopupWindow = new SharePopupWindow(mContext, true);
        U_ShareListener listener = new U_ShareListener(mContext);
        mSharePopupWindow.setListener(type -> {
            mSharePopupWindow.dismiss();
            if (mShareLink == null) {
                ToastUtils.show("正在获取分享信息,请稍候");
                getShareLink();
                return;
            }
            if (mShareImgPath == null || "".equals(mShareImgPath)) {
                ToastUtils.show("正在获取分享信息,请稍候");
                getShareImg();
                return;
            }
            mShareTitle = "这些英语单词，你能读对几个？快来超越我吧";
            String content = this.getString(R.string.share_content);
            String sinaContent = mContext.getString(R.string.sina_content);
            // Appends a what= parameter holding the current time as a 17-digit yyyyMMddHHmmssSSS
            // stamp, so each share sends a different URL.
            String shareLink = mShareLink + "&what=" + TimeUtils.getDate("yyyyMMddHHmmssSSS");
            // type is the index that SharePopupWindow reports, 0 to 4 as marked in the cases; any
            // other value shares nothing.
            switch (type) {
                case 0://微信
                    U_ShareUtils.shareWx(DcItemAty.this, mShareImgPath, mShareTitle, content, shareLink, listener);
                    break;
                case 1://朋友圈
                    U_ShareUtils.shareWxCircle(DcItemAty.this, mShareImgPath, mShareTitle, content, shareLink, listener);
                    break;
                case 2://QQ
                    // Only the QQ path asks for storage write permission before sharing. If the
                    // user refuses, a toast is shown and nothing is shared.
                    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                        if (aBoolean) {
                            U_ShareUtils.shareQQ(DcItemAty.this, mShareImgPath, mShareTitle, content, shareLink, listener);
                        } else {
                            ToastUtils.show("需要授予相关权限");
                        }
                    });

                    break;
                case 3://空间
                    U_ShareUtils.shareQZone(DcItemAty.this, mShareImgPath, mShareTitle, content, shareLink, listener);
                    break;
                case 4://微博
                    // This target gets sina_content instead of share_content as its text.
                    U_ShareUtils.shareWeibo(DcItemAty.this, mShareImgPath, mShareTitle, sinaContent, shareLink, listener);
                    break;
            }
        });
    }

    @Override
    protected void distributeEvent(EventMsg eventMsg) {
        String tag = eventMsg.getTag();
        int pos = -1;
        // The hashCode switch narrows the tag and equals confirms it, because different strings
        // can share a hash. Any other tag leaves pos at -1 and is ignored, so only REFLASH_DC_ITEM
        // reloads the step states and scores.
        switch (tag.hashCode()) {
            case -265696751:
                if (tag.equals("REFLASH_DC_ITEM")) {
                    pos = 0;
                }
                break;
        }
        switch (pos) {
            case 0:
                initNetData();
                break;
        }
    }


    /**
     * Returns false when any extra is absent. -1 is the default for KEY_WTID, so a wtId of -1 is
     * rejected as well.
     */
    private boolean getPreAtyData() {
        wtId = getIntent().getIntExtra("KEY_WTID", -1);
        name = getIntent().getStringExtra("KEY_NAME");
        url = getIntent().getStringExtra("KEY_URL");
        return wtId != -1 && name != null && url != null;
    }

    /**
     * The presenters must exist before initNetData and initSharePop, since those methods use them
     * right away.
     */
    private void init() {
        mSharePresenter = new SharePresenter(this);
        mPresenter = new DcPresenter(this);
        initView();
        initNetData();
        initSharePop();
    }

    /**
     * Shows a progress dialog, and cancelling it finishes the activity. A non-zero code shows a
     * toast with that code and keeps the previous mData. A network error finishes the activity.
     * onError or onComplete dismisses the dialog.
     */
    private void initNetData() {
        mPresenter.getWordTypeInfo(wtId, new NetObserver<WordTypeInfo>() {
            @Override
            protected void onStart() {
                showProgressDialog(dialog -> finish());
            }

            @Override
            public void onNext(WordTypeInfo value) {
                int code = value.getCode();
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    return;
                }
                mData = value.getData();
                fulshData();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                ToastUtils.show("网络出错");
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    final void fulshData() {
        setStatus(mAbcIndex20Iv, mData.getWord_learn());
        setStatus(mAbcIndex21Iv, mData.getMemory_learm());
        setStatus(mAbcIndex22Iv, mData.getRecognition_learn());
        int word_score = mData.getWord_score();
        int memort_score = mData.getMemort_score();
        int recognition_score = mData.getRecognition_score();
        mDcFenTv.setText(word_score + "");
        mDcTime0Tv.setText(memort_score + "");
        mDcTime1Tv.setText(recognition_score + "");

        boolean have_score = word_score != -1 && memort_score != -1 && recognition_score != -1;
        if (have_score) {
            getShareImg();
        }
        showScoreView(have_score);
    }

    // maps the server learn status (1..3) to the view type (0..2)
    private void setStatus(SetupImageView iv, int status) {
        // Status values other than 1, 2 or 3 leave the view's current type unchanged.
        switch (status) {
            case 1:
                iv.setType(0);
                break;
            case 2:
                iv.setType(1);
                break;
            case 3:
                iv.setType(2);
                break;
        }
    }

    private void initView() {
        // Both header images load the same url from the intent.
        ImageUtils.loadImage(mContext, url, mAbcIndex2ImgIv);
        ImageUtils.loadImage(mContext, url, mAbcIndex2Img2Iv);

        mAbcIndex20Iv.setImageResource(R.drawable.dancigendu);
        mAbcIndex21Iv.setImageResource(R.drawable.dancijiyi);
        mAbcIndex22Iv.setImageResource(R.drawable.dancishibie);

        // This screen always hides abc_fen_ll and uses the dc_fen_rl score layout.
        mAbcFenLl.setVisibility(View.GONE);
        mDcFenRl.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps exactly one of common_ll and fen_ll visible.
     */
    private void showScoreView(boolean have_score) {
        if (have_score) {
            mCommonLl.setVisibility(View.GONE);
            mFenLl.setVisibility(View.VISIBLE);
        } else {
            mCommonLl.setVisibility(View.VISIBLE);
            mFenLl.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.abc_index2_back_iv, R.id.abc_index2_img_iv, R.id.abc_index2_0_iv, R.id.abc_index2_1_iv, R.id.abc_index2_2_iv, R.id.abc_index2_share_tv})
    public void onViewClicked(View view) {
        // Type 2, which setStatus assigns for server status 3, blocks the tap: the view plays an
        // error animation and a voice clip, and no activity opens. The check runs before the
        // switch, so it covers all three step views.
        if (view instanceof SetupImageView && ((SetupImageView) view).getType() == 2) {
            AnimUtils.setErrorAnimation(view);
            playVoice(R.raw.nihaimeixuedaozheli, null);
            return;
        }
        // The next activity scales up from the centre of the tapped view, starting at zero size.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        switch (view.getId()) {
            case R.id.abc_index2_back_iv:
                onBackPressed();
                break;
            case R.id.abc_index2_share_tv:
                onShare();
                break;
            // A tap on the header image does nothing.
            case R.id.abc_index2_img_iv:
                break;
            case R.id.abc_index2_0_iv:
                ActivityCompat.startActivity(this, new Intent(this, DcStep0Aty.class)
                        .putExtra("KEY_WTID", wtId), options.toBundle());
                break;
            case R.id.abc_index2_1_iv:
                // Step 1 and step 2 also read their type from mData, so tapping them before data
                // arrives depends on mData having been set.
                int memory_type = mData.getMemoryType();
                ActivityCompat.startActivity(this, new Intent(this, DcStep1Aty.class)
                        .putExtra("KEY_WTID", wtId)
                        .putExtra(MEMORY_TYPE, memory_type), options.toBundle());
                break;
            case R.id.abc_index2_2_iv:
                int recognition_type = mData.getRecognitionType();
                ActivityCompat.startActivity(this, new Intent(this, DcStep2Aty.class)
                        .putExtra("KEY_WTID", wtId)
                        .putExtra(RECOGNITION_TYPE, recognition_type), options.toBundle());
                break;
        }
    }


    private void getShareLink() {
        // Passes 1 and the wtId. A reply with a non-zero code shows a toast and leaves mShareLink
        // null, so the next share tap requests the link again.
        mSharePresenter.getGetShareLink(1, wtId, new NetObserver<GetShareLinkBean>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(GetShareLinkBean value) {
                if (value.getCode() != 0) {
                    ToastUtils.show("分享链接获取失败");
                    return;
                }
                mShareLink = value.getData().getShareLink();

            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}

/*
 * Shows one alphabet letter's learning page: the letter image, three step buttons with statuses,
 * scores and a share popup. onCreate rejects the screen unless the intent carries both a drawable
 * id and a letter id. It then builds the presenters, the static views, the network load and the
 * share popup, in that order. The loaded data drives the step statuses, the score panel, and
 * whether the share image is prepared. The share popup needs both a share link and a local image
 * path before it shares, and it retries whichever fetch is missing. A REFLASH_ABC_ITEM event
 * reloads the data, and the step buttons open step screens with the letter id and the loaded data.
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
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.bean.v2.GetShareLinkBean;
import com.syvotix.english.children.listener.U_ShareListener;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.AbcPresenter;
import com.syvotix.english.children.presenter.v2.SharePresenter;
import com.syvotix.english.children.ui.view.SetupImageView;
import com.syvotix.english.children.ui.view.SharePopupWindow;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.U_ShareUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class AbcItemAty extends BasePlayerAty {
    @BindView(R.id.abc_index2_back_iv)
    ImageView mAbcIndex2BackIv;
    @BindView(R.id.abc_index2_share_tv)
    TextView mAbcIndex2ShareTv;
    @BindView(R.id.abc_index2_img2_iv)
    ImageView mAbcIndex2Img2Iv;
    @BindView(R.id.abc_index2_0_iv)
    SetupImageView mAbcIndex20Iv;
    @BindView(R.id.abc_index2_1_iv)
    SetupImageView mAbcIndex21Iv;
    @BindView(R.id.abc_index2_2_iv)
    SetupImageView mAbcIndex22Iv;
    @BindView(R.id.abc_fen0_tv)
    TextView mAbcFen0Tv;
    @BindView(R.id.abc_fen1_tv)
    TextView mAbcFen1Tv;
    @BindView(R.id.abc_fen2_tv)
    TextView mAbcFen2Tv;
    @BindView(R.id.common_ll)
    LinearLayout mCommonLl;
    @BindView(R.id.abc_fen_ll)
    LinearLayout mAbcFenLl;
    @BindView(R.id.dc_fen_rl)
    ViewGroup mDcFenRl;
    @BindView(R.id.fen_ll)
    LinearLayout mFenLl;
    @BindView(R.id.abc_index2_img_iv)
    ImageView mAbcIndex2ImgIv;
    /**
     * Drawable id from KEY_RES_ID, shown in both letter images; -1 means the extra was absent.
     */
    private int resId;
    private int lId;
    private AbcPresenter mPresenter;
    public static final String KEY_LID = "KEY_LID";
    public static final String KEY_DATA = "KEY_DATA";
    /**
     * Null until the first code 0 response; step screens receive it as it stands at the moment of
     * the click.
     */
    GetLetterByLID.DataBean mData;
    /**
     * Three states: null before any fetch, empty while a download runs, and the absolute file path
     * once the image is cached or downloaded.
     */
    private String mShareImgPath;
    private SharePresenter mSharePresenter;
    /**
     * Null until the share link request succeeds, which the share listener treats as not ready.
     */
    private String mShareLink;
    private SharePopupWindow mSharePopupWindow;
    private String mShareTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are checked before setContentView, so on failure the activity finishes
        // without inflating or binding anything; the return keeps init from running.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.aty_abc_item);
        ButterKnife.bind(this);
        init();
    }

    private void getShareImg() {
        if (mData == null) {
            return;
        }
        // The image URL is a fixed base joined with the data's word_big_url.
        String url = "http://video.example" + mData.getWord_big_url();
        String nameFromUrl = CommonUtils.getNameFromUrl(url);
        // The cached file is named from the URL plus ".jpg" inside Constants.IMAGE_DIR, so an
        // image fetched earlier is used at once without downloading.
        File file = new File(Constants.IMAGE_DIR, nameFromUrl + ".jpg");
        if (file.exists()) {
            mShareImgPath = file.getAbsolutePath();
        } else {
            mPresenter.download(url, file.getParent(), file.getName(), new Callback() {
                @Override
                public void onStart() {
                    // Emptying the path during the download makes a share tap in the meantime
                    // report not ready and request the image again.
                    mShareImgPath = "";
                }

                @Override
                public void onCompleted() {
                    // Only completion records the path; the error and success-message callbacks
                    // leave it as it was.
                    mShareImgPath = file.getAbsolutePath();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSucess(String msg) {

                }
            });
        }
    }

    private void onShare() {
        mSharePopupWindow.showAtLocation(mAbcIndex2ShareTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initSharePop() {
        // The link request starts before the popup exists, so it is usually ready by the time the
        // user taps share.
        getShareLink();
        mSharePopupWindow = new SharePopupWindow(mContext, true);
        U_ShareListener shareListener = new U_ShareListener(mContext);
        // i is the index of the chosen share target; 0 to 4 pick a target and any other value does
        // nothing after the dismiss.
        mSharePopupWindow.setListener(i -> {
            mSharePopupWindow.dismiss();
            // A missing link or image aborts this tap, starts the missing request again and asks
            // the user to wait; the popup is already dismissed.
            if (mShareLink == null) {
                ToastUtils.show("正在获取分享信息,请稍候");
                getShareLink();
                return;
            }
            if (mShareImgPath==null || "".equals(mShareImgPath)) {
                ToastUtils.show("正在获取分享信息,请稍候");
                getShareImg();
                return;
            }
            mShareTitle = "少儿发音启蒙，ABC字母是关键，测测你能拿几分";
            String mShareContent = getString(R.string.share_content);
            String mSinaContent = mContext.getString(R.string.sina_content);
            // Appends the current time to milliseconds as the what parameter, so the URL ends with
            // "&what=" followed by seventeen digits.
            String mUrl = mShareLink+"&what="+TimeUtils.getDate("yyyyMMddHHmmssSSS");
            switch (i) {
                case 0:
                    U_ShareUtils.shareWx(AbcItemAty.this, mShareImgPath,mShareTitle, mShareContent, mUrl, shareListener);
                    break;
                case 1:
                    U_ShareUtils.shareWxCircle(AbcItemAty.this, mShareImgPath,mShareTitle, mShareContent, mUrl, shareListener);
                    break;
                case 2:
                    // Index 2 first requests external storage write permission and shares only if
                    // it is granted; the request is asynchronous, so sharing happens after the
                    // user answers.
                    RxPermissions rxPermissions = new RxPermissions(AbcItemAty.this);
                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    rxPermissions.request(permission).subscribe(aBoolean -> {
                        if (aBoolean) {
                            U_ShareUtils.shareQQ(AbcItemAty.this, mShareImgPath, mShareTitle,
                                    mShareContent, mUrl, shareListener);
                        } else {
                            ToastUtils.show("需要授予相关权限");
                        }
                    });
                    break;
                case 3:
                    U_ShareUtils.shareQZone(AbcItemAty.this, mShareImgPath,mShareTitle, mShareContent, mUrl, shareListener);
                    break;
                case 4:
                    // Index 4 uses a separate content string from the other targets.
                    U_ShareUtils.shareWeibo(AbcItemAty.this, mShareImgPath,mShareTitle, mSinaContent, mUrl, shareListener);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void distributeEvent(EventMsg msg) {
        String what = msg.getTag();
        // Only the REFLASH_ABC_ITEM tag is handled; it reloads the letter data and so refreshes
        // the statuses and scores.
        switch (what) {
            case "REFLASH_ABC_ITEM":
                initNetData();
                break;
            default:
        }
    }

    private void init() {
        // Both presenters must exist before initNetData and initSharePop, which issue requests
        // through them.
        mSharePresenter = new SharePresenter(this);
        mPresenter = new AbcPresenter(this);
        initView();
        initNetData();
        initSharePop();
    }

    private void initNetData() {
        mPresenter.getGetLetterByLID(lId + "", new NetObserver<GetLetterByLID>() {
            @Override
            protected void onStart() {
                // Cancelling the progress dialog closes the screen, and so does a network error,
                // since the page cannot work without its data.
                showProgressDialog(dialog -> {
                    finish();
                });
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                ToastUtils.show("网络出错");
                finish();
            }

            @Override
            public void onNext(GetLetterByLID bean) {
                int code = bean.getCode();
                switch (code) {
                    case 0:
                        mData = bean.getData();
                        fulshData();
                        break;
                    default:
                        // A non-zero code keeps the screen open with whatever data it already had.
                        ToastUtils.show("数据异常 (" + code + ")");
                        break;
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    final void fulshData() {
        setStatus(mAbcIndex20Iv, mData.getVideo_learn());
        setStatus(mAbcIndex21Iv, mData.getWord_learn());
        setStatus(mAbcIndex22Iv, mData.getPractice_learn());
        int word_big_score = mData.getWord_big_score();
        int practice_score = mData.getPractice_score();
        mAbcFen0Tv.setText(word_big_score + "");
        mAbcFen2Tv.setText(practice_score + "");
        // A score of -1 means not yet scored, and the panel shows only when both scores are set.
        // With word_big_score 80 and practice_score -1, showFen is false, the common layout stays
        // visible and no share image is fetched.
        boolean showFen = word_big_score != -1 && practice_score != -1;
        if (showFen) {
            getShareImg();
        }
        showScoreView(showFen);
    }

    /**
     * Maps server status 1, 2 and 3 to view types 0, 1 and 2; any other value leaves the view's
     * type unchanged.
     */
    private void setStatus(SetupImageView v, int type) {
        switch (type) {
            case 1:
                v.setType(0);
                break;
            case 2:
                v.setType(1);
                break;
            case 3:
                v.setType(2);
                break;
            default:
                break;
        }
    }

    private boolean getPreAtyData() {
        Intent mIntent = getIntent();
        resId = mIntent.getIntExtra("KEY_RES_ID", -1);
        lId = mIntent.getIntExtra(KEY_LID, -1);
        // If either id is missing, the check fails; -1 is the default for an absent extra.
        return !(resId == -1 || lId == -1);
    }

    private void initView() {
        mAbcIndex2ImgIv.setImageResource(resId);
        mAbcIndex2Img2Iv.setImageResource(resId);
        mAbcIndex20Iv.setImageResource(R.drawable.kanshipin);
        mAbcIndex21Iv.setImageResource(R.drawable.fayinlianxi);
        mAbcIndex22Iv.setImageResource(R.drawable.dancirenzhi);
        // Shows the ABC score row and hides the other score group, which this screen does not
        // fill.
        mAbcFenLl.setVisibility(View.VISIBLE);
        mDcFenRl.setVisibility(View.GONE);
    }

    private void showScoreView(boolean showFen) {
        if (showFen) {
            mCommonLl.setVisibility(View.GONE);
            mFenLl.setVisibility(View.VISIBLE);
        } else {
            mCommonLl.setVisibility(View.VISIBLE);
            mFenLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.abc_index2_back_iv, R.id.abc_index2_img_iv, R.id.abc_index2_0_iv,
            R.id.abc_index2_1_iv, R.id.abc_index2_2_iv, R.id.abc_index2_share_tv})
    public void onViewClicked(View view) {
        // A step whose type is 2, set from status 3, plays an error animation and a sound and
        // opens nothing.
        if ((view instanceof SetupImageView) && (((SetupImageView) view).getType() == 2)) {
            AnimUtils.setErrorAnimation(view);
            playVoice(R.raw.nihaimeixuedaozheli, null);
            return;
        }
        // The scale-up animation grows from the centre of the tapped view; it is built for every
        // click, but only the step cases use it.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                view.getWidth() / 2,
                view.getHeight() / 2,
                0, 0);
        Intent mIntent;
        switch (view.getId()) {
            case R.id.abc_index2_back_iv:
                onBackPressed();
                break;
            case R.id.abc_index2_share_tv:
                onShare();
                break;
            case R.id.abc_index2_0_iv:
                // Each step screen receives the letter id and the loaded data under KEY_LID and
                // KEY_DATA.
                mIntent = new Intent(AbcItemAty.this, AbcStep0Aty.class);
                mIntent.putExtra(KEY_LID, lId);
                mIntent.putExtra(KEY_DATA, mData);
                ActivityCompat.startActivity(AbcItemAty.this, mIntent, options.toBundle());
                break;
            case R.id.abc_index2_1_iv:
                mIntent = new Intent(AbcItemAty.this, AbcStep1Aty.class);
                mIntent.putExtra(KEY_LID, lId);
                mIntent.putExtra(KEY_DATA, mData);
                ActivityCompat.startActivity(AbcItemAty.this, mIntent, options.toBundle());
                break;
            case R.id.abc_index2_2_iv:
                mIntent = new Intent(AbcItemAty.this, AbcStep2Aty.class);
                mIntent.putExtra(KEY_LID, lId);
                mIntent.putExtra(KEY_DATA, mData);
                ActivityCompat.startActivity(AbcItemAty.this, mIntent, options.toBundle());
                break;
            default:
                break;
        }
    }

    private void getShareLink() {
        mSharePresenter.getGetShareLink(0, lId, new NetObserver<GetShareLinkBean>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();

            }

            @Override
            public void onNext(GetShareLinkBean bean) {
                // On a non-zero code mShareLink stays null, so the next share tap shows the wait
                // message and requests the link again.
                if (bean.getCode() != 0) {
                    ToastUtils.show("分享链接获取失败");
                    return;
                }
                mShareLink = bean.getData().getShareLink();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}

/*
 * Shows a pop-up banner as a dialog the back key cannot cancel, built from a GetPopBanner.DataBean
 * passed to getInstance. onCreateDialog inflates the layout and calls initView, which loads the
 * image and shows zero, one or two buttons according to OpenButtonType; onActivityCreated then
 * sets the window animation. onClick routes taps: the image and link buttons open
 * BannerWebActivity and dismiss, the close icon dismisses, and the share button calls onShare.
 * onShare fills the four share fields and builds a SharePopupWindow through initSharePop, whose
 * listener reads those fields when a target is picked.
 */
package com.syvotix.english.children.ui.view;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.GetPopBanner;
import com.syvotix.english.children.listener.U_ShareListener;
import com.syvotix.english.children.ui.activity.BannerWebActivity;
import com.syvotix.english.children.util.ChannelUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.U_ShareUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * <p/> 描述 ：首页弹窗广告
 */
@Deprecated
public class HomePushDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Close type reported when the user leaves through the banner link; the close icon reports the
     * banner's own CloseType instead.
     */
    final int closeType_OpenLink = 1;

    /**
     * Banner data read by initView, onClick and onShare; initView binds nothing when it is null,
     * so no listeners are attached.
     */
    private GetPopBanner.DataBean mGetPopBannerData;

    public static HomePushDialog getInstance(GetPopBanner.DataBean getPopBannerData) {
        HomePushDialog homePushDialog = new HomePushDialog();
        homePushDialog.mGetPopBannerData = getPopBannerData;

        return homePushDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_home_push, null);
        initView(view);
        builder.setView(view);
        Dialog dialog = builder.create();
        // A transparent window background lets the layout's own shape show instead of the dialog
        // frame; a failure here is printed and the dialog is still returned.
        try {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog, so getDialog() already holds the dialog whose window receives
        // the enter and exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.HomePushDialogTheme;//设置弹出弹入的动画
    }

    private void initView(View view) {
        if (mGetPopBannerData == null) {
            return;
        }
        //大图
        ImageView iv = (ImageView) view.findViewById(R.id.ivBg);
        iv.setOnClickListener(this);
        ImageUtils.loadImage(getContext(), mGetPopBannerData.Image_Url, iv);
        //关闭按钮
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        // Buttons by OpenButtonType: 2 shows tvSingle with OpenButtonAName, 3 shows tvDoubleLeft
        // with OpenButtonAName and tvDoubleRight with ShareButtonName, and any other value leaves
        // only the image and close icon clickable.
        switch (mGetPopBannerData.OpenButtonType) {
            case 2:
                singleButton(view);
                break;
            case 3:
                doubleButton(view);
                break;
            default:
                break;
        }
    }

    private void singleButton(View view) {
        TextView tv = (TextView) view.findViewById(R.id.tvSingle);
        tv.setVisibility(View.VISIBLE);
        tv.setText(mGetPopBannerData.ButtonInfo.OpenButtonAName);
        tv.setOnClickListener(this);
    }

    private void doubleButton(View view) {
        TextView tvLeft = (TextView) view.findViewById(R.id.tvDoubleLeft);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(mGetPopBannerData.ButtonInfo.OpenButtonAName);
        tvLeft.setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tvDoubleRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(mGetPopBannerData.ButtonInfo.ShareButtonName);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image, the single button and the left button share one path: open Link_Url in
            // BannerWebActivity with the share title, text, small image and link, report close
            // type 1, then dismiss.
            case R.id.ivBg://点击图片
            case R.id.tvSingle://跳转
            case R.id.tvDoubleLeft:
                BannerWebActivity.startActivityV3dot1(getContext(),
                        mGetPopBannerData.Link_Url,
                        mGetPopBannerData.ButtonInfo.ShareTitle,
                        mGetPopBannerData.ButtonInfo.ShareContent,
                        mGetPopBannerData.ButtonInfo.ShareLittleImage,
                        mGetPopBannerData.ButtonInfo.ShareLink);
                callServiceCloseType(closeType_OpenLink);
                dismiss();
                break;
            // Unlike the link path, this dismisses first and then reports the banner's own
            // CloseType.
            case R.id.ivClose://关闭
                dismiss();
                callServiceCloseType(mGetPopBannerData.CloseType);
                break;
            case R.id.tvDoubleRight://分享
                onShare();
                break;
            default:
                break;
        }
    }

    private void callServiceCloseType(int closeType) {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set before super.show, so only the close icon or a link tap ends the dialog; any
        // exception from showing is printed and not rethrown.
        setCancelable(false);//不可用返回键取消
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new popup is built on every onShare call; the four fields below are copied from ButtonInfo
     * by onShare and read later by the popup listener when a target is picked.
     */
    private SharePopupWindow mSharePopupWindow;

    private String mShareLink;
    private String mShareImgPath;
    private String mShareTitle;
    private String shareContent;

    private void onShare() {
        GetPopBanner.DataBean.ButtonInfoBean buttonInfo = mGetPopBannerData.ButtonInfo;
        StringBuilder linkSB = new StringBuilder();
        // The uid parameter joins with & when ShareLink already has a query and with ? otherwise,
        // followed by fixed tagId, device and sourceType values and the channel. For example,
        // page?a=1 becomes page?a=1&uid=<uid>&tagId=7&device=0&sourceType=1&userSource=<channel>.
        linkSB.append(buttonInfo.ShareLink)
                .append(buttonInfo.ShareLink.contains("?") ? "&uid=" : "?uid=")
                .append(AppUserInfo.getUID())
                .append("&tagId=7&device=0&sourceType=1&userSource=")
                .append(ChannelUtils.getChannel(getActivity()));
        mShareLink = linkSB.toString();
        mShareImgPath = buttonInfo.ShareBigImage;
        mShareTitle = buttonInfo.ShareTitle;
        shareContent = buttonInfo.ShareContent;

        initSharePop(true);
        // Anchored to the dialog window's decor view; the content lives in the AlertDialog, so the
        // fragment itself has no view.
        mSharePopupWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each target tap dismisses the popup and builds a fresh link from mShareLink plus &what= and
     * a 17-digit yyyyMMddHHmmssSSS timestamp, so repeated shares differ; &shareID= is added only
     * when isShare is false.
     */
    private void initSharePop(boolean isShare) {
        mSharePopupWindow = new SharePopupWindow(getActivity(), true);
        U_ShareListener listener = new U_ShareListener(getActivity());
        mSharePopupWindow.setListener(type -> {
            mSharePopupWindow.dismiss();
            String sinaContent = getActivity().getString(R.string.sina_content);
            StringBuilder linkSB = new StringBuilder();
            linkSB.append(mShareLink);
            linkSB.append("&what=").append(TimeUtils.getDate("yyyyMMddHHmmssSSS"));
            if (!isShare) {
                linkSB.append("&shareID=");
            }
            String link = linkSB.toString();
            // Each case appends one digit by string concatenation: type 0 adds 1 for shareWx, 1
            // adds 2 for shareWxCircle, 2 adds 3 for shareQQ, 3 adds 4 for shareQZone, 4 adds 5
            // for shareWeibo. Only shareWeibo gets sina_content in place of ShareContent.
            switch (type) {
                case 0:
                    U_ShareUtils.shareWx(getActivity(), mShareImgPath, mShareTitle, shareContent, link + 1, listener);
                    break;
                case 1:
                    U_ShareUtils.shareWxCircle(getActivity(), mShareImgPath, mShareTitle, shareContent, link + 2, listener);
                    break;
                case 4:
                    U_ShareUtils.shareWeibo(getActivity(), mShareImgPath, mShareTitle, sinaContent, link + 5, listener);
                    break;
                case 2:
                    // shareQQ runs only once storage write permission is granted; a refusal shows
                    // a toast and shares nothing.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    U_ShareUtils.shareQQ(getActivity(), mShareImgPath, mShareTitle, shareContent, link + 3, listener);
                                } else {
                                    ToastUtils.show("需要授予相关权限");
                                }
                            });
                    break;
                case 3:
                    U_ShareUtils.shareQZone(getActivity(), mShareImgPath, mShareTitle, shareContent, link + 4, listener);
                    break;
                default:
                    break;
            }
        });
    }
}

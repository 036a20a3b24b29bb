package com.syvotix.english.children.listener;

import android.content.Context;

import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * This class <code>U_ShareListener</code>
 * 分享结果Listener：已经实现Toast的显示操作，若需自定义，需修改源码
 */

public class U_ShareListener implements UMShareListener {
    private Context mContext;

    public U_ShareListener(Context context) {
        mContext = context;
    }

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show("分享成功");
    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show("分享失败");
        Logger.d(t.getMessage());
    }


    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show("取消分享");
    }

}

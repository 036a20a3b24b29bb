/*
 * Network observer for YuekeDetailsActivity's teacher list. It shows the activity's progress
 * dialog when the request starts and hides it again on completion or error. An error shows a toast
 * and closes the screen. A reply that carries no usable teacher data replaces the content with the
 * empty view, whose contact button dials the number from resources. A usable reply makes the
 * content visible and hands the list to mTeacherAdapter.
 */
package com.syvotix.english.children.ui.activity;

import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.YuekeDetailsHead;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.PhoneUtils;

class YuekeDetailsActivityTeacherObserver extends NetObserver<YuekeDetailsHead> {
    final YuekeDetailsActivity activity;

    YuekeDetailsActivityTeacherObserver(YuekeDetailsActivity activity) {
        this.activity = activity;
    }

    protected void onStart() {
        this.activity.showProgressDialog();
    }

    public void onError(ExceptionHandle.ResponseException e) {
        this.activity.dismissProgressDialog();
        ToastUtils.show("网络错误, 请重试");
        // The screen closes right after the toast, so a failed load does not leave an empty
        // details page open.
        this.activity.finish();
    }

    public void onNext(YuekeDetailsHead yuekeDetailsHead) {
        // Four cases count as empty: a null reply, a nonzero code, null data, or an empty list.
        // For example, code 1 with a full list still shows the empty view.
        if (yuekeDetailsHead == null || yuekeDetailsHead.getCode() != 0 || yuekeDetailsHead.getData() == null || yuekeDetailsHead.getData().isEmpty()) {
            this.activity.mViewContainer.setVisibility(View.GONE);
            this.activity.mViewEmpty.setVisibility(View.VISIBLE);
            this.activity.mTvContanct.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String phone = activity.getString(R.string.phone_syvotix);
                    try {
                        // If dialing throws, the exception is caught and the number is shown in a
                        // toast so the user can dial it by hand.
                        PhoneUtils.dial(phone);
                    } catch (Exception e) {
                        ToastUtils.show("拨号失败, 请手动拨打:\n" + phone);
                    }
                }
            });
            // Returning here leaves mTeacherAdapter holding whatever it had before.
            return;
        }
        this.activity.mViewContainer.setVisibility(View.VISIBLE);
        this.activity.mViewEmpty.setVisibility(View.GONE);
        this.activity.mTeacherAdapter.setDatas(yuekeDetailsHead.getData());
    }

    public void onComplete() {
        // This pairs with the dialog shown in onStart; onError dismisses it separately.
        this.activity.dismissProgressDialog();
    }
}

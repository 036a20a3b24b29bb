/*
 * Handles the server's answer to a class booking made in YuekeDetailsActivity, showing a progress
 * dialog from the start of the request until it completes or fails. When the reply has code 0, it
 * first posts a "ChangeYueKeInfo" event on RxBus and then checks the inner code. "faild" shows the
 * server's message as a toast. "success" opens a dialog that either resets the booking form for
 * another booking or opens MyOrderActivity and closes the activity.
 */
package com.syvotix.english.children.ui.activity;

import android.view.View;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.YuekeSubmitBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

class YuekeDetailsActivitySubmitObserver extends NetObserver<YuekeSubmitBean> {
    final YuekeDetailsActivity activity;

    YuekeDetailsActivitySubmitObserver(YuekeDetailsActivity activity) {
        this.activity = activity;
    }

    protected void onStart() {
        this.activity.showProgressDialog();
    }

    public void onError(ExceptionHandle.ResponseException e) {
        this.activity.dismissProgressDialog();
    }

    public void onNext(YuekeSubmitBean yuekeSubmitBean) {
        // A non-zero outer code leaves the screen as it is and shows no message.
        if (yuekeSubmitBean.getCode() == 0) {
            String msg;
            RxBus.getInstance().post(new EventMsg<>("ChangeYueKeInfo", null));
            switch (yuekeSubmitBean.getData().getCode()) {
                case "faild":
                    ToastUtils.show(yuekeSubmitBean.getData().getMsg());
                    return;
                case "success":
                    // A shared-preferences counter limits the longer message to five showings, and
                    // only for the two class-tool names checked. With a count of 0 to 4 and one of
                    // those tools chosen, the long text shows and the count rises by one. From 5
                    // on, or for any other tool, only the short question shows.
                    int showcount = SPUtils.getInstance("A-Classroom").getInt("A-Classroom", 0);
                    if (showcount >= 5 || !("A-Classroom".equals(activity.classToolsName) || "AClassroom".equals(activity.classToolsName))) {
                        msg = "是否还需继续约课？";
                    } else {
                        msg = "预定成功！您可以在“我的”->“我的预约”查看A-Classroom教学视频！是否还需继续约课？";
                        showcount++;
                        SPUtils.getInstance("A-Classroom").put("A-Classroom", showcount);
                    }
                    new CustomDialog(activity.mContext).setIcon(R.drawable.initiation_icon_hedgehog).setTitle("约课成功！").setTwoButtonStyle(true).setMsg(msg).setOnLeftListener("需要", dialog -> {
                        // Clears the teacher, date, time and tool choices and hides the later rows
                        // and the submit button, so the form starts again from its first choice.
                        activity.tuidSelected = 0;
                        activity.mTeacherAdapter.notifyDataSetChanged();
                        activity.SelecDate = null;
                        activity.SelectTime = null;
                        activity.ClassTools = 0;
                        activity.initSelections();
                        activity.mLlDate.setVisibility(View.GONE);
                        activity.mLlTime.setVisibility(View.GONE);
                        activity.mLlTool.setVisibility(View.GONE);
                        activity.mBtnSubmit.setVisibility(View.GONE);
                    }).setOnRightListener("不需要", dialog -> {
                        ActivityUtils.startActivity(MyOrderActivity.class);
                        activity.finish();
                    }).show();
                    return;
                default:
                    return;
            }
        }
    }

    public void onComplete() {
        this.activity.dismissProgressDialog();
    }
}

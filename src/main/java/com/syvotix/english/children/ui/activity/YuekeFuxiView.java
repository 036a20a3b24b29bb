/*
 * View contract extending IView whose onStart receives a loaded GetVipUserReViewBean.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetVipUserReViewBean;

public interface YuekeFuxiView extends IView {
    void onStart(GetVipUserReViewBean getVipUserReViewBean);
}

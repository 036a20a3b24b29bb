package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

/** 家长信息界面 */
public interface PatriarchView extends IView {
}

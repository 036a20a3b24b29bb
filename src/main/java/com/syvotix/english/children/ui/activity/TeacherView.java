package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.MoreTeacherBean;

/**
 * View contract for the teacher list, fed by MoreTeacherPresenter.
 */
public interface TeacherView extends IView {
    /**
     * One page of teachers; isLoadMore tells whether to append it rather than replace the list.
     */
    void onSuccess(MoreTeacherBean.DataBean data, boolean isLoadMore);

    void onError();
}

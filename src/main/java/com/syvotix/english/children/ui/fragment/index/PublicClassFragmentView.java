/*
 * Callbacks through which the presenter reports the list result: the loaded list, a failure
 * message, or a request error.
 */
package com.syvotix.english.children.ui.fragment.index;

import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;

import java.util.List;

interface PublicClassFragmentView extends IView {

    void onListSucceed(List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> list);

    void onListFail(String msg);

    void onListErr(Throwable e);

}

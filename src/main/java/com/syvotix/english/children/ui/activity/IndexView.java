package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

/**
 * View contract for the index screen. It adds nothing to IView: IndexPresenter reports the version
 * check under request id 0 and the dialog check under id 1 through onSucceed, onFail and onErr.
 */
public interface IndexView extends IView {
}

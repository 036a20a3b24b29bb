/*
 * Callbacks a view gives its presenter: show and hide progress, and success, error and failure
 * results keyed by request code.
 */
package com.syvotix.english.children.base;

public interface IView {
    void showProgress();

    void hideProgress();

    void onSucceed(int requestCode, Object data);

    void onErr(int requestCode, Object data);

    void onFail(int requestCode, Object data);
}

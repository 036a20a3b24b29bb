/*
 * Holds a presenter for a payment view that adds no requests of its own beyond what BasePresenter
 * provides.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;

public class PaymentPresenter<V extends IView> extends BasePresenter<V> {
    public PaymentPresenter(@NonNull V view) {
        super(view);
    }


}

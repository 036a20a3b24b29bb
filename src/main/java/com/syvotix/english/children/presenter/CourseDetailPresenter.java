/*
 * Binds a CourseDetailView to BasePresenter without adding any requests, so only what
 * BasePresenter itself provides is available.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.ui.activity.CourseDetailView;

public class CourseDetailPresenter<V extends CourseDetailView> extends BasePresenter<V> {

    public CourseDetailPresenter(@NonNull V view) {
        super(view);
    }
}

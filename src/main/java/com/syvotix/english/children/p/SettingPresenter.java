/*
 * Binds a SettingView to the inherited version check and adds no requests of its own.
 */
package com.syvotix.english.children.p;

import android.support.annotation.NonNull;

import com.syvotix.english.children.ui.activity.SettingView;

public class SettingPresenter<T extends SettingView> extends VersionUpdatePresenter<T> {


    public SettingPresenter(@NonNull T view) {
        super(view);
    }

}

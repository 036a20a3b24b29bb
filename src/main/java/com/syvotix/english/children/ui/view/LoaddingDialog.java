/*
 * Loading dialog whose content is a LoaddingView created in onCreate. setText works before or
 * after showing: the text is kept in mText and applied by whichever of onCreate and setText runs
 * later.
 */
package com.syvotix.english.children.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.syvotix.english.children.R;

/**
 * 描述：自定义加载对话框
 */

public class LoaddingDialog extends AlertDialog {

    private LoaddingView mLoaddingView;

    private String mText;

    public LoaddingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mLoaddingView exists only after onCreate, so text set before show is applied here.
        mLoaddingView = new LoaddingView(getContext());
        if (mText != null) {
            mLoaddingView.setText(mText);
        }
        setContentView(mLoaddingView);

        // A touch outside does not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    public void setText(String text){
        // A null text is ignored, so the text set last stays in effect.
        if (text==null){
            return;
        }
        mText = text;
        if (mLoaddingView != null) {
            mLoaddingView.setText(text);
        }
    }
}

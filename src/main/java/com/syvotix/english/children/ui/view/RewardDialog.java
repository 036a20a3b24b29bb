/*
 * Shows a reward prompt in an AlertDialog with a transparent window, so only the inflated artwork
 * is visible. The layout's background image and close image get click handlers through
 * setListener. Touching outside does not cancel the dialog, and show and dismiss print any
 * exception from the dialog instead of throwing it.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.syvotix.english.children.R;

/***
 * 奖励提示
 */
public class RewardDialog {
    private final AlertDialog alertDialog;
    private View.OnClickListener bgListener;
    private View.OnClickListener closeListener;
    private final View bg;
    private final View close;

    public RewardDialog(@NonNull Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        try {
            final Window window = alertDialog.getWindow();
            if (window != null) {
                // Replaces the default dialog frame with transparency so the layout's own shapes
                // show.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setCanceledOnTouchOutside(false);

        bg = dialogView.findViewById(R.id.iv_bg);
        close = dialogView.findViewById(R.id.iv_close);
        // The listener fields are still null at this point, so neither view reacts to clicks until
        // setListener is called.
        bg.setOnClickListener(bgListener);
        close.setOnClickListener(closeListener);
    }

    public void show() {
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(View.OnClickListener bgListener, View.OnClickListener closeListener) {
        this.bgListener = bgListener;
        this.closeListener = closeListener;
        // Both views are reassigned directly because the constructor already ran with null
        // listeners; passing null removes a handler.
        bg.setOnClickListener(this.bgListener);
        close.setOnClickListener(this.closeListener);
    }
}

/*
 * Builds a non-cancelable dialog in code: a white vertical panel with 16dp rounded corners that
 * holds a title, the seconds in large orange text and a confirm button. The button is the only
 * control in the dialog that can close it.
 */
package com.syvotix.english.children.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.UiUtils;

/**
 * Result of a words lesson: a title such as "单词识别用时", the seconds it took and a confirm button
 * that hands the dialog to the listener. Back and outside touches do not close it.
 */
public class ScoreDialog extends Dialog {

    public interface OnCloseListener {
        void onClose(ScoreDialog dialog);
    }

    public ScoreDialog(Context context, String title, int seconds, OnCloseListener listener) {
        super(context, R.style.dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The 24dp padding goes on every side of the panel; half of it spaces the time text above
        // and below.
        int pad = UiUtils.dip2px(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // Keeps the panel at least 260dp wide however short the title is.
        root.setMinimumWidth(UiUtils.dip2px(context, 260));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(UiUtils.dip2px(context, 16));
        root.setBackground(bg);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(context.getResources().getColor(R.color.black_333333));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleTv);

        TextView timeTv = new TextView(context);
        // The seconds are shown as given, so 45 shows "45秒".
        timeTv.setText(seconds + "秒");
        timeTv.setTextColor(context.getResources().getColor(R.color.orange_F78C56));
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        timeTv.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(timeTv);

        Button okBtn = new Button(context);
        okBtn.setText("确定");
        // With a listener the dialog stays open until the listener dismisses it; without one the
        // button dismisses it directly.
        okBtn.setOnClickListener(v -> {
            if (listener != null) listener.onClose(this);
            else dismiss();
        });
        root.addView(okBtn);

        setContentView(root);
    }
}

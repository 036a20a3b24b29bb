/*
 * Stand-in for the pickerview library's OptionsPickerView (option wheel dialog): a dialog with a
 * title and a one-column list of options; tapping an option selects it, tells the listener and
 * closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTitle;
    private final ListView mList;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, 24, 0, 24);
        mList = new ListView(context);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            setSelectOptions(position);
            if (mListener != null) mListener.onOptionsSelect(position, 0, 0);
            dismiss();
        });
        root.addView(mTitle);
        root.addView(mList);
        mDialog.setContentView(root);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setPicker(ArrayList<T> options) {
        mList.setAdapter(new ArrayAdapter<>(mDialog.getContext(),
                android.R.layout.simple_list_item_single_choice, options));
    }

    /** The list does not wrap round, so the cyclic wheel setting has no effect. */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        mList.setItemChecked(option1, true);
        mList.setSelection(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

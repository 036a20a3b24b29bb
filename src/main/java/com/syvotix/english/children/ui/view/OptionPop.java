/*
 * Subclasses the picker library's options picker and passes only the context through.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

public class OptionPop  extends OptionsPickerView {

    public OptionPop(Context context) {
        super(context);
    }
}

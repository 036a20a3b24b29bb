package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvotix.english.children.subtitle.srt.SubtitleView;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;

import java.util.Locale;

/**
 * Subtitle of a follow-along sentence, shown as the play position passes it. A follow-along
 * sentence carries its text and the text it is scored against; when the two differ only in case
 * or punctuation the sentence is shown once.
 */
public class GenDuSubtitleView0 extends SubtitleView {

    public GenDuSubtitleView0(Context context) {
        super(context);
    }

    public GenDuSubtitleView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void show(SubtitlesModel model) {
        super.show(model);
        if (model != null && letters(model.contextE).equals(letters(model.contextC))) {
            getText1().setVisibility(GONE);
        }
    }

    private static String letters(String text) {
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase(Locale.US);
    }
}

package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvotix.english.children.subtitle.srt.SubtitlesModel;

/**
 * Follow-along subtitle that keeps the sentence being practised on screen: seekToNode picks the
 * sentence, and a play position between two sentences leaves the last one shown.
 */
public class GenDuSubtitleView1 extends GenDuSubtitleView0 {

    public GenDuSubtitleView1(Context context) {
        super(context);
    }

    public GenDuSubtitleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void seekTo(long position) {
        SubtitlesModel model = find(position);
        if (model != null) show(model);
    }
}

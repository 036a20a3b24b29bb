/*
 * Displays the subtitle for a play position or a subtitle number, picked from the list given to
 * setData. seekTo and seekToNode pick a SubtitlesModel by scanning that list, and show writes its
 * English and Chinese text into the two stacked TextViews. The chosen subtitle stays in mShown, so
 * setLanguage can redraw the same lines under the new language.
 */
package com.syvotix.english.children.subtitle.srt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the subtitle for the current play position: the English line (text0) above the Chinese
 * line (text1). Language 0 shows both lines, 1 only the Chinese, 2 only the English.
 */
public class SubtitleView extends LinearLayout {
    private static final int LANGUAGE_BOTH = 0;
    private static final int LANGUAGE_CN = 1;
    private static final int LANGUAGE_EN = 2;

    /**
     * These are created once in the constructor and never replaced, so callers can style them
     * through getText0 and getText1.
     */
    private final TextView mText0;
    private final TextView mText1;
    private List<SubtitlesModel> mData = new ArrayList<>();
    private SubtitlesModel mShown;
    private int mLanguage = LANGUAGE_BOTH;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mText0 = addLine(context, 16);
        mText1 = addLine(context, 14);
        // Both lines start hidden, because show(null) gives them empty text.
        show(null);
    }

    private TextView addLine(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setData(List<SubtitlesModel> data) {
        // A null list becomes an empty one, so find and seekToNode can loop without checking the
        // list; the subtitle on screen is cleared too.
        mData = data == null ? new ArrayList<>() : data;
        show(null);
    }

    public void setLanguage(int language) {
        mLanguage = language;
        show(mShown);
    }

    /**
     * Shows the subtitle whose time span holds position (ms), or nothing between subtitles.
     */
    public void seekTo(long position) {
        show(find(position));
    }

    /**
     * Shows the subtitle numbered node (from 1); any other number clears the view.
     */
    public void seekToNode(int node) {
        SubtitlesModel found = null;
        for (SubtitlesModel model : mData) {
            if (model != null && model.node == node) {
                found = model;
                break;
            }
        }
        show(found);
    }

    public TextView getText0() {
        return mText0;
    }

    public TextView getText1() {
        return mText1;
    }

    protected SubtitlesModel find(long position) {
        for (SubtitlesModel model : mData) {
            // The first match wins and both ends count: with spans 1000–2500 and 2500–4000,
            // position 2500 shows the first.
            if (model != null && position >= model.start && position <= model.end) return model;
        }
        return null;
    }

    protected void show(SubtitlesModel model) {
        mShown = model;
        String en = model == null || model.contextE == null ? "" : model.contextE;
        String cn = model == null || model.contextC == null ? "" : model.contextC;
        mText0.setText(en);
        mText1.setText(cn);
        // With language 1 the English line goes even when it has text; with language 0 a line is
        // still hidden when its text is empty.
        mText0.setVisibility(mLanguage != LANGUAGE_CN && !en.isEmpty() ? VISIBLE : GONE);
        mText1.setVisibility(mLanguage != LANGUAGE_EN && !cn.isEmpty() ? VISIBLE : GONE);
    }
}

package com.syvotix.english.children.subtitle.lrc;

import android.content.Context;

import java.util.List;

/**
 * A view that shows lyric rows and follows the play position.
 */
public interface ILrcView {
    void init(Context context);

    void setLrcRows(List<LrcRow> rows);

    /**
     * Moves to the row playing at progress (ms); fromUser tells a user's drag from playback.
     */
    void seekTo(int progress, boolean fromUser, boolean scroll);

    void setLrcScalingFactor(float scalingFactor);

    void reset();
}

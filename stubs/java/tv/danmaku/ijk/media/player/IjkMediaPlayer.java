package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer: an android.media.MediaPlayer with the option category
 * the app names and a seek that takes a long position.
 */
public class IjkMediaPlayer extends MediaPlayer {

    /** Category of player options (VideoOptionModel); the app also writes it as the literal 4. */
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Set from the "enable-accurate-seek" player option: seek to the exact frame. */
    public boolean accurateSeek;

    public void seekTo(long msec) {
        if (accurateSeek) {
            seekTo(msec, SEEK_CLOSEST);
        } else {
            seekTo((int) msec);
        }
    }
}

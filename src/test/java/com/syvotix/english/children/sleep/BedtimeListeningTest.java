/*
 * Robolectric tests of the bedtime sleep list and its full-screen player. setUp creates one
 * MusicService and registers its binder for bindService, so every screen binds to that service,
 * and player() reaches the same MediaPlayerACS through onBind. ShadowMediaPlayer reports each
 * source as 10 s long, and moving the main looper clock advances playback. That drives the time
 * text, the seek bar, the lyric row and what happens at a track's end. Screens are opened only
 * through open(), which records each controller; tearDown destroys those still alive and then the
 * service. Lists are laid out at a fixed 1080×1920 so that their rows exist to read.
 */
package com.syvotix.english.children.sleep;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.media.MediaPlayerACS;
import com.syvotix.english.children.service.MusicService;
import com.syvotix.english.children.subtitle.lrc.LrcRow;
import com.syvotix.english.children.ui.activity.HomeSleepAty;
import com.syvotix.english.children.ui.activity.HomeSleepDetailBgAty;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.view.BookView;
import com.syvotix.english.children.ui.view.CustomPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bedtime listening: the sleep list with the bound music service, and the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class BedtimeListeningTest {
    /**
     * Tracks and covers sit under this base, named by id, such as 601.mp3 with 601.jpg.
     */
    private static final String MEDIA = "http://video.kidsenglish.example/sleep/";
    @Rule
    public final ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setUp before any screen, and destroyed last in tearDown.
     */
    private ServiceController<MusicService> service;
    /**
     * The open sleep list; tapBook, book and loaded all read from it.
     */
    private ActivityController<HomeSleepAty> list;
    /** Every screen opened, destroyed at the end so none stays on the app-wide event bus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Only signs in; the returned user is not needed here.
        rule.signIn();
        // Every track lasts 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Android hands a binding the service's binder; Robolectric is told which one.
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(app, MusicService.class)));
    }

    @After
    public void tearDown() {
        // A test may already have destroyed a screen, as the first test does with the list, so
        // those are skipped.
        for (ActivityController<?> screen : opened) if (!screen.get().isDestroyed()) screen.destroy();
        service.destroy();
    }

    @Test
    public void sleepListBindsTheServiceOnceAndPlaysTheTappedTrackThroughIt() {
        // From the home page's bedtime story entry.
        IndexAty index = open(IndexAty.class, new Intent()).get();
        // The home content loads asynchronously, so the test waits for the bedtime story entry
        // before clicking it.
        ServerRule.until(() -> index.findViewById(R.id.home_item_gs) != null);
        index.findViewById(R.id.home_item_gs).performClick();
        // Opens the list from the intent the home page actually started.
        list = open(HomeSleepAty.class, shadowOf(index).getNextStartedActivity());
        loaded();
        // Opening the list leaves exactly one bound connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Only the first book carries the visible NEW mark.
        assertEquals(View.VISIBLE, book(0).findViewById(R.id.imageView_NEW).getVisibility());
        assertEquals(View.INVISIBLE, book(1).findViewById(R.id.imageView_NEW).getVisibility());

        // Book 1 is the second track, 602.
        HomeSleepDetailBgAty play = tapBook(1);
        playing("602.mp3");
        assertEquals("Little Star", title(play));
        // The mask marks only the playing book.
        assertEquals(Arrays.asList(false, true, false, false), playingMarks());

        // The playing pop list: every track, the current one marked; another one switches to it.
        play.findViewById(R.id.sleep_play_menu_iv).performClick();
        // The popup is private to the page, so it is read by reflection.
        CustomPopupWindow pop = ReflectionHelpers.getField(play, "mPop");
        ServerRule.until(pop::isShowing);
        RecyclerView rows = pop.getViewHolder().mSleepPopRv;
        // The count text matches the four titles listed.
        assertEquals("4", pop.getViewHolder().mSleepPopCountTv.getText().toString());
        assertEquals(Arrays.asList("The Sleepy Moon", "Little Star", "Teddy Goes to Bed", "Good Night, Farm"), popTitles(rows));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.view_sleep_pop_iv).getVisibility());
        // Row 3 is the fourth track, 604.
        rows.getChildAt(3).performClick();
        playing("604.mp3");
        assertEquals("Good Night, Farm", title(play));
        assertEquals(Arrays.asList(false, false, false, true), playingMarks());

        // Back to the list: the service's player plays on; leaving the list pauses it, closing unbinds.
        play.findViewById(R.id.sleep_play_back_iv).performClick();
        // Back finishes only the player; the service keeps playing.
        assertTrue(play.isFinishing());
        list.resume();
        assertTrue(player().isPlaying());
        // Tearing the list down unbinds its single connection and stops playback.
        list.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertFalse(player().isPlaying());
    }

    @Test
    public void playerShowsTimeAndLyricsFollowingThePositionAndStepsThroughTheList() {
        openList();
        HomeSleepDetailBgAty play = tapBook(0);
        playing("601.mp3");
        assertEquals(MEDIA + "601.jpg", cover(play));
        // 10000 ms shows as 00:10, and the seek bar runs in milliseconds up to the same 10000.
        assertEquals("00:10", text(play, R.id.sleep_play_time_total_tv));
        assertEquals(10000, ((SeekBar) play.findViewById(R.id.sleep_play_seekbar)).getMax());
        View lrcView = play.findViewById(R.id.sleep_play_lrc_view);
        // Lyrics are downloaded and parsed asynchronously, so the test waits for the rows.
        ServerRule.until(() -> ReflectionHelpers.getField(lrcView, "mLrcRows") != null);
        List<LrcRow> lyrics = ReflectionHelpers.getField(lrcView, "mLrcRows");
        List<String> lines = new ArrayList<>();
        for (LrcRow row : lyrics) lines.add(row.getContent());
        // Each English line is followed by its Chinese line, four rows in all.
        assertEquals(Arrays.asList("The moon is sleepy.", "月亮困了。", "She closes her eyes.", "她闭上了眼睛。"), lines);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms of playback reads as 00:02, whole seconds only.
        ServerRule.until(() -> "00:02".equals(text(play, R.id.sleep_play_time_progress_tv)));
        assertTrue(((SeekBar) play.findViewById(R.id.sleep_play_seekbar)).getProgress() >= 2500);
        // At 2.5 s the highlighted row is index 3, the last of the four.
        assertEquals(3, (int) ReflectionHelpers.getField(play.findViewById(R.id.sleep_play_lrc_view), "mCurRow"));

        // Previous from the first track wraps to the last; next wraps back; the end plays the next.
        play.findViewById(R.id.sleep_play_pre).performClick();
        // Moving back from the first track wraps to the last.
        playing("604.mp3");
        assertEquals("Good Night, Farm", title(play));
        assertEquals(MEDIA + "604.jpg", cover(play));
        // A new track starts its progress text at 00:00.
        assertEquals("00:00", text(play, R.id.sleep_play_time_progress_tv));
        play.findViewById(R.id.sleep_play_next).performClick();
        // Moving forward from the last track wraps to the first.
        playing("601.mp3");
        // Advancing 10.1 s runs past the 10 s end, so the next track, 602, starts on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        playing("602.mp3");
        assertEquals("Little Star", title(play));
    }

    @Test
    public void repeatOneReplaysTheTrackIsKeptForTheNextVisitAndReopeningKeepsThePlace() {
        openList();
        HomeSleepDetailBgAty play = tapBook(2);
        playing("603.mp3");
        CheckBox mode = play.findViewById(R.id.sleep_play_mode_cb);
        // The mode checkbox switches to repeat-one; the popup's mode text shows R.string.dqxh.
        mode.performClick();
        CustomPopupWindow pop = ReflectionHelpers.getField(play, "mPop");
        assertEquals(app.getString(R.string.dqxh), pop.getViewHolder().mSleepPopModeTextTv.getText().toString());
        // 10.5 s runs past the end, and under repeat-one the same track, 603, plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        playing("603.mp3");
        assertEquals("Teddy Goes to Bed", title(play));

        play.findViewById(R.id.sleep_play_back_iv).performClick();
        list.resume();
        // Playback goes on for 2 s while the list is shown, which moves the position the player
        // must keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        int position = player().getCurrentPosition();
        HomeSleepDetailBgAty again = tapBook(2);
        playing("603.mp3");
        // Reopening the playing track goes on from the earlier position instead of restarting it.
        assertTrue(player().getCurrentPosition() >= position);
        assertTrue(((CheckBox) again.findViewById(R.id.sleep_play_mode_cb)).isChecked());
        // Repeat-one is kept both as the checked box and as a looping player.
        assertTrue(player().isLooping());
    }

    @Test
    public void aTrackWithoutItsSubtitleFilePlaysWithoutLyrics() {
        // Removes track 602's subtitle from the server's upload dir; the assert confirms that the
        // file was there.
        assertTrue(new File(rule.server.store.uploadDir, "sleep_602.srt").delete());
        openList();
        HomeSleepDetailBgAty play = tapBook(1);
        playing("602.mp3");
        ServerRule.until(() -> "字幕下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // With no subtitle file, the lyric view is given no rows.
        assertEquals(null, ReflectionHelpers.getField(play.findViewById(R.id.sleep_play_lrc_view), "mLrcRows"));
    }

    @Test
    public void theNextTrackWithoutItsSubtitleFileDropsTheLyricsOfTheLastOne() {
        assertTrue(new File(rule.server.store.uploadDir, "sleep_602.srt").delete());
        openList();
        HomeSleepDetailBgAty play = tapBook(0);
        View lrcView = play.findViewById(R.id.sleep_play_lrc_view);
        // Waits until the first track's lyrics are loaded, so the check below shows that they were
        // dropped.
        ServerRule.until(() -> ReflectionHelpers.getField(lrcView, "mLrcRows") != null);
        play.findViewById(R.id.sleep_play_next).performClick();
        playing("602.mp3");
        ServerRule.until(() -> "字幕下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Moving to a track with no subtitle clears the rows instead of keeping the previous
        // track's.
        assertNull(ReflectionHelpers.getField(lrcView, "mLrcRows"));
    }

    @Test
    public void aListThatCannotLoadClosesTheScreen() {
        // With the server stopped, the list cannot load; it shows the net_err toast and finishes.
        rule.server.stop();
        list = open(HomeSleepAty.class, new Intent());
        ServerRule.until(() -> list.get().isFinishing());
        ServerRule.until(() -> ShadowToast.showedToast(app.getString(R.string.net_err)));
    }

    private void openList() {
        list = open(HomeSleepAty.class, new Intent());
        loaded();
    }

    private void loaded() {
        RecyclerView shelves = list.get().findViewById(R.id.recyclerView);
        // The list loads two shelf rows; they are laid out so that their books can be read.
        ServerRule.until(() -> shelves.getAdapter().getItemCount() == 2);
        layout(shelves);
    }

    /** Taps a book cover: the list pauses as Android pauses it, and the player opens. */
    private HomeSleepDetailBgAty tapBook(int index) {
        book(index).getImageViewContent().performClick();
        // Robolectric does not pause the list when it starts another screen, so the test pauses it
        // here.
        list.pause();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        // Makes sure the tap started the player screen before opening it.
        assertEquals(HomeSleepDetailBgAty.class.getName(), intent.getComponent().getClassName());
        return open(HomeSleepDetailBgAty.class, intent).get();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is visible before any
        // check.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // Prints the screen's texts to the test output.
        System.out.println("[screen] " + screen.getSimpleName() + " " + Screens.texts(controller.get()));
        return controller;
    }

    private BookView book(int index) {
        RecyclerView shelves = list.get().findViewById(R.id.recyclerView);
        layout(shelves);
        int[] ids = {R.id.bookView_1, R.id.bookView_2, R.id.bookView_3};
        // Each shelf row holds three books: index 4 is row 4/3 = 1, slot 4%3 = 1, which is
        // bookView_2.
        return shelves.getChildAt(index / 3).findViewById(ids[index % 3]);
    }

    private List<Boolean> playingMarks() {
        List<Boolean> marks = new ArrayList<>();
        // One mark for each of the four books; only the playing one shows its mask.
        for (int i = 0; i < 4; i++) marks.add(book(i).findViewById(R.id.imageView_Mask).getVisibility() == View.VISIBLE);
        return marks;
    }

    private static List<String> popTitles(RecyclerView rows) {
        layout(rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.view_sleep_pop_tv)).getText().toString());
        return titles;
    }

    private static void layout(View view) {
        // Exact specs give the same fixed size every time, so rows are created in the same way.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private MediaPlayerACS player() {
        // The service's binder is cast to MusicBinder to reach the player.
        return ((MusicService.MusicBinder) service.get().onBind(null)).getPlayer();
    }

    /** Waits until the service's player plays the track. */
    private void playing(String file) {
        // Both conditions must hold: it is playing, and its data source is the expected track's
        // URL.
        ServerRule.until(() -> player().isPlaying()
                && DataSource.toDataSource(MEDIA + file).equals(shadowOf(player()).getDataSource()));
    }

    /** The image Glide was asked to blur into the background. */
    private static Object cover(HomeSleepDetailBgAty play) {
        // The background view's tag holds the request; its "model" field is read by reflection.
        return ReflectionHelpers.getField(play.findViewById(R.id.sleep_bg_iv).getTag(), "model");
    }

    private static String title(HomeSleepDetailBgAty play) {
        return text(play, R.id.sleep_play_title_tv);
    }

    private static String text(HomeSleepDetailBgAty play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }
}

/*
 * Exercises the letter lessons: the list of 26 letters, the letter page with its three steps, and
 * the step screens (video, listen and record, word practice). The tests check what each step
 * writes to the user's endLearn records on the server. setUp fakes media: every MediaPlayer source
 * is logged in played and reports 1000 ms, and every AudioRecord reads a generated voice unless
 * silent is set. learned() seeds earlier step records, openPage() opens a letter page the way the
 * list does, and the screens advance by moving the main looper's clock. tearDown destroys the
 * pages kept in pages and releases the video player.
 */
package com.syvotix.english.children.letters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.ui.activity.v2.AbcItemAty;
import com.syvotix.english.children.ui.activity.v2.AbcListAty;
import com.syvotix.english.children.ui.activity.v2.AbcStep0Aty;
import com.syvotix.english.children.ui.activity.v2.AbcStep1PlayAty;
import com.syvotix.english.children.ui.activity.v2.AbcStep2PlayAty;
import com.syvotix.english.children.ui.view.ScoreView;
import com.syvotix.english.children.ui.view.SetupImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The letters (ABC) lessons against the server stand-in: list, letter page and its three steps. */
@RunWith(RobolectricTestRunner.class)
public class AbcLessonsTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Every data source any MediaPlayer was given, in order; played(...) checks membership here.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * One source per AudioRecord, so each recording keeps its own sample count across reads.
     */
    private final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> voices = new HashMap<>();
    /**
     * Controllers of the pages built here, destroyed in tearDown.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /** Whether the child stays silent at the microphone instead of speaking for 0.6 s. */
    private boolean silent;
    private Store.User user;

    @Before
    public void setUp() {
        user = rule.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every clip reports 1000 ms, which is why the tests idle 1100 ms to get past a clip's
            // end.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> voices.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            int samples;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples++) {
                    // samples counts across calls: the first 9600 samples alternate 5000 and 0
                    // (0.6 s at 16000 per second), and everything after, or everything when silent
                    // is set, is 0.
                    buf[offset + i] = (short) (!silent && samples < 9600 && i % 2 == 0 ? 5000 : 0);
                }
                // Always reports a full buffer, so a read never waits.
                return size;
            }
        }));
    }

    @After
    public void tearDown() {
        // The pages listen on the app-wide event bus until destroyed.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        // The video manager is app-wide; releasing it keeps one test's playback out of the next.
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void listOpensLettersUpToTheLearnIndex() {
        // A final-step record (DataType 3) on letter 1 is what lets the list open letter 2 while
        // letter 3 stays locked.
        learned(1, 3, 90);
        AbcListAty list = Screens.open(AbcListAty.class, null);
        RecyclerView rv = list.findViewById(R.id.abc_list_rv);
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 26);

        card(rv, 0).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra(AbcItemAty.KEY_LID, 0));
        card(rv, 1).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra(AbcItemAty.KEY_LID, 0));
        card(rv, 2).performClick();
        // The locked third letter starts nothing and plays the not-reached sound instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(played(R.raw.nihaimeixuedaozheli));
    }

    @Test
    public void letterPageLocksTheStepsNotReachedYet() {
        AbcItemAty page = openPage(1);
        // With no records, only step zero (the video) is open.
        assertEquals(SetupImageView.UNLOCK, step(page, R.id.abc_index2_0_iv).getType());
        assertEquals(SetupImageView.LOCK, step(page, R.id.abc_index2_1_iv).getType());
        assertEquals(SetupImageView.LOCK, step(page, R.id.abc_index2_2_iv).getType());

        click(page, R.id.abc_index2_2_iv);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(played(R.raw.nihaimeixuedaozheli));
    }

    @Test
    public void letterPageRefusesToOpenWithoutItsExtras() {
        // Only the letter id is passed; without the image resource extra the page finishes itself
        // and toasts.
        ActivityController<AbcItemAty> controller = Robolectric.buildActivity(AbcItemAty.class,
                new Intent().putExtra(AbcListAty.KEY_LID, 1));
        pages.add(controller);
        Activity page = controller.setup().get();
        assertTrue(page.isFinishing());
        ServerRule.until(() -> ShadowToast.showedToast("数据异常"));
    }

    @Test
    public void stepZeroVideoEndReportsTheLessonFinished() {
        AbcItemAty page = openPage(1);
        click(page, R.id.abc_index2_0_iv);
        Activity video = Screens.next(page);
        click(video, R.id.start);
        // 1100 ms passes the 1000 ms the media shadow reports, so the video ends.
        idle(1100);

        waitFor(video::isFinishing);
        // Step zero reports DataType 4 with score -1 for letter 1.
        assertEquals("[{\"DataID\":1,\"DataType\":4,\"score\":-1}]", records());
        waitFor(() -> step(page, R.id.abc_index2_0_iv).getType() == SetupImageView.LEANED);
        // Once the report succeeds, step zero shows as learned and step one unlocks.
        assertEquals(SetupImageView.UNLOCK, step(page, R.id.abc_index2_1_iv).getType());
    }

    @Test
    public void stepZeroFailedReportPlaysTheVideoAgain() {
        AbcItemAty page = openPage(1);
        click(page, R.id.abc_index2_0_iv);
        AbcStep0Aty video = (AbcStep0Aty) Screens.next(page);
        // Removing the user from the store makes the finish report fail on the server.
        rule.server.store.users.remove(user.uid);
        click(video, R.id.start);
        idle(1100);

        waitFor(() -> "同步失败, 请重试".equals(ShadowToast.getTextOfLatestToast()));
        idle(10);
        // After the failure the video screen stays open and its playback runs again.
        assertFalse(video.isFinishing());
        assertTrue(GSYVideoManager.instance().getMediaPlayer().isPlaying());
    }

    @Test
    public void stepOneScoresTheRecordingAndSendsIt() {
        // A DataType 4 record means step zero is done, so step one is open.
        learned(1, 4, -1);
        AbcItemAty page = openPage(1);
        click(page, R.id.abc_index2_1_iv);
        // The step first opens an intermediate screen; next() waits until that screen starts the
        // play screen.
        Activity play = next(Screens.next(page));
        assertEquals(AbcStep1PlayAty.class, play.getClass());
        // The microphone appears only after the prompt audio has played.
        waitFor(() -> play.findViewById(R.id.view_write).isShown());
        assertTrue(played("http://video.syvotix.com.cn/abc/voice/a.mp3"));

        // The 0.6 s of loud samples scores 100, which is sent as a DataType 1 record.
        record(play);
        waitFor(() -> records().contains("{\"DataID\":1,\"DataType\":1,\"score\":100}"));
        // The score view is added as the last child of the content frame.
        assertTrue(scoreShown(play));
        click(play, R.id.iv_next);
        assertTrue(play.isFinishing());
        // Leaving step one marks it learned and unlocks step two.
        waitFor(() -> step(page, R.id.abc_index2_2_iv).getType() == SetupImageView.UNLOCK);
        assertEquals(SetupImageView.LEANED, step(page, R.id.abc_index2_1_iv).getType());
    }

    @Test
    public void stepTwoSendsTheAverageAndMovesTheLearnIndexOn() {
        learned(1, 4, -1);
        // Step zero done (type 4) plus a step-one score of 80 (type 1) opens step two; that 80
        // fills the first score field.
        learned(1, 1, 80);
        AbcItemAty page = openPage(1);
        click(page, R.id.abc_index2_2_iv);
        Activity play = next(Screens.next(page));
        assertEquals(AbcStep2PlayAty.class, play.getClass());
        for (String word : new String[]{"apple", "ant"}) {
            // Each word shows its text and plays its prompt audio before the microphone comes up.
            waitFor(() -> play.findViewById(R.id.view_write).isShown());
            assertEquals(word, ((TextView) play.findViewById(R.id.setup3_tv_text)).getText().toString());
            assertTrue(played("http://video.example/abc/practice/" + word + "_b.mp3"));
            record(play);
            waitFor(() -> play.findViewById(R.id.iv_next).isShown());
            // The second word is met with silence: it scores 0.
            silent = true;
            click(play, R.id.iv_next);
            // Runs past the 1000 ms clip that follows the tap on next.
            idle(1100);
        }
        assertTrue(play.isFinishing());
        // The silent second word plays the pardon sound.
        assertTrue(played(R.raw.pardon_again));
        // The score sent is the average of the two words: (100 + 0) / 2 = 50, as a DataType 3
        // record.
        assertTrue(records().endsWith("{\"DataID\":1,\"DataType\":3,\"score\":50}]"));
        waitFor(() -> page.findViewById(R.id.fen_ll).isShown());
        // The letter page then shows the step-one score, 80, and the step-two score, 50.
        assertEquals("80", ((TextView) page.findViewById(R.id.abc_fen0_tv)).getText().toString());
        assertEquals("50", ((TextView) page.findViewById(R.id.abc_fen2_tv)).getText().toString());

        // Before this run letter 1 had no final-step record; reopening the list shows letter 2 has
        // now become available.
        AbcListAty list = Screens.open(AbcListAty.class, null);
        RecyclerView rv = list.findViewById(R.id.abc_list_rv);
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 26);
        card(rv, 1).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra(AbcItemAty.KEY_LID, 0));
    }

    /** A step the user ended earlier, as the server keeps it. */
    private void learned(int lid, int type, int score) {
        JsonObject r = new JsonObject();
        r.addProperty("DataID", lid);
        r.addProperty("DataType", type);
        r.addProperty("score", score);
        // Appends to the same endLearn list that the app's reports write to and that records()
        // reads.
        rule.server.store.records("endLearn", user.uid).add(r);
    }

    /** The user's step records, read under the lock the server writes them under. */
    private String records() {
        // Synchronized on the store because the server thread appends to these lists while the
        // test reads them.
        synchronized (rule.server.store) {
            return rule.server.store.records("endLearn", user.uid).toString();
        }
    }

    /** The letter page as the list opens it, once its data has arrived. */
    private AbcItemAty openPage(int lid) {
        // The same extras the list passes: the letter's image resource and its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbcItemAty.class)
                .putExtra(AbcListAty.KEY_RES_ID, R.drawable.unlock_aa).putExtra(AbcListAty.KEY_LID, lid);
        ActivityController<AbcItemAty> controller = Robolectric.buildActivity(AbcItemAty.class, intent).setup();
        pages.add(controller);
        AbcItemAty page = controller.get();
        // Text in the first score field shows that the page's data has arrived.
        ServerRule.until(() -> ((TextView) page.findViewById(R.id.abc_fen0_tv)).length() > 0);
        return page;
    }

    private static SetupImageView step(Activity page, int id) {
        return page.findViewById(id);
    }

    /** The image of the letter card at this position, scrolled into view. */
    private static View card(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scroll, then measure and lay out at 2000x1000, so that a view holder exists for the
        // position; child 1 of the item is the image that takes the click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 1000);
        return ((ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView).getChildAt(1);
    }

    /** Taps the microphone; the recording runs its 5 s. */
    private static void record(Activity play) {
        click(play, R.id.view_write);
        // 5100 ms covers the 5 s recording.
        idle(5100);
    }

    private static boolean scoreShown(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof ScoreView;
    }

    private boolean played(int raw) {
        // Raw resources play through their android.resource address, built from the package name
        // and the resource id.
        return played("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    private boolean played(String url) {
        return played.contains(DataSource.toDataSource(url));
    }

    /** Opens the screen the given one starts, waiting for its timers and sounds. */
    private static Activity next(Activity from) {
        // peek leaves the intent queued, so Screens.next can then take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    private static void waitFor(BooleanSupplier condition) {
        ServerRule.until(() -> {
            // Each poll moves the main looper's clock 200 ms before checking, so the app's timers
            // fire while the test waits.
            idle(200);
            return condition.getAsBoolean();
        });
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs only the work that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs the delayed work that falls due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

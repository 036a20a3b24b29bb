/*
 * Runs the word lessons under Robolectric as a child would: the category list, the word card page
 * with its three steps (speaking, memory, recognition) and each game those steps open. setUp
 * replaces the app's sound, microphone and RxJava timing so that everything runs on the main
 * looper, and only idle() and waitFor() move the clock. Progress is seeded with spoken() and
 * ended() before item() opens the card page, because that page reads the store's records when it
 * loads. Each game ends in a score dialog, and closeScoreDialog() checks it against the last
 * wordEnd record the game sent.
 */
package com.syvotix.english.children.words;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.bean.v2.WordRecognitionForCard;
import com.syvotix.english.children.ui.activity.v2.DcItemAty;
import com.syvotix.english.children.ui.activity.v2.DcListAty;
import com.syvotix.english.children.ui.activity.v2.DcStep0PlayAty;
import com.syvotix.english.children.ui.view.ReverseView;
import com.syvotix.english.children.ui.view.ScoreDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The words lessons, as a child goes through them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class WordLessonsTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Its uid keys every store record that the helpers add and the tests read back.
     */
    private Store.User user;
    /** The recordings in the order made; one listed in {@link #silent} hears nothing. */
    private final Map<Object, int[]> heard = new HashMap<>();
    /**
     * Holds recording indexes from heard's first value; index 4 is the fifth recording opened.
     */
    private final List<Integer> silent = new ArrayList<>();
    /**
     * Every data source a player looked up, in order; last() reads its end, so it names the most
     * recent sound set up.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        user = rule.signIn();
        // Sounds last 0.5 s; the looping background music longer than any test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Only the two background tracks last 600 000 ms (ten minutes), so they never finish
            // inside a test; every other sound finishes 500 ms after it starts, and the games can
            // then move on under idle().
            boolean bg = source.equals(raw(R.raw.bg_dancijiyi)) || source.equals(raw(R.raw.bg_dancishibie));
            return new ShadowMediaPlayer.MediaInfo(bg ? 600_000 : 500, 0);
        });
        // Robolectric denies permissions that are not granted, so without this the drill could not
        // record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The child says each word for 0.75 s (12000 samples at 16 kHz), then is silent.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                // n[0] is fixed on a recording's first read as heard.size() before it is added
                // (first recording 0, fifth 4); n[1] counts the samples handed out over all its
                // reads.
                int[] n = heard.computeIfAbsent(record, r -> new int[]{heard.size(), 0});
                for (int i = 0; i < size; i++, n[1]++) {
                    // A ±5000 square wave for the first 12000 samples, then zeros; with
                    // 4096-sample reads, two reads are loud and the third gives 3808 loud samples
                    // (12000 − 8192) before silence.
                    buf[offset + i] = (short) (!silent.contains(n[0]) && n[1] < 12000 ? (i % 2 == 0 ? 5000 : -5000) : 0);
                }
                // The whole request is always filled, so a blocking read never waits.
                return size;
            }
        });
        // RxJava's timers and background work run on the main looper and its clock, which idle() moves on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new LooperScheduler());
        RxJavaPlugins.setIoSchedulerHandler(s -> new LooperScheduler());
        // Frame callbacks are then delivered as the main looper's clock moves, not at once, so
        // animations advance only under idle().
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // ButterKnife takes no click until the main looper has run after the last one.
        idle(100);
        // The plugin handlers are static, so the looper schedulers would otherwise stay in place
        // for the next test class.
        RxJavaPlugins.reset();
    }

    @Test
    public void categoriesOpenTheWordCardPageWithItsSteps() {
        DcListAty list = Screens.open(DcListAty.class, null);
        RecyclerView rv = list.findViewById(R.id.abc_list_rv);
        // The categories arrive asynchronously; three bound rows mean the list is complete.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals(Arrays.asList("Animals", "Fruits", "My garden"), Screens.texts(list));
        // Row 1 is "Fruits"; the next assert checks that its id reaches the card page as KEY_WTID
        // 2.
        rv.getChildAt(1).findViewById(R.id.ll_item).performClick();
        DcItemAty item = (DcItemAty) Screens.next(list);
        assertEquals(2, item.getIntent().getIntExtra(DcListAty.KEY_WTID, -1));
        // With no records seeded, speaking is the only step that becomes open once the page's data
        // arrives.
        waitFor(() -> step(item, R.id.abc_index2_0_iv).getType() == SetupImageView.UNLOCK);
        // Memory and recognition stay locked until speaking is learned: a tap only says so.
        assertEquals(SetupImageView.LOCK, step(item, R.id.abc_index2_1_iv).getType());
        assertEquals(SetupImageView.LOCK, step(item, R.id.abc_index2_2_iv).getType());
        item.findViewById(R.id.abc_index2_1_iv).performClick();
        // The locked tap starts no activity and only plays a sound.
        assertNull(shadowOf(item).getNextStartedActivity());
        assertEquals(raw(R.raw.nihaimeixuedaozheli), last());
        // The score row stays hidden while nothing has been learned.
        assertEquals(View.GONE, item.findViewById(R.id.fen_ll).getVisibility());
    }

    @Test
    public void wordCardPageRefusesToOpenWithoutExtrasAndShowsScores() {
        // Speaking scored 80 and both games have ended (memory in 12 s, recognition in 9 s), so
        // recognition shows as learned and the score row shows these three numbers.
        spoken(1);
        ended(1, 1, 12);
        ended(1, 2, 9);
        DcItemAty item = item(1);
        assertEquals(SetupImageView.LEANED, step(item, R.id.abc_index2_2_iv).getType());
        assertEquals(View.VISIBLE, item.findViewById(R.id.fen_ll).getVisibility());
        assertEquals(Arrays.asList("80", "12", "9"),
                Arrays.asList(text(item, R.id.dc_fen_tv), text(item, R.id.dc_time0_tv), text(item, R.id.dc_time1_tv)));

        // Unlike item(), this intent carries no KEY_URL; the page finishes itself during setup and
        // shows the toast awaited below.
        ActivityController<DcItemAty> bad = Robolectric.buildActivity(DcItemAty.class,
                new Intent().putExtra(DcListAty.KEY_WTID, 1).putExtra(DcListAty.KEY_NAME, "words")).setup();
        boolean finishing = bad.get().isFinishing();
        bad.destroy();
        // Lets the toast's message run on the looper.
        idle(10);
        assertTrue(finishing);
        ServerRule.until(() -> ShadowToast.showedToast("数据异常"));
    }

    @Test
    public void speakingDrillScoresEachWordAndSendsTheAverage() {
        // If each microphone tap opens one recording, the fifth word, "grape", hears only zeros
        // and scores 0.
        silent.add(4);
        DcItemAty item = item(2);
        Activity drill = open(item, R.id.abc_index2_0_iv);
        assertEquals(DcStep0PlayAty.class, drill.getClass());
        ViewGroup content = drill.findViewById(android.R.id.content);
        View mic = drill.findViewById(R.id.view_write), next = drill.findViewById(R.id.iv_next);
        for (String[] word : new String[][]{{"apple", "苹果"}, {"banana", "香蕉"}, {"pear", "梨"}, {"orange", "橙子"}, {"grape", "葡萄"}}) {
            // The word slides in (2.5 s) and is said, then "let's read" and the microphone shows.
            idle(3000);
            waitFor(mic::isShown);
            assertTrue(Screens.texts(drill).containsAll(Arrays.asList(word)));
            // The word's sound comes from its URL in the served data, not from a raw resource.
            assertTrue(played.contains(DataSource.toDataSource("http://media.example/word/" + word[0] + ".mp3")));
            mic.performClick();
            // Covers the 0.75 s of sound and the silence after it, long enough for the stars to be
            // awaited.
            idle(5000);
            // The stars show over the screen until tapped; then the next word may come.
            waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof ScoreView);
            content.getChildAt(content.getChildCount() - 1).performClick();
            waitFor(next::isShown);
            next.performClick();
        }
        // The fifth next tap closes the drill.
        assertTrue(drill.isFinishing());
        // Four words well said, the last one silent: (4 * 100 + 0) / 5.
        JsonObject end = rule.server.store.records("endLearn", user.uid).get(0);
        // The exact JSON, key order included, as the drill sent it at the end.
        assertEquals("{\"DataID\":2,\"DataType\":5,\"score\":80}", end.toString());
        // Memory unlocks on the card page once the endLearn record is in.
        waitFor(() -> step(item, R.id.abc_index2_1_iv).getType() == SetupImageView.UNLOCK);
    }

    @Test
    public void memoryByTimedCardsThenDraggingTheWordOntoThePicture() {
        // A speaking record for category 1 unlocks memory there.
        spoken(1);
        DcItemAty item = item(1);
        Activity cards = open(item, R.id.abc_index2_1_iv);
        RecyclerView rv = cards.findViewById(R.id.rv_card);
        // A 5 s countdown, then 5 s a card: the front card swipes away by itself.
        idle(6500);
        float left = Float.parseFloat(text(cards, R.id.tv_timer));
        assertTrue(left > 24 && left < 25);
        assertEquals("fox", text(rv.getChildAt(rv.getChildCount() - 1), R.id.tv_text));
        // 6500 + 5500 = 12000 ms: the 5 s countdown, 5 s of the first card, and 2 s into the
        // second.
        idle(5500);
        assertEquals("tiger", text(rv.getChildAt(rv.getChildCount() - 1), R.id.tv_text));
        // 32 s in all, past 5 + 5 × 5 = 30 s, so the last card is gone and the drag game has
        // started.
        idle(20000);
        Activity drag = Screens.next(cards);
        assertTrue(cards.isFinishing());
        ViewGroup layout = drag.findViewById(R.id.draw_layout);
        TextView target = drag.findViewById(R.id.view_target);
        // The same five words as the cards, in the same order.
        for (String word : new String[]{"fox", "tiger", "goat", "bird", "panda"}) {
            idle(200);
            assertEquals(word, target.getText().toString());
            List<View> options = new ArrayList<>();
            for (int id : new int[]{R.id.view0, R.id.view1, R.id.view2}) options.add(drag.findViewById(id));
            // The option showing the word is the right one; the other two are both wrong.
            View right = options.stream().filter(v -> word.equals(((TextView) v).getText().toString())).findFirst().get();
            options.remove(right);
            // A wrong drop plays the error sound and leaves the target on the same word; 2.5 s
            // lets that sound and the drop finish.
            drag(layout, options.get(0), target);
            idle(2500);
            assertEquals(raw(R.raw.error), last());
            assertEquals(word, target.getText().toString());
            drag(layout, right, target);
            // The right option hides once dropped; 2100 ms lets the next word come in.
            assertEquals(View.INVISIBLE, right.getVisibility());
            idle(2100);
        }
        // WLType 1 is the memory game's end.
        closeScoreDialog(1);
        assertTrue(drag.isFinishing());
        waitFor(() -> step(item, R.id.abc_index2_2_iv).getType() == SetupImageView.UNLOCK);
    }

    @Test
    public void memoryByTurningCardsToFindPairs() {
        spoken(2);
        Activity game = open(item(2), R.id.abc_index2_1_iv);
        for (int group = 0; group < 2; group++) {
            ViewGroup even = game.findViewById(R.id.ll_even), odd = game.findViewById(R.id.ll_odd);
            // More than two children means the rows have been filled; the rows also hold views
            // that are not cards, hence the instanceof filter below.
            waitFor(() -> even.getChildCount() > 2);
            List<ReverseView> cards = new ArrayList<>();
            for (ViewGroup row : new ViewGroup[]{even, odd}) {
                for (int i = 0; i < row.getChildCount(); i++) {
                    if (row.getChildAt(i) instanceof ReverseView) cards.add((ReverseView) row.getChildAt(i));
                }
            }
            // Two cards of different words turn back.
            ReverseView first = cards.get(0);
            // Equal tags mark the two cards of one word, so any card with a different tag makes a
            // mismatch.
            ReverseView other = cards.stream().filter(c -> !c.getTag().equals(first.getTag())).findFirst().get();
            first.performClick();
            // 700 ms lets a card finish turning; the 1700 ms after the second card lets the
            // mismatched pair turn back.
            idle(700);
            other.performClick();
            idle(1700);
            assertTrue(!first.isFront() && !other.isFront());
            // Pairs are matched by tag; each matched pair hides.
            while (!cards.isEmpty()) {
                ReverseView a = cards.remove(0);
                ReverseView b = cards.stream().filter(c -> c.getTag().equals(a.getTag())).findFirst().get();
                cards.remove(b);
                a.performClick();
                idle(700);
                b.performClick();
                idle(700);
                assertEquals(View.INVISIBLE, a.getVisibility());
            }
            // Lets the second of the two groups be laid out.
            idle(500);
        }
        closeScoreDialog(1);
    }

    @Test
    public void recognitionByPickingThePictureOfTheWordAndSendingAgainAfterARefusal() {
        // Speaking done and memory ended (30 s) leave recognition open for category 2.
        spoken(2);
        ended(2, 1, 30);
        Activity game = open(item(2), R.id.abc_index2_2_iv);
        int[] layouts = {R.id.layout_2item, R.id.layout_3item, R.id.layout_4item, R.id.layout_5item};
        // The questions are read from the activity's own field once they have loaded, so the right
        // option is known.
        waitFor(() -> ReflectionHelpers.getField(game, "mPracList") != null);
        List<WordRecognitionForCard.DataBean.PracListBean> questions = ReflectionHelpers.getField(game, "mPracList");
        // Five rounds over four questions: Math.min(q, 3) makes rounds 3 and 4 both use question 3
        // and the five-picture layout.
        for (int q = 0; q < 5; q++) {
            // The last question comes twice: the server refuses the first end (the user is gone).
            if (q == 3) rule.server.store.users.remove(user.uid);
            if (q == 4) rule.server.store.users.put(user.uid, user);
            List<WordRecognitionForCard.DataBean.PracListBean.OptionsBean> options = questions.get(Math.min(q, 3)).getOptions();
            int right = 0;
            while (options.get(right).getRightOption() != 1) right++;
            ViewGroup pictures = game.findViewById(layouts[Math.min(q, 3)]);
            // (right + 1) % size is always another picture; with the right one at 3 of 4, it taps
            // 0.
            pictures.getChildAt((right + 1) % options.size()).performClick();
            assertEquals(raw(R.raw.error), last());
            pictures.getChildAt(right).performClick();
            idle(400);
        }
        ServerRule.until(() -> ShadowToast.showedToast("数据异常 (1)"));
        // WLType 2 is the recognition games' end.
        closeScoreDialog(2);
    }

    @Test
    public void recognitionByColouringTheNamedPicture() {
        spoken(3);
        ended(3, 1, 30);
        tapSlotsInOrder(open(item(3), R.id.abc_index2_2_iv), "http://video.example/word/flower.mp3");
    }

    @Test
    public void recognitionByTappingTheNamedItem() {
        spoken(1);
        ended(1, 1, 30);
        tapSlotsInOrder(open(item(1), R.id.abc_index2_2_iv), "http://media.example/word/fox.mp3");
    }

    /** After the countdown each word is named; a slot out of turn is refused, the named one coloured. */
    private void tapSlotsInOrder(Activity game, String firstVoice) {
        ViewGroup slots = game.findViewById(R.id.rl_container);
        // Six children: five slots (0–4) and, at index 5, a view shown only until the countdown
        // ends.
        waitFor(() -> slots.getChildCount() == 6);
        assertTrue(slots.getChildAt(5).isShown());
        idle(6100);
        assertTrue(!slots.getChildAt(5).isShown() && slots.getChildAt(0).isShown());
        // The first slot's word is named by its served URL.
        assertEquals(DataSource.toDataSource(firstVoice), last());
        // Slot 1 is out of turn while slot 0 is the one named.
        slots.getChildAt(1).performClick();
        assertEquals(raw(R.raw.error), last());
        for (int i = 0; i < 5; i++) {
            // Slots 0–4 in order, each the one named at that moment; 700 ms lets the next be
            // named.
            slots.getChildAt(i).performClick();
            idle(700);
        }
        closeScoreDialog(2);
    }

    private void spoken(int wtid) {
        JsonObject rec = new JsonObject();
        rec.addProperty("DataID", wtid);
        // DataType 5 with a score is the speaking record, the same shape the drill sends.
        rec.addProperty("DataType", 5);
        rec.addProperty("score", 80);
        rule.server.store.records("endLearn", user.uid).add(rec);
    }

    private void ended(int wtid, int wlType, int seconds) {
        JsonObject rec = new JsonObject();
        rec.addProperty("WTID", wtid);
        // WLType 1 is memory and 2 recognition, as closeScoreDialog's callers show; UseTime is the
        // seconds that the dialog shows.
        rec.addProperty("WLType", wlType);
        rec.addProperty("UseTime", seconds);
        rule.server.store.records("wordEnd", user.uid).add(rec);
    }

    private DataSource last() {
        // Throws if nothing has been played yet.
        return played.get(played.size() - 1);
    }

    /** The game's end was recorded with its type and time, which its score dialog shows; closing it closes the game. */
    private void closeScoreDialog(int wlType) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScoreDialog && ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> ends = rule.server.store.records("wordEnd", user.uid);
        JsonObject end = ends.get(ends.size() - 1);
        assertEquals(wlType, end.get("WLType").getAsInt());
        // The dialog's layout puts the time text at child 1 and the closing control at child 2 of
        // its first view.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // UseTime 30 must show as "30秒".
        assertEquals(end.get("UseTime").getAsInt() + "秒", ((TextView) root.getChildAt(1)).getText().toString());
        root.getChildAt(2).performClick();
    }

    static DcItemAty item(int wtid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DcItemAty.class).putExtra(DcListAty.KEY_WTID, wtid)
                .putExtra(DcListAty.KEY_NAME, "words").putExtra(DcListAty.KEY_URL, "http://media.example/w.png");
        DcItemAty a = Screens.open(DcItemAty.class, i);
        // mData is set once the page's data has arrived; the extra 100 ms lets the steps show
        // their state.
        waitFor(() -> ReflectionHelpers.getField(a, "mData") != null);
        idle(100);
        return a;
    }

    /** Taps a step of the word card page, waits out its intro and opens the game it leads to. */
    static Activity open(Activity item, int step) {
        item.findViewById(step).performClick();
        Activity intro = Screens.next(item);
        // 3100 ms covers the intro, which then starts the game itself and finishes.
        idle(3100);
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity game = Screens.next(intro);
        assertTrue(intro.isFinishing());
        return game;
    }

    static void drag(ViewGroup layout, View from, View to) {
        // Starts at the centre of from and moves it by the offset between the two views' top-left
        // corners.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float dx = to.getLeft() - from.getLeft(), dy = to.getTop() - from.getTop();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart and the release at 110 ms; these are event times only, and the
        // looper's clock does not move.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static SetupImageView step(Activity item, int id) {
        return item.findViewById(id);
    }

    static String text(Object in, int id) {
        // Accepts either an activity or a view to search in.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static DataSource raw(int id) {
        // The same URI a player gets for a raw sound given by resource id, so equals() matches
        // played entries.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id);
    }

    /** Like ServerRule.until, with the clock moving on, so that frames and timers come too. */
    static void waitFor(BooleanSupplier condition) {
        // Real time, not the looper clock: the loop gives up after 10 s of wall time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            idle(20);
            // Gives the app's own threads real time to post their results.
            sleep(5);
        }
    }

    /** Moves the clock on by ms, frame by frame, giving the app's other threads a moment now and then. */
    static void idle(long ms) {
        // Steps of at most 10 ms, so frames and timers fire in order; idle(25) moves 10, 10, then
        // 5.
        for (long t = 0; t < ms; t += 10) {
            // Once per 100 ms of clock, 1 ms of real sleep.
            if (t % 100 == 0) sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /** RxJava's timers on the main looper and its clock (asynchronous messages, as from a thread of their own). */
    static class LooperScheduler extends Scheduler {
        @Override
        public long now(TimeUnit unit) {
            // uptimeMillis follows the looper clock that idle() moves, so RxJava's delays and
            // "now" share one clock.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            // true posts asynchronous messages; one main worker per worker, so dispose() cancels
            // only this worker's tasks.
            Worker main = AndroidSchedulers.from(Looper.getMainLooper(), true).createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    // The delay is counted on the main looper's clock and ends only as idle()
                    // moves it.
                    return main.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    return LooperScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    main.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return main.isDisposed();
                }
            };
        }
    }
}

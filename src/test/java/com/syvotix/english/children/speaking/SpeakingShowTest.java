/*
 * Robolectric tests that drive the speaking screens (list, video play, follow-along recording and
 * the two result screens) against the stub server that ServerRule runs and signs in to. setUp
 * installs a media info provider that logs every played source into played and gives it a
 * duration. It also grants RECORD_AUDIO and feeds a fake microphone whose output depends on the
 * shared speaking flag, which record() sets before each recording. Tests move time forward with
 * idle() on the paused main looper and poll with ServerRule.until or waitFor. tearDown releases
 * all GSY players so no video state carries into the next test.
 */
package com.syvotix.english.children.speaking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.v2.KyListAty;
import com.syvotix.english.children.ui.activity.v2.KyPlayAty;
import com.syvotix.english.children.ui.activity.v2.KyResultAty;
import com.syvotix.english.children.ui.activity.v2.KyResultEndAty;
import com.syvotix.english.children.ui.view.player.KyPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speaking show: video list, watching, follow-along and the result screens. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingShowTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Set by setUp; its uid selects the store lists ("endLearned", "square") the tests read back.
     */
    private Store.User user;
    /**
     * Every DataSource the shadow player was asked about, in order; the result test checks it to
     * prove both recordings were replayed.
     */
    private final List<DataSource> played = new ArrayList<>();
    /** Sources that play for 0.5 s; everything else (the videos) lasts 10 s. */
    private final Set<DataSource> shortSounds = new HashSet<>();
    /**
     * volatile so a write from the test thread is seen by whichever thread reads the fake
     * microphone.
     */
    private volatile boolean speaking;

    @Before
    public void setUp() {
        user = rule.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Sources in shortSounds last 500 ms and all others 10000 ms; the second argument 0
            // means preparing completes with no delay.
            return new ShadowMediaPlayer.MediaInfo(shortSounds.contains(source) ? 500 : 10000, 0);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // While speaking, the child's voice lasts 2 s, then silence.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across all reads of this record, so the voice ends after a fixed
            // total and not anew on each read.
            int samples;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples++) {
                    // While speaking and under 32000 samples, the signal alternates between +6000
                    // and -6000 (a loud square wave); otherwise zeros. With speak=false the whole
                    // take is silence.
                    buf[offset + i] = (short) (speaking && samples < 32000 ? (i % 2 == 0 ? 6000 : -6000) : 0);
                }
                // Reports every requested sample as filled, so a read never comes up short.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Checks the two-row horizontal grid with its titles, then startWithData: index 1 passes
     * through one screen before KyPlayAty with qid 402, and -1 opens the whole list and nothing
     * after it.
     */
    @Test
    public void listShowsTheVideosInTwoRowsAndStartWithDataOpensTheChosenOne() {
        KyListAty list = openList();
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) list.findViewById(R.id.rv_ky_list)).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(GridLayoutManager.HORIZONTAL, grid.getOrientation());
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("Hello, Amy", "My Red Ball", "Good Night", "4-8岁")));

        // mVideoList is read by reflection and copied into a new list, so startWithData is given
        // exactly the videos the grid shows.
        ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean> videos =
                new ArrayList<>(ReflectionHelpers.<List<GetAllVideoQuestionList.DataBean.VideoListBean>>getField(list, "mVideoList"));
        KyListAty.startWithData(videos, 1);
        // The chosen index goes through an intermediate screen, so KyPlayAty is the second started
        // activity, not the first.
        Activity chosen = Screens.next(list);
        Activity play = Screens.next(chosen);
        assertEquals(KyPlayAty.class, play.getClass());
        assertEquals(402, play.getIntent().getIntExtra("qid", -1));

        KyListAty.startWithData(videos, -1);
        Activity whole = Screens.next(play);
        assertEquals(KyListAty.class, whole.getClass());
        assertNull(Screens.next(whole));
    }

    /**
     * With the 10 s video, the subtitle is absent at 600 ms, shown with its translation by 1600
     * ms, gone by 3600 ms, and the completion layout appears by 10600 ms.
     */
    @Test
    public void watchingPlaysTheVideoWithItsSubtitlesFollowingThePosition() {
        KyPlayAty play = openPlay(1);
        KyPlayer player = player(play);
        player.getStartButton().performClick();
        idle(600);
        assertFalse(Screens.texts(play).contains("This is my ball."));
        idle(1000);
        assertTrue(Screens.texts(play).containsAll(Arrays.asList("This is my ball.", "这是我的球。")));
        idle(2000);
        assertFalse(Screens.texts(play).contains("This is my ball."));
        idle(7000);
        assertEquals(View.VISIBLE, player.getCompletePlayLayout().getVisibility());
    }

    /**
     * Video 0 is watched to its end (10100 ms against its 10000 ms length) before follow-along
     * starts. The first sentence is recorded silent and the second spoken. The server must then
     * hold two results: score 0 for the silent one and at least 60 for the spoken one.
     */
    @Test
    public void followAlongScoresEachSentenceAndSendsTheResult() {
        KyPlayAty play = openPlay(0);
        KyPlayer player = player(play);
        player.getStartButton().performClick();
        idle(10100);
        player.getGo2GenDuIv().performClick();

        waitFor(() -> "1/2".contentEquals(player.getGenDuCountTv().getText()));
        record(player, false);
        player.getNextIv().performClick();
        waitFor(() -> "2/2".contentEquals(player.getGenDuCountTv().getText()));
        record(player, true);
        player.getNextIv().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_right).performClick();
        assertEquals(KyResultAty.class, Screens.next(play).getClass());

        List<JsonObject> sent = rule.server.store.records("endLearned", user.uid);
        // Results are uploaded off the main thread, so this polls until both have arrived before
        // indexing into the list.
        ServerRule.until(() -> sent.size() == 2);
        assertEquals(4011, sent.get(0).get("VID").getAsInt());
        assertEquals(0, sent.get(0).get("score").getAsInt());
        assertTrue(sent.get(1).get("score").getAsInt() >= 60);
        // The "file" field starts with StubServer.FILES; stripping it gives the name under
        // uploadDir. More than 44 bytes means the WAV holds sample data beyond its standard
        // 44-byte header.
        assertTrue(new File(rule.server.store.uploadDir, sent.get(1).get("file").getAsString().substring(StubServer.FILES.length())).length() > 44);
    }

    /**
     * Uses resultIntent's scores 60 and 91: the shown total 75 is their mean, 75.5, with the half
     * dropped. Sharing must end in the success toast, the end screen must replay both 500 ms
     * recordings, and publishing must post the work to "square".
     */
    @Test
    public void resultShowsTheTotalSharesTheServersLinkAndReplaysTheRecordings() throws IOException {
        KyResultAty result = Screens.open(KyResultAty.class, resultIntent());
        // Opening the result screen itself sends the two records to the server.
        ServerRule.until(() -> rule.server.store.records("endLearned", user.uid).size() == 2);
        assertEquals("75", ((TextView) result.findViewById(R.id.qjxx_result_fen)).getText().toString());
        RecyclerView targets = result.findViewById(R.id.rlv_share);
        // The share list is measured and laid out by hand so that its rows exist and child 0 can
        // be clicked.
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 200);
        targets.getChildAt(0).findViewById(R.id.ll_tab).performClick();
        ServerRule.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        result.findViewById(R.id.qjxx_result_scan).performClick();
        Activity end = Screens.next(result);
        end.findViewById(R.id.start_new_iv).performClick();
        // 1100 ms covers both 500 ms recordings played one after the other, plus a margin.
        idle(1100);
        assertTrue(played.containsAll(shortSounds));
        assertEquals(View.VISIBLE, end.findViewById(R.id.qjxx_complete_layout).getVisibility());

        end.findViewById(R.id.qjxx_publish_layout).performClick();
        ServerRule.until(end::isFinishing);
        JsonObject work = rule.server.store.records("square", user.uid).get(0);
        assertEquals("Hello, Amy", work.get("VideoTitle").getAsString());
        // SpeakList entry 1 is the sentence scored 91 in resultIntent.
        assertEquals(1, work.getAsJsonArray("SpeakList").get(1).getAsJsonObject().get("IsRabbit").getAsInt());

        // A copy of the end screen's intent without "mSids" must make the screen finish as soon as
        // it opens.
        Intent missing = new Intent(end.getIntent());
        missing.removeExtra("mSids");
        assertTrue(Screens.open(KyResultEndAty.class, missing).isFinishing());
    }

    /**
     * A qid the stub does not know closes the play screen. Removing the "questions" content makes
     * the list come back empty, which closes the list with a toast.
     */
    @Test
    public void anEmptyListOrAnUnknownQuestionClosesItsScreen() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), KyPlayAty.class)
                .putExtra("qid", 999).putExtra("videoListBean", video("/ky/999"));
        KyPlayAty unknown = Screens.open(KyPlayAty.class, play);
        ServerRule.until(unknown::isFinishing);

        rule.server.store.content.remove("questions");
        KyListAty list = Screens.open(KyListAty.class, new Intent(RuntimeEnvironment.getApplication(), KyListAty.class));
        ServerRule.until(list::isFinishing);
        ServerRule.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    private KyListAty openList() {
        KyListAty list = Screens.open(KyListAty.class, new Intent(RuntimeEnvironment.getApplication(), KyListAty.class));
        RecyclerView grid = list.findViewById(R.id.rv_ky_list);
        // More than two bound children means at least three videos are shown, as many as the list
        // test checks for.
        ServerRule.until(() -> grid.getChildCount() > 2);
        return list;
    }

    /** Opens the list's video at index and waits for its sentences and subtitle file. */
    private KyPlayAty openPlay(int index) {
        KyListAty list = openList();
        ((RecyclerView) list.findViewById(R.id.rv_ky_list)).getChildAt(index).performClick();
        KyPlayAty play = (KyPlayAty) Screens.next(list);
        // The file name is built from the index: index 0 gives ky_401.srt, index 1 gives
        // ky_402.srt. The wait also needs the loading dialog to be closed.
        File srt = new File(Constants.SRT_DIR, "ky_40" + (index + 1) + ".srt");
        ServerRule.until(() -> srt.exists() && !ShadowDialog.getLatestDialog().isShowing());
        return play;
    }

    /** Waits for the sentence's clip to end, then records for the evaluator's 5 s. */
    private void record(KyPlayer player, boolean speak) {
        // mViewWrite is the record button, which appears only once the sentence's clip has
        // finished.
        View mic = player.getHolder().mViewWrite;
        waitFor(() -> mic.getVisibility() == View.VISIBLE);
        // Set before the click so the whole take is either voice or silence.
        speaking = speak;
        mic.performClick();
        // While recording, the next-sentence controls are hidden; they return once the evaluation
        // ends.
        assertEquals(View.GONE, player.getNextLayout().getVisibility());
        // Going back while the evaluator records is ignored.
        if (player.getPreIv().isShown()) player.getPreIv().performClick();
        // 5100 ms is just past the evaluator's 5 s recording window.
        idle(5100);
        waitFor(() -> player.getNextLayout().getVisibility() == View.VISIBLE);
    }

    /** Advances the clock in small steps while the player's real-time timers run. */
    private static void waitFor(BooleanSupplier condition) {
        ServerRule.until(() -> {
            // Each poll advances the main looper by 25 ms before checking, so player timers posted
            // to the looper can fire between checks.
            idle(25);
            return condition.getAsBoolean();
        });
    }

    /**
     * Builds the result screen's input for question 401. It writes two 64-byte files named
     * uid_4011.wav and uid_4012.wav under RECORD_DIR/4/401/ and marks them as 500 ms sounds. The
     * records get VIDs 4011 and 4012 with scores 60 and 91. The subtitle models span 500–2000 and
     * 2500–4500.
     */
    private Intent resultIntent() throws IOException {
        ArrayList<RecordUploadJsonBean> records = new ArrayList<>();
        ArrayList<SubtitlesModel> srt = new ArrayList<>();
        int[] scores = {60, 91};
        for (int i = 0; i < 2; i++) {
            String name = user.uid + "_401" + (i + 1) + ".wav";
            File file = new File(Constants.RECORD_DIR + "4/401/" + name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
            // Registering the paths as short sounds both gives them 500 ms durations and lets the
            // result test check that they were played.
            shortSounds.add(DataSource.toDataSource(file.getPath()));
            RecordUploadJsonBean r = new RecordUploadJsonBean();
            r.setVID(4011 + i);
            r.setScore(scores[i]);
            r.setUpFilePath(name);
            records.add(r);
            SubtitlesModel s = new SubtitlesModel();
            s.node = i + 1;
            s.start = 500 + 2000 * i;
            s.end = 2000 + 2500 * i;
            srt.add(s);
        }
        return new Intent(RuntimeEnvironment.getApplication(), KyResultAty.class).putExtra("qid", 401)
                .putExtra("videoListBean", video("/ky/401")).putParcelableArrayListExtra("mJsonBeanList", records)
                .putParcelableArrayListExtra("mSrtList", srt).putExtra("mImgPath", "").putExtra("img_url", "");
    }

    private static GetVideoQuestionListBean.DataBean.VideoListBean video(String path) {
        // Gson parses this loose JSON, with its unquoted keys and single quotes, straight into the
        // bean; the video and subtitle URLs share the given path.
        return new Gson().fromJson("{Title: 'Hello, Amy', VideoUrl: '" + path + ".mp4', SrtUrl: '" + path + ".srt'}",
                GetVideoQuestionListBean.DataBean.VideoListBean.class);
    }

    private static KyPlayer player(Activity play) {
        // The player is the first child of the activity's content view.
        return (KyPlayer) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

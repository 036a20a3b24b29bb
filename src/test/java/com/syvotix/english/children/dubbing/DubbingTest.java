/*
 * Robolectric tests for the dubbing screens: the video list, the play screen where a child records
 * the lines of a chosen role, and the result screen that uploads and publishes. setUp signs in and
 * grants the microphone. It makes every AudioRecord hear 2 s of speech, then silence. It also
 * installs a media provider that logs each source the shadow player loads, giving sources in
 * recordings 500 ms and all others 60 s. RxJava errors are collected rather than thrown, and
 * tearDown fails the test if any arrived. Tests advance the main looper in 100 ms steps through
 * waitFor, so the player's timers keep moving.
 */
package com.syvotix.english.children.dubbing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.ui.activity.v2.QzListAty;
import com.syvotix.english.children.ui.activity.v2.QzPlayAty;
import com.syvotix.english.children.ui.activity.v2.QzResultAty;
import com.syvotix.english.children.ui.view.player.QzPlayer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parent-child dubbing: the video list, dubbing the lines of a chosen role, the result. */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private Store.User user;
    /**
     * Every data source the shadow player has asked the provider about, in order; the result test
     * checks that its recordings were among them.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Paths of the recordings written by resultIntent; the provider gives these a 500 ms length.
     */
    private final Set<DataSource> recordings = new HashSet<>();
    /** Errors thrown on the app's Rx callbacks, which crash the app on a device. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        user = rule.signIn();
        // Collects errors instead of rethrowing them, so tearDown can fail the test with the
        // errors listed.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Videos last a minute, recordings half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every other source, such as a video, gets 60000 ms with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(recordings.contains(source) ? 500 : 60000, 0);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The child speaks for 2 s, then is silent.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // A fresh counter for each AudioRecord the provider serves, so every recording begins
            // with its own 2 s of speech.
            int samples;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples++) {
                    // 32000 samples of a ±6000 square wave make 2 s at 16 kHz; after that, zeros.
                    buf[offset + i] = (short) (samples < 32000 ? (i % 2 == 0 ? 6000 : -6000) : 0);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        GSYVideoManager.releaseAllVideos();
        RxJavaPlugins.reset();
        // Runs after the reset, and the message lists the collected errors.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void listShowsTheDubbingVideosAndTappingOneOpensItsPlayScreen() {
        QzListAty list = openList();
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("At the Zoo", "3-6岁", "Breakfast Time", "4-7岁")));
        ((RecyclerView) list.findViewById(R.id.rv_ky_list)).getChildAt(1).performClick();
        Activity play = Screens.next(list);
        assertEquals(QzPlayAty.class, play.getClass());
        // The second video's qid of 502 and its cover URL must travel in the intent.
        assertEquals(502, play.getIntent().getIntExtra("qid", -1));
        assertEquals("http://video.media-host.example/qz/502.jpg", play.getIntent().getStringExtra("img_url"));
    }

    @Test
    public void eachLinePlaysToItsEndThenIsRecordedForTheChosenRoleAndAllLinesLeadToTheResult() {
        QzPlayAty play = openPlay();
        QzPlayer.ViewHolder h = player(play).getViewHolder();
        // The child takes Dad's lines, so the parent's row turns to Tom.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_rb1).performClick();
        idle(10);
        // The dialog keeps the roles apart by moving the parent's group to right_rb2 without a
        // tap.
        RadioGroup parent = ShadowDialog.getLatestDialog().findViewById(R.id.role_rg2);
        assertEquals(R.id.right_rb2, parent.getCheckedRadioButtonId());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt).performClick();

        for (int line = 0; line < 2; line++) {
            // mIvQzAgain shows once a line's part of the video has played to its end. The player
            // is then paused at 3000 ms or later for line one and at 5000 ms or later for line
            // two.
            waitFor(() -> h.mIvQzAgain.getVisibility() == View.VISIBLE);
            assertFalse(GSYVideoManager.instance().getMediaPlayer().isPlaying());
            assertTrue(GSYVideoManager.instance().getCurrentPosition() >= (line == 0 ? 3000 : 5000));
            assertEquals(View.VISIBLE, h.mViewWrite.getVisibility());
            assertEquals((line + 1) + "/2", h.mQzCount.getText().toString());
            assertEquals(line == 0 ? R.drawable.img_boy2 : R.drawable.img_girl2, headImage(h.mIvQzHead));
            // mViewWrite starts the recording, and next stays hidden while it runs.
            h.mViewWrite.performClick();
            assertEquals(View.GONE, h.mIvQzNext.getVisibility());
            // Idles 5.1 s so the recording can end and be scored before next shows.
            idle(5100);
            waitFor(() -> h.mIvQzNext.getVisibility() == View.VISIBLE);
            h.mIvQzNext.performClick();
        }
        // After line two, next opens the result screen.
        Activity result = Screens.next(play);
        assertEquals(QzResultAty.class, result.getClass());
        List<RecordUploadJsonBean> lines = result.getIntent().getParcelableArrayListExtra("mJsonBeanList");
        // The second line carries VID 5012, and its file is named uid_5012.wav.
        assertEquals(5012, lines.get(1).getVID());
        assertEquals(user.uid + "_5012.wav", lines.get(1).getUpFilePath());
        // Two seconds of speech must score at least 60.
        assertTrue(lines.get(0).getScore() >= 60);
        // 44 bytes is a bare WAV header, so a longer file holds recorded samples.
        assertTrue(new File(recordDir(501), user.uid + "_5011.wav").length() > 44);
    }

    @Test
    public void recordingAsksForThePermissionAndDoesNotRunWhenItIsDenied() {
        // Denied before the screen opens, so tapping record must ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        QzPlayAty play = openPlay();
        QzPlayer.ViewHolder h = player(play).getViewHolder();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt).performClick();
        waitFor(() -> h.mIvQzAgain.getVisibility() == View.VISIBLE);
        h.mViewWrite.performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(play).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        // Robolectric does not answer permission requests by itself, so the denial is delivered by
        // hand.
        play.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(10);
        ServerRule.until(() -> ShadowToast.showedToast("需要手动授予录音权限"));
        // The private isRecording flag stays false, and no file is written.
        assertFalse(ReflectionHelpers.<Boolean>getField(play, "isRecording"));
        assertFalse(new File(recordDir(501), user.uid + "_5011.wav").exists());
    }

    @Test
    public void anEmptyListOrAnUnknownQuestionClosesItsScreen() {
        // qid 999 is unknown to the server, so the play screen closes.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), QzPlayAty.class).putExtra("qid", 999)
                .putExtra("img_url", "").putExtra("videoListBean", video());
        QzPlayAty play = Screens.open(QzPlayAty.class, unknown);
        ServerRule.until(play::isFinishing);

        // Without the dubbing content the list comes back empty, and the screen closes with the
        // no-data toast.
        rule.server.store.content.remove("dubbing");
        QzListAty list = Screens.open(QzListAty.class, new Intent(RuntimeEnvironment.getApplication(), QzListAty.class));
        ServerRule.until(list::isFinishing);
        ServerRule.until(() -> ShadowToast.showedToast("暂无数据"));
    }

    @Test
    public void resultUploadsTheLearningRecordPlaysTheDubBackAndPublishes() throws IOException {
        Intent intent = resultIntent();
        QzResultAty result = Screens.open(QzResultAty.class, intent);
        List<JsonObject> sent = rule.server.store.records("endLearned", user.uid);
        // Two learning records go out: the first carries CateID 5, and the second carries QID 501,
        // 91 for the 91.5 line, and the uploaded file.
        ServerRule.until(() -> sent.size() == 2);
        assertEquals(5, sent.get(0).get("CateID").getAsInt());
        assertEquals(501, sent.get(1).get("QID").getAsInt());
        assertEquals(91, sent.get(1).get("score").getAsInt());
        // Strips the StubServer.FILES prefix to find the upload; its 64 bytes match the file that
        // resultIntent wrote.
        assertEquals(64, new File(rule.server.store.uploadDir, sent.get(1).get("file").getAsString().substring(StubServer.FILES.length())).length());

        // Plays the dub back. The done layout shows once playback ends, by which time both 500 ms
        // recordings must have been loaded.
        result.findViewById(R.id.iv_qz_result_start_new).performClick();
        View done = result.findViewById(R.id.layout_qz_result_complete_todo);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertTrue(played.containsAll(recordings));

        // Publishing stores a square record titled with the video and closes the screen.
        result.findViewById(R.id.layout_qz_result_publish).performClick();
        ServerRule.until(result::isFinishing);
        assertEquals("At the Zoo", rule.server.store.records("square", user.uid).get(0).get("VideoTitle").getAsString());

        // Without the subtitle list, the result screen closes as soon as it opens.
        intent.removeExtra("mSrtList");
        assertTrue(Screens.open(QzResultAty.class, intent).isFinishing());
    }

    private QzListAty openList() {
        QzListAty list = Screens.open(QzListAty.class, new Intent(RuntimeEnvironment.getApplication(), QzListAty.class));
        RecyclerView grid = list.findViewById(R.id.rv_ky_list);
        // Two laid-out children mean both videos' rows exist.
        ServerRule.until(() -> grid.getChildCount() > 1);
        return list;
    }

    /** Opens the first video's play screen from the list and waits for its role dialog. */
    private QzPlayAty openPlay() {
        QzListAty list = openList();
        ((RecyclerView) list.findViewById(R.id.rv_ky_list)).getChildAt(0).performClick();
        QzPlayAty play = (QzPlayAty) Screens.next(list);
        ServerRule.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt) != null);
        return play;
    }

    /**
     * Builds the result screen's intent for two dubbed lines of video 501: VIDs 5011 and 5012,
     * scores 70 and 91.5, and subtitles at 1000-3000 ms and 3500-5000 ms, each line with a 64-byte
     * file in recordDir(501).
     */
    private Intent resultIntent() throws IOException {
        ArrayList<RecordUploadJsonBean> records = new ArrayList<>();
        ArrayList<SubtitlesModel> srt = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Names such as uid_5011.wav, the form the play screen writes.
            String name = user.uid + "_501" + i + ".wav";
            File file = new File(recordDir(501), name);
            // Registered before the result screen plays the file, so the provider reports 500 ms
            // for it.
            recordings.add(DataSource.toDataSource(file.getPath()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
            RecordUploadJsonBean r = new RecordUploadJsonBean();
            r.setVID(5010 + i);
            r.setScore(i == 1 ? 70 : 91.5);
            r.setUpFilePath(name);
            records.add(r);
            SubtitlesModel s = new SubtitlesModel();
            s.node = i;
            s.start = i == 1 ? 1000 : 3500;
            s.end = i == 1 ? 3000 : 5000;
            srt.add(s);
        }
        return new Intent(RuntimeEnvironment.getApplication(), QzResultAty.class).putExtra("qid", 501)
                .putExtra("mVideoListBean", video()).putParcelableArrayListExtra("mJsonBeanList", records)
                .putParcelableArrayListExtra("mSrtList", srt).putExtra("img_url", "");
    }

    private static File recordDir(int qid) {
        // The play screen writes to this directory; the line test finds its recording here.
        return new File(Constants.RECORD_DIR + "5/" + qid);
    }

    private static GetVideoQuestionListBean.DataBean.VideoListBean video() {
        // Gson parses this leniently, accepting unquoted names and single quotes.
        return new Gson().fromJson("{Title: 'At the Zoo', VideoUrl: '/qz/501.mp4', SrtUrl: '/qz/501.srt'}",
                GetVideoQuestionListBean.DataBean.VideoListBean.class);
    }

    private static QzPlayer player(Activity play) {
        // The play screen's content root must be the QzPlayer.
        return (QzPlayer) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int headImage(ImageView view) {
        // The drawable resource that the head image was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Advances the clock in steps while the player's real-time timers run. */
    private static void waitFor(BooleanSupplier condition) {
        ServerRule.until(() -> {
            // Each poll moves the looper 100 ms before checking the condition.
            idle(100);
            return condition.getAsBoolean();
        });
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

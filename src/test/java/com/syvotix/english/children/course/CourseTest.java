/*
 * Robolectric tests that drive the course screens against ServerRule's stub server. Each test
 * signs a user in, opens screens through Screens, taps rows and dialogs, and then checks both the
 * UI and the records kept in the server's Store. The helpers wait for RecyclerView rows and
 * dialogs, advance the main looper, and fake a microphone through ShadowAudioRecord. Lessons that
 * record route RxJava's computation scheduler to a TestScheduler, so their countdowns move only
 * when a test advances it. The booking tests first fetch the booking tab's data through its
 * presenter and store its COID in AppUserInfo before opening the booking screen; tearDown undoes
 * the Rx hook, the audio source and the shared video player.
 */
package com.syvotix.english.children.course;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.YuekeBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.YuekeVIPUserPresenter;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.ClassToolsStudyAty;
import com.syvotix.english.children.ui.activity.CourseDetailActivity;
import com.syvotix.english.children.ui.activity.MoreCourseActivity;
import com.syvotix.english.children.ui.activity.MyCourseActivity;
import com.syvotix.english.children.ui.activity.MyOrderActivity;
import com.syvotix.english.children.ui.activity.TeacherActivity;
import com.syvotix.english.children.ui.activity.YuekeDetailsActivity;
import com.syvotix.english.children.ui.activity.YuekeFuxiAty;
import com.syvotix.english.children.ui.activity.YuekeYuxiAty;

import org.junit.After;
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
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, my courses, teachers, booking a class, preview, review and the class tools video. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /** Runs the app's RxJava timers (recording time, video end checks). */
    private final TestScheduler timers = new TestScheduler();

    @After
    public void tearDown() {
        // Undoes the scheduler hook from vipLessonSetUp, so later tests get the real computation
        // scheduler again.
        RxJavaPlugins.reset();
        // Drops the fake microphone that record installed, so no later recording hears it.
        ShadowAudioRecord.clearSource();
        // GSYVideoManager is a shared singleton, so a video left playing here would carry into the
        // next test.
        GSYVideoManager.releaseAllVideos();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms milliseconds of the looper's
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A signed-in user with the given VIP level, as the app keeps it after logging in. */
    private Store.User user(int vip) {
        // Sets the level both on the server's record and in AppUserInfo, so the server's answers
        // and the app's copy agree; one test later changes only u.vip, which alters just the
        // server's side.
        Store.User u = rule.signIn();
        u.vip = vip;
        AppUserInfo.setIS_VIP(vip);
        return u;
    }

    /** The view with this id in row i of the list, once the row is there. */
    private static View row(Activity a, int list, int i, int id) {
        RecyclerView rv = a.findViewById(list);
        // Waits until more than i rows are attached. getChildAt counts attached row views from the
        // top of what is laid out, so after a scroll index 0 is the first row shown, not item 0.
        ServerRule.until(() -> rv.getChildCount() > i);
        return rv.getChildAt(i).findViewById(id);
    }

    private static int count(Activity a, int list) {
        // Idles first so pending adapter updates land. The result is the adapter's item count,
        // which can exceed the rows on screen (for example 11 items while only some are laid out).
        idle(50);
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title of the latest dialog, or null when it has none. */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or when the latest one has no dialog_title view.
        TextView title = d == null ? null : d.findViewById(R.id.dialog_title);
        return title == null ? null : title.getText().toString();
    }

    private static void tapDialog(int button) {
        // A dialog must be showing; the 50 ms idle lets whatever the click posts run.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(50);
    }

    /**
     * Holds the record button down while the microphone hears 0.6 s of speech, then silence, and
     * lets the 5 s recording run out.
     */
    private void record(View button) {
        // 600 ms at 16 samples per ms gives 9600 samples of speech, that is 0.6 s at 16 kHz. The
        // one-element array lets the anonymous source count down across reads.
        long[] left = {600 * 16};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                // Each read fills all n samples: a ±8000 square wave while left is positive, then
                // zeros, so later reads hear only silence.
                for (int i = 0; i < n; i++, left[0]--) a[off + i] = (short) (left[0] > 0 ? (i % 2 == 0 ? 8000 : -8000) : 0);
                return n;
            }
        });
        // Only ACTION_DOWN is sent, so the button stays held and the recording ends through the
        // app's own 5 s limit.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One second of looper time lets the recorder start and read past the 0.6 s of speech.
        idle(1000);
        // The 5 s limit runs on the TestScheduler set by vipLessonSetUp, so it expires only when
        // advanced here.
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
    }

    private void vipLessonSetUp() {
        // Must run before the lesson screen opens, so the timers the app creates on the
        // computation scheduler land on timers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void allCoursesFirstPageThenLoadMoreThenRefresh() {
        rule.signIn();
        Activity a = Screens.open(MoreCourseActivity.class, new Intent());
        row(a, R.id.rcv_more_course, 0, R.id.tv_quality_title);
        // The first page holds 10 courses; waiting for row 0 first ensures the page has arrived.
        assertEquals(10, count(a, R.id.rcv_more_course));

        SmartRefreshLayout refresh = a.findViewById(R.id.course_refreshlayout);
        // Loading more fetches the next page, which holds one course, so the total becomes 11.
        refresh.autoLoadmore();
        ServerRule.until(() -> count(a, R.id.rcv_more_course) == 11);
        ((RecyclerView) a.findViewById(R.id.rcv_more_course)).scrollToPosition(10);
        // Scrolling to the 11th item lays out its row, so its title can be found among the
        // screen's texts.
        idle(50);
        assertTrue(Screens.texts(a).contains("Happy Holidays"));

        // Refreshing replaces the list with page one again, so 11 drops back to 10 instead of
        // growing.
        refresh.autoRefresh();
        ServerRule.until(() -> count(a, R.id.rcv_more_course) == 10);
    }

    @Test
    public void courseDetailOpensForACourseAndItsPageOpensThePreview() throws Exception {
        Store.User u = rule.signIn();
        Activity list = Screens.open(MoreCourseActivity.class, new Intent());
        // Row 1, the second course, must open the detail page with the user's UID and CatID 2 at
        // the end of the URL.
        row(list, R.id.rcv_more_course, 1, R.id.ll_quality_course).performClick();
        Activity detail = Screens.next(list);
        assertTrue(detail instanceof CourseDetailActivity);
        WebView web = detail.findViewById(R.id.wv_course_details);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("?UID=" + u.uid + "&CatID=2"));

        // The page's script calls the "bin" interface for a lesson's preview.
        Object bin = shadowOf(web).getJavascriptInterface("bin");
        // getMethod finds the public method; setAccessible lets the call go through even when its
        // declaring class is not public.
        Method practice = bin.getClass().getMethod("GetJumpToPractice", String.class);
        practice.setAccessible(true);
        // The script passes JSON; its subjectId of 101 must reach the preview screen as
        // KEY_SUBJECT_ID.
        practice.invoke(bin, "{\"subjectId\":101}");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(YuekeYuxiAty.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra(YuekeYuxiAty.KEY_SUBJECT_ID, -1));
    }

    @Test
    public void myCoursesShowTheCurrentFirstAndSwitchingChangesItOnTheServer() {
        Store.User u = user(2);
        Activity a = Screens.open(MyCourseActivity.class, new Intent());
        // The current course is listed first, and this user has three courses.
        assertEquals("Hello English 1", ((TextView) row(a, R.id.rcv_course, 0, R.id.tv_English_title)).getText());
        assertEquals(3, count(a, R.id.rcv_course));

        // Tapping another course asks for confirmation, and the dialog's right button confirms the
        // switch.
        row(a, R.id.rcv_course, 1, R.id.ll_course_view).performClick();
        tapDialog(R.id.dialog_bt_right);
        // Waits for the list to reload with the chosen course on top.
        ServerRule.until(() -> "Phonics Fun".equals(((TextView) row(a, R.id.rcv_course, 0, R.id.tv_English_title)).getText().toString()));
        List<Integer> current = new ArrayList<>();
        // On the server, a textbook with Status 0 is the current one; after the switch exactly one
        // is left, CatID 4.
        for (JsonObject t : rule.server.store.records("textbooks", u.uid)) {
            if (t.get("Status").getAsInt() == 0) current.add(t.get("CatID").getAsInt());
        }
        assertEquals(List.of(4), current);

        // The current course opens its detail page.
        row(a, R.id.rcv_course, 0, R.id.ll_course_view).performClick();
        // The extra must carry CatID 4, the course now on top.
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra(CourseDetailActivity.COURSE_ID, 0));
    }

    @Test
    public void myCoursesRefreshAfterLoadMoreReloadsTheFirstPage() {
        Store.User u = user(2);
        Activity a = Screens.open(MyCourseActivity.class, new Intent());
        // Waiting for row 2 ensures the first page's three courses are laid out before loading
        // more.
        row(a, R.id.rcv_course, 2, R.id.ll_course_view);
        SmartRefreshLayout refresh = a.findViewById(R.id.course_refreshlayout);
        refresh.autoLoadmore();
        // Waiting for the load to finish keeps the refresh below from overlapping it.
        ServerRule.until(() -> !refresh.isLoading());
        // Meanwhile the current course changes on the server (from another device).
        for (JsonObject t : rule.server.store.records("textbooks", u.uid)) {
            // Makes CatID 5 the only current textbook (Status 0) and sets every other one to
            // Status 1.
            t.addProperty("Status", t.get("CatID").getAsInt() == 5 ? 0 : 1);
        }
        refresh.autoRefresh();
        // A refresh must fetch page one anew: the new current course tops the list, and the list
        // holds 3 items again.
        ServerRule.until(() -> !refresh.isRefreshing());
        idle(50);
        assertEquals("Story Time", ((TextView) row(a, R.id.rcv_course, 0, R.id.tv_English_title)).getText());
        assertEquals(3, count(a, R.id.rcv_course));
    }

    @Test
    public void myCoursesOfAUserWithoutACourseShowTheEmptyState() {
        // At level 1 the server lists no course, so the empty state shows and the adapter holds
        // nothing.
        user(1);
        Activity a = Screens.open(MyCourseActivity.class, new Intent());
        ServerRule.until(() -> Screens.texts(a).contains("去挑选课程"));
        assertEquals(0, count(a, R.id.rcv_course));
    }

    @Test
    public void teachersPageAndAudioIntroductionPlays() {
        String url = "http://video.courses.example/tutor/201.mp3";
        // Registers a 3000 ms clip with no preparation delay for this URL, so the shadow player
        // can load and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        rule.signIn();
        Activity a = Screens.open(TeacherActivity.class, new Intent());
        // Waiting for row 2 means all three teachers are laid out before their texts are read.
        row(a, R.id.rlv_list_teacher, 2, R.id.rb_play_introduce);
        assertTrue(Screens.texts(a).containsAll(List.of("Emma Brown", "来自：UK", "Jack Wilson", "Lily Smith")));

        row(a, R.id.rlv_list_teacher, 0, R.id.rb_play_introduce).performClick();
        idle(100);
        // Reads the activity's private player by reflection; it must be playing this teacher's
        // URL.
        MediaPlayer player = ReflectionHelpers.getField(a, "mMediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
    }

    @Test
    public void teacherWithoutRecordingShowsTheNoAudioDialog() {
        rule.signIn();
        Activity a = Screens.open(TeacherActivity.class, new Intent());
        // The third teacher has no recording: tapping shows the no-audio dialog and no player is
        // created, so the field stays null.
        row(a, R.id.rlv_list_teacher, 2, R.id.rb_play_introduce).performClick();
        assertEquals("暂时无音频介绍", dialogTitle());
        assertNull(ReflectionHelpers.getField(a, "mMediaPlayer"));
    }

    /** What the VIP booking tab's call (YueKeVIPUserFragment) returns; the tab keeps its COID. */
    private static YuekeBean.DataBean tab() {
        // A one-element holder that the anonymous observer writes to.
        YuekeBean[] got = new YuekeBean[1];
        // Calls the presenter directly with no view, so the observer sees the server's answer.
        new YuekeVIPUserPresenter<>(null).getYuekeBean(new NetObserver<YuekeBean>() {
            public void onNext(YuekeBean b) {
                got[0] = b;
            }

            public void onError(ExceptionHandle.ResponseException e) {
                // A network error fails the test at once instead of leaving until to wait.
                throw new AssertionError(e.message);
            }

            public void onComplete() {
            }
        });
        // Waits for onNext; a code of 0 marks a successful answer.
        ServerRule.until(() -> got[0] != null);
        assertEquals(0, got[0].getCode());
        return got[0].getData();
    }

    /** Chooses teacher 0, the second day, its third time (19:00) and the first tool; returns the start. */
    private static String choose(Activity a) {
        row(a, R.id.dsv_teacher, 0, R.id.ll_Teacher_view).performClick();
        View day = row(a, R.id.rlv_date, 1, R.id.view_date);
        day.performClick();
        // The tools come with the dates and show when a time is chosen: wait for them first.
        List<?> loaded = ReflectionHelpers.getField(a, "tools");
        // Holds the activity's own list. The wait works only because the activity fills this same
        // list rather than swapping in a new one.
        ServerRule.until(() -> !loaded.isEmpty());
        row(a, R.id.rlv_time, 2, R.id.view_time).performClick();
        ViewGroup tools = a.findViewById(R.id.tools_flow_layout);
        // Tool chips appear in tools_flow_layout once a time is chosen, and the first one is
        // taken.
        ServerRule.until(() -> tools.getChildCount() > 0);
        tools.getChildAt(0).performClick();
        // With every choice made, the submit button must be showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.dbv_yueke_submit).getVisibility());
        // The day's label plus " 19:00" is the form the server keeps in the reservation's start
        // field.
        return ((TextView) day.findViewById(R.id.tv_date)).getText() + " 19:00";
    }

    private static String book(Activity a) {
        String start = choose(a);
        // The server's answer (a dialog or a toast) arrives asynchronously, so callers wait for
        // it.
        a.findViewById(R.id.dbv_yueke_submit).performClick();
        return start;
    }

    /** Opens the booking screen as the booking tab does, with the tab's COID. */
    private static Activity bookingScreen() {
        // The COID must be in AppUserInfo before the screen opens, as the tab's call would leave
        // it.
        AppUserInfo.setCOID(tab().getCOID());
        return Screens.open(YuekeDetailsActivity.class, new Intent());
    }

    @Test
    public void bookAClassStoresItAndTheBookingTabShowsIt() {
        Store.User u = user(2);
        Activity a = bookingScreen();
        String start = book(a);
        // Success shows as a dialog title, and the reservation is then the first of the user's
        // records.
        ServerRule.until(() -> "约课成功！".equals(dialogTitle()));
        JsonObject lesson = rule.server.store.records("reservations", u.uid).get(0);
        assertEquals(start, lesson.get("start").getAsString());
        assertEquals("Emma Brown", lesson.get("fullname").getAsString());
        assertEquals("A-Classroom", lesson.get("tools").getAsString());

        // The booking tab's call now names that class.
        YuekeBean.DataBean tab = tab();
        assertEquals(start, tab.getClassTime());
        assertEquals("Emma Brown", tab.getFullName());

        // "No more" opens my orders.
        tapDialog(R.id.dialog_bt_right);
        // The success dialog's right button leads to my orders.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimeBookedMeanwhileIsRefusedAndNoLongerOfferedAndOnlyUsersWithACourseBook() {
        Store.User first = user(2);
        Activity a = bookingScreen();
        // Chooses the 19:00 class without submitting, leaving this screen's choice stale.
        choose(a);

        // Meanwhile another user books the same class.
        Store.User other = rule.server.store.addUser("13900000001", "secret1");
        other.vip = 2;
        // Switching AppUserInfo's UID makes the app act for the second user on the next booking
        // screen.
        AppUserInfo.setUID(other.uid);
        book(bookingScreen());
        // Waits until the other booking is stored before the first user submits.
        ServerRule.until(() -> !rule.server.store.records("reservations", other.uid).isEmpty());

        // Back to the first user, who submits the now-taken time from the old screen.
        AppUserInfo.setUID(first.uid);
        a.findViewById(R.id.dbv_yueke_submit).performClick();
        // The server refuses with a toast and stores nothing for the first user.
        ServerRule.until(() -> "该时间不可预约, 请另选时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server.store.records("reservations", first.uid).isEmpty());
        Activity again = bookingScreen();
        row(again, R.id.dsv_teacher, 0, R.id.ll_Teacher_view).performClick();
        row(again, R.id.rlv_date, 1, R.id.view_date).performClick();
        // Waiting for row 1 ensures the time list is laid out: two of its three times remain, and
        // 19:00-19:50 is gone.
        row(again, R.id.rlv_time, 1, R.id.view_time);
        assertEquals(2, count(again, R.id.rlv_time));
        assertFalse(Screens.texts(again).contains("19:00-19:50"));

        // Only the server's record changes. At level 1 the booking screen shows its empty layout
        // and hides the container.
        first.vip = 1;
        Activity refused = Screens.open(YuekeDetailsActivity.class, new Intent());
        ServerRule.until(() -> refused.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.layout_container).getVisibility());
    }

    @Test
    public void previewRecordsAndScoresEachCardThenSubmits() {
        // Hooks the timers and grants the microphone before the screen opens.
        vipLessonSetUp();
        Store.User u = user(2);
        Activity a = Screens.open(YuekeYuxiAty.class, new Intent().putExtra(YuekeYuxiAty.KEY_SUBJECT_ID, 101));
        ServerRule.until(() -> Screens.texts(a).contains("apple"));
        // Next stays hidden until the card has been recorded.
        assertEquals(View.GONE, a.findViewById(R.id.next_iv).getVisibility());
        // There are two cards: each is recorded, then next appears and is tapped.
        for (int card = 0; card < 2; card++) {
            record(a.findViewById(R.id.record_iv));
            ServerRule.until(() -> a.findViewById(R.id.next_iv).getVisibility() == View.VISIBLE);
            a.findViewById(R.id.next_iv).performClick();
            idle(50);
        }
        List<JsonObject> kept = rule.server.store.records("previews", u.uid);
        // kept is fetched once and then polled, so this relies on records returning the store's
        // live list.
        ServerRule.until(() -> kept.size() == 2);
        // 0.6 s of speech scores 5 for the one word "apple", 2 for the three of "I like apples".
        assertEquals(5, kept.get(0).get("score").getAsInt());
        assertEquals(2, kept.get(1).get("score").getAsInt());
        for (JsonObject k : kept) {
            // Drops the first ten characters of the stored url to get the file's path under the
            // upload directory; each upload must exceed 16000 bytes.
            File f = new File(rule.server.store.uploadDir, k.get("url").getAsString().substring(10));
            assertTrue(f.length() > 16000);
        }
        // After the last card, the finish dialog appears.
        ServerRule.until(() -> "学习完毕".equals(dialogTitle()));
    }

    @Test
    public void previewAndReviewStayBehindTheCourseCheck() {
        user(1);
        Activity preview = Screens.open(YuekeYuxiAty.class, new Intent().putExtra(YuekeYuxiAty.KEY_SUBJECT_ID, 101));
        // A level-1 user fails the course check, so the preview closes with the no-data toast.
        ServerRule.until(() -> preview.isFinishing() && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        Activity review = Screens.open(YuekeFuxiAty.class, new Intent().putExtra("KEY_SUBJECT_ID", 101));
        // The review screen also closes; it takes its subject id under the literal key.
        ServerRule.until(review::isFinishing);
    }

    @Test
    public void reviewPlaysWithSubtitlesScoresEachLineAndShowsTheResult() {
        vipLessonSetUp();
        // An 8 s lesson video; reaching its end is what shows the follow-along entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.courses.example/fuxi/101.mp4"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        Store.User u = user(2);
        Activity a = Screens.open(YuekeFuxiAty.class, new Intent().putExtra("KEY_SUBJECT_ID", 101));
        ServerRule.until(() -> Screens.texts(a).contains("Unit 1 Hello"));
        // Lets the video prepare before start is tapped.
        idle(500);
        a.findViewById(R.id.start).performClick();
        // At 1.6 s in, the first subtitle shows with its Chinese line.
        idle(1600);
        assertTrue(Screens.texts(a).containsAll(List.of("Hello, I'm Tom.", "你好, 我是汤姆。")));
        // 1.6 s plus 7 s passes the 8 s end, so the completion container shows.
        idle(7000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gendu_complete_container).getVisibility());

        a.findViewById(R.id.go2gendu).performClick();
        // There are two lines, and the counter reads n/2 for the line in progress.
        for (String line : new String[]{"1/2", "2/2"}) {
            idle(600);
            // Advances the app's computation-scheduler timers by 3 s, then idles so what they post
            // reaches the screen before the counter is read.
            timers.advanceTimeBy(3, TimeUnit.SECONDS);
            idle(100);
            assertEquals(line, text(a, R.id.gendu_count));
            record(a.findViewById(R.id.gendu_speak));
            ServerRule.until(() -> a.findViewById(R.id.gendu_next_layout).getVisibility() == View.VISIBLE);
            a.findViewById(R.id.gendu_next_iv).performClick();
        }
        // After the second line a dialog appears, and its right button opens the result screen.
        tapDialog(R.id.dialog_bt_right);
        Activity result = Screens.next(a);
        // Each line of four words with 0.6 s of speech scores 2: the average times 20.
        assertEquals("40", text(result, R.id.gsgd_result_fen));
        // The review upload holds one voice per line, so two here.
        ServerRule.until(() -> !rule.server.store.records("reviews", u.uid).isEmpty());
        assertEquals(2, rule.server.store.records("reviews", u.uid).get(0).getAsJsonArray("voices").size());

        // The one-to-one button starts the buy menu screen.
        result.findViewById(R.id.gsgd_result_one2one).performClick();
        assertEquals(BuyMenuAty.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        idle(50);
        // Continue closes the result and sets the lesson back to its first line, with next hidden
        // again.
        result.findViewById(R.id.gsgd_result_jixu).performClick();
        idle(100);
        assertTrue(result.isFinishing());
        assertTrue(Screens.texts(a).contains("Hello I am Tom"));
        assertEquals(View.GONE, a.findViewById(R.id.gendu_next_layout).getVisibility());
    }

    @Test
    public void classToolsGuideVideoOpensFromABookingAndPlays() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ClassToolsStudyAty.URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Store.User u = user(2);
        book(bookingScreen());
        ServerRule.until(() -> !rule.server.store.records("reservations", u.uid).isEmpty());

        Activity orders = Screens.open(MyOrderActivity.class, new Intent());
        row(orders, R.id.rlv_order, 0, R.id.v_tools).performClick();
        Activity tools = Screens.next(orders);
        assertTrue(tools instanceof ClassToolsStudyAty);
        idle(500);
        assertTrue(GSYVideoManager.instance().getMediaPlayer().isPlaying());
    }
}

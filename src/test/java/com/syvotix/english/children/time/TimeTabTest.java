/*
 * Robolectric tests of the time tab against ServerRule's stub server. Each test calls signIn
 * first, because records() and the store lookups need user.uid. It then seeds the store's "square"
 * or "timeRecords" lists and calls show(), which adds a TimeFragment to IndexAty and keeps it in
 * tab. write() and commit() take a record through RememberAty, fullScreen() checks the
 * ImageDetailActivity it opens, and ServerRule.until polls for each async result. tearDown
 * releases videos and removes tab.
 */
package com.syvotix.english.children.time;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.ImageDetailActivity;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.activity.RememberAty;
import com.syvotix.english.children.ui.fragment.index.TimeFragment;
import com.syvotix.english.children.ui.view.player.TimeGcVideoPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The time tab (TimeFragment shown in IndexAty, which calls it back): the learning videos, the
 * records, writing a record in RememberAty and a photo opened full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTabTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by signIn; records() and every store lookup use its uid, so signIn must run first.
     */
    private Store.User user;
    /**
     * Set by show(); stays null in a test that never shows the tab, which is why tearDown checks
     * it.
     */
    private TimeFragment tab;

    @After
    public void tearDown() {
        GSYVideoManager.releaseAllVideos();
        // Ends the fragment's event subscription, so later tests' events don't reach it.
        if (tab != null) tab.getFragmentManager().beginTransaction().remove(tab).commitNowAllowingStateLoss();
    }

    /** Signs in; a VIP may write records. */
    private void signIn(boolean vip) {
        user = rule.signIn();
        if (vip) {
            // The same value goes to the stub user and to the app's cached flag, so the server and
            // the screen agree on VIP status.
            user.vip = 2;
            AppUserInfo.setIS_VIP(2);
        }
    }

    /** Opens IndexAty and shows the time tab in it, made visible as the pager does. */
    private void show() {
        IndexAty index = Screens.open(IndexAty.class, new Intent());
        tab = new TimeFragment();
        index.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
    }

    /** A published work as SpeakingActions' UploadTimeSquare keeps it. */
    private static JsonObject work(int id) {
        JsonObject w = new JsonObject();
        w.addProperty("ID", id);
        w.addProperty("VideoTitle", "Work " + id);
        w.addProperty("VideoImageUrl", "/ky/" + id + ".jpg");
        w.addProperty("VideoUrl", "/ky/" + id + ".mp4");
        w.addProperty("UserName", "Tom");
        // Starts not liked with a count of 0, so one click in the video test must bring the stored
        // count to exactly 1.
        w.addProperty("IsLike", false);
        w.addProperty("LikeCount", 0);
        JsonObject line = new JsonObject();
        line.addProperty("VoiceText", "Hello");
        line.addProperty("VoiceDuration", "[0.5-2]");
        // A single spoken line whose voice file lives on the stub server's file path.
        line.addProperty("VoiceFile", "/stubfiles/a.wav");
        line.addProperty("IsRabbit", 1);
        JsonArray speak = new JsonArray();
        speak.add(line);
        w.add("SpeakList", speak);
        return w;
    }

    /** Records "Day 1".."Day n" kept newest first, as UploadTimeRecord keeps them. */
    private void records(int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject r = new JsonObject();
            // The day of the month is 10 + i, so "Day 11" is dated the 21st, the latest of the
            // eleven.
            r.addProperty("RecordDate", "2024-01-" + (10 + i));
            r.addProperty("RecordContent", "Day " + i);
            r.addProperty("RecordImagePath", "");
            // Inserting at index 0 leaves the last one added (Day n) first in the store.
            rule.server.store.records("timeRecords", user.uid).add(0, r);
        }
    }

    private <T extends View> T view(int id) {
        return tab.getView().findViewById(id);
    }

    /** The record list, laid out so that its rows exist. */
    private RecyclerView recordList() {
        RecyclerView rv = view(R.id.right_jl_list_rv);
        // An exact 1080 by 4000 size is tall enough that the rows the tests read, up to index 10,
        // are laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A small photo, as the camera or the gallery holds it. */
    private static void jpeg(File f) throws Exception {
        // A 64 by 48 all-black RGB image written as a real JPEG, so the app's decoding and
        // compression have actual data to work on.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }

    /** Waits for the photo's compression (its thread, then its result on the main thread). */
    private static void compressed() {
        // Polls until no thread named "luban" is alive, then runs the main looper so the
        // compression result is delivered to the screen.
        ServerRule.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "luban".equals(t.getName())));
        ShadowLooper.idleMainLooper();
    }

    /** Records tab, its floating button, then the dialog's entry (text, camera or gallery). */
    private RememberAty write(int entry) {
        // Switches to the records tab first, because the floating button belongs to that side.
        view(R.id.right_jl_tv).performClick();
        ShadowLooper.idleMainLooper();
        view(R.id.fab_iv).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        RememberAty aty = (RememberAty) Screens.next(tab.getActivity());
        TextView date = aty.findViewById(R.id.aty_rmb_date_text_tv);
        // The date is filled in asynchronously (from the time server, or the device clock as
        // dateFallsBackToTheDeviceClock shows), so this waits until it is non-empty.
        ServerRule.until(() -> date.getText().length() > 0);
        return aty;
    }

    private static void commit(RememberAty aty) {
        // Runs pending main-thread work (such as a delivered photo) before the commit is clicked.
        ShadowLooper.idleMainLooper();
        aty.findViewById(R.id.aty_rmb_commit).performClick();
        ServerRule.until(() -> aty.isFinishing() && "时光已成功记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the full-screen image the screen started and returns the image it shows. */
    private static String fullScreen(Activity from) {
        Activity detail = Screens.next(from);
        assertTrue(detail instanceof ImageDetailActivity);
        List<String> images = detail.getIntent().getStringArrayListExtra("images");
        // A click on the image closes the detail screen, which the next line checks.
        detail.findViewById(R.id.image_detail_iv).performClick();
        assertTrue(detail.isFinishing());
        return images.get(0);
    }

    /**
     * Twelve works are stored newest first. The first page holds 10 and loading more brings 12. A
     * like raises the stored count to 1, and after a refresh its box is checked, disabled and
     * shows "1". Starting row 0's player plays that row.
     */
    @Test
    public void videosArePagedLikedAndPlayInTheirRow() {
        signIn(false);
        // Appending from 12 down leaves the store ordered Work 12, 11, … 1.
        for (int i = 12; i >= 1; i--) rule.server.store.records("square", user.uid).add(work(i));
        show();
        ListView list = view(R.id.video_list);
        ServerRule.until(() -> list.getAdapter().getCount() == 10);
        ShadowLooper.idleMainLooper();
        assertEquals("Work 12", text(list.getChildAt(0), R.id.video_item_title));

        SmartRefreshLayout refresh = view(R.id.refreshLayoutLeft);
        refresh.autoLoadmore();
        ServerRule.until(() -> list.getAdapter().getCount() == 12 && !refresh.isLoading());

        list.getChildAt(0).findViewById(R.id.video_item_laud_icon_cb).performClick();
        ServerRule.until(() -> rule.server.store.records("square", user.uid).get(0).get("LikeCount").getAsInt() == 1);
        refresh.autoRefresh();
        ServerRule.until(() -> list.getAdapter().getCount() == 10 && !refresh.isRefreshing());
        ShadowLooper.idleMainLooper();
        CheckBox like = list.getChildAt(0).findViewById(R.id.video_item_laud_icon_cb);
        assertTrue(like.isChecked());
        assertFalse(like.isEnabled());
        assertEquals("1", text(list.getChildAt(0), R.id.video_item_laud_num_tv));

        // Gives the stub URLs of Work 12's video and of the voice file durations, so the shadow
        // player can prepare and play them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.kids-app.example/ky/12.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.kids-app.example/stubfiles/a.wav"),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        TimeGcVideoPlayer player = list.getChildAt(0).findViewById(R.id.video_item_player);
        player.getViewHolder().startView.performClick();
        ShadowLooper.idleMainLooper();
        // The play position is the list row, here row 0.
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        assertTrue(GSYVideoManager.instance().getMediaPlayer().isPlaying());
    }

    /**
     * With eleven records the first page shows Day 11 to Day 2 and loading more adds Day 1 at row
     * 10. Without VIP the write button is hidden and a note shows instead.
     */
    @Test
    public void recordsNewestFirstPaged() {
        signIn(false);
        records(11);
        show();
        RecyclerView rv = view(R.id.right_jl_list_rv);
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 10);
        view(R.id.right_jl_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view(R.id.right_jl_view).getVisibility());
        assertEquals("Day 11", text(recordList().getChildAt(0), R.id.item_rmb_text));
        assertEquals("2024-01-21", text(recordList().getChildAt(0), R.id.item_rmb_title));
        // Not a VIP: no button to write one, the VIP note instead.
        assertEquals(View.GONE, view(R.id.fab_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.vip_only_tv).getVisibility());

        SmartRefreshLayout refresh = view(R.id.refreshLayoutRight);
        refresh.autoLoadmore();
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 11 && !refresh.isLoading());
        assertEquals("Day 1", text(recordList().getChildAt(10), R.id.item_rmb_text));
    }

    /**
     * With ten records, loading more finds nothing and shows the empty toast. An empty text is
     * refused with a toast and the screen stays open. After committing, the stored record carries
     * the date the screen showed, and the reloaded first page shows it at row 0.
     */
    @Test
    public void writeTextRecordShowsOnTopOfRecords() {
        signIn(true);
        records(10);
        show();
        RecyclerView rv = view(R.id.right_jl_list_rv);
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 10);
        // Paged to the end first: the new record must still come back on top.
        ((SmartRefreshLayout) view(R.id.refreshLayoutRight)).autoLoadmore();
        ServerRule.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        RememberAty aty = write(R.id.dialog_wz_tv);
        String date = ((TextView) aty.findViewById(R.id.aty_rmb_date_text_tv)).getText().toString();
        aty.findViewById(R.id.aty_rmb_commit).performClick();
        ServerRule.until(() -> "记录不留白, 生活更美好~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(aty.isFinishing());
        ((EditText) aty.findViewById(R.id.aty_rmb_content_text_et)).setText("First swim");
        // "First swim" is 10 characters against a 100-character limit.
        assertEquals("10/100", ((TextView) aty.findViewById(R.id.aty_rmb_count_tv)).getText().toString());
        commit(aty);

        JsonObject stored = rule.server.store.records("timeRecords", user.uid).get(0);
        assertEquals("First swim", stored.get("RecordContent").getAsString());
        assertEquals(date, stored.get("RecordDate").getAsString());
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 10
                && "First swim".equals(text(recordList().getChildAt(0), R.id.item_rmb_text)));
    }

    /**
     * The gallery entry starts ACTION_PICK. The picked file is compressed and shown, and tapping
     * it opens that local path full screen. The stored image path is on the stub's file path, and
     * the list row opens it under the server's base URL.
     */
    @Test
    public void galleryPhotoRecordAndItsPhotoFullScreen() throws Exception {
        signIn(true);
        show();
        RememberAty aty = write(R.id.dialog_xz_tv);
        Intent pick = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(aty.getFilesDir(), "swim.jpg");
        jpeg(photo);
        // The pick result carries the photo as a file URI in the intent's data.
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        compressed();
        aty.findViewById(R.id.aty_rmb_content_img_iv).performClick();
        assertEquals(photo.getPath(), fullScreen(aty));
        // With a photo, the text may stay empty.
        commit(aty);

        String path = rule.server.store.records("timeRecords", user.uid).get(0).get("RecordImagePath").getAsString();
        assertTrue(path.startsWith("/stubfiles/"));
        RecyclerView rv = view(R.id.right_jl_list_rv);
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 1);
        recordList().getChildAt(0).findViewById(R.id.item_rmb_img).performClick();
        // The list row's image opens the server's base URL joined with the stored path.
        assertEquals("https://api.kids-app.example" + path, fullScreen(tab.getActivity()));
    }

    /**
     * Camera permissions and mounted external storage are needed for the camera entry. The camera
     * writes to the file named by EXTRA_OUTPUT in the external cache, and that file must be
     * deleted once the record is sent.
     */
    @Test
    public void cameraPhotoRecord() throws Exception {
        signIn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        show();

        RememberAty aty = write(R.id.dialog_pz_tv);
        Intent camera = shadowOf(aty).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is not run, so the test writes the photo itself at the name the app gave in
        // EXTRA_OUTPUT.
        File shot = new File(aty.getExternalCacheDir(), out.getLastPathSegment());
        jpeg(shot);
        // A camera result has no data intent; the app reads the file it named.
        shadowOf(aty).receiveResult(camera, Activity.RESULT_OK, null);
        compressed();
        aty.findViewById(R.id.aty_rmb_content_img_iv).performClick();
        assertEquals(shot.getPath(), fullScreen(aty));
        ((EditText) aty.findViewById(R.id.aty_rmb_content_text_et)).setText("Cake");
        commit(aty);

        JsonObject stored = rule.server.store.records("timeRecords", user.uid).get(0);
        assertEquals("Cake", stored.get("RecordContent").getAsString());
        assertTrue(stored.get("RecordImagePath").getAsString().startsWith("/stubfiles/"));
        assertFalse(shot.exists());
    }

    /**
     * The server property points at an unreachable server only while RememberAty opens. The date
     * it shows must then be the device's own today in yyyy-MM-dd, and that date is what gets
     * stored.
     */
    @Test
    public void dateFallsBackToTheDeviceClock() {
        signIn(true);
        show();
        // The time server cannot be reached while the screen opens.
        String server = System.getProperty("syvotix.server");
        System.setProperty("syvotix.server", "http://127.0.0.1:1");
        RememberAty aty = write(R.id.dialog_wz_tv);
        // Restored before commit so the record itself reaches the stub server.
        System.setProperty("syvotix.server", server);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) aty.findViewById(R.id.aty_rmb_date_text_tv)).getText().toString());
        ((EditText) aty.findViewById(R.id.aty_rmb_content_text_et)).setText("Rainy day");
        commit(aty);
        assertEquals(today, rule.server.store.records("timeRecords", user.uid).get(0).get("RecordDate").getAsString());
    }

    /**
     * Cancelling the gallery pick closes RememberAty at once, and no record reaches the store.
     */
    @Test
    public void cancelledPickerClosesTheScreenWithNothingSent() {
        signIn(true);
        show();
        RememberAty aty = write(R.id.dialog_xz_tv);
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(aty.isFinishing());
        assertEquals(Collections.emptyList(), rule.server.store.records("timeRecords", user.uid));
    }
}

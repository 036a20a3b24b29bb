/*
 * Robolectric tests of sharing a lesson result for a signed-in user. Each test seeds the user's
 * records in the server store and opens the letter or word result page. It then waits through
 * ready() for the scores, the share link and the share image. A tap on share opens a popup of
 * targets, and choosing one leads to a "ShareAction" log entry whose last word is the link. The
 * test then fetches that link with the app's own HTTP client and checks the page the server
 * renders from the seeded records.
 */
package com.syvotix.english.children.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.net.OkHttpClientInfo;
import com.syvotix.english.children.ui.activity.v2.AbcItemAty;
import com.syvotix.english.children.ui.activity.v2.AbcListAty;
import com.syvotix.english.children.ui.activity.v2.DcItemAty;
import com.syvotix.english.children.ui.activity.v2.DcListAty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a lesson result: the share popup, the server's link and the share service's answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A new rule per test method, as JUnit builds the class anew for each one.
     */
    @Rule
    public final ServerRule rule = new ServerRule();
    private Store.User user;

    @Before
    public void setUp() {
        // Its uid keys the seeded records and appears in the shared link.
        user = rule.signIn();
    }

    @Test
    public void letterResultSharesTheServersLinkToTheChosenTarget() throws IOException {
        // Two results for letter lesson 1, data types 1 and 3; both scores, 80 and 50, must appear
        // on the shared page.
        record("endLearn", "DataID", 1, "DataType", 1, "score", 80);
        record("endLearn", "DataID", 1, "DataType", 3, "score", 50);
        // KEY_RES_ID and KEY_LID select letter lesson 1, the lesson the records above belong to.
        AbcItemAty page = Screens.open(AbcItemAty.class, new Intent(RuntimeEnvironment.getApplication(), AbcItemAty.class)
                .putExtra(AbcListAty.KEY_RES_ID, R.drawable.unlock_aa).putExtra(AbcListAty.KEY_LID, 1));
        // The link and the image arrive asynchronously, so sharing is started only after ready().
        ready(page);
        page.findViewById(R.id.abc_index2_share_tv).performClick();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView targets = pop.getContentView().findViewById(R.id.rv_share);
        // The targets appear in this order, so child 1 is the second title.
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 微博]", titles(targets).toString());
        targets.getChildAt(1).performClick();

        // Choosing a target closes the popup before the share goes out.
        assertFalse(pop.isShowing());
        ServerRule.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        String link = shared("WEIXIN_CIRCLE");
        // The link must carry this user's uid and a 17-digit "what" value after a path under
        // stubfiles.
        assertTrue(link, link.matches("http://share\\.kids-english\\.example/stubfiles/\\S+\\?UID=" + user.uid + "&what=\\d{17}"));
        String sharePage = fetch(link);
        assertTrue(sharePage, sharePage.contains("Tom 学习了字母 Aa") && sharePage.contains("80 分") && sharePage.contains("50 分"));
    }

    @Test
    public void wordResultSharesToQqOnlyWithStoragePermission() throws IOException {
        // One score of 90 for word list 1 plus two word-list end records; the shared page is
        // checked for the 90.
        record("endLearn", "DataID", 1, "DataType", 5, "score", 90);
        record("wordEnd", "WTID", 1, "WLType", 1, "UseTime", 30);
        record("wordEnd", "WTID", 1, "WLType", 2, "UseTime", 20);
        DcItemAty page = Screens.open(DcItemAty.class, new Intent(RuntimeEnvironment.getApplication(), DcItemAty.class)
                .putExtra(DcListAty.KEY_WTID, 1).putExtra(DcListAty.KEY_NAME, "Animals").putExtra(DcListAty.KEY_URL, "/w.png"));
        ready(page);
        page.findViewById(R.id.abc_index2_share_tv).performClick();
        RecyclerView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share);
        // Only lays the rows out so that getChildAt can find them; the titles are not checked
        // here.
        titles(targets);
        // Child 2 is QQ in the order checked in the other test; it asks for storage permission
        // first.
        targets.getChildAt(2).performClick();

        // The user refuses the storage permission: nothing is shared.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Delivers the denial to the page the way Android would after the dialog.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ServerRule.until(() -> "需要授予相关权限".equals(ShadowToast.getTextOfLatestToast()));
        // No "ShareAction" entry means the share service was never called.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());

        // Once the permission is granted, the same taps share without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.abc_index2_share_tv).performClick();
        targets.getChildAt(2).performClick();
        ServerRule.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        String sharePage = fetch(shared("QQ"));
        assertTrue(sharePage, sharePage.contains("Tom 学习了单词 Animals") && sharePage.contains("90 分"));
    }

    /** A record the server keeps for the user, as an earlier lesson left it. */
    private void record(String kind, Object... kv) {
        JsonObject r = new JsonObject();
        // kv alternates a String key and an Integer value; any other value type fails the cast,
        // and an odd length runs past the array.
        for (int i = 0; i < kv.length; i += 2) r.addProperty((String) kv[i], (Integer) kv[i + 1]);
        rule.server.store.records(kind, user.uid).add(r);
    }

    /** Waits for the scores, then for the page's share link and share image to arrive. */
    private static void ready(Activity page) {
        ServerRule.until(() -> page.findViewById(R.id.fen_ll).isShown());
        // Reads private fields by reflection; the image path must be non-empty, not just present.
        ServerRule.until(() -> ReflectionHelpers.getField(page, "mShareLink") != null
                && !"".equals(ReflectionHelpers.getField(page, "mShareImgPath")));
    }

    /** Lays the targets out and reads their titles. */
    private static List<String> titles(RecyclerView targets) {
        // A RecyclerView creates no child views until it is measured and laid out, and without
        // that the loop below finds none.
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 200);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < targets.getChildCount(); i++) {
            titles.add(((TextView) targets.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
        }
        return titles;
    }

    /** The link the share service was given for this platform. */
    private static String shared(String platform) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Uses the newest entry, so an earlier share does not answer for this one.
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.startsWith(platform + ": "));
        // The link is taken as the text after the last space, so a link that contained a space
        // would be cut.
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    /** The shared page, through the app's own client (which the setting sends to the stand-in). */
    private static String fetch(String link) throws IOException {
        // The call runs synchronously and returns the whole body as a string.
        return OkHttpClientInfo.getSyvotixClient(false).newCall(new Request.Builder().url(link).build()).execute().body().string();
    }
}

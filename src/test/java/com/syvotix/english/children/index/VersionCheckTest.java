/*
 * Checks the update offer IndexAty makes when it opens, by editing the server's appVersions entry
 * 16 before each opening. A VersionNum above 1 brings up the offer dialog, and IsMustUpdate 1
 * makes that dialog impossible to dismiss. The offer's right button downloads update.apk into the
 * app's downloads directory, and an install prompt follows. setUp signs in, keeps a handle on the
 * version entry, and lets the package manager accept install requests.
 */
package com.syvotix.english.children.index;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotix.english.children.NoExit;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.IndexAty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check IndexAty makes when it opens, against the server's newest version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoExit.class)
public class VersionCheckTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * A live object inside the server content; properties added to it change what the next opening
     * reads.
     */
    private JsonObject newest;

    @Before
    public void setUp() {
        rule.signIn();
        newest = rule.server.store.content.getAsJsonObject("index").getAsJsonObject("appVersions").getAsJsonObject("16");
        // Granted so that the install step after a download may run.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        // With the server's version left at 1, no offer appears; that screen is finished before
        // the second opening.
        IndexAty same = open();
        assertNull(IndexAtyTest.shown(R.id.dialog_bt_right));
        same.finish();

        // VersionNum 2 makes the server's version newer; the VersionCode 2.0 shows up in the
        // downloaded file's content checked below.
        newest.addProperty("VersionNum", 2);
        newest.addProperty("VersionCode", "2.0");
        IndexAty index = open();
        Dialog offer = IndexAtyTest.shown(R.id.dialog_bt_right);
        assertEquals("检测到新版本，是否更新？", ((TextView) offer.findViewById(R.id.dialog_msg)).getText().toString());
        offer.findViewById(R.id.dialog_bt_right).performClick();

        File apk = new File(index.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The install prompt appears only after the download has finished, so the file can be read
        // once it shows.
        ServerRule.until(() -> {
            Dialog d = IndexAtyTest.shown(android.R.id.message);
            return d != null && "是否安装新版本?".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        });
        assertEquals("stand-in apk 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndNoLeavesTheApp() {
        newest.addProperty("VersionNum", 2);
        newest.addProperty("IsMustUpdate", 1);
        open();
        Dialog offer = IndexAtyTest.shown(R.id.dialog_bt_right);
        // Back on a forced offer leaves it showing; its left button must lead out of the app.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        assertTrue(NoExit.exits(() -> offer.findViewById(R.id.dialog_bt_left).performClick()));
    }

    @Test
    public void aDownloadThatFailsIsReported() {
        newest.addProperty("VersionNum", 2);
        open();
        // Emptying the upload directory makes the download fail, which the screen must report with
        // a toast.
        for (File f : rule.server.store.uploadDir.listFiles()) f.delete();
        IndexAtyTest.shown(R.id.dialog_bt_right).findViewById(R.id.dialog_bt_right).performClick();
        ServerRule.until(() -> "安装包下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the index and waits for its requests; a newer version's offer is waited for. */
    private IndexAty open() {
        IndexAty index = Screens.open(IndexAty.class, new Intent());
        // At VersionNum 1 there is no offer to wait for; otherwise the wait lasts until the offer
        // dialog is showing, so callers can fetch it at once.
        ServerRule.until(() -> "Tom".equals(AppUserInfo.getUSER_NAME())
                && (newest.get("VersionNum").getAsInt() == 1 || IndexAtyTest.shown(R.id.dialog_bt_right) != null));
        return index;
    }
}

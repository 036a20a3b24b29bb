/*
 * Drives the settings, feedback, web page and debug-info screens on a signed-in user. Settings
 * state is checked by opening a fresh SettingActivity each time, so only what the screen saved
 * survives. Results are read from text, toasts, dialogs and the test server's stored content and
 * records. Web pages are driven by calling their chrome and view clients directly, the way the
 * WebView engine would. The JavaScript bridge is called on a separate thread.
 */
package com.syvotix.english.children.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.AboutUsActivity;
import com.syvotix.english.children.ui.activity.AttentionRewardActivity;
import com.syvotix.english.children.ui.activity.BannerWebActivity;
import com.syvotix.english.children.ui.activity.DebugInfoAty;
import com.syvotix.english.children.ui.activity.FeedbackActivity;
import com.syvotix.english.children.ui.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.syvotix.english.children.profile.ProfileUi.next;
import static com.syvotix.english.children.profile.ProfileUi.tap;
import static com.syvotix.english.children.profile.ProfileUi.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Each settings() call opens a new screen, so reading the switch there shows the saved state,
     * not the one on screen.
     */
    @Test
    public void pushSwitchKeepsItsState() {
        rule.signIn();
        slide(settings());
        tapDialog(R.id.dialog_bt_right); // 关闭推送
        // Turning push off needs the confirm button, after which a fresh screen reads false.
        assertFalse(push(settings()));
        slide(settings());
        // Turning it back on asks nothing: one slide with no dialog tap is enough.
        assertTrue(push(settings()));
        SettingActivity screen = settings();
        slide(screen);
        tapDialog(R.id.dialog_bt_left); // 取消
        // Cancelling the dialog puts the switch back to on in the same screen and leaves the saved
        // state on.
        assertTrue(push(screen));
        assertTrue(push(settings()));
    }

    @Test
    public void clearCacheCheckVersionAndLogOut() throws Exception {
        rule.signIn();
        File cached = new File(settings().getCacheDir(), "image/a.jpg");
        cached.getParentFile().mkdirs();
        // 3072 zero bytes in the cache's image folder should read as 3072 / 1024 = "3.00KB".
        Files.write(cached.toPath(), new byte[3072]);
        SettingActivity screen = settings();
        TextView size = screen.findViewById(R.id.tv_clear);
        assertEquals("3.00KB", size.getText().toString());
        tap(screen, R.id.ll_clear_cache);
        tapDialog(R.id.dialog_bt_right);
        assertFalse(cached.exists());
        // After the confirm, the file is gone and the size label falls to "0KB".
        assertEquals("0KB", size.getText().toString());

        tap(screen, R.id.ll_new_version);
        ServerRule.until(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        // Raising VersionNum in the server's version entry is what makes the second check find an
        // update.
        JsonObject v = rule.server.store.content.getAsJsonObject("index").getAsJsonObject("appVersions").getAsJsonObject("16");
        v.addProperty("VersionNum", 2);
        tap(screen, R.id.ll_new_version);
        ServerRule.until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("检测到新版本，是否更新？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
        // The left button dismisses the update dialog so the log-out dialog that follows is the
        // latest one.
        tapDialog(R.id.dialog_bt_left);

        tap(screen, R.id.dbv_log_off);
        tapDialog(R.id.dialog_bt_right);
        // Confirming log-out resets the UID to 0 and starts the login screen.
        assertEquals(0, AppUserInfo.getUID());
        assertEquals(".ui.activity.LoginAty", next(screen));
    }

    @Test
    public void feedbackIsSentWithTheDeviceFields() {
        // The user's feedback records are fetched before anything is sent; they are read again
        // after the successful send.
        List<JsonObject> stored = rule.server.store.records("feedback", rule.signIn().uid);
        FeedbackActivity screen = Screens.open(FeedbackActivity.class, new Intent());
        EditText content = screen.findViewById(R.id.et_feedback_content);
        EditText phone = screen.findViewById(R.id.et_feekback_phone);
        TextView count = screen.findViewById(R.id.tv_length_count);
        phone.setText("13800138000");
        tap(screen, R.id.dbv_feedback_save);
        ServerRule.until(() -> "请输入反馈内容！".equals(ShadowToast.getTextOfLatestToast()));
        type(content, "The songs are great");
        // "The songs are great" is 19 characters, so the counter reads 19 out of the 200 limit.
        assertEquals("19/200", count.getText().toString());
        phone.setText("12345");
        tap(screen, R.id.dbv_feedback_save);
        ServerRule.until(() -> "请输入正确手机号码！".equals(ShadowToast.getTextOfLatestToast()));
        // Both refused sends, empty content and a five-digit phone, stored nothing.
        assertTrue(stored.isEmpty());

        phone.setText("13800138000");
        tap(screen, R.id.dbv_feedback_save);
        ServerRule.until(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JsonObject fb = stored.get(0);
        assertEquals("The songs are great 13800138000 1.0", fb.get("backContent").getAsString() + " "
                + fb.get("userPhone").getAsString() + " " + fb.get("appVersion").getAsString());
        // The system version is sent as "Android " plus the platform version, and the phone model
        // field is not blank.
        assertTrue(fb.get("systemVersion").getAsString().startsWith("Android "));
        assertFalse(fb.get("phoneSystem").getAsString().trim().isEmpty());

        screen = Screens.open(FeedbackActivity.class, new Intent());
        content = screen.findViewById(R.id.et_feedback_content);
        type(content, new String(new char[200]).replace('\0', 'a'));
        // The field already holds 200 characters, so the extra "b" is rejected, the length stays
        // 200, and the limit toast is shown.
        type(content, "b");
        assertEquals(200, content.getText().length());
        assertEquals("200/200", ((TextView) screen.findViewById(R.id.tv_length_count)).getText().toString());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesHideTheProgressWhenLoaded() throws Exception {
        rule.signIn();
        for (Class<? extends Activity> page : new Class[]{AboutUsActivity.class, AttentionRewardActivity.class}) {
            Activity screen = Screens.open(page, new Intent());
            WebView view = ProfileUi.find(screen.getWindow().getDecorView(), WebView.class);
            ShadowWebView web = shadowOf(view);
            // Each page loads its own URL constant as soon as it opens.
            assertEquals(page == AboutUsActivity.class ? AboutUsActivity.About_URL : AttentionRewardActivity.URL, web.getLastLoadedUrl());
            load(web, 60);
            // At 60% progress the loading dialog is still up; it goes only at 100%.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            load(web, 100);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            String link = "https://portal.example/App/User/Contact.aspx";
            web.getWebViewClient().shouldOverrideUrlLoading(view, request(link, true));
            // The view client loads a link the page taps inside the same WebView.
            assertEquals(link, web.getLastLoadedUrl());
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The banner screen is started from a plain host activity with a URL and a title; the
        // title shows as screen text.
        BannerWebActivity.startActivity(host, "https://kids.example/banner/1.html", "Summer camp");
        Activity screen = Screens.next(host);
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        assertEquals("https://kids.example/banner/1.html", web.getLastLoadedUrl());
        assertTrue(Screens.texts(screen).contains("Summer camp"));
        View progress = screen.findViewById(R.id.progressBar);
        load(web, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        load(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        View error = screen.findViewById(R.id.layout_network_error);
        // A picture that fails leaves the loaded page shown; only the page itself failing covers it.
        web.getWebViewClient().onReceivedError(view, request("https://kids.example/banner/1.png", false), null);
        // The failed request is a sub-resource (not main frame), so the error layout stays hidden.
        assertEquals(View.GONE, error.getVisibility());
        web.getWebViewClient().onReceivedError(view, request("https://kids.example/banner/1.html", true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // A main-frame error covers the page with the error layout.
        assertEquals(View.VISIBLE, error.getVisibility());
        tap(screen, R.id.tvRefresh);
        // Refresh reloads the page exactly once and hides the error layout again.
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());

        // The page's script asks to share on the WebView's bridge thread, not the main one.
        Object js = web.getJavascriptInterface("js_callback");
        Throwable[] failure = new Throwable[1];
        // shareUrl is found and called by reflection off the main thread; any exception is kept in
        // failure and asserted null after join.
        Thread bridge = new Thread(() -> {
            try {
                js.getClass().getMethod("shareUrl", String.class).invoke(js, "https://kids.example/share?id=1");
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failure[0]);
        // The share popup appears only after the main looper runs, so the bridge call hands its UI
        // work to the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test(expected = RuntimeException.class)
    public void debugInfoScreenStaysLocked() {
        Robolectric.buildActivity(DebugInfoAty.class).setup();
    }

    private static SettingActivity settings() {
        return Screens.open(SettingActivity.class, new Intent());
    }

    /** Slides the push switch as a finger does, and lets its animation end. */
    private static void slide(SettingActivity screen) {
        ((SwitchButton) screen.findViewById(R.id.switchButton)).toggle();
        // A one-second advance covers the toggle animation, so any dialog the switch opens is
        // showing by the time the test looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static boolean push(SettingActivity screen) {
        // Reads the switch's checked state, which is the saved push setting when the screen is
        // fresh.
        return ((SwitchButton) screen.findViewById(R.id.switchButton)).isChecked();
    }

    /** Types at the end, as the keyboard does. */
    private static void type(EditText field, String text) {
        // The cursor is moved to the end first, so the insert appends just as keyboard typing
        // would; the field's length handling sees it as real input.
        field.setSelection(field.getText().length());
        // The insert goes into the Editable instead of a setText call, which is how the
        // 200-character test sees its extra "b" refused.
        field.getText().insert(field.getSelectionEnd(), text);
    }

    /** A link or resource the page asks for. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** The page's load progress, as the WebView engine reports it. */
    private static void load(ShadowWebView web, int progress) {
        // Progress is fed straight to the page's chrome client, and idling then lets the dialog or
        // progress bar update before the test checks it.
        web.getWebChromeClient().onProgressChanged(null, progress);
        ShadowLooper.idleMainLooper();
    }
}

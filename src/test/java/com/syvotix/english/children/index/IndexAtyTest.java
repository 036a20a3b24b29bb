/*
 * Drives IndexAty under Robolectric against a per-test server rule. Each test signs a user in,
 * then calls open(), which waits until AppUserInfo holds that user's child name. It switches pages
 * with tab() and inspects the current fragment through page(). Server replies arrive off the main
 * thread and post back to it, so settle(), click() and ServerRule.until() run the main looper
 * between actions and checks. started() reads a launched screen from the activity or the
 * application. The NoExit shadow lets a path that leaves the app be asserted with NoExit.exits.
 */
package com.syvotix.english.children.index;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.english.children.NoExit;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.ui.activity.AboutUsActivity;
import com.syvotix.english.children.ui.activity.AttentionRewardActivity;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.HomeSleepAty;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.activity.PatriarchActivity;
import com.syvotix.english.children.ui.activity.PayActivity;
import com.syvotix.english.children.ui.activity.YuekeDetailsActivity;
import com.syvotix.english.children.ui.activity.v2.AbcListAty;
import com.syvotix.english.children.ui.activity.v2.DcListAty;
import com.syvotix.english.children.ui.activity.v2.KyListAty;
import com.syvotix.english.children.ui.fragment.index.HomeFragmentV2;
import com.syvotix.english.children.ui.fragment.index.MineFragment;
import com.syvotix.english.children.ui.fragment.index.PublicClassFragment;
import com.syvotix.english.children.ui.fragment.index.YueKeTestUserFragment;
import com.syvotix.english.children.ui.fragment.index.YueKeVIPUserFragment;
import com.syvotix.english.children.ui.fragment.index.YuekeNormalUserH5Fragment;
import com.syvotix.english.children.ui.view.TitleView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The index screen as a signed-in user opens it: the bottom switcher and its four pages, the
 * booking page by user type, the mine page, and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoExit.class)
public class IndexAtyTest {
    /**
     * A fresh server per test; signIn() returns the store's user, and changing its fields (vip,
     * childSex, parentName) changes what later requests return.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by open(); every view lookup in the helpers goes through this instance.
     */
    private IndexAty index;

    @After
    public void tearDown() {
        // Drains work still posted before resetting App.sRewardTag, which is static;
        // rewardDialogOnlyWhenTheServerOffersIt expects it false after an ordinary opening.
        ShadowLooper.idleMainLooper();
        App.sRewardTag = false;
    }

    @Test
    public void bottomSwitcherChangesPageAndTitle_backTwiceExits() {
        open(rule.signIn());
        Class<?>[] pages = {HomeFragmentV2.class, PublicClassFragment.class, YuekeNormalUserH5Fragment.class, MineFragment.class};
        String[] titles = {"首页", "公开课", "约课", "我的"};
        // Visits the tabs out of order, so each click moves away from a different page, and ends
        // on the home tab.
        for (int i : new int[]{3, 1, 2, 0}) {
            tab(i);
            // The fragment class, the title bar text and the selected switcher child must all
            // follow the same index i.
            assertEquals(pages[i], page().getClass());
            assertEquals(titles[i], ((TitleView) index.findViewById(R.id.title_bar)).getTitleTv().getText().toString());
            assertTrue(((LinearLayout) index.findViewById(R.id.main_bottom_switcher_container)).getChildAt(i).isSelected());
        }

        // The first back only toasts and keeps the activity open; the second back, run inside
        // NoExit.exits, must lead to an exit.
        index.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        assertTrue(NoExit.exits(index::onBackPressed));
    }

    @Test
    public void bookingPageFollowsTheUserTypeTheServerGives() throws Exception {
        Store.User user = rule.signIn();
        open(user);
        tab(2);
        assertEquals(YuekeNormalUserH5Fragment.class, page().getClass());
        // The booking page's root holds the WebView as child 0 and a second view as child 1, which
        // must be showing.
        WebView h5 = (WebView) ((ViewGroup) page().getView()).getChildAt(0);
        // The loaded address is the page's base address followed by the signed-in uid.
        assertEquals(YuekeNormalUserH5Fragment.URL_NO_UID + user.uid, shadowOf(h5).getLastLoadedUrl());
        assertTrue(((ViewGroup) page().getView()).getChildAt(1).isShown());
        // The page's script buys a package through the "bin" interface.
        Object bin = shadowOf(h5).getJavascriptInterface("bin");
        // Called by reflection, as the page script would call it; setAccessible allows the call
        // even when the interface's class is not public.
        Method pay = bin.getClass().getMethod("aboutclass_pay_android", String.class);
        pay.setAccessible(true);
        // The cid in the JSON argument, 101, must arrive in the pay screen's CID extra.
        pay.invoke(bin, "{\"cid\":101}");
        Intent payIntent = started();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(101, payIntent.getIntExtra("CID", 0));

        // The server makes the user a trial user: the page changes on the next visit.
        user.vip = 3;
        // Going to tab 3 and back makes the booking page follow the user type the server now
        // reports (3). AppUserInfo must hold that type as well.
        tab(3);
        tab(2);
        assertEquals(YueKeTestUserFragment.class, page().getClass());
        assertEquals(3, AppUserInfo.getIS_VIP());
        // Polls until the server data has filled the trial page, then reads its other fields.
        ServerRule.until(() -> "1个课时".equals(text(R.id.tv_residue_time)));
        assertEquals("Tom", text(R.id.tv_yueke_name));
        assertEquals("Hello English 1", text(R.id.tv_take_course));
        assertEquals("45%", text(R.id.tv_yueke_count));
        assertEquals(2, ((ViewGroup) page().getView().findViewById(R.id.aty_home_gsgd_rv)).getChildCount());

        click(R.id.dbv_go_vip_yueke);
        assertEquals(YuekeDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void vipUserSeesTheNextBookedClass() {
        Store.User user = rule.signIn();
        user.vip = 2;
        // One reservation in the store gives the VIP page a class to show; its teacher name and
        // start time are what the page must display.
        rule.server.store.records("reservations", user.uid).add(com.google.gson.JsonParser.parseString(
                "{id:1,fullname:'Anna',start:'2030-01-02 17:00',end:'2030-01-02 17:50',tools:'QQ',ctools:'',flag:2}").getAsJsonObject());
        // The local user type is set as well as the server's, so the VIP fragment is shown on the
        // first visit.
        AppUserInfo.setIS_VIP(2);
        open(user);
        tab(2);
        assertEquals(YueKeVIPUserFragment.class, page().getClass());
        ServerRule.until(() -> "Anna".equals(text(R.id.tv_course_Teacher)));
        assertEquals("2030-01-02 17:00", text(R.id.tv_course_time));
        assertEquals(2, ((ViewGroup) page().getView().findViewById(R.id.aty_home_gsgd_rv)).getChildCount());
    }

    @Test
    public void minePageShowsChildAndParentFromTheServer() {
        Store.User user = rule.signIn();
        // childSex 1 selects the sign line awaited below; parentName must come back inside the
        // parcelable passed to the parent screen.
        user.childSex = 1;
        user.parentName = "Mary";
        open(user);
        tab(3);
        ServerRule.until(() -> "而且还是个小帅哥哦~".equals(text(R.id.tv_my_sign_sex)));
        assertEquals("Tom", text(R.id.tv_my_baby_name));
        assertEquals("我己经5岁了，", text(R.id.tv_my_sign_age));
        // The order entry stays hidden on the mine page for this user.
        assertEquals(View.GONE, page().getView().findViewById(R.id.imv_my_order).getVisibility());

        click(R.id.iv_my_patriarch_picture);
        Intent parent = started();
        assertEquals(PatriarchActivity.class.getName(), parent.getComponent().getClassName());
        // The parent screen receives the whole UserInfoBean as a parcelable extra.
        assertEquals("Mary", ((UserInfoBean) parent.getParcelableExtra("mUserInfoBean")).getParentName());
        click(R.id.imv_buy_combo);
        assertEquals(BuyMenuAty.class.getName(), started().getComponent().getClassName());
        click(R.id.imv_about_us);
        assertEquals(AboutUsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rewardDialogOnlyWhenTheServerOffersIt() {
        open(rule.signIn());
        // With the default content, no dialog holding iv_bg is shown and the reward flag stays
        // off.
        assertNull(shown(R.id.iv_bg));
        assertFalse(App.sRewardTag);

        // Setting key 3 of checkActions to 0 in the server's index content is what makes the next
        // opening show the reward dialog.
        rule.server.store.content.getAsJsonObject("index").getAsJsonObject("checkActions").addProperty("3", "0");
        // Reopens as the same user, looked up in the store by the uid that AppUserInfo kept.
        open(rule.server.store.user(AppUserInfo.getUID()));
        Dialog reward = shown(R.id.iv_bg);
        assertNotNull(reward);
        tab(3);
        // While the offer stands, the mine page shows its reward entry as well.
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.imv_attention_reward).getVisibility());
        reward.findViewById(R.id.iv_bg).performClick();
        assertEquals(AttentionRewardActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void homePageShowsServerBannersAndOpensItsEntries() {
        open(rule.signIn());
        // The banner view wraps a ViewPager as its first child; a count of 2 means both server
        // banners arrived.
        ViewPager banner = (ViewPager) ((ViewGroup) page().getView().findViewById(R.id.banner)).getChildAt(0);
        ServerRule.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        // The server has three speaking videos: the first three thumbnails show them, in order.
        ServerRule.until(() -> page().getView().findViewById(R.id.home_item_0).getTag() != null);
        int[] thumbs = {R.id.home_item_0, R.id.home_item_1, R.id.home_item_2, R.id.home_item_3};
        for (int i = 0; i < thumbs.length; i++) {
            // Only the first three thumbnails get a tag; the fourth has no video, so it stays
            // untagged.
            assertEquals(i < 3, page().getView().findViewById(thumbs[i]).getTag() != null);
        }
        click(R.id.home_item_2);
        // KyListAty receives the thumbnail's position, 2; the default of -2 makes a missing extra
        // fail the check.
        assertEquals(2, started().getIntExtra(KyListAty.KEY_INDEX, -2));
        click(R.id.home_item_3);
        // The untagged fourth thumbnail starts nothing; peek leaves the queue as it is.
        assertNull(shadowOf(index).peekNextStartedActivity());

        // screens[i] is the screen that entries[i] must open.
        Class<?>[] screens = {AbcListAty.class, DcListAty.class, HomeSleepAty.class, KyListAty.class};
        int[] entries = {R.id.home_item_zm, R.id.home_item_dc, R.id.home_item_gs, R.id.tv_more};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }

        // A banner opens its link in the page; back closes it again.
        banner.getChildAt(0).performClick();
        settle();
        WebView web = page().getView().findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://h5.example/banner/summer.htm", shadowOf(web).getLastLoadedUrl());
        // Back while the web view is open only hides it; no exit toast appears, so the first step
        // of the back-twice exit did not run.
        index.onBackPressed();
        settle();
        assertEquals(View.GONE, web.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private void open(Store.User user) {
        // The index opens with an empty intent. The wait ends once the user request has stored the
        // expected child name, and settle() then runs whatever that reply posted.
        index = Screens.open(IndexAty.class, new Intent());
        ServerRule.until(() -> AppUserInfo.getUSER_NAME() != null && AppUserInfo.getUSER_NAME().equals(user.childName));
        settle();
    }

    private static void settle() {
        // Twenty rounds of idling with 15 ms sleeps (about 300 ms) give replies from background
        // threads time to post, and run them once posted.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks switcher child i (0 home, 1 public class, 2 booking, 3 mine, as the first test
     * shows), then settles.
     */
    private void tab(int i) {
        ((LinearLayout) index.findViewById(R.id.main_bottom_switcher_container)).getChildAt(i).performClick();
        settle();
    }

    private Fragment page() {
        ViewPager pager = index.findViewById(R.id.main_vp);
        // The current pager item, resolved through the adapter; text() and click() look views up
        // inside this fragment's view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private String text(int id) {
        return ((TextView) page().getView().findViewById(id)).getText().toString();
    }

    /** Clicks, then runs the main looper: ButterKnife takes no click until its posted re-enable ran. */
    private void click(int id) {
        page().getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screen the index started last, through itself or the application (ActivityUtils). */
    private Intent started() {
        // The activity's own queue is checked first; screens started through the application
        // context land on the application's shadow instead.
        Intent intent = shadowOf(index).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The last shown dialog still showing that holds the view, or null. */
    static Dialog shown(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so the most recent matching dialog wins, and skips any that
        // are no longer showing; the method is package-private static so VersionCheckTest can
        // reuse it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

}

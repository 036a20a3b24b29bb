/*
 * Checks SplashAty's routing, its double-back exit and GuideAty's pages. route opens a fresh
 * splash, moves the main looper's clock past its three-second wait and returns the class of the
 * first explicit screen it starts. guideSeen writes the first-run flag so the splash goes past the
 * guide, and NoExit turns the app's exit into a recorded flag.
 */
package com.syvotix.english.children.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvotix.english.children.NoExit;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.GuideAty;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.activity.LoginAty;
import com.syvotix.english.children.ui.activity.RegisterBabyInfoActivity;
import com.syvotix.english.children.ui.activity.SplashAty;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.SystemUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's routing and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoExit.class)
public class StartTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The flag's key carries the version code, so it holds for one app version: code 12 gives
     * "APP_FIRST_RUN12".
     */
    private static void guideSeen() {
        SPUtils.put(app(), "APP_FIRST_RUN" + SystemUtils.getAppVersionCode(app()), false);
    }

    /**
     * Moves the main looper's virtual clock forward and runs what comes due, with no real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the splash screen until it leaves; returns the screen it opened. */
    private static Class<?> route() {
        SplashAty splash = Screens.open(SplashAty.class, new Intent());
        // At 2.9 s the splash must still be open; 0.1 s more reaches 3 s, and the wait after that
        // covers the server reply that decides the route.
        idle(2900);
        assertFalse("left before 3 s", splash.isFinishing());
        idle(100);
        ServerRule.until(splash::isFinishing);
        return started(splash);
    }

    /**
     * Skips started intents that name no component and returns the first class named, or null when
     * there is none.
     */
    private static Class<?> started(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                try {
                    return Class.forName(i.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    @Test
    public void splashRoutesByStoredUserAndServerStatus() {
        // With the guide marked seen and no stored user, the splash goes to login.
        guideSeen();
        assertEquals(LoginAty.class, route());

        Store.User user = rule.signIn();
        assertEquals(IndexAty.class, route());

        // A user with no child name is sent to fill in the child's info.
        user.childName = null;
        assertEquals(RegisterBabyInfoActivity.class, route());

        // A uid the server does not know sends the app back to login.
        AppUserInfo.setUID(99999);
        assertEquals(LoginAty.class, route());

        AppUserInfo.setUID(user.uid);
        // With the server down the request fails and the splash falls back to login.
        rule.server.stop();
        assertEquals(LoginAty.class, route());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        SplashAty splash = Screens.open(SplashAty.class, new Intent());
        // The first back press only shows the hint; the second comes with no time advanced, well
        // inside two seconds, and exits.
        assertFalse(NoExit.exits(splash::onBackPressed));
        assertEquals(app().getString(R.string.double_click_exit_info), ShadowToast.getTextOfLatestToast());
        assertTrue(NoExit.exits(splash::onBackPressed));
    }

    @Test
    public void guideHasThreePagesASlidingDotAndTheLastEntersTheApp() {
        GuideAty guide = Screens.open(GuideAty.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guide_aty_vp);
        LinearLayout dots = guide.findViewById(R.id.guide_aty_ll_indicator);
        ImageView dot = guide.findViewById(R.id.guide_aty_iv_indicator_selected);
        View start = guide.findViewById(R.id.guide_aty_btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // The dots' spacing: the selected dot's left margin should be the page index times this
        // gap, for example 2 * gap on the third page.
        int gap = dots.getChildAt(1).getLeft() - dots.getChildAt(0).getLeft();
        assertTrue(gap > 0);
        // false skips the scroll animation, and idle(10) runs posted work before the margin is
        // read.
        pager.setCurrentItem(1, false);
        idle(10);
        assertEquals(gap, ((RelativeLayout.LayoutParams) dot.getLayoutParams()).leftMargin);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2, false);
        idle(10);
        assertEquals(2 * gap, ((RelativeLayout.LayoutParams) dot.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginAty.class, started(guide));
        // The guide is seen: the next start goes past it.
        assertEquals(LoginAty.class, route());
    }
}

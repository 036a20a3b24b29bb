/*
 * Starts the app from the launcher intent declared in the manifest and follows each screen it
 * opens. It checks that the first screen is the splash and that a first run ends on the guide.
 */
package com.syvotix.english.children;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syvotix.english.children.ui.activity.GuideAty;
import com.syvotix.english.children.ui.activity.SplashAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the launcher starts it, with the server stand-in: the README's start
 * command runs this test and reads the screens it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void launcherShowsSplashThenGuideOnFirstRun() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertEquals(SplashAty.class, screen.getClass());

        // Each round moves the main looper's clock 5 s so timed steps fire, then opens the screen
        // the current one started. The loop stops when nothing was started or when the same screen
        // class is started again; last keeps the final screen reached.
        Activity last = screen;
        while (screen != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            last = screen;
            screen = Screens.next(screen);
            if (screen != null && screen.getClass() == last.getClass()) break;
        }
        assertEquals(GuideAty.class, last.getClass());
    }
}

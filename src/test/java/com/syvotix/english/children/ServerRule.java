package com.syvotix.english.children;

import android.support.v4.content.FileProvider;

import com.syvotix.english.children.app.AppUserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

import static org.junit.Assert.fail;

/**
 * Runs the server stand-in on a free loopback port for one test and points the app at it through
 * the "syvotix.server" setting.
 */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // FileProvider keeps each authority's folders in a static cache: drop the last test's ones.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        server = new StubServer(0).start();
        System.setProperty("syvotix.server", "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        // Runs what the test left posted, e.g. ButterKnife's re-enabling of clicks after one.
        ShadowLooper.idleMainLooper();
        System.clearProperty("syvotix.server");
        server.stop();
    }

    /** A registered user whose child is registered too, signed in on the app's side. */
    public Store.User signIn() {
        Store.User user = server.store.addUser("13900000000", "secret1");
        user.childName = "Tom";
        user.childAge = 5;
        AppUserInfo.setUID(user.uid);
        return user;
    }

    /** Runs the main looper until the condition holds: network replies arrive from other threads. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}

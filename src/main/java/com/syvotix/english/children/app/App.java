package com.syvotix.english.children.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import videocache.HttpProxyCacheServer;

/**
 * The application named in the manifest. It keeps the app context and the few flags that screens
 * share, sets up the storage directories and the libraries that need it.
 */
public class App extends Application {
    /**
     * Set in onCreate, so it is only valid once the application has started.
     */
    public static Context sContext;
    /**
     * Set after a fresh registration; the index screen shows its welcome notice once and clears it.
     */
    public static boolean isRegister;
    /**
     * Whether the follow reward is offered; the index screen sets it from the server.
     */
    public static boolean sRewardTag;
    /**
     * Whether the music service is already bound.
     */
    public static boolean sBindMusicService;

    private static HttpProxyCacheServer sProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Constants.init(this);
        // Cleared first so a restarted application does not log each line twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Utils.init(this);
    }

    /**
     * One video cache proxy shared by every player.
     */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }
}

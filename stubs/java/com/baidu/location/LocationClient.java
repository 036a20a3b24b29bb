/*
 * Stand-in for the Baidu location SDK's LocationClient (device location service). The device's
 * position comes from the system property "baidu.location" =
 * "province,city,district,street"; unset parts are empty strings. start() reports one location
 * to the registered listeners on the main looper (address parts are empty unless the option asks
 * for the address); stop() ends reporting.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.post(() -> {
            if (!mStarted) return;
            String[] parts = System.getProperty("baidu.location", "").split(",", -1);
            String[] a = new String[4];
            for (int i = 0; i < 4; i++) {
                a[i] = mOption.mNeedAddress && i < parts.length ? parts[i].trim() : "";
            }
            BDLocation location = new BDLocation(a[0], a[1], a[2], a[3]);
            for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}

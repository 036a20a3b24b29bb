/*
 * Gets one location fix with address details: it creates a client, asks for address information,
 * starts it, and on the first result stops the client and hands the location to the caller's
 * listener.
 */
package com.syvotix.english.children.util.sdk3rd;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * desc   : 百度地图 定位工具
 */
public class BaiduLocation {
    /**
     * Kept as a field so the callback can stop it; each asynAddr call replaces it with a new
     * client.
     */
    private LocationClient mLocationClient;// 声明LocationClient类

    public void asynAddr(Context context, AddressListener listener) {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopped before reporting, so only this first fix is delivered.
                mLocationClient.stop();
                listener.succeed(bdLocation);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);// 是否需要地址信息，默认为无地址
        mLocationClient.setLocOption(option);// 设置locationClientOption
        mLocationClient.start(); // 开始定位
    }

    public interface AddressListener {
        void succeed(BDLocation bdLocation);
    }
}

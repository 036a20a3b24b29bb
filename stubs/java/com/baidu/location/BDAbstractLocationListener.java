/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (device location service):
 * receives each located position.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

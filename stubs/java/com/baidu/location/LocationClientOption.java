/*
 * Stand-in for the Baidu location SDK's LocationClientOption (device location service): whether a
 * location should carry its address.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean mNeedAddress;

    public void setIsNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }
}

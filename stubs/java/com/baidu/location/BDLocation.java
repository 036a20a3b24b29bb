/*
 * Stand-in for the Baidu location SDK's BDLocation (device location service): the address parts of
 * one located position.
 */
package com.baidu.location;

public class BDLocation {
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mStreet;

    public BDLocation(String province, String city, String district, String street) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    /** The whole address: province, city, district and street run together. */
    public String getAddrStr() {
        return mProvince + mCity + mDistrict + mStreet;
    }
}

package com.syvotix.english.children.util.sdk3rd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng analytics helpers.
 */
public class UMTools {

    /**
     * The device's identity as Umeng's test-device registration asks for it:
     * {"device_id": Android id, "mac": Wi-Fi MAC}, empty values where the device gives none.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String mac = "";
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) mac = info.getMacAddress();
            } catch (SecurityException e) {
                // Without Wi-Fi state permission the MAC stays empty.
            }
            json.put("device_id", deviceId == null ? "" : deviceId);
            json.put("mac", mac);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}

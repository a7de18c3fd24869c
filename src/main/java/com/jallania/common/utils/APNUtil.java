/*
 * Reads device and network facts from Android system services, each method standing alone.
 * getMachineId, getTelephone and getLocalMacAddress turn a missing value into "" rather than null,
 * so callers can send or join the result without a null check.
 */
package com.jallania.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备与网络信息
 */
public class APNUtil {
    /** 无网络 */
    public static final int NET_NONE = 0;
    /** WiFi */
    public static final int NET_WIFI = 1;
    /** 移动网络 */
    public static final int NET_MOBILE = 2;
    /** 其他网络（以太网、蓝牙等） */
    public static final int NET_OTHER = 3;

    public static String getMachineId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMachineName() {
        return Build.MODEL;
    }

    /**
     * Empty when the number is unknown or the phone permission is not granted.
     */
    public static String getTelephone(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager gives "" just like an unknown number.
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * One of NET_NONE, NET_WIFI, NET_MOBILE and NET_OTHER, from the active network.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected, such as one still connecting, counts as
        // NET_NONE, so only a connected network reaches the type checks below.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NET_MOBILE;
        }
        // Any other connected type, for example ethernet, falls through to NET_OTHER.
        return NET_OTHER;
    }

    public static String getLocalMacAddress(Context context) {
        // The WiFi manager is taken from the application context, so it is not tied to the
        // activity that passed context in.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}

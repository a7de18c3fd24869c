/*
 * Stand-in for Umeng's UMConfigure (the Umeng SDK is not served): it records the set-up.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        System.out.println("umeng init device type " + deviceType);
    }

    public static void setProcessEvent(boolean processEvent) {
    }
}

/*
 * Stand-in for ShareSDK's entry class (ShareSDK is not served).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
        System.out.println("sharesdk init");
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}

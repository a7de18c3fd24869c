/*
 * Stand-in for Udesk's UdeskSDKManager (the Udesk customer service SDK and its service are not
 * served): entering the chat reports who would enter it.
 */
package cn.udesk;

import android.content.Context;

import java.util.TreeMap;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        System.out.println("udesk chat " + sdkToken + " " + new TreeMap<String, String>(config.defaultUserInfo));
    }
}

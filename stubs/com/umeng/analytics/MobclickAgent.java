/*
 * Stand-in for Umeng's MobclickAgent (the Umeng SDK and its service are not served): each event
 * is logged with its attributes.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        System.out.println("umeng event " + eventId + " " + new TreeMap<String, String>(attributes));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        System.out.println("umeng event " + eventId + " " + new TreeMap<String, String>(attributes) + " value " + value);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: the writable path is the app's files folder,
 * and the audio engine, which is not rebuilt, reports what it is asked to preload.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    private static String sWritablePath = null;
    private static String sPackageName = null;
    private static final Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners =
            new LinkedHashSet<PreferenceManager.OnActivityResultListener>();

    /**
     * Each new engine activity starts with no activity-result listeners of its own.
     */
    public static void init(Activity activity) {
        onActivityResultListeners.clear();
        sWritablePath = activity.getFilesDir().getAbsolutePath();
        sPackageName = activity.getApplicationInfo().packageName;
    }

    public static String getCocos2dxWritablePath() {
        return sWritablePath;
    }

    public static String getCocos2dxPackageName() {
        return sPackageName;
    }

    public static void preloadBackgroundMusic(String path) {
        System.out.println("audio preload music " + path);
    }

    public static void preloadEffect(String path) {
        System.out.println("audio preload effect " + path);
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        onActivityResultListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return onActivityResultListeners;
    }
}

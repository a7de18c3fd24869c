/*
 * Static voice-chat entry points for Lua, covering team rooms, microphone, speaker, volume,
 * bitrate, permission and logging. Each takes a parameter string and a Lua callback handle, has an
 * empty body and never invokes the callback; the two user getters return null. ZGLog is a small
 * tagged logger that formats a message before sending it to the debug or warning log.
 */
package com.jallania.made;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.text.SimpleDateFormat;

public class AppVoiceUtil {
    public static void init(AppActivity context, Bundle savedInstanceState){

    }

    public static void registerVoiceEvent(String param, int callback){

    }

    public static void createTeamRoom(String roomId, int callback) {

    }

    public static void joinTeamRoom(String roomId, int callback) {

    }

    public static void quitTeamRoom(String param, int callback) {

    }

    public static void openMic(String roomId, int callback) {

    }

    public static void closeMic(String roomId, int callback) {

    }

    public static void isMicrophoneMute(String roomId, int callback) {

    }

    public static void muteLocalAudio(String param, int callback) {

    }

    public static void openSpeaker(String param, int callback) {

    }

    public static void closeSpeaker(String param, int callback) {

    }

    public static void setPlayVolume(String param, int callback) {

    }

    public static void setAudioBitrate(String param, int callback) {

    }

    public static void checkAudioPermission(String param, int callback) {

    }

    public static void updateVoiceLog(String param, int callback) {

    }

    public static void initZegoSDK(Application app) {

    }

    public static String getUserId(@NonNull String params) {
        return null;
    }

    public static String getUserName(@NonNull String params) {
        return null;
    }

    /**
     * Both helpers apply String.format before logging, so a format string with a specifier that
     * has no matching argument throws IllegalFormatException (for example
     * MissingFormatArgumentException) instead of logging.
     */
    public static class ZGLog {

        private static final String TAG = "AudioLiveDemo";

        private static SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

        public static void d(@NonNull String logFmt, Object... params) {
            Log.d(TAG, String.format(logFmt, params));
        }

        public static void w(@NonNull String logFmt, Object... params) {
            Log.w(TAG, String.format(logFmt, params));
        }
    }
}

/*
 * Hosts the game activity and links Android events to the Lua side of the engine. Lifecycle
 * callbacks are forwarded to PluginManager and to location tracking. A broadcast receiver reports
 * connectivity and battery changes. A background thread pings a host, stores the parsed delay in a
 * static field and notifies Lua. Every call into Lua is posted to the GL thread with
 * runOnGLThread.
 */
package com.jallania.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.jallania.common.utils.ActivityStackControlUtil;
import com.jallania.common.utils.LocationUtil;
import com.jallania.made.AppActivity;
import com.jallania.made.AppHelper;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends AppActivity {

    IntentFilter intentFilter = null;


    /**
     * Written by PingThread as the whole-millisecond part of the average round trip, or "100" when
     * a ping gives no result; "30" holds only until the first ping finishes.
     */
    public static String pingDelay = "30";
    PowerManager powerManager = null;


    WifiManager wifiManager = null;

    PingThread pingThread = null;

    /**
     * Registered in onResume and unregistered in onPause, so updates arrive only while the
     * activity is in the foreground.
     */
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                AppHelper.noticeLuaNetStatus(true, 0);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Example: level 45 with scale 100 gives floor(0.45 × 100) = 45; level 1 with
                // scale 3 gives floor(33.33) = 33. A missing scale extra defaults to 100.
                final int percent = (int) Math
                        .floor((1.0f * level / scale) * 100.0f);
                // The Lua call is posted to the GL thread because onReceive runs on the main
                // thread.
                AppActivity.mActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge
                                .callLuaGlobalFunctionWithString(
                                        "onBatteryChanged", "" + percent);
                    }
                });
            }
        }
    };

    public Game() {
        // Done in the constructor, before onCreate, so the plugin manager has the activity and the
        // callback entry class and method before any lifecycle call is forwarded.
        PluginManager.getInstance().setActivity(this);
        PluginManager.getInstance().setSdkCallEntrance("com.jallania.made.AppNative", "OnSdkCall");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        PluginManager.getInstance().onCreate(savedInstanceState);
        wifiManager = (WifiManager) this
                .getSystemService(Context.WIFI_SERVICE);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);

        AppHelper.initInviteIntent(this.getIntent());
        ActivityStackControlUtil.add(this);
        pingThread = new PingThread();
        pingThread.start();
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Loops until the activity is destroyed. Every 8 seconds it updates pingDelay and notifies
     * Lua, even when the ping failed.
     */
    public class PingThread extends Thread {

        @Override
        public void run() {

            while (!isInterrupted()) {

                try {
                    // onDestroy interrupts the thread, which ends the loop.
                    sleep(8000);
                } catch (InterruptedException e) {
                    return;
                }
                pingDelay = runPingIPprocess("www.baidu.com");
                AppHelper.noticeLuaNetStatus(true, 0);
            }
        }


        /**
         * Runs one system ping and returns the delay as text. It defaults to "100" when the exit
         * status is non-zero, the process cannot start, or no summary line matches.
         */
        public String runPingIPprocess(String host) {
            String line = null;
            String delay = "100";
            java.lang.Process process = null;

            try {
                process = Runtime.getRuntime().exec(
                        "/system/bin/ping -c 1 " + host);

                int status = process.waitFor(); // status：0已经联通，1无法联通
                if (status == 0) {
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));

                    while ((line = bufferedReader.readLine()) != null) {


                        if (line.contains("min/")) {

                            // For a summary such as "rtt min/avg/max/mdev = 12.345/15.678/20.1/1.2
                            // ms", the first slash at or after index 20 is the one after the
                            // minimum (index 29). The next dot lies inside the average, so the
                            // text between them, "15", becomes the delay.
                            int startIndex = line.indexOf("/", 20);
                            int endIndex = line.indexOf(".", startIndex);

                            // If either search fails, the earlier delay, initially "100", is kept.
                            if (startIndex != -1 && endIndex != -1) {
                                delay = line.substring(startIndex + 1,
                                        endIndex);

                            }

                        }
                    }
                }

            } catch (IOException e) {

            } catch (InterruptedException e) {
                // Restores the interrupt flag so that PingThread's loop sees it after the current
                // pass and stops.
                Thread.currentThread().interrupt();
            } finally {
                // Also closes the process's streams.
                if (process != null) {
                    process.destroy();
                }
            }
            return delay;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // original launch intent.
        setIntent(intent);
        AppHelper.initInviteIntent(intent);
    }

    // 初始化 lua
    public static void onLuaInit() {
        // Sends the current push device token to the Lua function registerUmDeviceToken on the GL
        // thread.
        Log.i("GameDebug", "Game on lua init");
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                        "registerUmDeviceToken", App.UM_DEVICE_TOKEN);
            }
        });
    }

    protected void onResume() {
        PluginManager.getInstance().onResume();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery level right away. This must stay paired with the unregister in onPause, because
        // unregistering a receiver that is not registered throws.
        this.registerReceiver(intentReceiver, intentFilter);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        PluginManager.getInstance().onPause();
        this.unregisterReceiver(intentReceiver);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        PluginManager.getInstance().onDestroy();
        ActivityStackControlUtil.remove(this);
        pingThread.interrupt();
        super.onDestroy();

    }

    @Override
    public void onStop() {
        PluginManager.getInstance().onStop();
        LocationUtil.onStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocationUtil.onStart();
        PluginManager.getInstance().onStart();
    }


    public static void onUMCustomEvent(String eventId, String json) {
        // Expects a JSON array of objects with "key" and "value" members; for example
        // [{"key":"level","value":"3"}] becomes {level=3}. A repeated key keeps its last value. A
        // parse error skips onEvent, so no event is sent.
        Map<String, String> eventMap = new HashMap<String, String>();

        try {
            JSONArray eventArray = new JSONArray(json);

            for (int index = 0; index < eventArray.length(); index++) {
                JSONObject eventObject = eventArray.getJSONObject(index);
                String key = eventObject.getString("key");
                String value = eventObject.getString("value");
                eventMap.put(key, value);
            }

            MobclickAgent.onEvent(mActivity, eventId, eventMap);
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    protected void onRestart() {
        PluginManager.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

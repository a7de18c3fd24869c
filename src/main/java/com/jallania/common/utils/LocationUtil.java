/*
 * Connects a LocationService to the Lua side of the Cocos2d-x game. init creates the service once,
 * onStart registers the listener and starts updates, and onStop undoes both. Each usable fix is
 * cached in curLocation and, when AppHelper holds a Lua listener id, sent as JSON on the GL
 * thread. notifyCurLocationInfo answers a one-off Lua request from the cached fix.
 */
package com.jallania.common.utils;

import android.app.Application;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jallania.common.service.LocationService;
import com.jallania.made.AppActivity;
import com.jallania.made.AppHelper;

import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 获取定位
 */
public class LocationUtil {

    private static final String TAG = LocationUtil.class.getCanonicalName();
    private static LocationService locationService = null;
    private static BDLocation curLocation;

    /**
     * Null fixes and server-error fixes are dropped, so curLocation keeps the last usable one.
     */
    private static BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError)
                return;

            curLocation = bdLocation;
            // 通知lua
            notifyLocationInfo(bdLocation);
        }
    };

    /**
     * A second call returns early, so the service and its options are set only once.
     */
    public static void init(Application application) {
        if (locationService != null)
            return;

        locationService = new LocationService(application.getApplicationContext());
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    public static void onStart() {
        Log.d("Location", "onStart");
        // Does nothing before init or while the service is already running, so the listener is not
        // registered twice.
        if (locationService == null || locationService.isStart())
            return;
        locationService.registerListener(locationListener);
        locationService.start();
    }

    public static void onStop() {
        if (locationService == null)
            return;

        // Unregisters and stops whenever init has run, whether or not the service was started.
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }

    /**
     * Ignores its argument and reads curLocation. The status is the string "0" with a fix and the
     * integer -1 without one, and JsonUtil writes both as quoted strings. "City" joins city and
     * district, so a null part prints as "null".
     */
    private static TreeMap<String, Object> getLocationJson(BDLocation bdLocation) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        if (curLocation != null) {
            treeMap.put("status", "0");
            treeMap.put("City", curLocation.getCity() + curLocation.getDistrict());
            treeMap.put("SubLocality", curLocation.getStreet());
            treeMap.put("latitude", curLocation.getLatitude());
            treeMap.put("longitude", curLocation.getLongitude());
        } else {
            treeMap.put("status", -1);
        }

        return treeMap;
    }

    public static void notifyCurLocationInfo(String data, final int funcId) {
        // Runs on the GL thread, then returns the JSON to the Lua function whose id is funcId.
        AppActivity.mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                TreeMap<String, Object> treeMap = getLocationJson(curLocation);
                JsonUtil info = new JsonUtil(treeMap);
                AppActivity.mActivity.callLuaFunction(funcId, info.toString(), true);
            }
        });
    }

    private static void notifyLocationInfo(final BDLocation location) {
        if (location == null) {
            Log.d("Location", "没有位置信息");
            return;
        }

        // A listener id of 0 means no Lua callback is set, so nothing is sent. The fix has already
        // been cached by the listener.
        if (AppHelper.luaLocationListener == 0) {
            Log.d("Location", "没有回调");
            return;
        }

        curLocation = location;
        AppActivity.mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Unlike getLocationJson, this payload has no "status" key.
                TreeMap<String, Object> treeMap = new TreeMap<>();
                treeMap.put("City", location.getCity() + location.getDistrict());
                treeMap.put("SubLocality", location.getStreet());
                treeMap.put("latitude", location.getLatitude());
                treeMap.put("longitude", location.getLongitude());
                JsonUtil info = new JsonUtil(treeMap);
                Log.d("Location", "回调信息为" + info.toString());
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AppHelper.luaLocationListener, info.toString());
            }
        });
    }
}

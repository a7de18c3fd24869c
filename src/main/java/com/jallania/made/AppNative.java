/*
 * Static bridge between the Cocos2d-x Lua layer and Android: Lua calls these methods by name, and
 * each one forwards to the running AppActivity's handler, the game/SDK layer, the Udesk chat SDK
 * or the system. Two activity references are involved: init() stores mContext, which only
 * sendMessage uses, while the other forwarding methods read AppActivity.mActivity. Integer
 * nCallBack values are Lua function handles; a method that calls back retains the handle first and
 * releases it only after the call, so the function stays alive across the Java work.
 */
package com.jallania.made;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.jallania.application.Game;
import com.jallania.common.utils.ConstantValue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxWebView;

public class AppNative {
    static final String TAG = "BaseNative";
    public static final String USER_SDK_TOKEN = "sdk_token";
    public static final String NICK_NAME = "nick_name";
    public static final String CUSTOMER_TOKEN = "customer_token";

    static AppActivity mContext = null;
    public static void init(AppActivity activity){
        mContext = activity;
    }

    /**
     * Drops the call silently when no activity exists yet, so SDK events that arrive before
     * startup are lost rather than thrown.
     */
    public static void OnSdkCall(String key, String data) {
        if (AppActivity.mActivity != null) {
            AppActivity.mActivity.getHandler().onSdkCall(key, data);
        }
    }

    public static void OnLuaCall(String key, String data, int nCallBack){
        AppActivity.mActivity.getHandler().OnLuaCall(key, data, nCallBack);
    }

    /**
     * The retained handle goes to the download task with the URL, so the Lua function outlives
     * this call and can be invoked when the download reports back.
     */
    public static void forceUpdate(String url,int nCallBack){
        Cocos2dxLuaJavaBridge.retainLuaFunction(nCallBack);
        AppActivity.downloadTask.execute(url,nCallBack);
    }

    /**
     * Builds the chat user profile from the token and nickname, then opens the Udesk chat screen
     * over the current activity, passing the token again as the third argument.
     */
    public static void customerService(String sdkToken, String nickName){
        Map<String, String> info = new HashMap<String, String>();
        info.put(USER_SDK_TOKEN, sdkToken);
        info.put(NICK_NAME, nickName);

        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setDefualtUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(AppActivity.mActivity, builder.build(), sdkToken);
    }

    /**
     * Orientation 1 requests landscape, 2 portrait, and any other value leaves the orientation
     * unchanged; the Lua callback still fires with an empty string in every case and its handle is
     * then released.
     */
    public static void SwitchScreenOrientation(int orientation, boolean isH5Game,int nCallBack){
        Cocos2dxWebView.isH5Game = isH5Game;
        Cocos2dxLuaJavaBridge.retainLuaFunction(nCallBack);
        switch (orientation){
            case 1:
                ((Activity) Cocos2dxActivity.getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                ((Activity) Cocos2dxActivity.getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nCallBack, "");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(nCallBack);
    }

    /**
     * Asks the media scanner to index a file in DCIM/Camera on external storage so a saved image
     * appears in the gallery; only the file name comes from the caller.
     */
    public static void refreshGallery(String fileName){
        File sdcardDir =Environment.getExternalStorageDirectory();
        String path = sdcardDir.getPath()+"/DCIM/Camera/";
        File file = new File(path, fileName);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        Cocos2dxActivity.getContext().sendBroadcast(intent);
    }

    /**
     * lua初始化完成，通知sdk
     */
    public static void onLuaInit() {
        Game.onLuaInit();
    }

    public static void UMCustomEvent(String action, String label){
        Game.onUMCustomEvent(action, label);
    }

    /**
     * Both arguments are ignored; the result is always the build's version code.
     */
    public static int getAppVersionCode(String key,int val){
        return ConstantValue.versionCode;
    }

    public static void sendMessage(int i) {
        sendMessage(i, null, 0);
    }

    public static void sendMessage(int i, String str) {
        sendMessage(i, str, 0);
    }

    /**
     * A string is attached under the "data" key only when it is non-null and non-empty, so
     * receivers must handle a message with no bundle. init() must have run first, because the
     * message goes to mContext's handler.
     */
    public static void sendMessage(int i, String str, int arg1) {
        Log.d(TAG, i + ": data = " + str);
        final Message message = new Message();
        message.what = i;
        if (str != null && !"".equals(str)) {
            final Bundle bundle = new Bundle();
            bundle.putString("data", str);
            message.setData(bundle);
        }
        message.arg1 = arg1;
        mContext.getHandler().sendMessage(message);
    }
}

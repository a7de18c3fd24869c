/*
 * Routes plugin requests by method name to login, payment or platform plugins chosen by plugin id.
 * When login or payment cannot be dispatched, it reports a failure to the caller. It is an eager
 * singleton reached through getInstance, and the application and Game activity forward their
 * lifecycle events to it.
 */
package com.jallania.application;

import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.inteface.IResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager extends BaseManager {
    private final int SHARE_PLUGIN_ID = 220;
    private static PluginManager instance = new PluginManager();

    private PluginManager() {
    }

    @Override
    public void onHandMessage(String method, String param, IResultListener callback) {
        JSONObject paramObject = null;
        // The initial 1 is replaced in the second try: parsed parameters without a pluginId member
        // give -1, and unparseable parameters fall back to getPlatformId().
        int pluginId = 1;
        try {
            paramObject = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (paramObject != null) {
                pluginId = paramObject.optInt("pluginId", -1);
            } else {
                pluginId = getPlatformId();
            }
            System.out.println("请求的方法 = " + method + ", pluginId = " + pluginId);
            System.out.println("请求的参数 = " + param);
            if ("MutiLogin".equals(method)) {
                getLoginPlugin(pluginId).login(paramObject, callback);
            } else if ("MutiLogout".equals(method)) {
                getLoginPlugin(pluginId).logout(paramObject, callback);
            } else if ("MutiPay".equals(method)) {
                getPayPlugin(pluginId).pay(paramObject, callback);
            } else if ("MutiExit".equals(method)) {
                getPlatformPlugin(pluginId).onExitGame();
            } else if ("MutiShowSprite".equals(method)) {
                getPlatformPlugin(pluginId).showSprite();
            } else if ("MutiHideSprite".equals(method)) {
                getPlatformPlugin(pluginId).hideSprite();
            } else if ("MutiViewMore".equals(method)) {
                getPlatformPlugin(pluginId).viewMore();
            } else if ("MutiSpeex".equals(method)) {
                getPlatformPlugin(pluginId).speex(paramObject, callback);
            }
            // Unknown method names also reach this return without calling the callback.
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
            System.out.println("插件未找到");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only payment and login failures are reported back; other methods fail without a
        // callback.
        if ("MutiPay".equals(method)) {
            callback.onResult(new IResultListener.Result(method, pluginId, false,
                    "数据异常，请您手动选择支付方式"));
        } else if ("MutiLogin".equals(method)) {
            callback.onResult(new IResultListener.Result(method, pluginId, false, "登录异常"));
        }
    }


    public static PluginManager getInstance() {
        return instance;
    }

}

/*
 * Gives concrete plugins a default for every IPlugin call, so a subclass implements init and
 * overrides only what it needs. BaseManager constructs it by reflection with its ids, checks its
 * SIM type, calls init, may set the share flag, and then forwards lifecycle and feature calls to
 * it. Most defaults only log with the plugin id or do nothing, while onExitGame reports exit back
 * through the manager.
 */
package com.lanveria.muti.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lanveria.muti.R;
import com.lanveria.muti.constant.MethodType;
import com.lanveria.muti.inteface.IPlugin;
import com.lanveria.muti.inteface.IResultListener;

import java.util.Properties;

import org.json.JSONObject;

/**
 * 插件父类，用于管理公用变量，方法等
 */
public abstract class BasePlugin implements IPlugin {
    public static final String TAG = BasePlugin.class.getName();

    /**
     * Set by BaseManager.setActivity; null until that runs.
     */
    public Activity mActivity = null;
    // 用于确保只执行一次初始化
    private boolean init = false;
    /**
     * 插件的卡类型
     */
    private int simType = 0;
    /**
     * 是否支持分享
     */
    private boolean shareSupport = false;
    /**
     * 管理器
     */
    public BaseManager manager = null;
    /** 平台（登录）id */
    private int pluginId;
    /** 登录(平台)id */
    private int loginId;
    /** 支付id */
    private int payId;

    /**
     * Matches the constructor BaseManager looks up by reflection; subclasses need a public one
     * with these parameters.
     */
    public BasePlugin(BaseManager manager, int pluginId, int loginId, int payId) {
        this.pluginId = pluginId;
        this.loginId = loginId;
        this.payId = payId;
        this.manager = manager;
    }

    public boolean isShareSupport() {
        return shareSupport;
    }

    public void setShareSupport(boolean shareSupport) {
        this.shareSupport = shareSupport;
    }
    /**
     * 默认图标 {@link R.drawable#ic_launcher}
     */
    public int getShareDrawable() {
        return R.drawable.ic_launcher;
    }

    /**
     * 获取平台ID
     */
    public int getPlatformId() {
        // Returns the plugin id, the same value as getPluginId; BaseManager.getPlatformPlugin
        // matches on it.
        return pluginId;
    }

    /**
     * 登录ID
     */
    public int getLoginId() {
        return loginId;
    }

    /**
     * 支付ID
     */
    public int getPayId() {
        return payId;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * @return 是否初始化
     */
    public boolean isInit() {
        return init;
    }

    /**
     * @param init
     *            是否初始化
     */
    public void setInit(boolean init) {
        this.init = init;
    }

    /**
     * @return 插件id
     */
    public int getPluginId() {
        return pluginId;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "plugin" + pluginId + " - onCreate");
    }

    public void onResume() {
        Log.d(TAG, "plugin" + pluginId + " - onResume");
    }

    public void onPause() {
        Log.d(TAG, "plugin" + pluginId + " - onPause");
    }

    public void onExitGame() {
        // Sends MutiExit with no data, which the manager passes on as an empty string; an override
        // that skips super drops this call.
        manager.sendSdkCall(MethodType.MUTI_EXIT, null);
    }

    public void onStop() {
        Log.d(TAG, "plugin" + pluginId + " - onStop");
    }

    public void onRestart() {
        Log.d(TAG, "plugin" + pluginId + " - onRestart");
    }

    public void onStart() {
        Log.d(TAG, "plugin" + pluginId + " - onStart");
    }

    public void onDestroy() {
        Log.d(TAG, "plugin" + pluginId + " - onDestroy");
    }

    public void showSprite() {
        Log.d(TAG, "plugin" + pluginId + " - showSprite");
    }

    public void hideSprite() {
        Log.d(TAG, "plugin" + pluginId + " - hideSprite");
    }

    public void viewMore() {
        Log.d(TAG, "plugin" + pluginId + " - viewMore");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "plugin" + pluginId + " - onConfigurationChanged");
    }

    public void attachBaseContext(Context context) {
        Log.d(TAG, "plugin" + pluginId + " - attachBaseContext");
    }

    /**
     * @return 插件的卡类型
     */
    public int getSimType() {
        return simType;
    }

    /**
     * @param simType
     *            设置插件的卡类型
     */
    public void setSimType(int simType) {
        this.simType = simType;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "plugin" + pluginId + " - onActivityResult：requestCode = " + requestCode + "，resultCode = " + resultCode);
    }

    /**
     * Called by BaseManager.loadPlugin with the plugin's raw properties, after the SIM check and
     * before the plugin joins pluginList; the returned value is not checked.
     */
    public abstract boolean init(Context context, Properties configProperty);

    @Override
    public void startShare(JSONObject data, IResultListener listener) {

    }

    /**
     * Default false; the manager's isWxInstalled becomes true only through an override here.
     */
    @Override
    public boolean isWxInstalled() {
        return false;
    }

    @Override
    public void onWechatResp(Object baseResp) {
        
    }

    @Override
    public boolean isXianLiaoInstalled() {
        return false;
    }

    @Override
    public void handleIntent(Intent intent, Object wxapi) {
        
    }

    @Override
    public void speex(JSONObject data, IResultListener listener) {

    }

    /**
     * Returning true stops BaseManager from offering the key to plugins with higher ids.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * BaseManager calls this once every listed plugin has loaded.
     */
    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onHandMessage(String name, String args, IResultListener listener) {
        
    }
}

/*
 * Sets up process-wide services when the application starts: it lets PluginManager see the
 * application, keeps a static reference to it, and configures Umeng analytics and push. The push
 * secret comes from the manifest metadata key UMENG_MSG_SEC. The device token returned by push
 * registration is kept in a static field, which Game.onLuaInit later forwards to Lua.
 */
package com.jallania.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class App extends Application {
    public static App sApplication = null;
    /**
     * Stays empty until push registration succeeds, so Lua receives an empty token if onLuaInit
     * runs first.
     */
    public static String UM_DEVICE_TOKEN = "";


    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().onApplicationCreate(this);
        sApplication = this;

        // 友盟消息推送
        String sSEC = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Object msgSec = appInfo.metaData.get("UMENG_MSG_SEC");
        // Without this metadata entry, the secret passed to UMConfigure.init stays the empty
        // string.
        if (msgSec != null) {
            sSEC = msgSec.toString();
        }
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, sSEC);
        UMConfigure.setProcessEvent(true);  //支持多进程打点
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.jallania.game");
        //注册推送服务，每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i("Umeng", "注册成功：deviceToken：-------->  " + deviceToken);
                UM_DEVICE_TOKEN = deviceToken;

            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("Umeng", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
    }
}

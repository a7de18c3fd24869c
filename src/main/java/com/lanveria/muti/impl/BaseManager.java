/*
 * Reads raw config at application start, creates the listed plugin classes by reflection, and fans
 * lifecycle, UI and share calls out to them. onApplicationCreate must run first: it fills the id
 * maps from allplugins, loads each id in plugins through loadPlugin, and only then calls each
 * plugin's onApplicationCreate; every forwarding method walks pluginList, which is empty until
 * then. Plugins call back through sendSdkCall, which reaches a static (String, String) method by
 * reflection. loadPlugin reads curSimType, so setCurSimType must come before onApplicationCreate
 * for the card filter to apply.
 */
package com.lanveria.muti.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.lanveria.muti.constant.PluginConstant;
import com.lanveria.muti.constant.PluginUtil;
import com.lanveria.muti.inteface.IManager;
import com.lanveria.muti.inteface.IResultListener;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化插件，管理所有插件
 */
public abstract class BaseManager implements IManager {
    /**
     * Uses BasePlugin's class name, so manager and plugin log lines share one tag.
     */
    public static final String TAG = BasePlugin.class.getName();

    /**
     * Radix for the id parses here; sharePlugins entries use parseInt's default, also base 10.
     */
    private static int PLUGIN_RADIX = 10;

    private Activity mActivity = null;
    private Context appContext = null;
    
    private String sdkCallEntrance="com.jallania.made.AppNative";
    private String sdkCallMethod="OnSdkCall";
    
    /**
     * 打包的插件id与插件classname的映射
     */
    private SparseArray<String> pluginConfigMap = new SparseArray<String>();
    /**
     * 打包的插件id与插件loginId的映射
     */
    private SparseArray<Integer> pluginLoginMap = new SparseArray<Integer>();
    /**
     * 打包的插件id与插件payId的映射
     */
    private SparseArray<Integer> pluginPayMap = new SparseArray<Integer>();
    /**
     * 打包的插件id与插件是否支持分享<b>value=1时支持</b>的映射
     */
    private SparseArray<Integer> pluginShareMap = new SparseArray<Integer>();
    /**
     * 所有插件集合
     */
    private SparseArray<BasePlugin> pluginList = new SparseArray<BasePlugin>();
    /**
     * 支持分享的插件集合
     */
    private SparseArray<BasePlugin> shareList = new SparseArray<BasePlugin>();

    /**
     * 基地平台id
     */
    private int platformId = PluginConstant.MOBILE;

    //所支持的插件ID
    private String[] pluginIds;
    /**
     * Taken from the Application in onApplicationCreate; loadPlugin resolves classes through it,
     * so calling loadPlugin earlier fails with a RuntimeException.
     */
    private ClassLoader pluginLoader;

    /**
     * Both values are read only inside sendSdkCall, so a change takes effect on the next call.
     */
    public void setSdkCallEntrance(String sdkCallEntrance, String sdkCallMethod) {
        this.sdkCallEntrance = sdkCallEntrance;
        this.sdkCallMethod = sdkCallMethod;
    }
    
    @Override
    public void onApplicationCreate(Application application) {
        this.pluginLoader = application.getClassLoader();
        this.appContext = application.getApplicationContext();
        try {
            // 读取基地平台与包名
            Properties configProperty = PluginUtil.getRawPropByName(appContext, "config");
            // A missing currPlatform falls back to MOBILE, 1; a non-numeric value throws
            // NumberFormatException, which neither catch below handles.
            platformId = Integer.parseInt(configProperty.getProperty("currPlatform", ""+PluginConstant.MOBILE), PLUGIN_RADIX);
            // Prefix joined directly to each alias to form a class name, so it must end with the
            // dot: "com.a." plus alias "Demo" gives "com.a.Demo".
            String packageName = configProperty.getProperty("package");

            // 读取配置文件的插件(plugins 变量名字不固定，为了方便扩展使用，读取所有的插件，再添加需要的插件)
            String plugin = configProperty.getProperty("plugins");
            // 所有支持的插件和登录的插件id，用,号分隔
            String allP = configProperty.getProperty("allplugins");
            // allplugins must be present, as its value is split directly.
            String[] allPlugins = allP.split(",");
            // 分享的插件id，以,号分隔
            String sPlugin = configProperty.getProperty("sharePlugins", "");
            // The empty default splits to one empty entry, which the share loop skips.
            String[] sharePlugins = sPlugin.split(",");
            /* 要加载的插件id，用,号分隔 */
            // plugins is required. Only these ids get instantiated; other allplugins entries are
            // only recorded in the maps.
            pluginIds = plugin.split(",");
            /* 处理所有的插件 */
            for (int i = 0; i < allPlugins.length; i++) {
                // Entry format alias-pluginId-loginId-payId: "Demo-3-2-5" gives alias Demo, plugin
                // 3, login 2, pay 5. Fewer than four parts throws an exception that is not caught
                // here.
                String[] parts = allPlugins[i].trim().split("-");// 别名-插件id-登录id-支付id
                String alias = parts[0].trim();// 别名
                int pluginId = Integer.parseInt(parts[1].trim(), PLUGIN_RADIX);// 插件id
                int loginId = Integer.parseInt(parts[2].trim(), PLUGIN_RADIX);// 登录id
                int payId = Integer.parseInt(parts[3].trim(), PLUGIN_RADIX);// 支付id

                Log.e(TAG, "支持的插件:"+pluginId+"-"+alias+"登录id:"+loginId+"支付id:"+payId);
                
                // A repeated plugin id replaces the earlier values, so the last entry in
                // allplugins wins.
                pluginConfigMap.append(pluginId, alias);
                pluginLoginMap.append(pluginId, loginId);
                pluginPayMap.append(pluginId, payId);
            }
            /* 处理分享的插件 */
            for (int i = 0; i < sharePlugins.length; i++) {
                if (TextUtils.isEmpty(sharePlugins[i])) {
                    continue;
                }
                // Not trimmed, so these ids must have no spaces around the commas, unlike plugins
                // and allplugins entries.
                int shareId = Integer.parseInt(sharePlugins[i]);
                Log.d(TAG, "添加支持分享的插件" + shareId);
                // Value 1 marks sharing; loadPlugin reads this map with 0 as the default for ids
                // not listed.
                pluginShareMap.append(shareId, 1);
            }

            // 配置所支持的插件
            for (int i = 0; i < pluginIds.length; i++) {
                // Each id must also appear in allplugins; otherwise the alias and login lookups
                // come back null and loadPlugin throws a RuntimeException.
                int pluginId = Integer.parseInt(pluginIds[i].trim(), PLUGIN_RADIX);
                loadPlugin(pluginId, packageName.trim() + pluginConfigMap.get(pluginId));
            }
            Log.d(TAG, "总共的插件数为" + pluginList.size());
            System.out.println("基础平台为" + platformId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "config.properties配置文件不存在!!，请检查!!");
            throw new RuntimeException(e);
        } catch (IOException e) {
            Log.e(TAG, "加载插件异常，请检查！！");
            throw new RuntimeException(e);
        }

        // Runs only after every listed plugin has loaded, so one load failure means no plugin gets
        // this call. Order is ascending plugin id, not config order.
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onApplicationCreate(application);
        }
    }
    
    /**
     * Code read from currPlatform, distinct from a plugin's getPlatformId, which returns its
     * plugin id.
     */
    public int getPlatformId() {
        return platformId;
    }

    /**
     * 加载插件
     * 
     * @param pluginId
     *            插件id
     * @param pluginName
     *            插件全名
     */
    @SuppressWarnings("unchecked")
    public BasePlugin loadPlugin(int pluginId, String pluginName) {
        Log.e(TAG, "开始添加插件"+pluginId+"-"+pluginName);
        // Returned as null when pluginName is null; otherwise the new instance is returned even if
        // the SIM check left it out of pluginList.
        BasePlugin newPlugin = null;
        try {
            if (pluginName != null) {
                if (pluginName.toLowerCase().contains("ydjd")) {
                    System.out.println("装载移动基地so库");
                    System.loadLibrary("megjb");
                }
                System.out.println("plugin id = " + pluginId);
                // get returns null for an absent key and unboxing it throws, which the catch below
                // rethrows as RuntimeException.
                int loginId = pluginLoginMap.get(pluginId);
                int payId = pluginPayMap.get(pluginId);
                int shareId = pluginShareMap.get(pluginId, 0);

                Class<? extends BasePlugin> plugin = (Class<? extends BasePlugin>) pluginLoader.loadClass(pluginName);
                // The class needs a public constructor taking exactly (BaseManager, int, int,
                // int).
                Constructor<? extends BasePlugin> constructor = plugin.getConstructor(BaseManager.class, int.class, int.class, int.class);
                newPlugin = constructor.newInstance(this, pluginId, loginId, payId);
                if (newPlugin != null) {
                    int needSimType = newPlugin.getSimType();
                    // 插件限定了卡类型且与当前手机卡类型不符时不添加
                    if (needSimType != 0 && needSimType != getCurSimType()) {
                        Log.d(TAG, "插件未添加，卡类型为" + needSimType + "， 当前手机卡类型为" + getCurSimType());
                    } else {
                        /* 对插件进行初始化 */
                        newPlugin.init(appContext,
                                PluginUtil.getRawPropByName(appContext, pluginConfigMap.get(pluginId).toLowerCase()));

                        pluginList.put(pluginId, newPlugin);
                        //是否支持分享
                        if (shareId != 0) {
                            newPlugin.setShareSupport(true);
                            shareList.put(pluginId, newPlugin);
                            Log.d(TAG, "插件" + pluginName + "支持分享");
                        }
                        Log.d(TAG, "添加插件成功，卡类型为" + newPlugin.getSimType() + "， 当前手机卡类型为" + getCurSimType());
                    }
                }
            } else {
                Log.e(TAG, "未配置该插件，请在res/raw/config.properties文件中配置");
            }
        } catch (Exception ex) {
            Log.e(TAG, "添加插件" + pluginId + "失败");
            throw new RuntimeException(ex);
        }
        Log.e(TAG, "添加插件 id = " + pluginId + ", name = " + newPlugin);
        return newPlugin;
    }

    @Override
    public void showSprite() {
        // Like the other forwarding methods, calls plugins in ascending id order; an exception
        // from one skips the rest.
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).showSprite();
        }
    }

    @Override
    public void hideSprite() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).hideSprite();
        }
    }

    public boolean init(Context context) {
        return true;
    }

    /**
     * login, logout, pay and speex do nothing in this class and never call the listener.
     */
    @Override
    public void login(JSONObject data, IResultListener listener) throws JSONException {

    }

    @Override
    public void logout(JSONObject data, IResultListener listener) throws JSONException {

    }

    @Override
    public void pay(JSONObject data, IResultListener listener) throws JSONException {

    }

    @Override
    public void viewMore() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).viewMore();
        }
    }

    @Override
    public void speex(JSONObject data, IResultListener listener) {

    }

    @Override
    public void setActivity(Activity mActivity) {
        // Only plugins already in pluginList receive the activity; one loaded later keeps a null
        // mActivity until this runs again.
        this.mActivity = mActivity;
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).setActivity(mActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onResume();
        }
    }

    @Override
    public void onPause() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onPause();
        }
    }

    @Override
    public void onExitGame() {
        // BasePlugin.onExitGame sends MutiExit, so three plugins that keep that default produce
        // three exit calls.
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onExitGame();
        }
    }

    @Override
    public void onStop() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onStop();
        }
    }

    @Override
    public void onStart() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onStart();
        }
    }

    @Override
    public void onRestart() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onRestart();
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops at the first plugin that consumes the key, so higher ids never see it; false when
        // none does or none is loaded.
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).attachBaseContext(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleIntent(Intent intent, Object wxapi) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).handleIntent(intent, wxapi);
        }
    }

    @Override
    public void onWechatResp(Object baseResp) {
        for (int i = 0; i < pluginList.size(); i++) {
            getPluginByIndex(i).onWechatResp(baseResp);
        }
    }

    @Override
    public void startShare(JSONObject data, IResultListener listener) {
        // Only loaded plugins flagged as shareable are asked, each with the same data and
        // listener.
        for (int i = 0; i < shareList.size(); i++) {
            shareList.valueAt(i).startShare(data, listener);
        }
    }

    /**
     * @return the pluginList 所有插件集合
     */
    public SparseArray<BasePlugin> getPluginList() {
        // Returns the live map; changes by the caller affect every forwarding method.
        return pluginList;
    }

    /**
     * @return 根据索引获取插件
     */
    public BasePlugin getPluginByIndex(int index) {
        // index is a position from 0 to size minus 1, not a plugin id; positions follow ascending
        // ids.
        return pluginList.valueAt(index);
    }

    /**
     * 根据支付的渠道，获取插件
     * 
     * @param payType
     *            支付渠道
     * @return 当不存在该渠道时，返回null
     */
    public BasePlugin getPayPlugin(int payType) {
        // First match in ascending id order wins; plugins skipped by the SIM check are never
        // found.
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).getPayId() == payType) {
                return getPluginByIndex(i);
            }
        }
        return null;
    }

    /**
     * 根据登录渠道，获取插件
     * 
     * @param loginId
     *            登录渠道id
     * @return 插件
     */
    public BasePlugin getLoginPlugin(int loginId) {
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).getLoginId() == loginId) {
                return getPluginByIndex(i);
            }
        }
        return null;
    }

    /**
     * 根据平台id，获取插件
     * 
     * @param platform
     *            平台id
     * @return 插件
     */
    public BasePlugin getPlatformPlugin(int platform) {
        // Compares with getPlatformId, which returns the plugin id, so this searches by plugin id,
        // not by the configured platformId.
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).getPlatformId() == platform) {
                return getPluginByIndex(i);
            }
        }
        return null;
    }

    /**
     * @return 支持分享的插件集合
     */
    public List<BasePlugin> getSharePluginList() {
        // Built fresh on each call from each plugin's share flag, not from shareList; empty when
        // no flag is set.
        List<BasePlugin> shareList = new ArrayList<BasePlugin>();
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).isShareSupport()) {
                shareList.add(getPluginByIndex(i));
            }
        }
        return shareList;
    }

    /**
     * @return plugin与对应的配置文件映射
     */
    public SparseArray<String> getPluginConfigMap() {
        // These maps cover every allplugins entry, including ids that were never loaded.
        return pluginConfigMap;
    }

    /**
     * @return plugin与对应的登录id映射
     */
    public SparseArray<Integer> getPluginLoginMap() {
        return pluginLoginMap;
    }

    /**
     * @return plugin与对应的支付id映射
     */
    public SparseArray<Integer> getPluginPayMap() {
        return pluginPayMap;
    }

    /**
     * 通过反射调用sdkCallEntrance类的sdkCallMethod方法传递消息
     * 
     * @param flag
     *            调用JavaSdk方法类型
     * @param jsonObj
     *            调用JavaSdk方法时的传递参数
     */
    public void sendSdkCall(String flag, JSONObject jsonObj) {
        try {
            // Class.forName resolves through this class's loader, not pluginLoader.
            Class<?> javaSdk = Class.forName(this.sdkCallEntrance);
            java.lang.reflect.Method method = javaSdk.getMethod(this.sdkCallMethod, String.class, String.class);
            // Null receiver, so the target must be static; a null jsonObj is sent as an empty
            // string.
            method.invoke(null, flag, jsonObj == null ? "" : jsonObj.toString());
        } catch (ClassNotFoundException e) {
            // Failures are only printed, so a class or method that cannot be found turns the call
            // into a stack trace and nothing else.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 手机卡类型
     */
    public int getCurSimType() {
        return curSimType;
    }

    /**
     * @param curSimType
     *            手机卡类型
     */
    public void setCurSimType(int curSimType) {
        // Setting this after onApplicationCreate changes only what getCurSimType reports, not
        // which plugins loaded.
        this.curSimType = curSimType;
    }

    /**
     * 手机卡类型
     */
    private int curSimType = 0;

    @Override
    public boolean isWxInstalled() {
        // BasePlugin returns false, so this is true only when a loaded plugin overrides
        // isWxInstalled; isXianLiaoInstalled works the same way.
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).isWxInstalled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isXianLiaoInstalled() {
        for (int i = 0; i < pluginList.size(); i++) {
            if (getPluginByIndex(i).isXianLiaoInstalled()) {
                return true;
            }
        }
        return false;
    }

}

package com.jallania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.animation.Interpolator;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jallania.application.PluginManager;
import com.jallania.common.utils.FileUtils;
import com.jallania.common.utils.JsonUtil;
import com.jallania.common.utils.LocationUtil;
import com.jallania.common.utils.MapUtils;
import com.jallania.made.AppHelper;
import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.muti.plugins.AnHuiGoldPlugin;
import com.lanveria.muti.plugins.WechatProxyPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RulesTest extends GameTestCase {

    /** A platform plugin that only works with sim type 2. */
    public static class SimTwoPlugin extends AnHuiGoldPlugin {
        public SimTwoPlugin(BaseManager manager, int pluginId, int loginId, int payId) {
            super(manager, pluginId, loginId, payId);
            setSimType(2);
        }
    }

    @Test
    public void jsonUtilEscapesNestsAndBlanks() {
        Map<String, Object> inner = new TreeMap<String, Object>();
        inner.put("n", 1.5);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("s", "a\"b/\\\n\u0001");
        map.put("map", inner);
        map.put("json", new JsonUtil(new TreeMap<String, Object>(inner)));
        map.put("bytes", new byte[]{1});
        map.put("none", null);
        assertEquals("{\"s\":\"a\\\"b\\/\\\\\\n\\u0001\",\"map\":{\"n\":\"1.5\"},\"json\":{\"n\":\"1.5\"},"
                + "\"bytes\":\"\",\"none\":\"\"}", new JsonUtil(map).toString());
        assertEquals("{}", new JsonUtil().toString());
    }

    @Test
    public void resultStatusAndMd5() throws Exception {
        IResultListener.Result result = new IResultListener.Result("MutiPay", 2, true, "ok");
        assertEquals("1", result.initResultMap().get("status"));
        result.setCancel(true);
        assertEquals("0", result.initResultMap().get("status"));
        result.setCancel(false);
        assertEquals("-1", result.initResultMap().get("status"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", WechatProxyPlugin.getMd5("abc"));
    }

    @Test
    public void pluginConfigurationAndRouting() {
        PluginManager manager = PluginManager.getInstance();
        AnHuiGoldPlugin platform = (AnHuiGoldPlugin) manager.getPlatformPlugin(1);
        manager.loadPlugin(1, SimTwoPlugin.class.getName());
        assertSame(platform, manager.getPlatformPlugin(1));
        assertTrue(manager.getLoginPlugin(3).isShareSupport());
        assertFalse(manager.getPayPlugin(2).isShareSupport());

        final List<String> results = new ArrayList<String>();
        IResultListener listener = new IResultListener() {
            @Override
            public void onResult(Result result) {
                results.add(result.getKey() + " " + result.getMessage());
            }
        };
        manager.onHandMessage("MutiPay", "not json", listener);
        manager.onHandMessage("MutiLogin", "{}", listener);
        manager.onHandMessage("MutiUnknown", "{\"pluginId\":1}", listener);
        manager.onHandMessage("MutiShowSprite", "{}", listener);
        assertEquals("[MutiLogin 登录异常]", results.toString());
    }

    @Test
    public void missingConfigFailsTheStart() {
        final android.content.Context noConfig = new android.content.ContextWrapper(game) {
            @Override
            public android.content.res.Resources getResources() {
                return android.content.res.Resources.getSystem();
            }
        };
        BaseManager manager = new BaseManager() {
            @Override
            public void onHandMessage(String key, String params, IResultListener listener) {
            }
        };
        try {
            manager.onApplicationCreate(new android.app.Application() {
                @Override
                public android.content.Context getApplicationContext() {
                    return noConfig;
                }

                @Override
                public ClassLoader getClassLoader() {
                    return RulesTest.class.getClassLoader();
                }
            });
            throw new AssertionError("started without config");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof android.content.res.Resources.NotFoundException);
        }
    }

    @Test
    public void luaCallsAreFoundByNameAndAnsweredOnce() {
        lua("noSuchHandler", "{}", 1);
        assertNull(reply(1));
        lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"o\"}", 2);
        lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"o\"}", 0);
        assertEquals(1, lines("lua function 2 <- ").size());
    }

    @Test
    public void pingStartScreenCurveAndProviders() throws Exception {
        assertEquals("100", game.new PingThread().runPingIPprocess("127.0.0.1"));

        Class<?> curve = Class.forName("com.jallania.made.AppStartDialog$EaseOutBackInterpolator");
        java.lang.reflect.Constructor<?> make = curve.getDeclaredConstructor();
        make.setAccessible(true);
        Interpolator interpolator = (Interpolator) make.newInstance();
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-5);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-5);
        assertEquals(1.0464f, interpolator.getInterpolation(0.8f), 1e-3);

        Settings.Secure.putString(game.getContentResolver(), MapUtils.LOCATION_PROVIDERS_ALLOWED, "network,gps");
        assertTrue(MapUtils.isGPSProviderAvaliable(game));
        assertTrue(MapUtils.isWIFIProviderAvaliable(game));
        Settings.Secure.putString(game.getContentResolver(), MapUtils.LOCATION_PROVIDERS_ALLOWED, "gpsx,networks");
        assertFalse(MapUtils.isGPSProviderAvaliable(game));
        assertFalse(MapUtils.isWIFIProviderAvaliable(game));
    }

    @Test
    public void filesAndAssets() throws Exception {
        File root = new File(game.getFilesDir(), "tree");
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.txt").createNewFile();
        assertTrue(FileUtils.clearDir(root));
        assertTrue(root.exists());
        assertEquals(0, root.list().length);
        new File(root, "d").mkdirs();
        assertTrue(FileUtils.deleteDir(root));
        assertFalse(root.exists());
        assertEquals("重命名目录失败", FileUtils.getErrorMsg(9));

        File copy = new File(game.getFilesDir(), "copy");
        assertTrue(AppHelper.copyAssetsToDst(game, "error.html", copy.getPath()));
        assertTrue(copy.length() > 0);
        assertFalse(AppHelper.copyAssetsToDst(game, "missing.zip", new File(game.getFilesDir(), "m").getPath()));
    }

    @Test
    public void serverErrorFixesAreIgnored() throws Exception {
        BDAbstractLocationListener listener = (BDAbstractLocationListener) field(null, LocationUtil.class, "locationListener");
        BDLocation failed = new BDLocation();
        failed.setLocType(BDLocation.TypeServerError);
        listener.onReceiveLocation(failed);
        listener.onReceiveLocation(null);
        assertNull(field(null, LocationUtil.class, "curLocation"));
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        listener.onReceiveLocation(fix);
        assertSame(fix, field(null, LocationUtil.class, "curLocation"));
    }
}

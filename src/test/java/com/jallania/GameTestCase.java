package com.jallania;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.jallania.application.Game;
import com.jallania.common.utils.ConstantValue;
import com.jallania.common.utils.LocationUtil;
import com.jallania.made.AppHelper;
import com.jallania.made.AppNative;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Boots App and Game as Android does, plays Lua through AppNative, and reads what the Lua bridge
 * stand-in printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected Game game;
    private ActivityController<Game> controller;
    private PrintStream stdout;
    private ByteArrayOutputStream captured;

    @Before
    public void bootGame() throws Exception {
        stdout = System.out;
        captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        AppHelper.dismissStartDialog();
        AppHelper.isWechatInit = false;
        AppHelper.inviteParam = null;
        ConstantValue.isUpdating = false;
        setStatic(LocationUtil.class, "locationService", null);
        setStatic(LocationUtil.class, "curLocation", null);
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        settle();
    }

    /** Destroying the game ends its ping thread, which would otherwise post to later tests. */
    @After
    public void restoreOutput() {
        controller.destroy();
        System.setOut(stdout);
    }

    /** Stands for the WeChat app, reporting the given OpenSDK API level. */
    protected void installWechat(int apiLevel) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", apiLevel);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(game.getPackageManager()).installPackage(info);
        lua("initValue", "{\"wechatAppId\":\"wx1234567890abcdef\",\"wechatAppSecret\":\"secret\"}", 90);
    }

    /** A private field of target (or of type, when static), as the program holds it. */
    protected static Object field(Object target, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = (type != null ? type : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Runs the program until the Lua function has been answered. */
    protected String awaitReply(int luaFunction) {
        for (int i = 0; i < 100 && reply(luaFunction) == null; i++) {
            settle();
        }
        return reply(luaFunction);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lua's AppNative.OnLuaCall, then the main looper and background tasks run out. */
    protected void lua(String method, String params, int luaFunction) {
        AppNative.OnLuaCall(method, params, luaFunction);
        settle();
    }

    /** What the Lua function last received, or null when it was not called. */
    protected String reply(int luaFunction) {
        return last("lua function " + luaFunction + " <- ");
    }

    /** What the Lua global last received, or null when it was not called. */
    protected String global(String name) {
        return last("lua global " + name + " <- ");
    }

    /** The printed lines that start with prefix, the prefix cut off. */
    protected List<String> lines(String prefix) {
        List<String> found = new ArrayList<String>();
        try {
            for (String line : captured.toString("UTF-8").split("\n")) {
                if (line.startsWith(prefix)) {
                    found.add(line.substring(prefix.length()));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return found;
    }

    private String last(String prefix) {
        List<String> found = lines(prefix);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Runs the main looper until it and the background threads stay quiet. */
    protected void settle() {
        int quiet = 0;
        for (int round = 0; round < 200 && quiet < 5; round++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

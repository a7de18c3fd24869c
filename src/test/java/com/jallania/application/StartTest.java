/*
 * Checks what a started Game provides. This covers the loaded plugin set and the start dialog,
 * battery and network updates pushed into Lua globals, the ping thread ending when the activity is
 * recreated, the initValue handshake reply and its Wechat setup, and the start screen closed and
 * reopened from Lua.
 */
package com.jallania.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.View;

import com.jallania.GameTestCase;
import com.jallania.game.R;
import com.jallania.made.AppHelper;
import com.lanveria.muti.plugins.AliPlugin;
import com.lanveria.muti.plugins.AnHuiGoldPlugin;
import com.lanveria.muti.plugins.WechatProxyPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestCase {

    @Test
    public void startLoadsPluginsShowsStartScreenAndReportsBatteryAndNetwork() {
        PluginManager manager = PluginManager.getInstance();
        // Three plugins are loaded and looked up by role and id: platform 1, pay 2 and login 3.
        // There is a single share plugin.
        assertEquals(3, manager.getPluginList().size());
        assertTrue(manager.getPlatformPlugin(1) instanceof AnHuiGoldPlugin);
        assertTrue(manager.getPayPlugin(2) instanceof AliPlugin);
        assertTrue(manager.getLoginPlugin(3) instanceof WechatProxyPlugin);
        assertEquals(1, manager.getSharePluginList().size());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gameLogo).getVisibility());
        // The start dialog's logo must be visible and have an animation attached.
        assertNotNull(dialog.findViewById(R.id.gameLogo).getAnimation());

        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Level 7 of scale 8 is 87.5 percent. The expected global is "87", so the fraction is
        // dropped rather than rounded.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 8));
        settle();
        // The network report uses Game.pingDelay as the signal strength, with type 2 and level 4
        // under the test network.
        assertEquals("{\"level\":\"4\",\"signalStrength\":\"" + Game.pingDelay + "\",\"type\":\"2\"}",
                global("onSignalChanged"));
        assertEquals("87", global("onBatteryChanged"));
    }

    @Test
    public void relaunchStopsTheOldPingThread() throws Exception {
        ActivityController<Game> first = Robolectric.buildActivity(Game.class).setup();
        // Takes the first instance's private pingThread before recreating it. The old thread must
        // then stop within two seconds.
        Thread ping = (Thread) field(first.get(), null, "pingThread");
        first.recreate();
        ping.join(2000);
        assertFalse(ping.isAlive());
        first.destroy();
    }

    @Test
    public void handshakeAnswersLuaAndSetsUpWechat() throws Exception {
        lua("initValue", "{\"wechatAppId\":\"wx1234567890abcdef\"}", 1);
        JSONObject reply = new JSONObject(reply(1));
        assertEquals("1.0", reply.getString("versionName"));
        assertEquals("com.jallania.game", reply.getString("packageName"));
        assertEquals("1", reply.getString("currPlatform"));
        assertEquals("安徽棋牌", reply.getString("gameName"));
        assertFalse(reply.getString("ip").isEmpty());
        assertTrue(AppHelper.isWechatInit);

        // With an empty initValue there is no app id, so Wechat stays uninitialised, yet the
        // handshake reply still carries the package name.
        AppHelper.isWechatInit = false;
        lua("initValue", "{}", 2);
        assertEquals("com.jallania.game", new JSONObject(reply(2)).getString("packageName"));
        assertFalse(AppHelper.isWechatInit);

        com.jallania.made.AppNative.onLuaInit();
        settle();
        // onLuaInit pushes the device token into the Lua global registerUmDeviceToken. The token
        // is 40 characters long.
        assertEquals(App.UM_DEVICE_TOKEN, global("registerUmDeviceToken"));
        assertEquals(40, App.UM_DEVICE_TOKEN.length());

        lua("getLocationInfo", "", 3);
        // getLocationInfo stores its callback number, 3, as the location listener. GameStartLoad
        // then resets it to 0.
        assertEquals(3, AppHelper.luaLocationListener);
        lua("GameStartLoad", "", 4);
        assertEquals(0, AppHelper.luaLocationListener);
    }

    @Test
    public void startScreenIsShownAndClosedForLua() {
        lua("closeStartScreen", "", 5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both start-screen commands answer with the text "null", which is distinct from having no
        // reply.
        assertEquals("null", reply(5));

        lua("showStartScreen", "", 6);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("null", reply(6));
        lua("closeStartScreen", "", 7);
        assertFalse(shown.isShowing());
        // Callback 8 was never used, so no reply exists for it.
        assertNull(reply(8));
    }
}

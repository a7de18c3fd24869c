/*
 * Checks the device-facing Lua commands: toast, the vibration pattern, the dial prompt, opening
 * schemes, web URLs, QQ group links and settings, clipboard copy and read, and network and signal
 * reports. The second half of the link test turns on activity checking, so intents without a
 * handler fail and the fallback toasts show.
 */
package com.jallania.made;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import com.jallania.GameTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceJobsTest extends GameTestCase {

    /**
     * Returns the next intent started from the application, or null once none remain.
     */
    private Intent nextStarted() {
        return shadowOf(game.getApplication()).getNextStartedActivity();
    }

    @Test
    public void toastVibrateAndDial() {
        lua("showToast", "欢迎回来", 1);
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        assertEquals("null", reply(1));

        lua("vibrate", "", 2);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate uses the two-step pattern 100, 400.
        assertArrayEquals(new long[]{100, 400}, shadowOf(vibrator).getPattern());

        lua("DialTelPhone", "{\"telphone\":\"400-1234567\"}", 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打客服电话：400-1234567", shadowOf(dialog).getMessage().toString());
        // The dial intent is only started after the positive button is clicked and posted work has
        // settled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-1234567", dial.getDataString());
    }

    @Test
    public void linksAndSettingsOpenOrFallBack() {
        lua("openSchema", "weixin://", 1);
        assertEquals("weixin://", nextStarted().getDataString());
        lua("openWebUrl", "{\"url\":\"https://example.com/a\"}", 2);
        assertEquals("https://example.com/a", nextStarted().getDataString());
        // An empty url shows the invalid-URL toast and starts nothing.
        lua("openWebUrl", "{\"url\":\"\"}", 3);
        assertEquals("网址不合法", ShadowToast.getTextOfLatestToast());
        // The QQ group link is android_url with android_key appended: "…qr?k=" plus "K1" gives
        // "…qr?k=K1".
        lua("joinQQGroup", "{\"android_url\":\"mqqopensdkapi://bizAgent/qm/qr?k=\",\"android_key\":\"K1\"}", 4);
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?k=K1", nextStarted().getDataString());
        assertEquals("null", reply(4));
        lua("openSettings", "", 5);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextStarted().getAction());

        // From here on, starting an activity with no matching handler fails. The scheme then
        // toasts and the web URL falls back.
        shadowOf(game.getApplication()).checkActivities(true);
        lua("openSchema", "nothing://here", 6);
        assertEquals("无法跳转，请检查您是否已安装该应用！", ShadowToast.getTextOfLatestToast());
        lua("openWebUrl", "{\"url\":\"https://example.com/b\"}", 7);
        // The fallback copies the URL to the clipboard and tells the user to open it in a browser.
        assertEquals("网址已复制，请在浏览器中打开", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clipboardRoundTrip() throws Exception {
        lua("clipString", "房间号 123456", 1);
        assertEquals("1", new JSONObject(reply(1)).getString("status"));
        lua("onGetClipString", "", 2);
        // onGetClipString returns the plain copied text, whereas clipString answers with a JSON
        // status.
        assertEquals("房间号 123456", reply(2));
    }

    @Test
    public void networkStatusAndSignal() throws Exception {
        lua("getNetworkStatus", "{}", 1);
        assertEquals("2", new JSONObject(reply(1)).getString("netType"));
        lua("updateSignalInfo", "", 2);
        JSONObject signal = new JSONObject(reply(2));
        // updateSignalInfo reports type 2, level 4 and Game.pingDelay, matching the netType 2 that
        // getNetworkStatus gives.
        assertEquals("2", signal.getString("type"));
        assertEquals("4", signal.getString("level"));
        assertEquals(com.jallania.application.Game.pingDelay, signal.getString("signalStrength"));
    }
}

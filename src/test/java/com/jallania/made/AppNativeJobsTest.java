/*
 * Exercises AppNative's static entry points and their Lua commands. These include invite links
 * from the launch intent, restart through an alarm, install checks and analytics, and the forced
 * update download with its reply codes. It also covers customer service, orientation switching,
 * gallery refresh, version code and handler messages. WebActivity is tested for its page load,
 * back handling and offline page. Several checks compare the lines returned by lines(prefix)
 * instead of platform state.
 */
package com.jallania.made;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.jallania.GameTestCase;
import com.jallania.application.Game;
import com.jallania.application.WebActivity;
import com.jallania.game.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

public class AppNativeJobsTest extends GameTestCase {

    @Test
    public void inviteLinkIsReportedOnceAndSdkCallSetsIt() throws Exception {
        // Launching Game with a VIEW intent whose URI carries lpInviteParam records ROOM-8 as the
        // pending invite.
        Robolectric.buildActivity(Game.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("jallania://open?lpInviteParam=ROOM-8"))).setup();
        settle();
        lua("GetInviteInfo", "", 1);
        assertEquals("{\"inviteParam\":\"ROOM-8\"}", reply(1));
        // The invite is handed out once. The second query gets an empty value until MutiInvite
        // sets roomToken R2 as the next one.
        lua("GetInviteInfo", "", 2);
        assertEquals("{\"inviteParam\":\"\"}", reply(2));
        AppNative.OnSdkCall("MutiInvite", "{\"roomToken\":\"R2\"}");
        lua("GetInviteInfo", "", 3);
        assertEquals("{\"inviteParam\":\"R2\"}", reply(3));
    }

    @Test
    public void restartAnswersSetsAlarmAndEnds() {
        lua("restartApp", "", 1);
        assertEquals("null", reply(1));
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // The restart is scheduled as an alarm whose pending intent targets Game. The activity
        // then finishes and the process is killed.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Game.class.getName(), restart.getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void installedChecksAndAnalytics() throws Exception {
        lua("isWechatInstalled", "", 1);
        // Neither app is installed yet, so both report status 0. After installWechat, the Wechat
        // check reports 1.
        assertEquals("{\"status\":\"0\"}", reply(1));
        lua("isXianLiaoInstalled", "", 2);
        assertEquals("{\"status\":\"0\"}", reply(2));
        installWechat(0x22000001);
        lua("isWechatInstalled", "", 3);
        assertEquals("{\"status\":\"1\"}", reply(3));

        lua("onUmengEvent", "{\"eventName\":\"win\",\"counter\":3,\"key\":\"room\",\"value\":\"r1\"}", 4);
        AppNative.UMCustomEvent("share", "[{\"key\":\"k\",\"value\":\"v\"}]");
        AppNative.UMCustomEvent("broken", "[{\"key\":\"k\"}]");
        // The broken event has no value field and leaves no line, so only win and share are
        // logged. win carries its counter as "value 3".
        assertEquals("[win {room=r1} value 3, share {k=v}]", lines("umeng event ").toString());
        lua("umengReportError", "", 5);
        lua("umengReportEvent", "", 6);
        assertEquals("null", reply(5));
        assertEquals("null", reply(6));
    }

    @Test
    public void forceUpdateDownloadsThenOpensInstaller() throws Exception {
        // The latch holds the /slow.apk response open until it is released. This lets a second
        // download be started while the first is still running.
        final CountDownLatch slow = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    if (exchange.getRequestURI().getPath().equals("/slow.apk")) {
                        slow.await();
                    }
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                byte[] body = "APK".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            AppNative.forceUpdate(base + "/game.apk", 1);
            // A finished download replies 2. After settling, an installer intent with the APK type
            // is started for a file that exists.
            assertEquals("2", awaitReply(1));
            settle();
            Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new File(install.getData().getPath()).exists());

            // While slow.apk is still downloading, another forceUpdate is answered at once with 4.
            // Releasing the latch then lets the first one finish with 2.
            AppNative.forceUpdate(base + "/slow.apk", 2);
            AppNative.forceUpdate(base + "/game.apk", 3);
            settle();
            assertEquals("4", reply(3));
            slow.countDown();
            assertEquals("2", awaitReply(2));
        } finally {
            // Counting down again in finally frees a handler still blocked on the latch if an
            // assertion failed early, so the server can stop.
            slow.countDown();
            server.stop(0);
        }
        // With the server stopped, the download fails and replies 5.
        AppNative.forceUpdate(base + "/gone.apk", 4);
        assertEquals("5", awaitReply(4));
    }

    @Test
    public void customerServiceOrientationGalleryVersionAndMessages() throws Exception {
        AppNative.customerService("tok-1", "小明");
        // customerService logs the token together with a map holding nick_name and sdk_token.
        assertEquals("[tok-1 {nick_name=小明, sdk_token=tok-1}]", lines("udesk chat ").toString());

        AppNative.SwitchScreenOrientation(1, false, 7);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        AppNative.SwitchScreenOrientation(2, true, 8);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // Value 1 requests landscape and 2 portrait. Value 9 matches neither but is still
        // answered, since each call reports to its Lua function with an empty value.
        AppNative.SwitchScreenOrientation(9, false, 9);
        assertEquals("[7 <- , 8 <- , 9 <- ]", lines("lua function ").toString());

        AppNative.refreshGallery("a.jpg");
        // Takes the last broadcast sent, which is the media-scan request.
        Intent scan = shadowOf(game.getApplication()).getBroadcastIntents().get(
                shadowOf(game.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // refreshGallery asks for a scan of the named file under DCIM/Camera.
        assertTrue(scan.getData().getPath().endsWith("/DCIM/Camera/a.jpg"));

        assertEquals(1, AppNative.getAppVersionCode("", 0));

        AppNative.sendMessage(7, "hello", 3);
        // Reads the head of the main looper's queue through the private mMessages field. The
        // message must target game's handler, with what, arg1 and the data string set.
        Message message = (Message) field(Looper.getMainLooper().getQueue(), MessageQueue.class, "mMessages");
        assertEquals(7, message.what);
        assertEquals(3, message.arg1);
        assertEquals("hello", message.getData().getString("data"));
        assertEquals(game.getHandler(), message.getTarget());
        settle();
        AppNative.sendMessage(8, "");
        // Once settle has drained the first message, the two-argument form with empty text leaves
        // a message with no data bundle.
        assertNull(((Message) field(Looper.getMainLooper().getQueue(), MessageQueue.class, "mMessages")).peekData());
    }

    @Test
    public void webPageLoadsOnlineErrorPageOfflineAndBackAfterLink() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://example.com/p?a=1")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView1);
        String first = shadowOf(view).getLastLoadedUrl();
        // Because the URL already has a query, a time parameter is appended with & and a numeric
        // value.
        assertTrue(first.matches("https://example.com/p\\?a=1&time=\\d+"));

        // After following a link to another page, back steps back inside the WebView instead of
        // finishing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/next");
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Once the first URL is loaded again, back finishes the activity even though the view
        // reports that it can go back.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, first);
        web.onBackPressed();
        assertTrue(web.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed, a new WebActivity loads the bundled error.html instead of
        // the requested URL.
        shadowOf(connectivity).clearAllNetworks();
        WebActivity offline = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://example.com/p?a=1")).setup().get();
        assertEquals("file:///android_asset/error.html",
                shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}

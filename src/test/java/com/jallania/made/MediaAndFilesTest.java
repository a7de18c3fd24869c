/*
 * Covers location, image picking and cropping, Wechat image helpers, asset zip extraction, zip
 * merging and sound preload, each driven through Lua commands with replies keyed by callback
 * number. Picture flows are driven by answering the game's activity-for-result requests in the
 * order it starts them. Location is driven by simulating a GPS fix after a stubbed geocoder answer
 * is installed through private fields.
 */
package com.jallania.made;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.jallania.GameTestCase;
import com.jallania.common.utils.LocationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MediaAndFilesTest extends GameTestCase {

    /**
     * Writes a blank ARGB PNG of the given size into the files directory, so the tests control the
     * image's dimensions.
     */
    private File image(String name, int width, int height) throws Exception {
        File file = new File(game.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Writes a zip with a single entry holding the text, so the tests control both the entry name
     * and its content.
     */
    private static File zip(File file, String entry, String text) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write(text.getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        return file;
    }

    /**
     * Answers the oldest pending request for a result, then settles so the handler's follow-up
     * work runs. Calls must follow the order in which the requests were started.
     */
    private void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(request.intent, resultCode, data);
        settle();
    }

    @Test
    public void locationFixReachesLua() throws Exception {
        LocationUtil.notifyCurLocationInfo("", 1);
        settle();
        // Before any fix has arrived, the current-location query answers status -1.
        assertEquals("{\"status\":\"-1\"}", reply(1));

        Address address = new Address(Locale.CHINA);
        address.setLocality("合肥市");
        address.setSubLocality("蜀山区");
        address.setThoroughfare("长江西路");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lua("initValue", "{}", 2);
        // Walks LocationUtil's static locationService down to its client and geocoder. The
        // permission grant and initValue run first.
        Object client = field(field(null, LocationUtil.class, "locationService"), null, "client");
        shadowOf((Geocoder) field(client, null, "geocoder")).setFromLocation(Collections.singletonList(address));
        // getLocationInfo registers callback 3, which receives the fix pushed after
        // simulateLocation.
        lua("getLocationInfo", "", 3);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.86);
        fix.setLongitude(117.28);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        settle();
        JSONObject pushed = new JSONObject(reply(3));
        // City joins locality and sub-locality, "合肥市" plus "蜀山区". The SubLocality field holds the
        // thoroughfare.
        assertEquals("合肥市蜀山区", pushed.getString("City"));
        assertEquals("长江西路", pushed.getString("SubLocality"));
        assertEquals("31.86", pushed.getString("latitude"));
        assertEquals("117.28", pushed.getString("longitude"));

        // Once a fix exists, the current-location query answers status 0 with the same city.
        LocationUtil.notifyCurLocationInfo("", 4);
        settle();
        JSONObject current = new JSONObject(reply(4));
        assertEquals("0", current.getString("status"));
        assertEquals("合肥市蜀山区", current.getString("City"));
    }

    @Test
    public void pickedImageIsCroppedSavedAndCancelReleases() throws Exception {
        File folder = new File(game.getFilesDir(), "heads");
        lua("pickImages", "{\"folder\":\"" + folder + "\",\"filename\":\"me.png\"}", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 leads to two requests. The pick is answered with a 300 by 300 file, and the crop
        // with a 200 by 200 bitmap in the data extra.
        shadowOf(dialog).clickOnItem(1);
        settle();
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("pick.png", 300, 300))));
        answer(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        JSONObject saved = new JSONObject(reply(1));
        assertEquals("1", saved.getString("status"));
        // The saved file is the folder and filename from the request.
        assertEquals(new File(folder, "me.png").getPath(), saved.getString("filePath"));
        assertTrue(new File(folder, "me.png").exists());

        lua("pickImages", "{\"folder\":\"" + folder + "\",\"filename\":\"me.png\"}", 2);
        // Cancelling the chooser shows the cancelled toast and releases callback 2.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        settle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(lines("lua release ").contains("2"));

        lua("selectImage", "", 3);
        // A 2000 by 1000 image comes back 960 wide, saved as feedImage.jpg.
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("big.png", 2000, 1000))));
        JSONObject selected = new JSONObject(reply(3));
        assertEquals("1", selected.getString("status"));
        assertEquals(960, BitmapFactory.decodeFile(selected.getString("filePath")).getWidth());
        assertTrue(selected.getString("filePath").endsWith("feedImage.jpg"));
    }

    @Test
    public void wechatIconAndImageSize() throws Exception {
        lua("createIconForWeChat", "", 1);
        assertEquals(new File(game.getFilesDir(), "forWeChat.png").getAbsolutePath(), reply(1));
        // The icon is written into the files directory and its absolute path is the reply.
        assertTrue(new File(reply(1)).exists());

        File wide = image("wide.png", 2560, 1440);
        // The 2560 by 1440 file is rewritten in place at half size, 1280 by 720, and the command
        // answers "null".
        lua("adaptationWeChatImageSize", wide.getAbsolutePath(), 2);
        Bitmap scaled = BitmapFactory.decodeFile(wide.getPath());
        assertEquals(1280, scaled.getWidth());
        assertEquals(720, scaled.getHeight());
        assertEquals("null", reply(2));
    }

    @Test
    public void assetZipIsExtractedWithProgress() throws Exception {
        String dir = game.getFilesDir().getAbsolutePath();
        // res.zip from the assets is copied, extracted through the temp folder into res, and the
        // temp folder is then removed.
        lua("unZipAssetsFile", "{\"file\":\"res.zip\",\"copyFolder\":\"" + dir + "/\",\"tempFolder\":\"" + dir
                + "/res_tmp\",\"dstFolder\":\"" + dir + "/res\"}", 1);
        assertTrue(new File(dir, "res/version.txt").exists());
        assertFalse(new File(dir, "res_tmp").exists());
        JSONObject done = new JSONObject(reply(1));
        assertEquals("1", done.getString("status"));
        // Callback 1 gets at least two progress lines before its final status.
        assertTrue(lines("lua function 1 <- ").size() >= 2);
    }

    @Test
    public void downloadedZipIsCombinedIntoTheFolder() throws Exception {
        File base = new File(game.getFilesDir(), "game");
        new File(base, "dl").mkdirs();
        new File(base, "res").mkdirs();
        zip(new File(base, "dl/patch.zip"), "scripts/main.lua", "print(1)");
        String params = "{\"baseDir\":\"" + base + "/\",\"udpFolder\":\"dl\",\"dstFolder\":\"res\",\"udpFile\":\"patch.zip\"}";
        lua("combineZipToFolder", params, 1);
        // The merge extracts the patch under res and answers status 0.
        assertEquals("{\"status\":0,\"msg\":\"合并成功\"}", reply(1));
        assertTrue(new File(base, "res/scripts/main.lua").exists());

        new File(base, "dl").mkdirs();
        FileOutputStream notZip = new FileOutputStream(new File(base, "dl/patch.zip"));
        notZip.write("not a zip".getBytes());
        notZip.close();
        // A patch that is not a zip answers status 2.
        lua("combineZipToFolder", params, 2);
        assertEquals("2", new JSONObject(reply(2)).getString("status"));

        zip(new File(base, "dl/patch.zip"), "../../escaped.txt", "x");
        // An entry name climbing out with "../../" answers status 2, and no file appears outside
        // the base folder.
        lua("combineZipToFolder", params, 3);
        assertEquals("2", new JSONObject(reply(3)).getString("status"));
        assertFalse(new File(base, "escaped.txt").exists());
    }

    @Test
    public void soundsArePreloaded() {
        lua("loadSoundRes", "{\"music\":[\"bg.mp3\"],\"sound\":[\"card.mp3\"]}", 1);
        assertEquals("success", reply(1));
        // The music list is preloaded as music and the sound list as effects. Malformed JSON
        // answers "fail", and the unused callback 4 has no reply.
        assertEquals("[music bg.mp3, effect card.mp3]", lines("audio preload ").toString());
        lua("loadCardSoundRes", "{\"sound\":[\"deal.mp3\"]}", 2);
        assertEquals("success", reply(2));
        lua("loadSoundRes", "{music", 3);
        assertEquals("fail", reply(3));
        assertNull(reply(4));
    }
}

/*
 * AppHelper connects Lua scripts running in Cocos2d-x to Android services through static methods.
 * Each method takes a JSON string and/or an integer Lua function handle, and answers through
 * mActivity.callLuaFunction or the Cocos2dxLuaJavaBridge. init must run first because it stores
 * the activity, the screen size and the ConnectivityManager that the other methods read. Image
 * picking has two halves: pickImages and selectImage launch camera, gallery or crop activities,
 * and the activity-result listener registered in init handles the results by request code and
 * answers the listener handle kept in a static field. unZipAssetsFile copies a zip out of assets,
 * extracts it on a worker thread into a temporary folder and renames that folder into place,
 * sending progress to Lua on the GL thread.
 */
package com.jallania.made;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.lanveria.muti.R;
import com.jallania.application.Game;
import com.jallania.application.PluginManager;
import com.jallania.common.photo.ImageUtil;
import com.jallania.common.photo.PhotoPicker;
import com.jallania.common.utils.APNUtil;
import com.jallania.common.utils.ConstantValue;
import com.jallania.common.utils.FileUtils;
import com.jallania.common.utils.JsonUtil;
import com.jallania.common.utils.PictureHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.progress.ZipListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    public static final String TAG = "AppHelper";
    /**
     * Only GameStartLoad sets this to true; nothing in this class reads it.
     */
    public static boolean luaVmStart = false;
    /**
     * Set by init(AppActivity, Bundle); the methods below dereference it without a null check, so
     * they work only after that init has run.
     */
    private static AppActivity mActivity = null;
    /**
     * Holds at most one start dialog; showStartDialog creates it lazily and dismissStartDialog
     * clears it so a later show builds a new one.
     */
    private static AppStartDialog mStartDialog = null;
    /**
     * Screen width and height in pixels, read from the default display during init.
     */
    public static int mWidth = 0;
    public static int mHeight = 0;
    /**
     * The activity-result listener claims exactly these four codes by returning true, and returns
     * false for any other code.
     */
    static final int PHOTO_REQUEST_TAKEPHOTO = 1001;
    static final int PHOTO_REQUEST_GALLERY = 1002;
    static final int PHOTO_REQUEST_CUT = 1003;
    static final int PHOTO_SELECT_GALLERY = 1004;
    /**
     * pickImages overwrites CAMERA_DIR and CAMERA_FILE with the caller's folder and filename, and
     * the new values persist, so a later selectImage saves FEED_IMAGE into the last folder
     * pickImages was given.
     */
    private static String CAMERA_DIR = Cocos2dxHelper.getCocos2dxWritablePath() + "/_images/head/";
    private static String CAMERA_FILE = "userHead.png";
    private static String FEED_IMAGE = "feedImage.jpg";
    /**
     * Assigned just before the camera is launched and read when the PHOTO_REQUEST_TAKEPHOTO result
     * arrives, so the crop step can find the photo.
     */
    protected static File captureFile;
    /**
     * Lua handles kept between launching an activity and handling its result; each new call
     * overwrites the previous handle.
     */
    static int pickImageListener = 0;
    static int selectImageListener = 0;
    static TelephonyManager mTelephonyManager;
    static WifiManager wifiManager;
    /**
     * Filled from a launch intent by initInviteIntent and consumed once by GetInviteInfo, which
     * resets it to null.
     */
    public static String inviteParam = null;
    /**
     * Starts at 4 and is reported as "level" by noticeLuaNetStatus; nothing in this class changes
     * it.
     */
    public static int strengthLevel = 4;
    /**
     * Zero means no handle; getLocationInfo stores a handle and GameStartLoad resets it to zero.
     */
    public static int luaLocationListener = 0;
    public static BDLocation curLocation = null;
    /**
     * These flags let initValue initialise each login plugin only once, however many times Lua
     * calls it.
     */
    public static boolean isWechatInit = false;
    public static boolean isXianLiaoInit = false;

    public static void init(Context context) {

    }

    public static void init(AppActivity activity, Bundle savedInstanceState){

        mActivity = activity;

        // A null bundle means a fresh launch, so the start dialog is shown; an activity rebuilt
        // from saved state dismisses any dialog still referenced.
        if(null == savedInstanceState) {
            showStartDialog();
        } else {
            dismissStartDialog();
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        // Stored for isLocalWiFiAvailable and isInternetConnectionAvailable, which return false
        // while it is null.
        mConnManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) AppHelper.mActivity.getSystemService(Context.WIFI_SERVICE);
        addActivityResultListener();
    }

    private static void addActivityResultListener() {
        Cocos2dxHelper.addOnActivityResultListener(new PreferenceManager.OnActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
                // The gallery result for the avatar flow does not go straight back to Lua: the
                // resolved path is cropped, and Lua is answered later from the PHOTO_REQUEST_CUT
                // branch. On failure or cancel the handle is released without being called.
                if (requestCode == PHOTO_REQUEST_GALLERY) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            String path = PhotoPicker.getPhotoPathByLocalUri(mActivity, intent);
                            startCrop(path);
                        } else {
                            Toast.makeText(mActivity, "获取图片失败", Toast.LENGTH_SHORT).show();
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(pickImageListener);
                        }
                    } else {
                        Toast.makeText(mActivity, "已取消", Toast.LENGTH_SHORT).show();
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(pickImageListener);
                    }
                    return true;
                } else if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera wrote its photo to captureFile, so cropping starts from that
                        // path.
                        startCrop(captureFile.getAbsolutePath());
                    } else {
                        Toast.makeText(mActivity, "已取消", Toast.LENGTH_SHORT).show();
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(pickImageListener);
                    }
                    return true;
                } else if (requestCode == PHOTO_REQUEST_CUT) {
                    // The map stays empty unless the crop returned a bitmap, so Lua receives
                    // either an empty JSON object or status "1" with filePath. The listener is
                    // called in every outcome of this branch.
                    Map<String, String> map = new HashMap<String, String>();
                    if (resultCode == Activity.RESULT_OK) {
                        // The crop activity returns its image as a Bitmap in the "data" extra; it
                        // is saved as a PNG under CAMERA_DIR/CAMERA_FILE.
                        Bitmap bitmap = intent.getParcelableExtra("data");
                        if (bitmap != null) {
                            File file = PictureHelper.saveBitmapAsFile(bitmap, CAMERA_DIR, CAMERA_FILE, Bitmap.CompressFormat.PNG);
                            map.put("status", "1");
                            map.put("filePath", file.getPath());
                        } else {
                            Toast.makeText(mActivity, "裁剪失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "已取消", Toast.LENGTH_SHORT).show();
                    }
                    JSONObject jsonObject = new JSONObject(map);
                    mActivity.callLuaFunction(pickImageListener, jsonObject.toString());
                    return true;
                } else if (requestCode == PHOTO_SELECT_GALLERY) {
                    // Status starts at "0" and becomes "1" with filePath only when the image was
                    // read, resized and saved; every outcome calls selectImageListener.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "0");
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            String path = PhotoPicker.getPhotoPathByLocalUri(mActivity, intent);
                            // The image is resized through ImageUtil and then saved as a JPEG
                            // named FEED_IMAGE, so each selection overwrites the previous feed
                            // image in CAMERA_DIR.
                            Bitmap bitmap = ImageUtil.getResizedImage(path, null, 960, true, 0);
                            if (bitmap != null) {
                                File file = PictureHelper.saveBitmapAsFile(bitmap, CAMERA_DIR, FEED_IMAGE, Bitmap.CompressFormat.JPEG);
                                if (file.exists()) {
                                    map.put("status", "1");
                                    map.put("filePath", file.getPath());
                                } else {
                                    Toast.makeText(mActivity, "保存图片失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mActivity, "获取图片失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "已取消", Toast.LENGTH_SHORT).show();
                    }
                    JSONObject jsonObject = new JSONObject(map);
                    mActivity.callLuaFunction(selectImageListener, jsonObject.toString());
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Calling this again while a dialog exists does nothing, so at most one start dialog is shown.
     */
    public static void showStartDialog() {
        if(null == mStartDialog) {
            mStartDialog = new AppStartDialog(mActivity);
            mStartDialog.show();
        }
    }

    public static void dismissStartDialog(){
        if(null != mStartDialog) {
            if(mStartDialog.isShowing()) {
                mStartDialog.dismiss();
            }

            mStartDialog = null;
        }
    }

    /**
     * Expects an object such as {"music":["a.mp3"],"sound":["b.wav"]}, where each key is optional.
     * A missing key leaves its array null and the task skips it. Malformed JSON answers "fail" at
     * once and starts no task.
     */
    public static void loadAllSoundRes(String json, int listener) {
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray music = null;
            JSONArray sound = null;
            if (jObject.has("music")) {
                music = jObject.getJSONArray("music");
            }
            if (jObject.has("sound")) {
                sound = jObject.getJSONArray("sound");
            }
            // Preloading runs in the AsyncTask's background thread, and Lua gets its answer from
            // onPostExecute.
            new SoundLoadTask(sound, music, listener).execute();
        } catch (JSONException e) {
            mActivity.callLuaFunction(listener, "fail");
            e.printStackTrace();
        }
    }

    static class SoundLoadTask extends AsyncTask<Integer, Integer, String> {
        private JSONArray sound, music;
        private int listener;

        SoundLoadTask(JSONArray sound, JSONArray music, int listener) {
            this.sound = sound;
            this.music = music;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                System.out.println("开始加载声音");
                if(music != null){
                    // Background music entries are preloaded before sound effects.
                    for (int i = 0; i < music.length(); i++) {
                        String s = music.getString(i);
                        System.out.println("加载背景音乐"+ s);
                        Cocos2dxHelper.preloadBackgroundMusic(s);
                    }
                }
                if(sound != null){
                    for (int i = 0; i < sound.length(); i++) {
                        String s = sound.getString(i);
                        System.out.println("加载音效"+ s);
                        Cocos2dxHelper.preloadEffect(s);
                    }
                }
            } catch (JSONException e) {
                mActivity.callLuaFunction(listener, "fail");
                e.printStackTrace();
            }
            System.out.println("声音加载完毕");
            return "声音加载完毕";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the UI thread after doInBackground returns and sends "success"
            // to the listener.
            mActivity.callLuaFunction(listener, "success");
        }
    }

    public static void initInviteIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A data URI with the query ?lpInviteParam=abc sets inviteParam to "abc". A URI without
        // that parameter sets it to null and so discards any earlier value.
        Uri data = intent.getData();
        if (data != null) {
            inviteParam = data.getQueryParameter("lpInviteParam");
        }
    }

    public static void GetInviteInfo(int listener) {
        try {
            JSONObject obj = new JSONObject();
            Log.d(AppHelper.TAG, "GetInviteInfo: inviteParam=" + inviteParam);
            // A null parameter is sent as "". Clearing it afterwards means a second call returns
            // "" until a new intent supplies a value.
            obj.put("inviteParam", inviteParam == null ? "" : inviteParam);
            inviteParam = null;
            mActivity.callLuaFunction(listener, obj.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebUrl(String jsonStr, int listener){
        // Lua is answered with null before the URL is even parsed, so the callback says nothing
        // about whether the page opened.
        mActivity.callLuaFunction(listener, null);
        String url = null;
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            // A missing "url" key yields "" and takes the invalid-address toast path.
            url = jObject.optString("url", "");
            if(TextUtils.isEmpty(url)){
                Toast.makeText(mActivity, "网址不合法", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mActivity.startActivity(intent);
        } catch (JSONException e) {
            Toast.makeText(mActivity, "网址不合法", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // When no activity can view the URL, it is copied with listener 0, so clipString sends
            // no Lua callback, and a toast asks the user to open it in a browser.
            if (url != null) {
                clipString(url, 0);
                Toast.makeText(mActivity, "网址已复制，请在浏览器中打开", Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    public static void GameStartLoad() {
        AppHelper.luaVmStart = true;
        luaLocationListener = 0;
    }

    /**
     * Requires the "folder" and "filename" keys. If either is missing, getString throws, no dialog
     * appears and the listener is neither called nor released.
     */
    public static void pickImages(String json, final int listener) {
        try {
            JSONObject jObject = new JSONObject(json);
            CAMERA_DIR = jObject.getString("folder");
            CAMERA_FILE = jObject.getString("filename");

            AppHelper.pickImageListener = listener;
            // Item index 0 (camera) and 1 (gallery) match the which values tested in onClick.
            final String[] items = {"拍照", "相册"};
            new AlertDialog.Builder(mActivity)
                    .setTitle("获取图片方式")
                    .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                pickImageFromCamera();
                            } else if (which == 1) {
                                pickImageFromPhoto();
                            }

                            // After a choice the dialog is dismissed; cancellation by the back key
                            // or an outside touch goes to the OnCancelListener, which releases the
                            // handle.
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Toast.makeText(mActivity, "已取消", Toast.LENGTH_SHORT).show();
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(pickImageListener);
                        }
                    })
                    .show();
        } catch (JSONException e) {
            System.out.println("exception occured");
            e.printStackTrace();
        }
    }

    /**
     * Unlike pickImages this does not change CAMERA_DIR; the result is handled in the
     * PHOTO_SELECT_GALLERY branch and is not cropped.
     */
    public static void selectImage(int listener) {
        AppHelper.selectImageListener = listener;
        PhotoPicker.launchGallery(mActivity, PHOTO_SELECT_GALLERY);
    }


    private static void pickImageFromPhoto() {
        PhotoPicker.launchGallery(mActivity, PHOTO_REQUEST_GALLERY);
    }

    private static void pickImageFromCamera() {
        // The target file is created before the camera starts so the result branch can read its
        // path from captureFile.
        captureFile = FileUtils.getCaptureFile(mActivity);
        PhotoPicker.launchCamera(mActivity, PHOTO_REQUEST_TAKEPHOTO, captureFile);
    }

    private static void startCrop(String path) {
        // The crop activity reports back under PHOTO_REQUEST_CUT, where the cropped bitmap is
        // saved and Lua is answered.
        PhotoPicker.startCrop(mActivity, path, PHOTO_REQUEST_CUT, true);
    }

    public static void initValue(String jsonStr, int listener){

        // Plugin setup is attempted only while at least one plugin is uninitialised. "wechatAppId"
        // is read with getString, so if it is missing the JSONException skips both plugins, yet
        // the device info below is still sent.
        if (!isWechatInit || !isXianLiaoInit) {
            try {
                JSONObject jObject = new JSONObject(jsonStr);
                String wechatAppId = jObject.getString("wechatAppId");
                String wechatAppSecret = jObject.optString("wechatAppSecret", "");
                String proxyId = jObject.optString("proxyId", "");
                String proxySecret = jObject.optString("proxySecret", "");

                String xianliaoAppId = jObject.optString("xianliaoAppId", "");
                String xianliaoAppSecret = jObject.optString("xianliaoAppSecret", "");
                // The secret and proxy values default to "", and only a non-empty wechatAppId
                // triggers initialisation of login plugin 3.
                if (!isWechatInit && !TextUtils.isEmpty(wechatAppId)) {
                    Properties wechatProperties = new Properties();
                    wechatProperties.setProperty("appId", wechatAppId);
                    wechatProperties.setProperty("appSecret", wechatAppSecret);
                    wechatProperties.setProperty("proxyId", proxyId);
                    wechatProperties.setProperty("proxySecret", proxySecret);
                    wechatProperties.setProperty("fromGame", "yes");
                    PluginManager.getInstance().getLoginPlugin(3).init(mActivity.getApplication(), wechatProperties);
                    isWechatInit = true;
                }

                // Login plugin 300 needs both its id and its secret to be non-empty.
                if (!isXianLiaoInit && !TextUtils.isEmpty(xianliaoAppId) && !TextUtils.isEmpty(xianliaoAppSecret)) {
                    Properties xianliaoProperties = new Properties();
                    xianliaoProperties.setProperty("appId", xianliaoAppId);
                    xianliaoProperties.setProperty("appSecret", xianliaoAppSecret);
                    xianliaoProperties.setProperty("fromGame", "yes");
                    PluginManager.getInstance().getLoginPlugin(300).init(mActivity.getApplication(), xianliaoProperties);
                    isXianLiaoInit = true;
                }
            } catch (JSONException e) {
                System.out.println("exception occured");
                e.printStackTrace();
            }
        }

        // The device and build values are sent on every call, even when the JSON above failed to
        // parse.
        TreeMap<String, Object> initValueMap = new TreeMap<String, Object>();
        initValueMap.put("modelName", ConstantValue.model_name);
        initValueMap.put("simType", ConstantValue.simType);
        initValueMap.put("imei", ConstantValue.imei);
        initValueMap.put("rat", ConstantValue.rat);
        initValueMap.put("phone", ConstantValue.phone);
        initValueMap.put("netType", ConstantValue.netType);
        initValueMap.put("mac", ConstantValue.mac);
        initValueMap.put("currPlatform", PluginManager.getInstance().getPlatformId());
        initValueMap.put("chanel", ConstantValue.chanel);
        initValueMap.put("versionName", ConstantValue.versionName);
        initValueMap.put("versionCode", ConstantValue.versionCode);
        initValueMap.put("gameName", mActivity.getResources().getString(R.string.app_name));
        initValueMap.put("ip", ConstantValue.ip);
        initValueMap.put("packageName", mActivity.getPackageName());
        initValueMap.put("isTest", 0);
        initValueMap.put("buildName", "anhuigold");
        JsonUtil json = new JsonUtil(initValueMap);
        mActivity.callLuaFunction(listener, json.toString(), true);

        // Runs only after Lua has received the init values.
        mActivity.checkPermissionAndInit();
    }

    /**
     * Recursively copies an asset path to dstDir. A non-empty listing means a directory, and each
     * child is copied under the same relative name; an empty listing is treated as a single file.
     * For example, "pack" containing "a.zip" copies "pack/a.zip" to dstDir/a.zip. Child results
     * are not checked, so the directory branch returns true once the loop ends.
     */
    public static boolean copyAssetsToDst(Context context, String assetsPath, String dstDir){
        try {
            String[] fileNames = context.getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            if(fileNames.length > 0){
                //说明是目录
                File file = new File(dstDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String path : fileNames) {
                    // With the asset root "" the child name is used alone, because joining would
                    // produce a leading separator that the asset manager does not list.
                    if (!assetsPath.equals("")) {
                        copyAssetsToDst(context, assetsPath + File.separator + path, dstDir + File.separator + path);
                    } else {
                        copyAssetsToDst(context, path, dstDir + File.separator + path);
                    }
                }
                return true;
            }
            else
            {
                File file = new File(dstDir);
                //注意这里不用判断文件是否存在，因为对于同一个文件，写的次数越多，文件就越大
                // FileOutputStream truncates any existing file, so repeated copies replace the
                // file rather than grow it.
                try (InputStream is = context.getAssets().open(assetsPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int byteCount ;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception while listing, opening or writing makes the copy report false.
        return false;
    }

    public static void unZipAssetsFile(String jsonStr, final int listener){
        JSONObject statusJson = new JSONObject();
        try{
            JSONObject jObject = new JSONObject(jsonStr);
            String file = jObject.getString("file");
            String copyFolder = jObject.getString("copyFolder");
            final String tempFolder = jObject.getString("tempFolder");
            final String dstFolder = jObject.getString("dstFolder");

            // The two strings are joined directly, so copyFolder must end with a separator:
            // "/sdcard/x/" plus "res.zip" gives "/sdcard/x/res.zip", but "/sdcard/x" would give
            // "/sdcard/xres.zip".
            String copyFile = copyFolder +file;
            File staleCopy = new File(copyFile);
            if (staleCopy.exists()){
                System.out.println("copyFile 文件存在" + " -> 删除");
                staleCopy.delete();
            }

            // The temporary folder is emptied or created so extraction starts from an empty
            // folder.
            File tempFolderFile = new File(tempFolder);
            if(tempFolderFile.exists()) {
                System.out.println("tempFolderFile " + " 文件存在" + " -> 清理");
                FileUtils.clearDir(tempFolderFile);
            }else{
                boolean created = tempFolderFile.mkdirs();
                System.out.println("tempFolderFile " + " 文件不存在" + " -> 创建"+created);

            }
            // The destination is deleted beforehand so the temporary folder can later be renamed
            // onto that path.
            File dstFolderFile = new File(dstFolder);
            if(dstFolderFile.exists()) {
                System.out.println("dstFolderFile " + " 文件存在" + " -> 删除");
                FileUtils.deleteDir(dstFolderFile);
            }
            boolean copyRet = copyAssetsToDst(mActivity,file,copyFile);
            // If copying fails, the method returns without calling Lua.
            if (copyRet == false){
                return;
            }
            else{
                File zipfile = new File(copyFile);
                if(!zipfile.exists()){
                    System.out.println("zip文件不存在！！！");
                }
                System.out.println("开始解压缩文件:" + copyFile + "到" + tempFolder);
                ZipFile zFile=new ZipFile(copyFile);
                // With setRunInThread(true), zip4j extracts on its own thread, so extractAll
                // returns at once and the outcome arrives through the ZipListener callbacks.
                zFile.setRunInThread(true);
                final ProgressMonitor progressMonitor = zFile.getProgressMonitor();
                progressMonitor.setZipListener(new ZipListener() {
                    // The last percentage sent to Lua. Only a change is forwarded: callbacks
                    // reporting 5, 5, 6 send 5 and 6, and an initial 0 is never sent.
                    public int percent = 0;

                    @Override
                    public void onProgress(int progress) {
                        try {

                            System.out.println("progress ==========" + progress);
                            // statusJson is shared by all callbacks, so it is serialised here, on
                            // the extraction thread, and the posted runnable sends that text.
                            statusJson.put("status", 0);
                            statusJson.put("percent", progressMonitor.getPercentDone());
                            if (percent != progressMonitor.getPercentDone()) {
                                final String progressJson = statusJson.toString();
                                // Lua must be called on the GL thread, so the already serialised
                                // text is posted there.
                                mActivity.runOnGLThread(new Runnable() {
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener, progressJson);
                                    }
                                });
                                percent = progressMonitor.getPercentDone();
                            }
                         } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult(int result) {
                        // An extraction error is reported as status -1 with percent 100, and the
                        // temporary folder is left as it is.
                        if(result == ProgressMonitor.RESULT_ERROR){
                            try{
                                statusJson.put("status", -1);
                                statusJson.put("percent", 100);
                                mActivity.runOnGLThread(new Runnable() {
                                    public void run() {
                                        mActivity.callLuaFunction(listener,statusJson.toString());
                                    }
                                });
                            }catch(JSONException e){
                                e.printStackTrace();
                            }

                        }else if(result == ProgressMonitor.RESULT_SUCCESS){
                            try {
                            statusJson.put("status", 1);
                            statusJson.put("percent", 100);
                            File tempDir = new File(tempFolder);
                            File dstDir = new File(dstFolder);
                            // The extracted tree becomes dstFolder by renaming the temporary
                            // folder; the boolean result of renameTo is not checked, and Lua is
                            // told status 1.
                            tempDir.renameTo(dstDir);
                            mActivity.runOnGLThread(new Runnable() {
                                public void run() {

                                    mActivity.callLuaFunction(listener,statusJson.toString());
                                }
                            });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                }

                });
                zFile.extractAll(tempFolder);
                // This runs right after the extraction thread starts, so these lines log an
                // interim result and state, not the final outcome.
                System.out.println("开始解压缩文件11:" + progressMonitor.getResult());
                System.out.println("开始解压缩文件22:" + progressMonitor.getState());

            }

        } catch (JSONException e) {
            // Malformed or incomplete JSON ends the call without any Lua reply.
            e.printStackTrace();
        } catch (ZipException e) {
            e.printStackTrace();
            // Extraction never started, so Lua gets the same answer as a failed extraction.
            mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    mActivity.callLuaFunction(listener, "{\"status\":-1,\"percent\":100}");
                }
            });
        }
    }

    public static void combineZipToFolder(String json, final int listener) {
        try {
            JSONObject jObject = new JSONObject(json);
            String baseDir = jObject.getString("baseDir");
            String udpFolder = jObject.getString("udpFolder");
            String dstFolder = jObject.getString("dstFolder");
            String udpFile = jObject.getString("udpFile");
            // FileUtils does the merge and returns a status code; the code and its message from
            // getErrorMsg go back to Lua as {"status":..,"msg":..}.
            int status = FileUtils.combineZipToFolder(baseDir, udpFolder, dstFolder, udpFile);
            String msg = FileUtils.getErrorMsg(status);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("msg", msg);
            mActivity.callLuaFunction(listener, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void joinQQGroup(String key) {
        try {
            JSONObject jObject = new JSONObject(key);
            Intent intent = new Intent();
            String groupId = jObject.optString("android_key", "YOUR_QQ_GROUP_KEY");
            String url = jObject.optString("android_url", "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D");
            // The group key is appended to the end of the URL, and defaults are used when
            // "android_key" or "android_url" is missing.
            intent.setData(Uri.parse(url + groupId));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a missing app to handle the URI, shows the same toast, and no
            // Lua callback exists for this call.
            Toast.makeText(mActivity, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static void getLocationInfo(int listener) {
        // Only stores the handle; callLuaLocationInfo receives its handle as an argument rather
        // than reading this field.
        luaLocationListener = listener;
    }

    public static void callLuaLocationInfo(int listener, String jsonStr) {
        mActivity.callLuaFunction(listener, jsonStr, false);
    }

    /**
     * Assigned in init; until then both network checks return false.
     */
    static ConnectivityManager mConnManager = null;
    /*判断是否有可用局域wifi*/
    public static boolean isLocalWiFiAvailable() {
        if (mConnManager == null) {
            return false;
        }
        Network[] networks;
        NetworkInfo networkInfo;
        try {
            // From API 21 each Network is inspected, while older releases use getAllNetworkInfo.
            // Only a Wi-Fi entry in the CONNECTED state counts, and any exception yields false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                networks = mConnManager.getAllNetworks();
                for (Network net : networks) {
                    networkInfo = mConnManager.getNetworkInfo(net);
                    if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                for (NetworkInfo info : mConnManager.getAllNetworkInfo()) {
                    if (null != info && info.getType() == ConnectivityManager.TYPE_WIFI && info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }
    /*判断网络是否可用*/
    public static boolean isInternetConnectionAvailable() {
        if (mConnManager == null) {
            return false;
        }
        // Wi-Fi is checked first, then mobile data; other connection types make this method return
        // false.
        if (isLocalWiFiAvailable()) {//判断是否有局域可用的wifi
            return true;
        }
        Network[] networks;
        NetworkInfo networkInfo;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                networks = mConnManager.getAllNetworks();
                for (Network net : networks) {
                    networkInfo = mConnManager.getNetworkInfo(net);
                    if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                for (NetworkInfo info : mConnManager.getAllNetworkInfo()) {
                    if (null != info && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }
    public static boolean isHostNameReachable(String url) {
        if (url == null || url.length() <= 0) return false;
        // Up to three attempts are made, but only an exception leads to a retry. Any response ends
        // the loop, and true means status 200: a 404 on the first try returns false at once. This
        // is blocking network I/O, which Android refuses on the main thread.
        for (int i = 0; i < 3; i++) {
            try {
                URL u = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
                int responseCode = urlConnection.getResponseCode();
                urlConnection.disconnect();
                return responseCode == HttpURLConnection.HTTP_OK;
            } catch (Exception ex) {

            }
        }
        return false;
    }
    public static int getNetworkStatus() {
        // Returns the APNUtil network type code unchanged.
        return APNUtil.getNetWorkType(mActivity);
    }
    public static void clipString(String copy_str, int listener) {
        boolean successed = false;
        // Below Honeycomb nothing is copied, so the listener receives "failed".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", copy_str);
            if (clip != null) {
                successed = true;
                cmb.setPrimaryClip(clip);
            }
        }
        // Listener 0 means the caller wants no reply, which openWebUrl relies on.
        if (listener != 0) {
            if (successed) {
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                treeMap.put("status", 1);
                treeMap.put("message", "success");
                JsonUtil json = new JsonUtil(treeMap);
                mActivity.callLuaFunction(listener, json.toString());
            } else {
                mActivity.callLuaFunction(listener, "failed");
            }
        }
    }

    public static void onGetClipString(String params, final int listener) {
        String pasteText = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = cmb.getPrimaryClip();
            // Only the first clip item's text is returned; an empty clipboard or a non-text item
            // gives "".
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                if (item.getText() != null)
                    pasteText = item.getText().toString();
            }
        }
        mActivity.callLuaFunction(listener, pasteText);
    }

    public static void noticeLuaNetStatus(boolean needImmediate, final int listener) {
        int nNetType = APNUtil.getNetWorkType(mActivity);
        final TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("type", nNetType);
        treeMap.put("level", strengthLevel);
        treeMap.put("signalStrength", Game.pingDelay);
        // With needImmediate set, the global Lua function onSignalChanged is called on the GL
        // thread and the listener is ignored; otherwise the same JSON goes to the listener.
        if (needImmediate) {
            mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSignalChanged", new JsonUtil(treeMap).toString());
                }
            });
        } else {
            mActivity.callLuaFunction(listener, new JsonUtil(treeMap).toString());
        }
    }

    public static void startVersionUpdate(String jObject, int listener) {
    }

    public static void isWechatInstalled(int listener) {
        int retInt = 0;
        if (PluginManager.getInstance().isWxInstalled()) {
            retInt = 1;
        }
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("status", retInt);
        // Status is 1 when PluginManager reports the app as installed, otherwise 0.
        mActivity.callLuaFunction(listener, new JsonUtil(treeMap).toString(), true);
    }

    public static void isXianLiaoInstalled(int listener) {
        int retInt = 0;
        if (PluginManager.getInstance().isXianLiaoInstalled()) {
            retInt = 1;
        }
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("status", retInt);
        // Same reply shape as isWechatInstalled: status 1 when PluginManager reports the app as
        // installed, otherwise 0.
        mActivity.callLuaFunction(listener, new JsonUtil(treeMap).toString(), true);
    }
}

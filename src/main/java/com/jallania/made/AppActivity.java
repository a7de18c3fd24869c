/*
 * Hosts the Cocos2d-x game. onCreate stores this instance in mActivity and sets up the handler and
 * the Lua bridge classes; after that, native code answers Lua through callLuaFunction and
 * noticeToLua, both posted to the GL thread. checkPermissionAndInit starts location once a
 * location permission holds. DownloadTask fetches an update on its own thread and passes the saved
 * file to ConstantValue.updateReplaceVersion on the UI thread.
 */
package com.jallania.made;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.jallania.common.utils.ActivityStackControlUtil;
import com.jallania.common.utils.ConstantValue;
import com.jallania.common.utils.FileUtils;
import com.jallania.common.utils.LocationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The engine activity that the game runs in. It sets up the Lua bridge (AppNative, AppHandler,
 * AppHelper) and answers Lua on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    static final String TAG = "AppActivity";
    /**
     * Links the permission request made in checkPermissionAndInit to its answer in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_PERMISSIONS = 100;
    /**
     * The last created instance, which static callers such as DownloadTask use; it is null until
     * onCreate runs.
     */
    public static AppActivity mActivity = null;
    /**
     * Downloads the new version for AppNative.forceUpdate.
     */
    public static DownloadTask downloadTask = new DownloadTask();
    private AppHandler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the inits below, so any of them that read mActivity already find this
        // instance.
        mActivity = this;
        mHandler = new AppHandler(this);
        AppNative.init(this);
        AppHelper.init(this, savedInstanceState);
        // reads the screen size that AppHelper.init records
        ConstantValue.initData(this);
    }

    public AppHandler getHandler() {
        return mHandler;
    }

    /**
     * Releases the function after the call, so each handle passed this way answers once; use the
     * three-argument form with false to call the same function again.
     */
    public void callLuaFunction(int luaFunction, String text) {
        callLuaFunction(luaFunction, text, true);
    }

    /**
     * Calls the Lua function on the GL thread, then releases it when release is true.
     */
    public void callLuaFunction(final int luaFunction, final String text, final boolean release) {
        // The Lua call is posted to the GL thread rather than run on the caller's thread, which
        // for DownloadTask is its own download thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, text);
                if (release) {
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
                }
            }
        });
    }

    public void noticeToLua(final String luaGlobal, final String text) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaGlobal, text);
            }
        });
    }

    /**
     * The first IPv4 address of this device that is not the loopback one, or "".
     */
    public String getHostIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first IPv4 address in the order the platform lists interfaces wins. IPv6
                    // addresses are skipped even when no IPv4 one exists, which gives "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "getHostIpAddress", e);
        }
        return "";
    }

    /**
     * Asks for the manifest's permissions that are not granted yet (the dangerous ones: the
     * others are granted at install), and starts location once it is allowed.
     */
    public void checkPermissionAndInit() {
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "checkPermissionAndInit", e);
        }
        // Below Android 6 nothing can be requested at run time, so the request is skipped there.
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
        // Also runs right away, without waiting for the dialog: location starts now if it is
        // already granted, and onRequestPermissionsResult tries again once the user answers.
        initLocationIfGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            initLocationIfGranted();
        }
    }

    private void initLocationIfGranted() {
        // Either fine or coarse location is enough to init and start LocationUtil.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtil.init(getApplication());
            LocationUtil.onStart();
        }
    }

    public static void terminateProcess() {
        ActivityStackControlUtil.finishProgram();
    }

    /**
     * Downloads one new version at a time into the storage folder and answers Lua with a
     * ConstantValue code: DOWNLOAD_SUCCESS (then the installer opens), ISUPDATING while another
     * download runs, WEB_URL when the download failed (Lua then sends the player to the web page).
     */
    public static class DownloadTask {
        public void execute(final String url, final int luaFunction) {
            // While a download runs, a second request is answered at once with ISUPDATING and
            // starts nothing.
            if (ConstantValue.isUpdating) {
                mActivity.callLuaFunction(luaFunction, "" + ConstantValue.ISUPDATING);
                return;
            }
            ConstantValue.isUpdating = true;
            // Captured now, so the thread replies to the activity that was current when the
            // download began, even if mActivity changes later.
            final AppActivity activity = mActivity;
            new Thread("download") {
                @Override
                public void run() {
                    File file = null;
                    try {
                        file = download(url, new File(FileUtils.getStoragePathIfMounted(activity)));
                    } catch (IOException e) {
                        Log.e(TAG, "download " + url, e);
                    }
                    // Cleared before Lua is answered, so Lua may start a new download as soon as
                    // it gets the reply.
                    ConstantValue.isUpdating = false;
                    // An IOException leaves file null and the reply is WEB_URL; a saved file gives
                    // DOWNLOAD_SUCCESS.
                    activity.callLuaFunction(luaFunction,
                            "" + (file != null ? ConstantValue.DOWNLOAD_SUCCESS : ConstantValue.WEB_URL));
                    if (file != null) {
                        final String path = Uri.fromFile(file).toString();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConstantValue.updateReplaceVersion(activity, path);
                            }
                        });
                    }
                }
            }.start();
        }

        private static File download(String url, File folder) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 15 s and each read 30 s; a timeout shows up as an IOException
            // and so as WEB_URL.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                // Any status other than 200, for example 404, throws, and execute then answers
                // WEB_URL.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                String name = Uri.parse(url).getLastPathSegment();
                // Named after the last path segment, so a path ending in /apk/game.apk saves as
                // game.apk, or as update.apk when there is no segment; an existing file of that
                // name is overwritten.
                File file = new File(folder, name == null ? "update.apk" : name);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file;
            } finally {
                connection.disconnect();
            }
        }
    }
}

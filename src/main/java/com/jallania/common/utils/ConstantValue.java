/*
 * Holds process-wide static state: package version data, device details, download and update
 * status codes, and the notification manager. initData fills the version fields from the
 * PackageManager and the device fields from APNUtil, AppHelper and AppActivity.mActivity, so it
 * has to run after that activity and the screen size are set. updateReplaceVersion posts a
 * download-finished notification and then opens the system installer on a downloaded package file.
 */
package com.jallania.common.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanveria.muti.R;
import com.jallania.made.AppActivity;
import com.jallania.made.AppHelper;

import java.net.URLDecoder;

public class ConstantValue {
    public static DownloadManager downloadManager = null;
    public static long mDownloadId;
    /**
     * Status codes shared with callers. DOWNLOAD_SUCCESS is also the notification id that
     * updateReplaceVersion posts under.
     */
    public static final int NO_SDCARD = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int NO_UPDATE_PLATFORM = 3;  //非更新渠道
    public static final int ISUPDATING = 4;  //正在更新中
    public static final int WEB_URL = 5;
    public static boolean isUpdating = false;
    public static String versionName = "";
    public static int versionCode = 0;
    public static String packageName = "";
    // 渠道号
    public static int chanel = 1;
    /**
     * When this is null, updateReplaceVersion skips the notification but still starts the
     * installer.
     */
    public static NotificationManager notifyManager;

    public static final int platform = Platform.BasePlatform;

    public static void initData(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            // If the lookup throws NameNotFoundException, the error is only logged. The version
            // fields keep their earlier values ("" and 0 at first), and the device fields below
            // are still filled.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
            // 渠道数据
            chanel = 1;
            versionName = info.versionName;
            versionCode = info.versionCode;
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("ConstantValue", e.toString());
        }
        imei = APNUtil.getMachineId(context);
        model_name = APNUtil.getMachineName();
        // Reads AppHelper at call time, so a width of 1080 and a height of 1920 give "1080x1920".
        // Before the size is known it gives whatever values AppHelper holds then.
        rat = AppHelper.mWidth + "x" + AppHelper.mHeight;
        phone = APNUtil.getTelephone(context);
        netType = APNUtil.getNetWorkType(context);
        mac = APNUtil.getLocalMacAddress(context);
        simType = 0;
        ip = AppActivity.mActivity.getHostIpAddress();
    }

    /**
     * 替换本地版本
     *
     * @param context     context
     * @param androidPath apk文件路径
     */
    public static void updateReplaceVersion(Context context, String androidPath) {
        // Opens the file with the package-archive MIME type so the installer handles it.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(androidPath), "application/vnd.android.package-archive");

        Notification notification = new Notification();
        // FLAG_INSISTENT makes the notification sound repeat until the notification is cancelled
        // or the shade is opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        String fileName = androidPath.substring(androidPath.lastIndexOf("/") + 1);
        String decodedFileName = URLDecoder.decode(fileName);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        String appName = AppActivity.mActivity.getResources().getString(R.string.app_name);
        String finishTip = appName + "下载完成";
        // The layout and icon come from the game's R class, while the package name comes from the
        // running activity.
        notification.contentView = new RemoteViews(AppActivity.mActivity.getPackageName(), com.jallania.game.R.layout.download_progress);
        notification.icon = com.jallania.game.R.drawable.ic_launcher;
        notification.tickerText = finishTip;
        if (notifyManager != null) {
            notifyManager.notify(DOWNLOAD_SUCCESS, notification);
        }
        // 跳转到安装界面
        context.startActivity(intent);
    }

    public static String phone = "";
    public static String imei = "";
    public static String model_name = "";
    public static String rat = "";
    public static String ip = "";
    public static String mac = "";
    public static int simType = 0;
    public static int netType = 0;
    /**
     * Platform ids. platform is fixed to BasePlatform at compile time.
     */
    static class Platform {
        public static final int BasePlatform = 1;
        public static final int YidongPlatform = 2;
        public static final int UnicomPlatform = 3;
        public static final int DianXinPlatform = 4;

    }
}

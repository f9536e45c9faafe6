/*
 * Downloads app packages through a scheduler, installs or launches them, and builds notification
 * actions. The single instance made by getInstance registers two receivers on the application: one
 * for package added, removed and replaced broadcasts, one for the three download actions that
 * buildNotificationIntent puts into PendingIntents. ApkInfo carries one package's name, title,
 * URL, path and version code through parcels and intents.
 */
package com.prilarex.net.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.prilarex.app.BaseApplication;
import com.prilarex.notification.NotifyParam;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApkDownloadListener;
import unnamed.ApkInfoCreator;
import unnamed.CacheFiles;
import unnamed.DownloadNotifier;
import unnamed.DownloadScheduler;
import unnamed.NotificationHelper;
import unnamed.NotificationReceiver;
import unnamed.PackageReceiver;

/**
 * APP应用下载管理类
 */
public class ApkManager {
    /**
     * Reached by other code only through getPendingApks, which hands out this live list rather
     * than a copy.
     */
    private ArrayList<ApkInfo> pendingApks = new ArrayList<ApkInfo>();

    protected static ApkManager instance;
    /**
     * 监听程序安装卸载广播
     */
    protected PackageReceiver packageReceiver;
    protected NotificationReceiver notificationReceiver;

    /**
     * Needs BaseApplication.instance to be set, which holds once the Application's onCreate has
     * run; both receivers are registered on the application, not on an activity.
     */
    protected ApkManager() {
        // The fields are fresh here, so both checks pass and each receiver is registered once per
        // ApkManager.
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver(this);
            IntentFilter filter = new IntentFilter();
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            filter.addDataScheme("package");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            BaseApplication.instance.registerReceiver(packageReceiver, filter);
        }
        if (notificationReceiver == null) {
            notificationReceiver = new NotificationReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("on_notification_download_start");
            filter.addAction("on_notification_download_pause");
            filter.addAction("on_notification_download_success");
            BaseApplication.instance.registerReceiver(notificationReceiver, filter);
        }
    }


    /**
     * Synchronized on the class, so concurrent first calls still create and register only one
     * instance.
     */
    public static synchronized ApkManager getInstance() {
        if(instance == null){
            instance = new ApkManager();
        }
        return instance;
    }

    public static ArrayList<ApkInfo> getPendingApks(ApkManager manager) {
        return manager.pendingApks;
    }

    public synchronized void installApk(Context context, ApkInfo info) {
        if (context != null && info != null) {
            // 直接启动程序
            if (isInstalledAtLeast(context, info.packageName, info.versionCode)) {
                // When the required version or newer is already present, the app is opened instead
                // of reinstalled.
                launchApp(context, info.packageName);
            } else { // 安装
                // A missing cached file skips installation without any error.
                File file = CacheFiles.getFile(info.packageName);
                if (null != file && file.exists()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // Hands the file to the system installer through the APK MIME type;
                    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }

            }

            // Runs on every branch, so this package's notification is cancelled whether the app
            // was launched, installed or the file was missing.
            NotificationHelper.getInstance().cancelNotification(info.packageName);
        }

    }

    /**
     * Wires a DownloadNotifier built from param into the listener of a new CacheFiles entry, then
     * returns what DownloadScheduler.enqueue reports.
     */
    public boolean downloadApk(Context context, ApkInfo info, NotifyParam param) {
        CacheFiles file = new CacheFiles(info);
        DownloadNotifier notifier = new DownloadNotifier(context, param);
        file.setListener(new ApkDownloadListener(this,notifier));

        return DownloadScheduler.getInstance().enqueue(file);
    }

    /**
     * @param versionCode 大于0时，要求已安装版本不低于该值
     */
    public synchronized boolean isInstalledAtLeast(Context context, String packageName, int versionCode) {
        if (context != null && packageName != null && packageName.length() > 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (null != packageInfo) {
                    // Example: installed versionCode 5 passes for a request of 5 or 0 and fails
                    // for 6.
                    if (versionCode > 0) {
                        return (packageInfo.versionCode >= versionCode);
                    } else {
                        return true;
                    }

                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed; falls through to false.
                e.printStackTrace();
            }
        }
        return false;
    }

    public synchronized static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && packageName != null && packageName.length() > 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (null != packageInfo) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    public synchronized PendingIntent buildNotificationIntent(Context context, int actionType, ApkInfo info) {
        Intent intent = new Intent();

        if (info != null) {
            intent.putExtra("download_notify_param", info);
        }

        switch (actionType) {
        // Codes 100, 101 and 102 map to the pause, start and success actions the notification
        // receiver listens for; any other code builds a launcher-style MAIN intent.
        case 100:
            intent.setAction("on_notification_download_pause");
            break;
        case 101:
            intent.setAction("on_notification_download_start");
            break;
        case 102:
            intent.setAction("on_notification_download_success");
            break;
        default:
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            break;
        }

        // The cast binds before the mask, so the request code is the low 28 bits of the truncated
        // millisecond clock and never negative; calls a few milliseconds apart get separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes extras when codes match.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() & 0xFFFFFFF, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static synchronized void launchApp(Context context, String packageName) {
        if (context != null && packageName != null && packageName.length() > 0) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launchable activity yields null, and the call does nothing.
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * APK程序信息，可序列化
     */
    public static class ApkInfo implements Parcelable {
        /** 包名 */
        public String packageName = "";
        /** 应用名称 */
        public String title = "";
        /** 下载地址 */
        public String downloadUrl = "";
        /** 文件存储路径 */
        public String filePath = "";
        /** 版本代码 */
        public int versionCode = 0;

        public static final Creator CREATOR = new ApkInfoCreator();

        public ApkInfo() {

        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode use only packageName, so two infos for the same package with
            // different versions or URLs count as one in collections.
            if (o != null && o instanceof ApkInfo) {
                ApkInfo other = (ApkInfo) o;
                return packageName.equals(other.packageName);
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int hashCode() {
            return packageName.hashCode();
        }

        /**
         * Reads in the exact order writeToParcel writes (name, title, version, URL, path);
         * changing one side alone would misread the parcel.
         */
        public ApkInfo(Parcel in) {
            packageName = in.readString();
            title = in.readString();
            versionCode = in.readInt();
            downloadUrl = in.readString();
            filePath = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packageName);
            dest.writeString(title);
            dest.writeInt(versionCode);
            dest.writeString(downloadUrl);
            dest.writeString(filePath);
        }
    }
}

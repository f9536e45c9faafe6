/*
 * Broadcast receiver for download notification actions. It reads the ApkInfo extra and routes
 * pause and start to the DownloadScheduler singleton, and success to the ApkManager's install.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.ApkManager.ApkInfo;

/**
 * Receives the clicks on download notifications: pause, start again, install.
 */
public class NotificationReceiver extends BroadcastReceiver {
    final ApkManager manager;

    public NotificationReceiver(ApkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ApkInfo info = (ApkInfo) intent.getParcelableExtra("download_notify_param");
        // Broadcasts without the parcelable extra are ignored, as are actions other than the three
        // below.
        if (info == null) {
            return;
        }
        String action = intent.getAction();
        if ("on_notification_download_pause".equals(action)) {
            DownloadScheduler.getInstance().pause(info);
        } else if ("on_notification_download_start".equals(action)) {
            DownloadScheduler.getInstance().resume(info);
        } else if ("on_notification_download_success".equals(action)) {
            manager.installApk(context, info);
        }
    }
}

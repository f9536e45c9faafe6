/*
 * Broadcast receiver for package added and replaced events. It removes the first matching entry
 * from the ApkManager's pending list and posts a DeleteCacheTask for that package on the main
 * looper.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.ApkManager.ApkInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Package receiver: once a downloaded APK's package is installed, its cached file and its
 * notification go away.
 */
public class PackageReceiver extends BroadcastReceiver {
    final ApkManager manager;

    public PackageReceiver(ApkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null || !(Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action))) {
            return;
        }
        // For a data uri such as package:com.example.app, the scheme-specific part is the bare
        // package name.
        String packageName = data.getSchemeSpecificPart();
        ArrayList<ApkInfo> pending = ApkManager.getPendingApks(manager);
        // Locked like ApkDownloadListener.onFinish, which adds to this list from the download
        // thread. The early return means at most one entry is removed per broadcast.
        synchronized (pending) {
            for (Iterator<ApkInfo> it = pending.iterator(); it.hasNext(); ) {
                if (it.next().packageName.equals(packageName)) {
                    it.remove();
                    MainThread.getHandler().post(new DeleteCacheTask(this, packageName));
                    return;
                }
            }
        }
    }
}

/*
 * Adapter from download events to a DownloadNotifier that forwards every callback unchanged. Only
 * onFinish does more: it first records the finished ApkInfo in the ApkManager's pending list,
 * which PackageReceiver scans when a package is installed.
 */
package unnamed;

import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.ApkManager.ApkInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands each download event to the notifier; a finished APK waits in the manager's pending list
 * until its package is installed.
 */
public class ApkDownloadListener implements DownloadListener {
    final ApkManager manager;
    final DownloadNotifier notifier;

    public ApkDownloadListener(ApkManager manager, DownloadNotifier notifier) {
        this.manager = manager;
        this.notifier = notifier;
    }

    @Override
    public void onStart(ApkInfo info) {
        notifier.onStart(info);
    }

    @Override
    public void onProgress(ApkInfo info, float fraction) {
        notifier.onProgress(info, fraction);
    }

    @Override
    public void onFinish(ApkInfo info, File file) {
        ArrayList<ApkInfo> pending = ApkManager.getPendingApks(manager);
        // The list is locked because PackageReceiver iterates and removes from it on the broadcast
        // thread while this runs on the download thread. The contains check keeps one entry per
        // ApkInfo when the same APK finishes again.
        synchronized (pending) {
            if (!pending.contains(info)) {
                pending.add(info);
            }
        }
        notifier.onFinish(info, file);
    }

    @Override
    public void onError(ApkInfo info, String message) {
        notifier.onError(info, message);
    }

    @Override
    public void onPause(ApkInfo info) {
        notifier.onPause(info);
    }

    @Override
    public void onResume(ApkInfo info) {
        notifier.onResume(info);
    }
}

/*
 * Installs the ApkInfo held as the first data element through ApkManager, using the owning
 * DownloadNotifier's context; DownloadNotifier.onFinish posts it.
 */
package unnamed;

import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.ApkManager.ApkInfo;

class InstallApkTask extends Task {
    final DownloadNotifier owner;

    InstallApkTask(DownloadNotifier owner, Object... data) {
        super(data);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (getData() != null) {
            Object[] data = getData();
            ApkInfo info = (ApkInfo) data[0];
            ApkManager.getInstance().installApk(owner.context, info);
        }
    }
}

/*
 * Download listener that turns each download event into a Message for its NotificationUpdater,
 * handled at once on the calling thread. After a finish it also posts an InstallApkTask through
 * MainThread's handler, so the APK is installed with the stored context.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.prilarex.net.download.ApkManager.ApkInfo;
import com.prilarex.notification.NotifyParam;

import java.io.File;

public class DownloadNotifier implements DownloadListener {
    protected NotificationUpdater notifier;
    protected Context context;

    public DownloadNotifier(Context context, NotifyParam notifyParam) {
        notifier = new NotificationUpdater(context, notifyParam);
        this.context = context;
    }

    @Override
    public void onStart(ApkInfo info) {
        notifier.handleMessage(Message.obtain(null, NotificationUpdater.MSG_START));
    }

    @Override
    public void onProgress(ApkInfo info, float value) {
        // Fractions become whole percents by truncation, so 0.456 gives 45; any negative value is
        // shown as 99.
        int progress = (int) (value * 100);
        if (progress < 0) {
            progress = 99;
        }
        notifier.handleMessage(Message.obtain(null,
                NotificationUpdater.MSG_PROGRESS, progress, 0, info));
    }

    @Override
    public void onFinish(ApkInfo info, File file) {
        notifier.handleMessage(Message.obtain(null, NotificationUpdater.MSG_FINISH, info));
        MainThread.getHandler().post(new InstallApkTask(this, info));
    }

    @Override
    public void onError(ApkInfo info, String message) {
        notifier.handleMessage(Message.obtain(null, NotificationUpdater.MSG_ERROR, info));
    }

    @Override
    public void onPause(ApkInfo info) {
        notifier.handleMessage(Message.obtain(null, NotificationUpdater.MSG_PAUSE, info));
    }

    @Override
    public void onResume(ApkInfo info) {
        // A resume is shown the same way as a start.
        notifier.handleMessage(Message.obtain(null, NotificationUpdater.MSG_START, info));
    }
}

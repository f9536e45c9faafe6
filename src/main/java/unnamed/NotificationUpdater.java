/*
 * Drives one download notification through its states. Each Message carries a state code in what,
 * an ApkInfo in obj and, for progress, the percent in arg1. The notification is built lazily
 * through NotificationHelper from the NotifyParam. Start, progress, error and pause then update
 * its custom content view when isVisible holds, reset its flags and show it again under the id
 * derived from param.key. Finish instead shows a newly built notification under that same id.
 * Every failure inside is swallowed, so callers get no error back.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.ApkManager.ApkInfo;
import com.prilarex.notification.NotifyParam;

public class NotificationUpdater {
    /**
     * Values for Message.what, sent by DownloadNotifier; handleMessage ignores any other value.
     */
    public static final int MSG_START = 0;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_FINISH = 3;
    public static final int MSG_ERROR = 4;
    protected Context context;
    protected NotifyParam param;
    /**
     * Built on the first handled message and reused after that. It stays null, and each message is
     * dropped, until a build succeeds.
     */
    protected NotifyResult notification;

    public NotificationUpdater(Context context, NotifyParam param) {
        this.context = context;
        this.param = param;
    }

    /**
     * True only when a notification was built and its type is 1. The content view edits and click
     * intents below are applied only in that case, while the flags and the re-show happen
     * regardless.
     */
    private boolean isVisible() {
        return (notification != null && notification.type == 1);
    }

    /**
     * Sets the icon image inside the custom content view. It does nothing without param or a built
     * notification, and any exception from the resource lookups or the view is ignored.
     */
    protected void updateIcon() {
        try {
            if (param != null && notification != null
                    && notification.notification != null) {
                notification.notification.contentView
                        .setImageViewResource(ResourceIds.getId("notifi_icon"), ResourceIds.getDrawableId("icon"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 触发通知的更新
     */
    public void handleMessage(Message msg) {
        // A null param disables all updates, since both the build and the notification id need it.
        if (param != null) {
            // 提前创建通知
            try {
                // The build is retried on every message until it succeeds, so a failed attempt
                // only loses the messages handled before then.
                if (notification == null) {
                    notification = NotificationHelper.getInstance()
                            .buildNotification(context, param);
                }
            } catch (Exception e) {
                // ignore
            }
            if (notification == null) {
                return;
            }
            Notification notificationInfo = notification.notification;
            // A message without an ApkInfo payload is dropped, since the click intents are built
            // from that entry.
            if (notificationInfo == null || msg.obj == null
                    || !(msg.obj instanceof ApkInfo)) {
                return;
            }
            ApkInfo entry = (ApkInfo) msg.obj;
            try {
                switch (msg.what) {
                    case MSG_START:// 开始下载
                        // Shows the waiting label and the icon, and points the click at the intent
                        // ApkManager builds with 100 for this entry.
                        if (isVisible()) {
                            updateIcon();
                            notificationInfo.contentView
                                    .setTextViewText(ResourceIds.getId("notifi_progress"),
                                            "等待下载");
                            NotificationHelper
                                    .getInstance().setClickIntent(
                                            notification.notification,
                                            ApkManager
                                                    .getInstance()
                                                    .buildNotificationIntent(context,
                                                            100,
                                                            entry), isVisible());
                        }
                        // Plain assignment replaces any earlier flags, such as the auto-cancel
                        // left by an error or pause, so a restarted download becomes ongoing and
                        // is not removed by a clear-all.
                        notificationInfo.flags = Notification.FLAG_NO_CLEAR;
                        notificationInfo.flags |= Notification.FLAG_ONGOING_EVENT;
                        // Zero defaults keeps each re-show from applying the default sound,
                        // vibration or lights.
                        notificationInfo.defaults = 0;
                        // Every case takes the id from param.key, so each update is shown under
                        // the same id.
                        NotificationHelper.getInstance().showNotification(
                                NotificationHelper.getInstance()
                                        .getNotificationId(param.key),
                                notificationInfo);
                        break;
                    case MSG_PROGRESS:// 下载进度
                        if (isVisible()) {
                            // The text view is hidden and the bar shown here as well, so the
                            // progress layout appears even if no start message was handled first.
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_text"),
                                            View.GONE);
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_progressbar"),
                                            View.VISIBLE);
                            notificationInfo.contentView
                                    .setTextViewText(ResourceIds.getId("notifi_progress"),
                                            msg.arg1 + "%");
                            // Determinate bar with a max of 100: an arg1 of 45 puts the bar at 45
                            // of 100 with the label "45%".
                            notificationInfo.contentView
                                    .setProgressBar(ResourceIds.getId("notifi_progressbar"),
                                            100, msg.arg1, false);
                            NotificationHelper
                                    .getInstance().setClickIntent(
                                            notification.notification,
                                            ApkManager
                                                    .getInstance()
                                                    .buildNotificationIntent(context,
                                                            100,
                                                            entry), isVisible());
                        }
                        notificationInfo.flags = Notification.FLAG_NO_CLEAR;
                        notificationInfo.flags |= Notification.FLAG_ONGOING_EVENT;
                        notificationInfo.defaults = 0;
                        NotificationHelper.getInstance().showNotification(
                                NotificationHelper.getInstance()
                                        .getNotificationId(param.key),
                                notificationInfo);
                        break;
                    case MSG_FINISH: {// 下载完成
                        // Finish builds a fresh compat notification from the key, title and text
                        // instead of editing the progress one, and shows it under the same id,
                        // replacing it. If the build returns null, the progress notification stays
                        // as it was.
                        NotifyParam finishParam = new NotifyParam();
                        finishParam.key = param.key;
                        // The title gets a completion suffix, and when is set to the time of this
                        // message.
                        finishParam.title = param.title + "下载完成";
                        finishParam.text = param.text;
                        finishParam.style = 0;
                        finishParam.priority = 3;
                        finishParam.when = System.currentTimeMillis();
                        // The click intent is built with 102, unlike the 100 for start and
                        // progress and the 101 for error and pause.
                        finishParam.contentIntent = ApkManager
                                .getInstance()
                                .buildNotificationIntent(context,
                                        102, entry);
                        NotifyResult ret = NotificationHelper.getInstance()
                                .buildCompatNotification(context, finishParam);
                        if (ret != null) {
                            NotificationHelper
                                    .getInstance()
                                    .showNotification(
                                            NotificationHelper.getInstance()
                                                    .getNotificationId(
                                                            param.key),
                                            ret.notification);
                        }
                    }
                        break;
                    case MSG_ERROR:// 下载错误
                        if (isVisible()) {
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_text"),
                                            View.GONE);
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_progressbar"),
                                            View.VISIBLE);
                            // Error keeps the progress layout but replaces the label with a
                            // failure text and uses the 101 click intent.
                            notificationInfo.contentView
                                    .setTextViewText(ResourceIds.getId("notifi_progress"),
                                            "下载失败");
                            NotificationHelper
                                    .getInstance().setClickIntent(
                                            notification.notification,
                                            ApkManager
                                                    .getInstance()
                                                    .buildNotificationIntent(context,
                                                            101,
                                                            entry), isVisible());
                        }
                        // The assignment drops the no-clear and ongoing flags set by start or
                        // progress and sets auto-cancel. The user can then dismiss the failed
                        // download, or have it removed by tapping it.
                        notificationInfo.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationInfo.flags &= ~Notification.FLAG_ONGOING_EVENT;
                        notificationInfo.defaults = 0;
                        NotificationHelper.getInstance().showNotification(
                                NotificationHelper.getInstance()
                                        .getNotificationId(param.key),
                                notificationInfo);
                        break;
                    case MSG_PAUSE:// 下载暂停
                        if (isVisible()) {
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_text"),
                                            View.GONE);
                            notificationInfo.contentView
                                    .setViewVisibility(ResourceIds.getId("notifi_progressbar"),
                                            View.VISIBLE);
                            // Pause is handled like error, with a paused label and the same flags,
                            // so a paused download can be dismissed until a start or resume makes
                            // it ongoing again.
                            notificationInfo.contentView
                                    .setTextViewText(ResourceIds.getId("notifi_progress"),
                                            "暂停");
                            NotificationHelper
                                    .getInstance().setClickIntent(
                                            notification.notification,
                                            ApkManager
                                                    .getInstance()
                                                    .buildNotificationIntent(context,
                                                            101,
                                                            entry), isVisible());
                        }
                        notificationInfo.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationInfo.flags &= ~Notification.FLAG_ONGOING_EVENT;
                        notificationInfo.defaults = 0;
                        NotificationHelper.getInstance().showNotification(
                                NotificationHelper.getInstance()
                                        .getNotificationId(param.key),
                                notificationInfo);
                        break;
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
}

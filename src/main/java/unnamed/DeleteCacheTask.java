/*
 * Task whose first data element is a cache key: it deletes the file CacheFiles maps to that key,
 * if the file exists, and cancels the notification for the same key.
 */
package unnamed;

import java.io.File;

class DeleteCacheTask extends Task {
    final PackageReceiver owner;

    DeleteCacheTask(PackageReceiver owner, Object... data) {
        super(data);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (getData() != null) {
            Object[] data = getData();
            String key = (String) data[0];
            File file = CacheFiles.getFile(key);
            if (file != null && file.exists()) {
                file.delete();
            }
            NotificationHelper.getInstance().cancelNotification(
                    key);
        }
    }
}

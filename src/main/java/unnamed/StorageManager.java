/*
 * Picks and caches a base directory for app files and derives an APK download folder from it.
 * getCacheDir prefers Android/data/<package> on external storage when that is mounted, falls back
 * to the internal cache directory, and can return null when both fail. ensureCacheDir resolves the
 * directory again whenever it is unset or deleted. getAvailableBytes and getApkCacheDir call it
 * before using the directory.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.prilarex.app.BaseApplication;

import java.io.File;
import java.io.IOException;

public class StorageManager {
    private static StorageManager instance;
    private File cacheDir;

    private StorageManager() {

    }

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    private void ensureCacheDir() {
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = getCacheDir(BaseApplication.instance);
        }
    }

    private File getExternalCacheDir(Context context) {
        File appDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File dataDir = new File(appDir, context.getPackageName());
        // A new directory gets an empty .nomedia file so media scanners skip its contents. An
        // existing one is returned as is, and a failed mkdirs returns null, which makes
        // getCacheDir fall back to internal storage.
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                Log.w("StorageManager", "Unable to create external cache directory");
                dataDir = null;
            } else {
                try {
                    (new File(dataDir, ".nomedia")).createNewFile();
                } catch (IOException e) {
                    Log.w("StorageManager", "Can't create \".nomedia\" file in application external cache directory");
                }
            }
        }

        return dataDir;
    }

    public long getAvailableBytes() {
        this.ensureCacheDir();
        StatFs stat = new StatFs(this.cacheDir.getAbsolutePath());
        // The block size is widened to long before multiplying: 4096-byte blocks times 1,000,000
        // free blocks already exceeds the int range.
        return (long) stat.getBlockSize() * stat.getAvailableBlocks();
    }

    public File getCacheDir(Context context) {
        File appCacheDir = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            appCacheDir = this.getExternalCacheDir(context);
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        if (appCacheDir == null) {
            Log.w("StorageManager", "Can't define system cache directory! The app should be re-installed.");
        }

        return appCacheDir;
    }

    public String getApkCacheDir() {
        this.ensureCacheDir();
        String dir = this.cacheDir.getAbsolutePath() + "/babyting_cache/" + "apk";
        File file = new File(dir + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }
}

package unnamed;

import com.prilarex.net.download.ApkManager.ApkInfo;

import java.io.File;

/**
 * Events of one APK download, reported from the download thread (the pause of a waiting download
 * and every resume from the caller's thread).
 */
public interface DownloadListener {
    void onStart(ApkInfo info);

    /** @param fraction 0..1, negative when the length is unknown */
    void onProgress(ApkInfo info, float fraction);

    /**
     * file is the renamed APK in the cache, not the ".tmp" file.
     */
    void onFinish(ApkInfo info, File file);

    void onError(ApkInfo info, String message);

    void onPause(ApkInfo info);

    void onResume(ApkInfo info);
}

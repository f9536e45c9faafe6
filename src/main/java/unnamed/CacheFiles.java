/*
 * Performs one resumable APK download on the caller's thread and reports each step to its
 * DownloadListener. Bytes are appended to a .tmp file next to the cached APK, and a restart sends
 * a Range header for the bytes already kept. Only a complete body is renamed onto the APK.
 * Instances compare by creation order for sorting in a queue, and the volatile paused flag lets
 * another thread stop the copy loop between blocks.
 */
package unnamed;

import com.prilarex.net.download.ApkManager.ApkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One APK download into the APK cache. The bytes go to a ".tmp" file beside the APK, which is
 * renamed once complete; a paused download continues from there when the server honours a Range.
 */
public class CacheFiles implements Comparable {
    static final int FINISHED = 0;
    static final int PAUSED = 1;
    static final int FAILED = 2;
    /**
     * Shared by all instances so each one gets a distinct, increasing order number.
     */
    private static final AtomicLong counter = new AtomicLong();

    final ApkInfo info;
    /** Queue order: first enqueued, first loaded. */
    private final long order = counter.incrementAndGet();
    private DownloadListener listener;
    private volatile boolean paused;

    public CacheFiles(ApkInfo info) {
        this.info = info;
    }

    /**
     * The cached APK for a key (a package name), or null without a key.
     */
    public static File getFile(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        return new File(StorageManager.getInstance().getApkCacheDir(), key + ".apk");
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    DownloadListener getListener() {
        return listener;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    boolean isPaused() {
        return paused;
    }

    @Override
    public int compareTo(Object o) {
        // Earlier-built instances compare smaller: orders 3 and 7 give -1. Comparing with anything
        // other than a CacheFiles throws ClassCastException.
        long other = ((CacheFiles) o).order;
        return order < other ? -1 : (order == other ? 0 : 1);
    }

    /**
     * Loads the file on the calling thread; returns FINISHED, PAUSED or FAILED.
     */
    int download() {
        // setListener must have been called first, since every outcome, failures included, is
        // reported to the listener.
        File file = getFile(info.packageName);
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            listener.onStart(info);
            connection = new ProxyConnectionFactory().openConnection(info.downloadUrl);
            long done = temp.length();
            // Example: 1000 bytes kept from a paused run send the header Range: bytes=1000-.
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                if (code == 416) { // the kept part is no use: start over next time
                    temp.delete();
                }
                throw new IOException("HTTP " + code);
            }
            // A 200 means the server sent the whole file despite the Range. Progress therefore
            // restarts at zero, and the output stream below overwrites the .tmp file instead of
            // appending.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            long length = connection.getContentLength();
            // Total is the full file size: 1000 kept bytes plus a 206 body of 4000 gives 5000. An
            // unknown length (-1) makes total -1, so progress is reported as -1 and the
            // completeness check is skipped.
            long total = length < 0 ? -1 : done + length;
            in = connection.getInputStream();
            out = new FileOutputStream(temp, done > 0);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgress(info, total > 0 ? (float) done / total : -1f);
                // Checked after each written block, so that block's bytes stay in the .tmp file
                // and the next run resumes after them.
                if (paused) {
                    listener.onPause(info);
                    return PAUSED;
                }
            }
            // Closed before the rename so every byte is flushed to the .tmp file; set to null so
            // the finally block skips it.
            out.close();
            out = null;
            if (total >= 0 && done != total) {
                throw new IOException("incomplete: " + done + " of " + total + " bytes");
            }
            // Failing to remove the old APK or to rename the .tmp file is reported as an error,
            // and the .tmp file is left for the next attempt.
            if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            listener.onFinish(info, file);
            return FINISHED;
        } catch (Exception e) {
            listener.onError(info, String.valueOf(e.getMessage()));
            return FAILED;
        } finally {
            close(out);
            close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Close failures are swallowed so cleanup of the remaining resources still runs.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}

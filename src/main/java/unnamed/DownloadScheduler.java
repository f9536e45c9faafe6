package unnamed;

import com.prilarex.net.download.ApkManager.ApkInfo;
import com.prilarex.net.download.KPPriorityQueue;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs APK downloads one at a time on its own thread. Waiting downloads sit in a priority queue in
 * the order they were made; paused and failed ones are kept by package name until started again.
 */
public class DownloadScheduler implements Runnable {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DownloadScheduler instance;

    /**
     * Ordered by CacheFiles.compareTo, that is by creation; a re-offered download keeps its old
     * place ahead of newer ones.
     */
    private final KPPriorityQueue waiting = new KPPriorityQueue();
    /**
     * Keyed by package name, so a later stopped download of the same package replaces the earlier
     * one.
     */
    private final HashMap<String, CacheFiles> stopped = new HashMap<String, CacheFiles>();
    private CacheFiles running;
    private Thread worker;

    private DownloadScheduler() {
    }

    public static synchronized DownloadScheduler getInstance() {
        if (instance == null) {
            instance = new DownloadScheduler();
        }
        return instance;
    }

    /**
     * @return false when the same APK is already waiting or loading
     */
    public synchronized boolean enqueue(CacheFiles file) {
        // A stopped entry of the same package is no duplicate; it is dropped in favour of this
        // one.
        if (find(file.info) != null || (running != null && running.info.equals(file.info))) {
            return false;
        }
        stopped.remove(file.info.packageName);
        // Clears a pause left on a reused instance.
        file.setPaused(false);
        waiting.offer(file);
        // Started on first use, and again after an interrupt has cleared worker; a daemon, so it
        // never keeps the process alive.
        if (worker == null) {
            worker = new Thread(this, "DownloadScheduler");
            worker.setDaemon(true);
            worker.start();
        }
        // Wakes the worker waiting in next().
        notifyAll();
        return true;
    }

    /**
     * Pauses the download of this APK: a loading one stops after its current block, a waiting one
     * leaves the queue.
     */
    public void pause(ApkInfo info) {
        CacheFiles removed;
        synchronized (this) {
            if (running != null && running.info.equals(info)) {
                // Only flags it; the download stops after its current block, and done() files it
                // under stopped.
                running.setPaused(true);
                return;
            }
            removed = find(info);
            if (removed == null) {
                return;
            }
            waiting.remove(removed);
            removed.setPaused(true);
            stopped.put(info.packageName, removed);
        }
        // Called outside the lock, so a slow listener does not hold up the worker or other
        // callers.
        removed.getListener().onPause(info);
    }

    /**
     * Starts a paused or failed download of this APK again.
     */
    public void resume(ApkInfo info) {
        CacheFiles file;
        synchronized (this) {
            // Still loading with the pause flag set: clearing the flag lets it go on, or done()
            // queues it again if it already stopped.
            if (running != null && running.info.equals(info) && running.isPaused()) {
                file = running;
                file.setPaused(false);
            } else {
                // Failed downloads sit here too, so they can be started again this way.
                file = stopped.remove(info.packageName);
                if (file == null) {
                    return;
                }
                file.setPaused(false);
                waiting.offer(file);
                notifyAll();
            }
        }
        file.getListener().onResume(info);
    }

    /**
     * The caller must hold the lock; a linear scan by ApkInfo.equals.
     */
    private CacheFiles find(ApkInfo info) {
        for (Iterator it = waiting.iterator(); it.hasNext(); ) {
            CacheFiles file = (CacheFiles) it.next();
            if (file.info.equals(info)) {
                return file;
            }
        }
        return null;
    }

    private synchronized CacheFiles next() throws InterruptedException {
        // A loop, so a spurious wakeup with an empty queue waits again.
        while (waiting.isEmpty()) {
            wait();
        }
        // Set under the same lock as the checks in enqueue, so the loading APK cannot be queued
        // twice.
        running = (CacheFiles) waiting.poll();
        return running;
    }

    private synchronized void done(CacheFiles file, int result) {
        running = null;
        if (result == CacheFiles.PAUSED && !file.isPaused()) {
            // started again while it was stopping
            waiting.offer(file);
        } else if (result != CacheFiles.FINISHED) {
            // Paused and failed downloads are kept; finished ones are dropped.
            stopped.put(file.info.packageName, file);
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                CacheFiles file = next();
                // download() runs outside the lock, so pause, resume and enqueue are not blocked
                // meanwhile.
                done(file, file.download());
            }
        } catch (InterruptedException e) {
            // Cleared so the next enqueue starts a new thread.
            synchronized (this) {
                worker = null;
            }
        }
    }
}

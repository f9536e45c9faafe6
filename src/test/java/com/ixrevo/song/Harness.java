package com.ixrevo.song;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilarex.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.BaseStoryRequest;
import unnamed.JsonApiRequestTask;
import unnamed.Prefs;
import unnamed.ResultCallback;

/**
 * Test support: the stand-in server with the app's base urls pointed at it, the app's singletons
 * cleared between tests (Robolectric keeps static state across tests), and waiting on the main
 * looper.
 */
public class Harness {
    /**
     * Each class must have a static, non-final field named "instance", or reset fails with
     * NoSuchFieldException.
     */
    private static final String[] SINGLETONS = {"unnamed.AppInitializer", "unnamed.AdCache",
            "com.prilarex.app.AppController", "com.prilarex.net.download.ApkManager", "unnamed.NotificationHelper",
            "unnamed.DownloadScheduler", "unnamed.RequestManager", "unnamed.UpdateChecker", "unnamed.StorageManager",
            "unnamed.MarketDetector"};

    public static StandInServer startServer() throws Exception {
        // Reset first, so each test begins with fresh singletons and base urls.
        reset();
        StandInServer server = StandInServer.start();
        // Set after the reset, so requests from this test go to this server.
        JsonApiRequestTask.baseUrl = server.getUrl() + "/api";
        BaseStoryRequest.baseUrl = server.getUrl() + "/story";
        return server;
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            clear(name, "instance");
        }
        // Cleared handlers are made again on next use.
        clear("unnamed.RequestExecutor", "handler");
        clear("unnamed.MainThread", "handler");
        // BaseApplication.onCreate ran before this, but kept what an earlier test had set up
        clear("unnamed.Prefs", "prefs");
        Prefs.init(BaseApplication.instance);
        // The ImageLoader singleton keeps its config across tests, so it is destroyed and set up
        // again.
        ImageLoader.getInstance().destroy();
        BaseApplication.initImageLoader(BaseApplication.instance);
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        // Needed for private fields; set(null, null) works only on static fields.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Records what a task delivers and on which thread. */
    public static class Recorder implements ResultCallback {
        /**
         * Volatile because the callbacks may run on another thread than the test that polls them.
         */
        public volatile Integer code;
        public volatile Object[] results;
        public volatile Thread thread;

        @Override
        public void onResult(int code, String message, Object result) {
            thread = Thread.currentThread();
            this.code = code;
        }

        @Override
        public void onResults(Object... args) {
            thread = Thread.currentThread();
            results = args;
        }

        /**
         * True once either callback has run.
         */
        public boolean done() {
            return code != null || results != null;
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the work posted to the main looper; the sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

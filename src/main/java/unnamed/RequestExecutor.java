/*
 * Shared background thread for requests: the first getHandler call starts one HandlerThread and
 * builds a Handler on its looper under the class lock. post then queues runnables that run one at
 * a time, in order, on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class RequestExecutor {
    private static HandlerThread thread;
    private static Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (RequestExecutor.class) {
                if(handler == null) {
                    thread = new HandlerThread("REQUEST_THREAD");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static Looper getLooper() {
        return RequestExecutor.getHandler().getLooper();
    }

    public static void post(Runnable runnable) {
        RequestExecutor.getHandler().post(runnable);
    }
}

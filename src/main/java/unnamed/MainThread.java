/*
 * Shares one lazily made main-looper Handler; the lock stops concurrent first calls from making
 * two.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}

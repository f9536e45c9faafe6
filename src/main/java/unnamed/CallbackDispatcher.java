/*
 * Routes a task's outcome to its ResultCallback. Callbacks that are PostingCallback instances are
 * run later on the main looper through DispatchRunnable or DispatchAllRunnable; all others are
 * called at once on the calling thread. A null callback makes both methods do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CallbackDispatcher {
    ResultCallback callback = null;
    private Handler mainHandler = null;

    public CallbackDispatcher(ResultCallback callback) {
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void dispatch(final int code, final String message, final Object result) {
        if (callback != null) {
            if (callback instanceof PostingCallback) {
                mainHandler.post(new DispatchRunnable(this, code, message, result));
            } else {
                callback.onResult(code, message, result);
            }
        }
    }

    public void dispatchAll(final Object... args) {
        if (callback != null) {
            if (callback instanceof PostingCallback) {
                mainHandler.post(new DispatchAllRunnable(this, args));
            } else {
                callback.onResults(args);
            }
        }
    }
}

/*
 * Reports a Volley failure to its task as code -1 with the error's message, then releases any
 * executeSync waiter.
 */
package unnamed;

import com.android.volley.VolleyError;

class ErrorDelivery implements Runnable {
    final NetworkTask task;
    final VolleyError error;

    ErrorDelivery(NetworkTask owner, VolleyError error) {
        task = owner;
        this.error = error;
    }

    @Override
    public void run() {
        task.deliverError(-1, error.getMessage(), null);// 默认-1表示网络错误
        task.releaseLatch();
    }
}

/*
 * Base for Volley-backed tasks. execute builds the request through createRequest with this task as
 * both listeners, applies the retry policy and queues the request with RequestManager. Volley's
 * callbacks are forwarded to RequestExecutor as ErrorDelivery or ResultDelivery, which call
 * deliverError or deliverResult and then releaseLatch. That shared latch lets executeSync block
 * until one of them, or cancel, runs.
 */
package unnamed;

import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CountDownLatch;

public abstract class NetworkTask extends ResultTask implements Response.ErrorListener, Response.Listener {
    private CountDownLatch latch = null;
    
    /**
     * Nulling the latch after the count-down makes later calls no-ops, so cancel and a delivery
     * can both call this.
     */
    final void releaseLatch() {
        if (latch != null) {
            latch.countDown();
            latch = null;
        }
    }
    
    protected abstract Request createRequest(Response.Listener listener, Response.ErrorListener errorListener);
    
    private Request request;
    
    public void execute() {
        request = createRequest(this, this);
        if (request != null) {
            // Deliveries reach the task only through its own listener methods, so a request wired
            // to other listeners is refused.
            if (request.getErrorListener() != this) {
                throw new RuntimeException("request's listener must use createRequest's params");
            }
            // 重试设置: 超时10s, 重试1次
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
            Object data = getData();
            // A tag the subclass already set is kept; otherwise the task's data, if any, becomes
            // the tag.
            if (request.getTag() == null && data != null) {
                request.setTag(data);
            }
            RequestManager.getInstance().add(request);
        }
    }
    
    public void executeSync() {
        if (Looper.myLooper() == Looper.getMainLooper() || Looper.myLooper() == RequestExecutor.getLooper()) {
            throw new RuntimeException("executeSync could not call on main thread or request thread.");
        }
        // Kept here too: a delivery before the wait clears the field.
        CountDownLatch waiting = latch = new CountDownLatch(1);
        execute();
        try {
            // An interrupt ends the wait early; the flag is set again for the caller.
            waiting.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    protected void deliverError(int code, String message, Object result) {
        notifyResult(code, message, result);
    }
    
    protected void deliverResult(Object result) {
        onResult(result);
    }

    public void cancel() {
        releaseLatch();
        // setCallback(null) installs a dispatcher with no callback, so any delivery still pending
        // reports nothing.
        setCallback(null);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        RequestExecutor.post(new ErrorDelivery(this, error));
    }

    @Override
    public final void onResponse(Object response) {
        RequestExecutor.post(new ResultDelivery(this, response));
    }
}

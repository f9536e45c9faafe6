/*
 * Holds a task's CallbackDispatcher and data. notifyResult and notifyResults forward to the
 * dispatcher and do nothing until setCallback has been called.
 */
package unnamed;

public abstract class ResultTask {
    private CallbackDispatcher handler = null;
    private Object data = null;

    public ResultTask() {

    }

    /**
     * Each call replaces the dispatcher, and it returns this so calls can be chained.
     */
    public ResultTask setCallback(ResultCallback callback) {
        handler = new CallbackDispatcher(callback);
        return this;
    }

    public Object getData() {
        return data;
    }

    protected void notifyResult(int code, String message, Object result) {
        if (handler != null)
            handler.dispatch(code, message, result);
    }

    protected abstract void onResult(Object result);

    protected void notifyResults(Object... args) {
        if (handler != null)
            handler.dispatchAll(args);
    }
}

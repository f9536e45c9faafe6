/*
 * Holds one code, message and result so CallbackDispatcher can post the onResult call to the main
 * looper; it reads host.callback when run, not when built.
 */
package unnamed;

class DispatchRunnable implements Runnable {
    final CallbackDispatcher host;
    final int code;
    final String message;
    final Object result;

    DispatchRunnable(CallbackDispatcher owner, int code, String message,
                     Object result) {
        host = owner;
        this.code = code;
        this.message = message;
        this.result = result;
    }

    @Override
    public void run() {
        host.callback.onResult(code, message, result);
    }
}

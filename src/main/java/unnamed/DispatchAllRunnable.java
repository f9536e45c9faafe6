/*
 * Deferred call of the dispatcher's callback onResults with the saved arguments, posted to the
 * main looper.
 */
package unnamed;

class DispatchAllRunnable implements Runnable {
    final CallbackDispatcher host;
    final Object[] args;

    DispatchAllRunnable(CallbackDispatcher owner, Object[] arg) {
        host = owner;
        this.args = arg;
    }

    @Override
    public void run() {
        host.callback.onResults(args);
    }
}

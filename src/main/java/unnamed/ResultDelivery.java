/*
 * Passes a Volley response to its task's deliverResult, then releases any executeSync waiter.
 */
package unnamed;

class ResultDelivery implements Runnable {
    final NetworkTask task;
    final Object result;

    ResultDelivery(NetworkTask owner, Object result) {
        task = owner;
        this.result = result;
    }

    @Override
    public void run() {
        task.deliverResult(result);
        task.releaseLatch();
    }
}

/*
 * Failures arrive through onResult; the tasks here send their successful payloads through
 * onResults.
 */
package unnamed;

/**
 * 结果回调，配合CallbackDispatcher进行回调
 *
 */
public interface ResultCallback {
    void onResult(int code, String message, Object result);

    void onResults(Object... args);
}

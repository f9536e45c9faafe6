/*
 * Listener interface with one no-argument callback, onInitialized.
 */
package unnamed;

public interface InitCallback {
    void onInitialized();
}

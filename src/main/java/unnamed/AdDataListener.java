/*
 * Listener interface with one no-argument callback, onDataChanged.
 */
package unnamed;

public interface AdDataListener {
    void onDataChanged();
}

/*
 * Holds the latest ad list in a lazily created singleton. refresh runs AdListRequest synchronously
 * with this cache as its callback. onResults swaps in a changed list and notifies registered
 * listeners on the main thread. The field is volatile, so a replaced list is visible across
 * threads, and getBannerAd builds its AdInfo from the first entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad list that AdListRequest delivers; the banner is its first ad.
 */
public class AdCache implements ResultCallback {
    private static AdCache instance;
    private volatile List<AdItem> adList = new ArrayList<AdItem>();
    private final List<AdDataListener> listeners = new ArrayList<AdDataListener>();

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * Runs the ad request and waits for its answer, so it must run off the main thread.
     */
    public void refresh() {
        AdListRequest request = new AdListRequest();
        request.setCallback(this);
        request.executeSync();
    }

    public List<AdItem> getAdList() {
        return adList;
    }

    public AdInfo getBannerAd() {
        List<AdItem> list = adList;
        // With no ads yet the result is null, so callers must handle a missing banner.
        if (list.isEmpty()) {
            return null;
        }
        AdItem item = list.get(0);
        AdInfo info = new AdInfo();
        info.adId = String.valueOf(item.id);
        info.imageUrl = item.imageUrl;
        info.url = item.cmd;
        info.enabled = true;
        return info;
    }

    public void addListener(AdDataListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void onResult(int code, String message, Object result) {
        // a failed request keeps the list it had
    }

    @Override
    public void onResults(Object... args) {
        List<AdItem> list = (List<AdItem>) args[0];
        // Compares with list equality, so an unchanged answer neither replaces the list nor
        // notifies listeners.
        if (!list.equals(adList)) {
            adList = list;
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<AdDataListener> copy;
                    synchronized (listeners) {
                        // Copied under the lock, so listeners can be added while the loop runs
                        // without disturbing it.
                        copy = new ArrayList<AdDataListener>(listeners);
                    }
                    for (AdDataListener listener : copy) {
                        listener.onDataChanged();
                    }
                }
            });
        }
    }
}

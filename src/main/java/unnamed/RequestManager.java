/*
 * Lazily built singleton around one Volley RequestQueue created from the application instance.
 * Volley.newRequestQueue also starts the queue, so add only enqueues and returns the same request.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prilarex.app.BaseApplication;

/**
 * The app's one Volley request queue.
 */
public class RequestManager {
    private static RequestManager instance;
    private RequestQueue queue;

    private RequestManager() {
        queue = Volley.newRequestQueue(BaseApplication.instance);
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public Request add(Request request) {
        return queue.add(request);
    }
}

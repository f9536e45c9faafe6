/*
 * Fetches a JSON object from a fixed URL with caching off and passes the parsed object unchanged
 * to the callback's onResults. Unlike JsonApiRequestTask, it checks no return code.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class JsonRequestTask extends NetworkTask {
    private String url = null;

    public JsonRequestTask(String url) {
        this.url = url;
    }

    @Override
    protected Request createRequest(Response.Listener listener,
                                    Response.ErrorListener errorListener) {
        JsonGetRequest request = new JsonGetRequest(url, listener, errorListener);
        request.setShouldCache(false);
        return request;
    }

    @Override
    public void onResult(Object result) {
        deliverJson((JSONObject) result);
    }

    /**
     * Subclasses can override this to inspect the object before it is delivered.
     */
    public void deliverJson(JSONObject json) {
        notifyResults(json);
    }
}

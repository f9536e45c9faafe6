/*
 * JsonObjectRequest built from just a URL and listeners, with no JSON body; JsonRequestTask uses
 * it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public class JsonGetRequest extends JsonObjectRequest {
    public JsonGetRequest(String url, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}

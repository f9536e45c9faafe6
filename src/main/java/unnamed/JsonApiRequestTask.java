/*
 * Request task that sends its params map to a JSON web server picked at class load and checks the
 * reply's "ret" code. The JSON reaches onResult through NetworkTask.deliverResult, and handleJson
 * checks it. On success the callback gets the whole object through onResults; on failure it gets a
 * code through onResult.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.prilarex.app.BaseApplication;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonApiRequestTask extends NetworkTask {
    private int requestId;
    public static String baseUrl;
    private HashMap params;

    static {
        // sessionState is read only once, when the class initializes, so later changes to it do
        // not move requests to another host.
        if (BaseApplication.sessionState == 2) {
            baseUrl = "http://test.webserver.example";
        } else if (BaseApplication.sessionState == 1) {
            baseUrl = "http://pre.webserver.example";
        } else {// 只要不是测试版就当作线上版本
            baseUrl = "http://webserver.example";
        }
    }


    public JsonApiRequestTask(int requestId) {
        this.requestId = requestId;
    }

    @Override
    protected Request createRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        TeaJsonRequest request = new TeaJsonRequest(baseUrl, listener, errorListener);
        request.setParams(params);
        request.setCid(requestId);
        request.setShouldCache(false);
        return request;
    }

    protected void handleJson(JSONObject json) {
        // If "ret" is absent the code is -199. If "ret" cannot be read as an int, or any other
        // exception occurs, the code is -200.
        try {
            if (json.has("ret")) {
                int code = json.getInt("ret");
                if (code == 0) {
                    // On success the json is delivered as it came.
                    notifyResults(json);
                } else {
                    notifyResult(code, "网络请求失败！", null);
                }
            } else {
                notifyResult(-199, "网络请求失败！", null);
            }
        } catch (Exception e) {
            notifyResult(-200, "数据解析失败", null);
        }
    }

    @Override
    protected void onResult(Object result) {
        handleJson((JSONObject) result);
    }

    public void putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap();
        }
        params.put(key, value);
    }
}

/*
 * Volley request that POSTs a UniPacket, tagged with a request id, servant and function name, to
 * baseUrl and decodes the reply into a response packet. Parameters are stored in the packet and
 * encoded only when Volley asks for the body. The decoded packet goes to the listener until the
 * request finishes.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.qq.jce.wup.UniPacket;

import java.util.Map;

public class UniPacketRequest extends Request {
    private Response.Listener listener;
    private UniPacket packet;

    public UniPacketRequest(int requestId, String servant, String func, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, baseUrl, errorListener);
        this.listener = listener;
        packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(requestId);
        packet.setServantName(servant);
        packet.setFuncName(func);
    }

    protected void deliverPacket(UniPacket packet) {
        if (listener != null) {
            listener.onResponse(packet);
        }
    }

    public void putParam(String key, Object value) {
        // Null or empty keys and null values are skipped without error.
        if (key != null && !key.equals("") && value != null) {
            packet.put(key, value);
        }
    }

    public void putAllParams(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverPacket((UniPacket) response);
    }

    @Override
    public byte[] getBody() {
        return packet.encode();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Dropping the listener after finish means a later deliverPacket call does nothing.
        listener = null;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response volleyResponse;
        // The reply packet comes from createResponse on the request packet. A decode failure
        // becomes a VolleyError with a parse-failure message, which Volley sends to the error
        // listener.
        UniPacket packet = this.packet.createResponse();
        try {
            packet.decode(response.data);
            volleyResponse = Response.success(packet, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            volleyResponse = Response.error(new VolleyError("数据解析失败"));
        }
        return volleyResponse;
    }
}

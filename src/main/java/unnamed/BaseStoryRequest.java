/*
 * Base for request tasks that POST an encoded UniPacket to a story server picked when the class
 * loads. Subclasses add parameters with putParam, createRequest copies them into a
 * UniPacketRequest, and the decoded reply comes through deliverResult to handlePacket, which calls
 * the subclass's onResult only for a zero return code.
 */
package unnamed;

import KP.SComm;

import com.android.volley.Request;
import com.android.volley.Response;
import com.prilarex.app.BaseApplication;
import com.qq.jce.wup.UniPacket;

import java.util.HashMap;

public abstract class BaseStoryRequest extends NetworkTask {
    /**
     * Set by the static block: a sessionState of 2 picks the dev host and 1 the preview host.
     */
    public static String baseUrl;
    private int requestId;
    private String servant;
    private String func;
    private HashMap params;

    public BaseStoryRequest(int requestId, String servant, String func) {
        this.requestId = requestId;
        this.servant = servant;
        this.func = func;
    }

    static {
        if (BaseApplication.sessionState == 2) {
            baseUrl = "http://dev.storyserver.example/";
        } else if (BaseApplication.sessionState == 1) {
            baseUrl = "http://preview.storyserver.example/";
        } else {// 只要不是测试版就当作线上版本
            baseUrl = "http://storyserver.example/";
        }
    }

    /**
     * 生成请求公共参数
     */
    protected SComm buildComm() {
        // Builds a new object on every call, always with the same fixed values.
        SComm comm = new SComm();
        comm.uLC = 1019L;
        comm.uStamp = 0;
        comm.uLastID = 0;
        comm.uCount = 50;
        comm.lUser = 0;
        comm.strTicket = "";
        comm.uDistrict = 0;
        comm.uBirthday = 0;
        comm.uGender = 0;
        comm.needMoney = false;
        return comm;
    }

    @Override
    protected Request createRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        // A null params map is skipped by putAllParams, so the packet then carries no parameters.
        UniPacketRequest request = new UniPacketRequest(requestId, servant, func, baseUrl, listener, errorListener);
        request.putAllParams(params);
        request.setShouldCache(false);
        return request;
    }

    @Override
    protected void deliverResult(Object result) {
        handlePacket((UniPacket) result);

    }

    protected void handlePacket(UniPacket packet) {
        // A non-zero code goes to the callback's onResult unchanged, and a null value gives -199.
        // Any exception, including one from a subclass's onResult or a failed Integer cast, gives
        // -200.
        try {
            Object ret = packet.get("");
            if (ret != null) {
                int code = (Integer) ret;
                if (code == 0) {
                    onResult(packet);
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

    public void putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap();
        }
        params.put(key, value);
    }


}

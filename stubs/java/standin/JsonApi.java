package standin;

import com.prilarex.utils.TeaCryptUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Part of the stand-in server: the JSON API. The request body is TEA-encrypted JSON with "cid" and
 * "request"; the answer is gzipped, TEA-encrypted JSON with "ret" and "response". cid 427 answers
 * the ad list of ads.json, cid 428 the newest version of the app named by request.packagename
 * from update.json; any other cid gets ret 1.
 */
class JsonApi {
    static final int CID_AD_LIST = 427;
    static final int CID_UPDATE = 428;
    private final StandInServer server;

    JsonApi(StandInServer server) {
        this.server = server;
    }

    byte[] answer(byte[] body) throws Exception {
        JSONObject post = new JSONObject(new String(TeaCryptUtil.doTeaDecrypt(TeaCryptUtil.getKey(), body), StandardCharsets.UTF_8));
        JSONObject request = post.optJSONObject("request");
        JSONObject reply = new JSONObject();
        int cid = post.getInt("cid");
        JSONObject version;
        if (cid == CID_AD_LIST) {
            JSONObject response = new JSONObject();
            response.put("type", request.optInt("type"));
            response.put("itemlist", new org.json.JSONArray(server.readText("ads.json")));
            reply.put("ret", 0).put("response", response);
        } else if (cid == CID_UPDATE && request != null
                && (version = new JSONObject(server.readText("update.json")).optJSONObject(request.optString("packagename"))) != null) {
            reply.put("ret", 0).put("response", version);
        } else {
            reply.put("ret", 1);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(reply.toString().getBytes(StandardCharsets.UTF_8));
        gzip.close();
        return TeaCryptUtil.doTeaEncrypt(TeaCryptUtil.getKey(), out.toByteArray());
    }
}

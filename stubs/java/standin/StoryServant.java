package standin;

import KP.SGetNetStoryReq;
import KP.SGetNetStoryResp;
import KP.SGetStoryReq;
import KP.SNetStory;
import KP.SRFile;
import KP.SStory;

import com.qq.jce.wup.UniPacket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in server (StandInServer, POST /story): stands in for the story servant.
 * Answers the UniPacket functions getStory (a story's resource files) and getNetStoryInfo (a net
 * story's url) from stubs/data/stories.json, keyed by story id; the reply's return code is under
 * key "" (0, or 404 for a story it does not have) and the struct under "resp".
 */
public class StoryServant {
    private final StandInServer server;

    public StoryServant(StandInServer server) {
        this.server = server;
    }

    public byte[] answer(byte[] body) throws Exception {
        UniPacket request = new UniPacket();
        request.decode(body);
        if (!"story".equals(request.getServantName())) {
            throw new IllegalArgumentException("no servant " + request.getServantName());
        }
        JSONObject stories = new JSONObject(server.readText("stories.json"));
        UniPacket reply = request.createResponse();
        Object resp;
        if ("getStory".equals(request.getFuncName())) {
            resp = story(stories.optJSONObject(String.valueOf(((SGetStoryReq) request.get("req")).uID)));
        } else if ("getNetStoryInfo".equals(request.getFuncName())) {
            resp = netStory(stories.optJSONObject(String.valueOf(((SGetNetStoryReq) request.get("req")).uID)));
        } else {
            throw new IllegalArgumentException("no function " + request.getFuncName());
        }
        reply.put("", resp == null ? 404 : 0);
        if (resp != null) {
            reply.put("resp", resp);
        }
        return reply.encode();
    }

    private static SStory story(JSONObject entry) throws Exception {
        JSONArray res = entry == null ? null : entry.optJSONArray("res");
        if (res == null) {
            return null;
        }
        SStory story = new SStory();
        for (int i = 0; i < res.length(); i++) {
            JSONObject file = res.getJSONObject(i);
            SRFile rFile = new SRFile();
            rFile.strUrl = file.getString("url");
            rFile.uVer = file.getLong("ver");
            rFile.uSize = file.getLong("size");
            story.vecRes.add(rFile);
        }
        return story;
    }

    private static SGetNetStoryResp netStory(JSONObject entry) {
        if (entry == null || !entry.has("netUrl")) {
            return null;
        }
        SGetNetStoryResp resp = new SGetNetStoryResp();
        resp.sNetStory = new SNetStory();
        resp.sNetStory.strResUrl = entry.optString("netUrl");
        return resp;
    }
}

/*
 * Asks the story servant's getNetStoryInfo function, with request id 215, for one story. It copies
 * the returned resource URL into both of the story's resolution fields, then reports
 * story.getResUrl("H") through onResults.
 */
package unnamed;

import KP.SGetNetStoryReq;
import KP.SGetNetStoryResp;
import KP.SNetStory;

import com.prilarex.entity.Story;
import com.qq.jce.wup.UniPacket;

public class StoryInfoRequest extends StoryRequest {
    private Story story;

    public StoryInfoRequest(Story story) {
        super(215, "getNetStoryInfo");
        this.story = story;
        SGetNetStoryReq req = new SGetNetStoryReq();
        req.uID = story.storyId;
        req.sComm = buildComm();
        putParam("req", req);
    }

    @Override
    public void onResult(Object result) {
        parseResponse((UniPacket) result);
    }

    public void parseResponse(UniPacket packet) {
        SGetNetStoryResp resp = (SGetNetStoryResp) (packet.get("resp"));
        String url = null;
        // A null response or story reports a null URL. Any exception here is caught by
        // handlePacket and reported as -200.
        if (resp != null) {
            SNetStory sNetStory = resp.sNetStory;
            if (sNetStory != null) {
                story.storyLowRes = sNetStory.strResUrl;
                story.storyHighRes = sNetStory.strResUrl;
                url = story.getResUrl("H");
            }
        }
        notifyResults(url);
    }
}

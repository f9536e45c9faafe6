/*
 * Requests a story's resource files from the story servant's getStory function, with request id
 * 214, and stores them on the Story. The first file fills the low-resolution fields, the second
 * the high-resolution ones, and any further files are ignored. It then reports
 * story.getResUrl("H") and the story through onResults.
 */
package unnamed;

import KP.SComm;
import KP.SGetStoryReq;
import KP.SRFile;
import KP.SStory;

import com.prilarex.entity.Story;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class StoryResourceRequest extends StoryRequest {
    private Story story;
    private SComm comm;

    public StoryResourceRequest(Story story) {
        super(214, "getStory");
        this.story = story;
        comm = buildComm();
        SGetStoryReq req = new SGetStoryReq(story.storyId, comm);
        putParam("req", req);
    }

    @Override
    public void onResult(Object result) {
        parseResponse((UniPacket) result);
    }

    public void parseResponse(UniPacket packet) {

        SStory sStory = (SStory) (packet.get("resp"));
        String url = null;
        // With no response the URL is null but the story is still sent. Any exception thrown here
        // reaches handlePacket's catch and becomes -200.
        if (sStory != null) {
            ArrayList<SRFile> vecRes = sStory.vecRes;

            if (vecRes.size() > 0) {
                SRFile file = vecRes.get(0);
                story.storyLowRes = file.strUrl;
                story.storyLowResVersion = file.uVer;
                story.storyLowResSize = file.uSize;
            }

            if (vecRes.size() > 1) {
                SRFile file = vecRes.get(1);
                story.storyHighRes = file.strUrl;
                story.storyHighResVersion = file.uVer;
                story.storyHighResSize = file.uSize;
            }
            url = story.getResUrl("H");

        }
        notifyResults(url, story);

    }

}

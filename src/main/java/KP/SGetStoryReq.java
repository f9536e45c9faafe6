package KP;

import java.io.Serializable;

/**
 * Request of getStory: the story whose resource files are wanted.
 */
public class SGetStoryReq implements Serializable {
    public long uID;
    public SComm sComm;

    /**
     * The comm object is kept by reference, not copied.
     */
    public SGetStoryReq(long storyId, SComm comm) {
        uID = storyId;
        sComm = comm;
    }
}

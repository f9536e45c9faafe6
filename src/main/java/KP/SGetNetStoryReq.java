package KP;

import java.io.Serializable;

/**
 * Request of getNetStoryInfo: the net story whose url is wanted.
 */
public class SGetNetStoryReq implements Serializable {
    public long uID;
    public SComm sComm;

    /**
     * The fields stay at 0 and null until the caller fills them.
     */
    public SGetNetStoryReq() {
    }
}

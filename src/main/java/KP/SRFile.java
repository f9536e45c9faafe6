package KP;

import java.io.Serializable;

/**
 * One resource file of a story: its url, version and size in bytes.
 */
public class SRFile implements Serializable {
    /**
     * Starts empty, not null; uVer and uSize start at 0.
     */
    public String strUrl = "";
    public long uVer;
    public long uSize;
}

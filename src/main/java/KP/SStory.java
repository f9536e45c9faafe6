package KP;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getStory: the story's resource files, low resolution first.
 */
public class SStory implements Serializable {
    /**
     * Starts as an empty list, so a reply with no files loops zero times.
     */
    public ArrayList<SRFile> vecRes = new ArrayList<SRFile>();
}

package KP;

import java.io.Serializable;

/**
 * A net story: its one resource url.
 */
public class SNetStory implements Serializable {
    /**
     * Empty rather than null when no url was set.
     */
    public String strResUrl = "";
}

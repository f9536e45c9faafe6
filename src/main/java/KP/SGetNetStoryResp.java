/*
 * Reply that carries the net story whose resource url was requested.
 */
package KP;

import java.io.Serializable;

/**
 * Reply of getNetStoryInfo.
 */
public class SGetNetStoryResp implements Serializable {
    public SNetStory sNetStory;
}

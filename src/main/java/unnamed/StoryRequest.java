/*
 * Fixes the servant name to "story" for every request built on it.
 */
package unnamed;

public abstract class StoryRequest extends BaseStoryRequest {
    public StoryRequest(int requestId, String func) {
        super(requestId, "story", func);
    }
}

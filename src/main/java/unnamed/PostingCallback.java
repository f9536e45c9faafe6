package unnamed;

/**
 * A ResultCallback that CallbackDispatcher calls on the main looper.
 */
public interface PostingCallback extends ResultCallback {
}

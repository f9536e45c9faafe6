package unnamed;

/**
 * A Runnable that carries the data it works on.
 */
public abstract class Task implements Runnable {
    private final Object[] data;

    /**
     * The array is kept as passed, not copied; getData returns that same array.
     */
    public Task(Object... data) {
        this.data = data;
    }

    public Object[] getData() {
        return data;
    }
}

/*
 * Walks the queue's heap array in index order and allows removing the element last returned.
 */
package unnamed;

import com.prilarex.net.download.KPPriorityQueue;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the elements of a KPPriorityQueue.
 */
public class QueueIterator implements Iterator {
    final KPPriorityQueue queue;
    private int index;
    private boolean canRemove;

    public QueueIterator(KPPriorityQueue queue) {
        this.queue = queue;
        // -1 means nothing has been returned yet; next pre-increments, so the first call reads
        // slot 0.
        index = -1;
        canRemove = false;
    }

    @Override
    public boolean hasNext() {
        return index < queue.size - 1;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            canRemove = true;
            return queue.heap[++index];
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        canRemove = false;
        // The index steps back so the following next reads this slot again, which then holds
        // whatever removeAtIndex left there. Only one remove is allowed per next.
        KPPriorityQueue.removeAtIndex(queue, index--);
    }
}

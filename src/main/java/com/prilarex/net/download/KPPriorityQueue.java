/*
 * Array-backed binary heap whose head is the smallest element by the comparator or, without one,
 * by natural ordering. Element i has children at 2i+1 and 2i+2; offer appends and sifts up, poll
 * takes heap[0] and refills the gap from the end through removeAt, which remove and the static
 * removeAtIndex share. The array is transient and written by hand so that only the first size
 * slots are serialized.
 */
package com.prilarex.net.download;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

import unnamed.QueueIterator;

public class KPPriorityQueue extends AbstractQueue implements Serializable {

    private static final long serialVersionUID = -7720805057305804111L;

    /**
     * Only indices below size hold elements; slots from size upward are null after removals and
     * clear.
     */
    public transient Object[] heap;

    /**
     * Public and updated directly by the heap code; it must match the number of filled slots.
     */
    public int size;

    private Comparator comparator;

    public KPPriorityQueue() {
        this(11);
    }

    public KPPriorityQueue(Collection contents) {
        if (contents instanceof KPPriorityQueue) {
            initFromQueue((KPPriorityQueue) contents);
        } else if (contents instanceof SortedSet) {
            initFromSortedSet((SortedSet) contents);
        } else {
            initFromCollection(contents);
            addAll(contents);
        }
    }

    public KPPriorityQueue(int capacity) {
        this(capacity, null);
    }

    /**
     * Capacity below 1 is rejected; a null comparator means elements must implement Comparable.
     */
    public KPPriorityQueue(int capacity, Comparator comparator) {
        if (capacity < 1) {
            throw new IllegalArgumentException();
        }
        heap = createHeapArray(capacity);
        this.comparator = comparator;
    }

    public KPPriorityQueue(KPPriorityQueue contents) {
        initFromQueue(contents);
    }

    public KPPriorityQueue(SortedSet contents) {
        initFromSortedSet(contents);
    }

    private int compare(Object x, Object y) {
        // Without a comparator, a non-Comparable element throws ClassCastException at its first
        // comparison.
        return comparator != null ? comparator.compare(x, y) : ((Comparable) x)
                .compareTo(y);
    }

    private void removeAt(int index) {
        size--;
        // Moves the last element into the gap and sifts it down, or up when it is smaller than
        // its new parent.
        heap[index] = heap[size];
        siftDown(index);
        // heap[size] still holds the moved element, so identity means siftDown left it in place
        // and it may be smaller than its new parent. Example: removing index 3 from
        // [1,5,2,6,7,3,4] moves 4 into slot 3; it has no children, and parent 5 is larger, so
        // siftUp gives [1,4,2,5,7,3].
        if (index < size && heap[index] == heap[size]) {
            siftUp(index);
        }
        // Clears the old last slot so the array keeps no second reference to the moved element.
        heap[size] = null;
    }

    // Static access to removeAt(int)
    public static void removeAtIndex(KPPriorityQueue queue, int index) {
        queue.removeAt(index);
    }

    private void initFromQueue(KPPriorityQueue contents) {
        initFromCollection(contents);
        comparator = contents.comparator();
        // Copies the other heap's array as it stands, keeping its order without re-sifting.
        System.arraycopy(contents.heap, 0, heap, 0, contents.size());
        size = contents.size();
    }

    private void initFromCollection(Collection contents) {
        if (contents == null) {
            throw new NullPointerException();
        }

        // Capacity is ceil(size * 1.1), so 3 elements get ceil(3.3) = 4 slots; an empty collection
        // still gets one.
        if (contents.isEmpty()) {
            heap = createHeapArray(1);
        } else {
            // Give it 10% extra capacity.
            heap = createHeapArray((int) Math
                    .ceil((contents.size() * 1.1)));
        }
    }

    private void initFromSortedSet(SortedSet contents) {
        initFromCollection(contents);
        comparator = contents.comparator();
        Iterator it = contents.iterator();
        while (it.hasNext()) {
            // Ascending iteration order already satisfies the heap rule, so elements are stored
            // without sifting.
            heap[size++] = it.next();
        }
    }

    private Object[] createHeapArray(int length) {
        return new Object[length];
    }

    private void siftUp(int position) {
        Object original = heap[position];
        int parent;
        // Moves larger parents down one level at a time and writes the original element once into
        // the final hole.
        while (position > 0
                && compare(heap[parent = (position - 1) / 2], original) > 0) {
            heap[position] = heap[parent];
            position = parent;
        }
        heap[position] = original;
    }

    private void siftDown(int position) {
        Object original = heap[position];
        int child;
        while ((child = (2 * position) + 1) < size) {
            // Picks the smaller child; an element equal to that child stops the descent, so ties
            // stay where they are.
            if (child + 1 < size && compare(heap[child + 1], heap[child]) < 0) {
                child++;
            }
            if (compare(original, heap[child]) <= 0) {
                break;
            }
            heap[position] = heap[child];
            position = child;
        }
        heap[position] = original;
    }

    private void ensureCapacity(int minCapacity) {
        int oldCapacity = heap.length;
        if (minCapacity > oldCapacity) {
            // Growth is based on the requested size, not the old length: needing 12 gives 24
            // slots, needing 1200 gives 1310.
            int newCapacity = minCapacity > 1100 ? minCapacity + 110
                    : minCapacity * 2;
            Object[] newData = createHeapArray(newCapacity);
            System.arraycopy(heap, 0, newData, 0, heap.length);
            heap = newData;
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException,
            ClassNotFoundException {
        // Read in comparator and size, then the array length and all objects
        stream.defaultReadObject();
        // Rebuilds an array of the saved length rather than size, so the read queue keeps its
        // spare capacity.
        heap = createHeapArray(stream.readInt());
        for (int i = 0; i < size; i++) {
            heap[i] = stream.readObject();
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // Write out comparator and size, then the array length and all objects
        stream.defaultWriteObject();
        // The default fields (size and comparator) go first; a non-null comparator must itself be
        // serializable or writing fails.
        stream.writeInt(heap.length);
        for (int i = 0; i < size; i++) {
            stream.writeObject(heap[i]);
        }
    }

    @Override
    public boolean add(Object o) {
        return offer(o);
    }

    /**
     * Appends without sifting, so heap[0] stays the minimum only if o is no smaller than its
     * parent at (size - 1) / 2.
     */
    public boolean addWithoutSiftUp(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        ensureCapacity(size + 1);
        heap[size++] = o;
        return true;
    }

    @Override
    public void clear() {
        Arrays.fill(heap, null);
        size = 0;
    }

    public Comparator comparator() {
        return comparator;
    }

    /**
     * Grows only when index exceeds the length, to index + 11 slots; an index equal to the length
     * leaves the array unchanged, and size is never touched.
     */
    public void growToRealSize(int index) {
        if (index > this.heap.length) {
            int newRealSize = index + 11;
            Object[] newHeap = createHeapArray(newRealSize);
            System.arraycopy(this.heap, 0, newHeap, 0, this.heap.length);
            this.heap = newHeap;
        }
    }

    @Override
    public Iterator iterator() {
        return new QueueIterator(this);
    }

    @Override
    public boolean offer(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        ensureCapacity(size + 1);
        heap[size] = o;
        siftUp(size++);
        return true;
    }

    @Override
    public Object peek() {
        return isEmpty() ? null : heap[0];
    }

    @Override
    public Object poll() {
        Object result;
        if (isEmpty()) {
            result = null;
        } else {
            result = heap[0];
            removeAt(0);
        }
        return result;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = false;

        if (object != null) {
            int i = 0;
            for (; i < size; i++) {
                // Matching uses compare, not equals, so the first element in array order that
                // compares equal is removed even if it is a different object.
                if (compare(object, heap[i]) == 0) {
                    break;
                }
            }
            // The loop ends with i equal to size when nothing matched; only i below size marks a
            // found element.
            if (size != 0 && size != i) { // existing item
                removeAt(i);
                result = true;
            }
        }

        return result;
    }

    @Override
    public int size() {
        return size;
    }

}

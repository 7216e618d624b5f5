/*
 * Keeps elements in a binary min-heap laid out in an array from slot 1, so slot i has children 2i
 * and 2i+1 and parent i/2, ordered by the comparator or else by natural ordering. A map from each
 * element to its current slot is updated on every move made by the percolate methods and removals,
 * which lets contains, removal of an arbitrary element and valueChanged find a slot without
 * scanning. Insertion appends at slot heapSize and percolates up; poll and removal fill the hole
 * with the last element and percolate it.
 */
package dataStructures;

import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A binary min-heap stored in an array starting at index 1. A map from each
 * element to its array index allows arbitrary elements to be removed or
 * updated.
 * 
 * @param <V>
 *            the object type contained in the heap
 */
public final class BinaryHeap<V> extends AbstractQueue<V> {
    /**
     * Used by the no-argument constructor and as a lower bound by the comparator-and-collection
     * constructor.
     */
    private final static int DEFAULT_CAPACITY = 13;

    /**
     * Slot 0 stays empty, slots 1..heapSize hold the heap and slots above heapSize are null.
     */
    private V[] array;
    /**
     * Must agree with array after every public operation, and its lookups rely on the elements'
     * equals and hashCode.
     */
    private final HashMap<V, Integer> elementsToIndexMap = new HashMap<V, Integer>();
    private int heapSize;
    /**
     * When null, compare casts elements to Comparable, so they must implement it.
     */
    private Comparator<? super V> m_comparator;

    public BinaryHeap() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Capacity comes from the collection size, so an empty collection makes the int constructor
     * throw IllegalArgumentException.
     */
    public BinaryHeap(Collection<V> vertexSet) {
        this(vertexSet.size());
        iniHeap(vertexSet);
    }

    public BinaryHeap(Comparator<? super V> comparator,
            Collection<V> vertexSet) {
        // Capacity is at least DEFAULT_CAPACITY, so an empty collection is accepted here.
        this(Math.max(vertexSet.size(), DEFAULT_CAPACITY), comparator);
        iniHeap(vertexSet);
    }

    public BinaryHeap(Comparator<V> comparator) {
        this();
        m_comparator = comparator;
    }

    @SuppressWarnings("unchecked")
    public BinaryHeap(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("invalid capacity");
        }
        // Length is capacity + 1 because slot 0 is unused; capacity 13 gives length 14, holding 13
        // elements.
        this.array = (V[]) new Object[capacity + 1];
    }

    public BinaryHeap(int capacity, Comparator<? super V> comparator) {
        this(capacity);
        m_comparator = comparator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Queue#add(java.lang.Object)
     */
    @Override
    public boolean add(V e) {
        insert(e);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractQueue#addAll(java.util.Collection)
     */
    @Override
    public boolean addAll(Collection<? extends V> c) {
        for (V v : c) {
            insert(v);
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#clear()
     */
    @Override
    @SuppressWarnings("unchecked")
    public void clear() {
        // Keeps the current array length instead of returning to the initial capacity.
        this.array = (V[]) new Object[this.array.length];
        this.elementsToIndexMap.clear();
        this.heapSize = 0;
    }

    /**
     * A negative result means a belongs nearer the root; without a comparator, an a that is not
     * Comparable raises ClassCastException.
     */
    private int compare(V a, V b) {
        if (m_comparator != null) {
            return m_comparator.compare(a, b);
        } else {
            @SuppressWarnings("unchecked")
            Comparable<V> c = (Comparable<V>) a;
            return c.compareTo(b);
        }
    }

    public boolean containElement(V v) {
        return this.elementsToIndexMap.containsKey(v);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#contains(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(Object o) {
        return containElement((V) o);
    }

    /**
     * The copy gets its own array and index map but shares the element objects and the comparator
     * with this heap.
     */
    @SuppressWarnings("unchecked")
    public BinaryHeap<V> copy() {
        BinaryHeap<V> t = new BinaryHeap<V>();

        Object[] elements = new Object[this.array.length];
        System.arraycopy(this.array, 0, elements, 0, this.array.length);
        t.array = (V[]) elements;
        t.heapSize = this.heapSize;
        t.m_comparator = this.m_comparator;
        t.elementsToIndexMap.clear();
        for (V v: elementsToIndexMap.keySet()) {
        	t.elementsToIndexMap.put(v, elementsToIndexMap.get(v));
        }
        
        return t;
    }

    /**
     * Slots above heapSize/2 are leaves, so sifting down from heapSize/2 back to 1 restores order
     * in linear time; with heapSize 7 it sifts slots 3, 2, then 1.
     */
    public void ensureHeapProperty() {
        for (int i = this.heapSize / 2; i >= 1; i--) {
            percolateDownMinHeap(i);
        }
    }

    /**
     * Returns the stored element equal to the argument, which may be a different instance.
     */
    public V get(V element) {
        if (!this.elementsToIndexMap.containsKey(element)) {
            throw new NoSuchElementException();
        }
        return this.array[this.elementsToIndexMap.get(element)];
    }

    @SuppressWarnings("unchecked")
    protected void grow() {
        Object[] elements = new Object[this.array.length * 2];
        System.arraycopy(this.array, 0, elements, 0, this.array.length);
        this.array = (V[]) elements;
    }

    public int indexOf(V v2) {
        if (!this.elementsToIndexMap.containsKey(v2))
            throw new IllegalArgumentException("object not contained:" + v2);
        return this.elementsToIndexMap.get(v2);
    }

    /**
     * Expects an empty heap with room for the whole collection; fills slots in iteration order,
     * then heapifies once.
     */
    private void iniHeap(Collection<V> vertexSet) {
        this.heapSize = vertexSet.size();
        int t = 1;

        for (Iterator<V> iterator = vertexSet.iterator(); iterator.hasNext();) {
            this.array[t] = iterator.next();
            this.elementsToIndexMap.put(this.array[t], t);
            t++;
        }
        ensureHeapProperty();
    }

    public void insert(V element) {
        // Full when heapSize equals length - 1, since slot 0 is unused; growth runs before the
        // duplicate check, so a rejected insert can still enlarge the array.
        if (this.array.length == this.heapSize + 1) {
            grow();
        }

        // A duplicate would give two slots a single map entry, so it is refused.
        if (this.elementsToIndexMap.containsKey(element)) {
            throw new IllegalArgumentException(
                    "element is already contained in the queue");
        }

        this.heapSize++;
        this.array[this.heapSize] = element;
        this.elementsToIndexMap.put(element, this.heapSize);

        percolateUpMinHeap(this.heapSize);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        if (this.heapSize == 0) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#iterator()
     */
    @Override
    public Iterator<V> iterator() {
        // Walks slots 1..heapSize in array order, which is not sorted order except that the
        // minimum comes first.
        return new Iterator<V>() {
            private int index = 1, lastReturnedIndex = -1;

            public boolean hasNext() {
                if (index <= heapSize) {
                    return true;
                } else {
                    return false;
                }
            }

            public V next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                lastReturnedIndex = index;
                index++;
                return array[lastReturnedIndex];
            }

            public void remove() {
                if (lastReturnedIndex == -1)
                    throw new IllegalStateException();
                BinaryHeap.this.remove(lastReturnedIndex);
                // Steps back so next() looks at the same slot again, which now holds a different
                // element.
                index--;
                lastReturnedIndex = -1;
            }
        };
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Queue#offer(java.lang.Object)
     */
    @Override
    public boolean offer(V element) {
        insert(element);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Queue#peek()
     */
    @Override
    public V peek() throws NoSuchElementException {
        // Throws on an empty heap, whereas poll returns null.
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return this.array[1];
    }

    /**
     * Sifts the element at index down by moving the smaller child up into the hole until no child
     * is smaller, then writes the element once into the final hole.
     */
    protected void percolateDownMinHeap(int index) {
        int hole = index;
        int child = 0;
        V element = this.array[index];

        while (hole * 2 <= this.heapSize) {
            child = hole * 2;
            // child != heapSize means a right child at 2h+1 exists.
            if (child != this.heapSize
                    && compare(this.array[child + 1], this.array[child]) < 0) {
                child++;
            }
            // Stops on a tie, so an equal child stays below the element.
            if (compare(this.array[child], element) < 0) {
                this.array[hole] = this.array[child];
                this.elementsToIndexMap.put(this.array[hole], hole);
                // update pointer
            } else {
                break;
            }
            hole = child;
        }
        // Also records the element's slot again when it did not move.
        this.array[hole] = element;
        this.elementsToIndexMap.put(this.array[hole], hole); // update pointer
    }

    /**
     * Moves parents down while the element is strictly smaller, so it stops below an equal parent;
     * from hole 6 it compares with slot 3, then slot 1.
     */
    protected void percolateUpMinHeap(int index) {
        int hole = index;
        V element = this.array[hole];

        while (hole > 1 && compare(element, this.array[hole / 2]) < 0) {
            int next = hole / 2;
            this.array[hole] = this.array[next];
            this.elementsToIndexMap.put(this.array[hole], hole); // update
                                                                 // pointer
            hole = next;
        }
        this.array[hole] = element;
        this.elementsToIndexMap.put(this.array[hole], hole); // update pointer
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Queue#poll()
     */
    @Override
    public V poll() {
        if (isEmpty()) {
            return null;
        }
        V result = peek();

        // The entry is removed before slot 1 is overwritten; with one element, the last slot is
        // slot 1 itself and becomes null.
        this.elementsToIndexMap.remove(result);
        this.array[1] = this.array[this.heapSize];

        this.array[this.heapSize] = null;

        this.heapSize--;
        // Skipped when the heap is now empty, since slot 1 would be null.
        if (this.heapSize != 0) {
            this.elementsToIndexMap.put(this.array[1], 1);
            percolateDownMinHeap(1);
        }
        return result;
    }

    /**
     * index must lie in 1..heapSize; the last element fills the hole, then goes up if it is
     * smaller than its new parent, otherwise down.
     */
    public void remove(int index) {
        this.elementsToIndexMap.remove(this.array[index]);

        this.array[index] = this.array[this.heapSize];
        this.array[this.heapSize] = null;
        this.heapSize--;
        // When the removed slot was the last one, index now exceeds heapSize and nothing moved;
        // heapSize 5 and index 5 leave heapSize 4 with slot 5 null.
        if (this.heapSize != 0 && index <= this.heapSize) {
            this.elementsToIndexMap.put(this.array[index], index);

            if (index > 1
                    && compare(this.array[index], this.array[index / 2]) < 0) {
                percolateUpMinHeap(index);
            } else {
                percolateDownMinHeap(index);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#remove(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object v) {
        V v2 = (V) v;
        if (!containElement(v2)) {
            return false;
        }

        int index = indexOf(v2);
        remove(index);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#size()
     */
    @Override
    public int size() {
        return this.heapSize;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.AbstractCollection#toString()
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        for (int i = 1; i < this.heapSize + 1; i++) {
            if (i != 1) {
                sb.append(", ");
            }
            sb.append(this.array[i]);
        }
        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Call after an element's ordering changes in place, keeping its equals and hashCode unchanged
     * so the lookup still finds it; sifting down and then up handles a key that grew as well as
     * one that shrank.
     */
    public void valueChanged(V v) {
        Integer index = this.elementsToIndexMap.get(v);
        if (index != null) {
            percolateDownMinHeap(index);
            percolateUpMinHeap(index);
        } else {
            throw new IllegalArgumentException(
                    "element not contained in the queue");
        }
    }
}

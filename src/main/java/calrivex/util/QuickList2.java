/*
 * Keeps elements in a circular doubly linked list around a sentinel header and returns the Entry
 * of each appended element, so remove can unlink that entry directly. Each entry carries an int
 * degree. poll takes from the front and append adds at the back.
 */
package calrivex.util;

import java.util.NoSuchElementException;

public class QuickList2<E> {
	private transient Entry<E> header = new Entry<E>(null, null, null, 0);
    private transient int size = 0;
    
	public QuickList2() {
		super();
		// An empty list is the header linked to itself, so append and remove never meet a null
		// neighbour.
		header.next = header.previous = header;
	}
	
	public boolean isEmpty() {
		if (size == 0) return true;
		return false;
	}
	
	public E getFirst() {
		if (size == 0) return null;
		return header.next.element;
	}
	
	public Entry<E> getFirstEntry() {
		if (size == 0) return null;
		return header.next;
	}
	
	public int size() {
		return size;
	}
	
	public Entry<E> add(E e, int degree) {
		return append(e, degree);
	}
	
	public E poll() {
		Entry<E> e = getFirstEntry();
		if (e != null) return remove(e);
		return null;
	}
	
	public static class Entry<E> {
		E element;
		Entry<E> next;
		Entry<E> previous;
		// vertex degree
		int degree;
		
		Entry(E element, Entry<E> next, Entry<E> previous, int degree) {
			super();
			this.element = element;
			this.next = next;
			this.previous = previous;
			this.degree = degree;
		}
		
		Entry(E element, int degree) {
			this(element, null, null, degree);
		}
		
		@Override
		public String toString() {
			return "" + element;
		}
	}
	
	public Entry<E> append(E e, int degree) {
        Entry<E> newEntry = new Entry<E>(e, header, header.previous, degree);
        newEntry.previous.next = newEntry;
        newEntry.next = header;
        header.previous = newEntry;
        size++;
        return newEntry;
    }
	
	public E remove(Entry<E> e) {
		if (e == header)
			throw new NoSuchElementException();

		E result = e.element;
		e.previous.next = e.next;
		e.next.previous = e.previous;
		// A removed entry is left detached with null links, so it must not be passed to remove a
		// second time.
		e.previous = e.next = null;
		size--;
		return result;
	}
}

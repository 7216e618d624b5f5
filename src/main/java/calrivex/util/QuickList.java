package calrivex.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list around a sentinel header (like QuickList2) whose entries are handed to the
 * caller, so an entry can be pulled out and inserted again in constant time.
 */
public class QuickList<E> implements Iterable<E> {
	/**
	 * The header holds null and is never an element. The list is circular, so links are never null
	 * while an entry is in the list.
	 */
	private transient Entry<E> header = new Entry<E>(null);
	private transient int size = 0;

	public QuickList() {
		super();
		// An empty list is the header linked to itself.
		header.next = header.previous = header;
	}

	public static class Entry<E> {
		E element;
		Entry<E> next;
		Entry<E> previous;

		Entry(E element) {
			this.element = element;
		}

		@Override
		public String toString() {
			return "" + element;
		}
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public int size() {
		return size;
	}

	/**
	 * Inserts an entry that is in no list at the head.
	 */
	public void addFirst(Entry<E> e) {
		// Precondition: e is in no list. Adding a linked entry corrupts both lists and the size.
		e.previous = header;
		e.next = header.next;
		header.next.previous = e;
		header.next = e;
		size++;
	}

	/**
	 * Unlinks an entry of this list; it can be given to addFirst again.
	 */
	public void pullOut(Entry<E> e) {
		// Precondition: e belongs to this list. An entry of another list would still change this
		// size.
		if (e == header)
			throw new NoSuchElementException();
		e.previous.next = e.next;
		e.next.previous = e.previous;
		// Cleared links make a second pullOut of the same entry throw a NullPointerException.
		e.previous = e.next = null;
		size--;
	}

	/**
	 * Removes and returns the first element, or null when the list is empty.
	 */
	public E poll() {
		// An empty list gives null, as does a first element that is null.
		if (size == 0) return null;
		Entry<E> e = header.next;
		pullOut(e);
		return e.element;
	}

	/**
	 * Removes the first entry holding this element (linear search); false if there is none.
	 */
	public boolean remove(E element) {
		for (Entry<E> e = header.next; e != header; e = e.next) {
			// Null-aware equals; the search starts at the head, so the first match is removed.
			if (e.element == null ? element == null : e.element.equals(element)) {
				pullOut(e);
				return true;
			}
		}
		return false;
	}

	@Override
	public Iterator<E> iterator() {
		// The iterator has no remove, and the list must not change while it is in use.
		return new Iterator<E>() {
			private Entry<E> next = header.next;

			@Override
			public boolean hasNext() {
				return next != header;
			}

			@Override
			public E next() {
				if (next == header)
					throw new NoSuchElementException();
				E result = next.element;
				next = next.next;
				return result;
			}
		};
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("[");
		for (Entry<E> e = header.next; e != header; e = e.next) {
			if (e != header.next) result.append(", ");
			result.append(e.element);
		}
		return result.append("]").toString();
	}
}

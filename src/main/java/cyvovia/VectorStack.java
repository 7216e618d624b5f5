package cyvovia;

import java.util.Vector;

/**
 * Stack on a Vector, so that entries can also be read by index and the size can be cut back.
 */
public class VectorStack extends Vector<Object> {
	private static final long serialVersionUID = 1L;

	public VectorStack(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * The top is the last index and the bottom is index 0, so the Vector index methods read the
	 * stack from the bottom up.
	 */
	public Object push(Object item) {
		add(item);
		return item;
	}

	/**
	 * Removes and returns the top entry; null if the stack is empty.
	 */
	public Object pop() {
		if (isEmpty())
			return null;
		// Removes the last index, so no other entry moves.
		return remove(size() - 1);
	}

	/**
	 * Returns the top entry without removing it; null if the stack is empty.
	 */
	public Object peek() {
		if (isEmpty())
			return null;
		return lastElement();
	}
}

package cyvovia.parse;

import scriptinterface.Index;

/**
 * Index that stands for a plain number, e.g. a byte value read from the source.
 */
public class NumIndex implements Index {
	/**
	 * Set once. toString prints it in decimal, e.g. 65 as "65".
	 */
	private final int index;

	public NumIndex(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return Integer.toString(index);
	}
}

/*
 * Pairs a value with a comparable key; instances are ordered by the key s2 alone.
 */
package dataStructures;

public class ComparableStore<T, I extends Comparable<I>> extends
		Store<T, I> implements Comparable<ComparableStore<T, I>> {

	public ComparableStore(T s1, I s2) {
		super(s1, s2);
	}

	@Override
	public int compareTo(ComparableStore<T, I> o) {
		return getS2().compareTo(o.getS2());
	}
}

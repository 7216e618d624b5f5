/*
 * Stores a symmetric value for every pair of keys from a collection, giving each key a position in
 * the collection's iteration order. Only pairs of distinct positions are kept, in a triangular
 * layout where row i holds positions j>i at column j-(i+1). get and set translate both keys
 * through the map and swap them when needed, so the order of the keys does not matter.
 */
package distanceFunction;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Symmetric distance function over an arbitrary index set, d(i,j) = d(j,i).
 * Only the upper triangle is stored.
 */
public class SymmetricDistanceFunction<Index, Value> {

	protected final Value[][]	distance;

	private Map<Index, Integer>	map;

	private final int			noElements;

	@SuppressWarnings("unchecked")
	public SymmetricDistanceFunction(Collection<Index> indexSet) {
		this(indexSet, null);
	}

	@SuppressWarnings("unchecked")
	public SymmetricDistanceFunction(Collection<Index> indexSet, Value iniValue) {
		this.noElements = indexSet.size();

		// The collection must hold at least one key, because there is one row fewer than keys; the
		// cast to Value[][] works because the generic type is erased.
		distance = (Value[][])new Object[this.noElements - 1][];

		// Sizing the map by size/0.7 keeps it below the default 0.75 load factor, so filling it
		// needs no rehash.
		map = new HashMap<Index, Integer>((int) (indexSet.size() / 0.7));
		int in = 0;
		for (Index index : indexSet) {
			map.put(index, in++);
		}

		for (int i = this.noElements - 1; i > 0; i--) {
			distance[this.noElements - 1 - i] = (Value[])new Object[i];
			if (iniValue != null) {
				Arrays.fill(distance[this.noElements - 1 - i], iniValue);
			}
		}
	}

	public Value get(Index in, Index jn) {
		// A key outside the index set makes map.get return null, and unboxing that null throws
		// NullPointerException.
		int i = map.get(in);
		int j = map.get(jn);
		if (j < i) {
			return distance[j][i - (j + 1)];
		}
		return distance[i][j - (i + 1)];
	}

	public Set<Index> getIndexSet() {
		return map.keySet();
	}

	public int getNoOfElements() {
		return noElements;
	}

	public void set(Index in, Index jn, Value value) {
		int i = map.get(in);
		int j = map.get(jn);
		if (j < i) {
			distance[j][i - (j + 1)] = value;
		} else {
			distance[i][j - (i + 1)] = value;
		}
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i <= distance.length; i++) {
			s.append(i + "\t");
		}
		s.append('\n');
		for (int i = 0; i <= distance.length; i++) {
			s.append("_______");
		}
		s.append('\n');
		for (int i = 0; i < distance.length; i++) {
			Object[] arr = distance[i];
			s.append(i + "|\t");
			for (int t = 0; t < i; t++)
				s.append("\t");
			for (int j = 0; j < arr.length; j++) {
				if (j == 0) {
					s.append("{");
				}
				s.append(arr[j]);
				if (j < arr.length - 1) {
					s.append(",");
					s.append("\t");
				} else {
					s.append("},");
				}
			}
			s.append('\n');
		}
		s.append('\n');
		return s.toString();
	}
}

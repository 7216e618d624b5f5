package obdaRio.algorithms;

import java.util.HashMap;
import java.util.Map;

import obdaRio.graph.RtcGraph;

/**
 * An RtcGraph as adjacency bit sets over the indices 0..n-1 (in the order of getVertices()), and
 * the bit set operations the exact algorithms of this package use.
 */
final class BitGraph {

	final int n;
	final int words;
	final int[] ids;
	final long[][] adj;

	BitGraph(RtcGraph g) {
		n = g.size();
		// Words per set, rounded up: n = 65 gives 2 words, and n = 0 gives 0 words, so every set
		// is empty.
		words = (n + 63) / 64;
		ids = new int[n];
		Map<Integer, Integer> index = new HashMap<>();
		for (int v : g.getVertices()) {
			// index.size() is read before put, so the i-th vertex of getVertices() gets index i in
			// both ids and index.
			ids[index.size()] = v;
			index.put(v, index.size());
		}
		adj = new long[n][words];
		for (int i = 0; i < n; i++) {
			for (int w : g.getNeighbors(ids[i])) {
				set(adj[i], index.get(w));
			}
		}
	}

	/** All indices. */
	long[] all() {
		long[] s = new long[words];
		for (int i = 0; i < n; i++) {
			set(s, i);
		}
		return s;
	}

	/** Removes from g every vertex whose index is not in keep, and returns g. */
	RtcGraph reduce(RtcGraph g, long[] keep) {
		for (int i = 0; i < n; i++) {
			if (!get(keep, i)) {
				g.removeVertex(ids[i]);
			}
		}
		return g;
	}

	static boolean get(long[] s, int i) {
		// i >> 6 picks the word, and a long shift uses only the low 6 bits of i; for example, i =
		// 70 is word 1, bit 6.
		return (s[i >> 6] & (1L << i)) != 0;
	}

	static void set(long[] s, int i) {
		s[i >> 6] |= 1L << i;
	}

	static void clear(long[] s, int i) {
		s[i >> 6] &= ~(1L << i);
	}

	/** The first index at or after from in s, or -1. */
	static int next(long[] s, int from) {
		for (int w = from >> 6; w < s.length; w++) {
			// Only the first word is masked, to the bits from from % 64 up. If from lies past the
			// last word the loop does not run and -1 is returned.
			long word = w == from >> 6 ? s[w] & (-1L << from) : s[w];
			if (word != 0) {
				return w * 64 + Long.numberOfTrailingZeros(word);
			}
		}
		return -1;
	}

	static int count(long[] s) {
		int c = 0;
		for (long word : s) {
			c += Long.bitCount(word);
		}
		return c;
	}

	/** |x ∩ y ∩ z|. */
	static int countAnd(long[] x, long[] y, long[] z) {
		int c = 0;
		for (int w = 0; w < x.length; w++) {
			c += Long.bitCount(x[w] & y[w] & z[w]);
		}
		return c;
	}

	/** x ∩ y as a new set. */
	static long[] and(long[] x, long[] y) {
		long[] z = new long[x.length];
		for (int w = 0; w < x.length; w++) {
			z[w] = x[w] & y[w];
		}
		return z;
	}

	static boolean isEmpty(long[] s) {
		for (long word : s) {
			if (word != 0) {
				return false;
			}
		}
		return true;
	}
}

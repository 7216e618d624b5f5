package distanceFunction.random;

import java.util.Random;

/**
 * Random distance tables in the upper-triangle layout of SymmetricDiscreteDistanceFunction.
 */
public class RandomDistanceFunctions {

	private static final Random random = new Random();

	/**
	 * Returns n-1 rows of lengths n-1 down to 1; entry [i][j-(i+1)] is the distance of i and j.
	 * Each value is drawn uniformly from 0..maxDistValue, so maxDistValue 0 gives zeros. The
	 * meaning of variation and x is not known; they are accepted and not used.
	 */
	public static int[][] getRandomDistanceFunction(int n, int maxDistValue, int variation, int x) {
		// n of 0 or 1 gives an empty array. n = 4 gives rows of 3, 2 and 1 entries, 6 pairs in
		// all.
		int[][] dist = new int[Math.max(n - 1, 0)][];
		for (int i = 0; i < dist.length; i++) {
			dist[i] = new int[n - 1 - i];
			for (int j = 0; j < dist[i].length; j++) {
				// The bound of nextInt is exclusive, hence the +1, so maxDistValue itself can be
				// drawn.
				dist[i][j] = maxDistValue > 0 ? random.nextInt(maxDistValue + 1) : 0;
			}
		}
		return dist;
	}
}

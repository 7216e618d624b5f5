/*
 * Stores a symmetric boolean relation over n elements in a triangular array that holds only pairs
 * i<j. Row i has n-1-i entries, and pair (i,j) sits at column j-(i+1). get and set swap the
 * indices when j<i, so both orders reach the same cell. The diagonal is not stored, so the two
 * indices must differ.
 */
package distanceFunction;

import java.util.Arrays;

public class SymmetricBooleanDistanceFunction {

	private final boolean[][] distance;
	
	private final int noElements;

	/**
	 * Wraps arr as is, without copying; clone passes it a fresh copy of every row.
	 */
	private SymmetricBooleanDistanceFunction(boolean[][] arr) {
		distance = arr;
		noElements = distance.length + 1;
	}

	public SymmetricBooleanDistanceFunction(int n) {
		distance = new boolean[n - 1][];
		noElements = distance.length + 1;
		// For n=4 this builds rows of length 3, 2 and 1, and get(2,0) then reads distance[0][1].
		for (int i = n - 1; i > 0; i--) {
			distance[n - 1 - i] = new boolean[i];
		}
	}

	@Override
	public SymmetricBooleanDistanceFunction clone() {
		boolean[][] copyArr = new boolean[distance.length][];
		for(int i = 0 ; i < copyArr.length; i ++){
			copyArr[i] = distance[i].clone();
		}
		return new SymmetricBooleanDistanceFunction(copyArr);
	}

	public boolean get(int i, int j) {
		if (j < i) {
			return distance[j][i - (j + 1)];
		}
		return distance[i][j - (i + 1)];
	}

	public int getNoOfElements() {
		return noElements;
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(distance) * noElements;
	}

	public void set(int i, int j, boolean value) {
		if (j < i) {
			distance[j][i - (j + 1)] = value;
		} else {
			distance[i][j - (i + 1)] = value;
		}
	}

	@Override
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
			boolean[] arr = distance[i];
			s.append(i + "|\t");
			for (int t = 0; t < i; t++)
				s.append("\t");
			for (int j = 0; j < arr.length; j++) {
				if (j == 0) {
					s.append("{");
				}
				s.append(arr[j] ? "1" : "0");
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

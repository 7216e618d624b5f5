/*
 * Prints the command-line arguments as one bracketed, comma-separated list.
 */
package benchmark;

import java.util.Arrays;

public class Test {
	public static void main(String[] args) {
		
		System.out.println(Arrays.toString(args));
	}

}

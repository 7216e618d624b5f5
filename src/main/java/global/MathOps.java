/*
 * Static math helper; sqr squares its argument, so sqr(-3) gives 9.
 */
package global;

public class MathOps {
	public static double sqr(double x) {
		return x*x;
	}
}

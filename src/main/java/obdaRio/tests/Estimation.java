/*
 * Sets a closed-form estimate against a sampled frequency on Erdős–Rényi graphs with n = 100, p =
 * 0.4, t = 2; the estimate treats all vertex pairs as independent.
 */
package obdaRio.tests;

import java.math.BigDecimal;

import obdaRio.algorithms.ObdaRioAlgorithm;
import obdaRio.graph.RtcGraph;

public class Estimation {
	
	public static void main(String[] args) {
		System.out.println("Estimated probability: " + TwoTClubEstimate(100, .4, 2));
		System.out.println("Sampled fraction: " + TwoTClubSampler(100, 100, .4, 2, 100));
	}
	
	/**
	 * The sum is the chance that a fixed pair has fewer than t common neighbors, since each of the
	 * n-2 other vertices is one with probability p*p. Multiplying by (1-p) makes the pair also
	 * non-adjacent, and the complement is raised to the number of pairs, (100*100-100)/2 = 4950
	 * for n = 100.
	 */
	private static double TwoTClubEstimate(int n, double p, int t) {
		BigDecimal sum = new BigDecimal(0);
		for (int i = 0; i < t; i++) {
			BigDecimal term1 = binomial(n-2, i);
			BigDecimal term2 = new BigDecimal(1 - p*p).pow(n - 2 - i);
			BigDecimal term3 = (new BigDecimal(p*p)).pow(i);
			sum = sum.add(term1.multiply(term2.multiply(term3)));
		}
		
		double probability = Math.pow(1 - sum.doubleValue()*(1.0-p), (n*n - n)/2);
		
		return probability;
	}
	
	
	private static double TwoTClubSampler(int n, int k, double p, int t, int samples) {
		int hits = 0;
		for (int i = 0; i < samples; i++) {
			RtcGraph g = RtcGraph.ErdosRenyi(n, p);
			RtcGraph solution = ObdaRioAlgorithm.run(g, "", t, t, k,
					0, 0, false, null, true, 0, -1, true);
			if (solution != null) hits++;
		}
		return hits/(samples + 0.0);
	}
	
	
	private static BigDecimal binomial(long n, long k) {
		BigDecimal result = new BigDecimal(1);
		for (long i = k + 1; i <= n; i++) {
			result = result.multiply(new BigDecimal(i));
		}
		for (long i = 2; i <= n - k; i++) {
			result = result.divide(new BigDecimal(i));
		}
		return result;
	}

}

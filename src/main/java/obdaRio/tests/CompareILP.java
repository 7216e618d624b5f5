/*
 * Benchmarks the ObdaRio solver against an ILP on random Gendreau graphs. All instances are first
 * generated and written to the testruns directory, while their edge counts and maximum degrees are
 * summed. Then each instance is reloaded and solved by both methods with the same t. Solution
 * sizes, and the ObdaRio time, are read from static fields right after each solve. Totals, time
 * spans and per-instance speed ratios are printed at the end.
 */
package obdaRio.tests;

import java.io.IOException;
import java.text.DecimalFormat;

import obdaRio.algorithms.ObdaRioAlgorithm;
import obdaRio.graph.RtcGraph;

import solvers.UnsolvableException;

public class CompareILP {
	
	/**
	 * Formats seconds and ratios with three decimals, e.g. 1234 ms prints as 1.234.
	 */
	private final static DecimalFormat tf = new DecimalFormat("0.000");

	public static void main(String[] arg)  throws IOException, UnsolvableException{
		// 100 instances of 85 vertices, both density parameters 0.535, t = 16.
		GendreauCompare(100, 85, .535, .535, 16);
	}
	
	public static void GendreauCompare(int runs, int size, double densityA, double densityB, int t) throws IOException, UnsolvableException {
		long edgesTotal = 0, maxDegreeTotal = 0;
		for (int run = 1; run <= runs; run++) {
			RtcGraph g = RtcGraph.Gendreau(size, densityA, densityB);
			edgesTotal += g.getEdgeCount();
			// Highest vertex degree of this instance; the per-run values are summed so the report
			// can average them.
			int maxDegree = 0;
			for (int v : g.getVertices()) {
				if (g.degree(v) > maxDegree) {
					maxDegree = g.degree(v);
				}
			}
			maxDegreeTotal += maxDegree;
			g.writeToFile("testruns", "Test"  + run, null);
		}
		System.out.println("Running comparison on " + runs + " Gendreau graphs with " + size + " vertices and " +
				"density parameters " + densityA + " - " + densityB + "\n");
		runOnTestGraphs(runs, edgesTotal, maxDegreeTotal, t);
	}
	
	
	private static void runOnTestGraphs(int runs, long edgesTotal, long maxDegreeTotal, int t) throws IOException, UnsolvableException {
		// -1 marks a minimum not yet set, so the first run always replaces it.
		long totalTimeRTC = 0, minTimeRTC = -1, maxTimeRTC = 0;
		long totalTimeILP = 0, minTimeILP = -1, maxTimeILP = 0;
		double minFactor = -1, maxFactor = 0;
		long clubSizeTotal = 0;
		int ilpFaster = 0, RTCfaster = 0;
		
		for (int run = 1; run <= runs; run++) {
			RtcGraph g = new RtcGraph("testruns/Test" + run + ".dimacs", RtcGraph.DIMACS);
			System.out.println("\n----- Solving instance " + run + " using ObdaRio implementation -----");
			ObdaRioAlgorithm.run(g, "", t, t, 0,
					3, 0, false, null, false, 0, -1, true);
			long RTCtime = ObdaRioAlgorithm.solveTime;
			int RTCsize = ObdaRioAlgorithm.solutionSize;
			
			// Reloads the instance so the ILP does not get the graph object the first solver was
			// given.
			g = new RtcGraph("testruns/Test" + run + ".dimacs", RtcGraph.DIMACS);
			System.out.println("\n----- Solving instance " + run + " using ILP implementation -----");
			long ilpTime = ObdaRioILP.solveILP(g, t);
			int ilpSize = ObdaRioILP.lastObjectiveValue;
			// A size mismatch stops the comparison before any statistics are printed.
			if (ilpSize != RTCsize) {
				System.out.println("ERROR! Algorithms disagree about solution size!");
				return;
			}
			clubSizeTotal += ilpSize;
			
			totalTimeRTC += RTCtime;
			totalTimeILP += ilpTime;
			
			if (minTimeRTC == -1 || RTCtime < minTimeRTC) {
				minTimeRTC = RTCtime;
			}
			if (RTCtime > maxTimeRTC) {
				maxTimeRTC = RTCtime;
			}
			
			if (minTimeILP == -1 || ilpTime < minTimeILP) {
				minTimeILP = ilpTime;
			}
			if (ilpTime > maxTimeILP) {
				maxTimeILP = ilpTime;
			}
			
			// A tie counts for RTC.
			if (ilpTime < RTCtime) ilpFaster++; else RTCfaster++;
			
			// A factor above 1 means the ILP was faster; an ILP time of 0 ms counts as 1 ms, else
			// the factor would be infinity or NaN.
			double timeFactor = (RTCtime/1.0)/Math.max(ilpTime, 1);
			if (minFactor == -1 || timeFactor < minFactor) {
				minFactor = timeFactor;
			}
			if (timeFactor > maxFactor) {
				maxFactor = timeFactor;
			}
		}
		
		// Times are summed in milliseconds; e.g. 12345 ms over 100 runs averages 0.123 seconds.
		double RTCavgTime = (double) totalTimeRTC / 1000 / runs;
		double ILPavgTime = (double) totalTimeILP / 1000 / runs;
		
		System.out.println("\n----- OVERALL TEST STATISTICS -----");
		System.out.println("RTC implementation average time: " + tf.format(RTCavgTime) + " seconds");
		System.out.println("ILP implementation average time: " + tf.format(ILPavgTime) + " seconds");
		System.out.println("RTC implementation time span: " + tf.format((double) minTimeRTC / 1000) + " to " + tf.format((double) maxTimeRTC / 1000) + " seconds");
		System.out.println("ILP implementation time span: " + tf.format((double) minTimeILP / 1000) + " to " + tf.format((double) maxTimeILP / 1000) + " seconds");
		System.out.println("Times RTC implementation was faster: " + RTCfaster);
		System.out.println("Times ILP implementation was faster: " + ilpFaster);
		// E.g. RTC 1500 ms against ILP 500 ms gives factor 3.000.
		System.out.println("Time factor range for RTC vs. ILP: " + tf.format(minFactor) + " - " + tf.format(maxFactor));
		System.out.println("Avg. edges: " + tf.format((edgesTotal/1.0)/runs) + "   Avg. max degree: " + tf.format((maxDegreeTotal/1.0)/runs) + "   Avg. solution size: " + tf.format((clubSizeTotal/1.0)/runs));
	}
}

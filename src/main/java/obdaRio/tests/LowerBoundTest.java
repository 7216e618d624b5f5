/*
 * Measures how much the solver speeds up when told the optimal solution size in advance. Every
 * graph file in a directory is loaded. For each t from 2 up to maxT, the graph is solved once with
 * lower bound 0 and once with the found size minus one, each time on a fresh clone. The ratio of
 * the two times is then printed.
 */
package obdaRio.tests;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import obdaRio.algorithms.ObdaRioAlgorithm;
import obdaRio.graph.RtcGraph;

import solvers.UnsolvableException;

public class LowerBoundTest {
	
	private final static DecimalFormat tf = new DecimalFormat("0.000");

	public static void main(String[] arg)  throws IOException, UnsolvableException{
		compare("graphs", 8, true);
	}
	
	public static void compare(String dir, int maxT, boolean useKernelization) throws IOException, UnsolvableException {
		File directory = new File(dir);
		File[] files = directory.listFiles();
		// Sized for all entries; matching files fill its front and runs counts them, so later
		// slots stay null and are never read.
		File[] inputs = new File[files.length];
		int runs = 0;
		for (File file : files) {
			if (file.toString().endsWith(".dimacs") || file.toString().endsWith(".graph")
					|| file.toString().endsWith(".edges") || file.toString().endsWith(".clq")) {
				inputs[runs] = file;
				runs++;
			}
		}
		System.out.println("Running comparison on " + runs + " graphs from " + directory.toString() + " directory.");
		System.out.println("Kernelization is " + (useKernelization ? "ACTIVATED.\n" : "NOT ACTIVATED.\n"));
		runOnTestGraphs(runs, maxT, useKernelization, inputs);
	}
	
	
	/**
	 * A null array switches to the testruns/TestN.dimacs instances; compare always passes one.
	 */
	private static void runOnTestGraphs(int runs, int maxT, boolean useKernelization ,File[] files) throws IOException, UnsolvableException {
		
		for (int run = 1; run <= runs; run++) {
			RtcGraph g; 
			if (files == null) {
				g = new RtcGraph("testruns/Test" + run + ".dimacs", RtcGraph.DIMACS);
				System.out.println("\n----- Loading instance " + run + " -----");
			} else {
				int type = RtcGraph.guessInputType(files[run - 1].toString());
				g = new RtcGraph(files[run - 1].toString(), type);
				System.out.println("\n----- Loading instance " + files[run -1].getName()  + " -----");
			}
			for (int t = 2; t <= maxT; t++) {
				System.out.println("----- Solving for t = " + t + " without initial lower bound -----");
				// Each solve gets its own clone of the loaded graph.
				RtcGraph gcopy = g.getClone();
				RtcGraph solution = ObdaRioAlgorithm.run(gcopy, "", t, t, 0,
						3, 0, false, null, !useKernelization, 0, -1, true);
				// No solution for this t ends the sweep for this graph, skipping larger t.
				if (solution == null) break;
				int bound = solution.size() - 1;
				long blindTime = ObdaRioAlgorithm.solveTime;
				System.out.println("----- Solving for t = " + t + " with optimal solution size known -----");
				gcopy = g.getClone();
				ObdaRioAlgorithm.run(gcopy, "", t, t, bound,
						3, 0, false, null, !useKernelization, 0, -1, true);
				long adviceTime = ObdaRioAlgorithm.solveTime;
				System.out.println("Speedup factor for knowing solution size beforehand: " + tf.format((blindTime/1.0)/adviceTime));
			}
			
		}
	}
}

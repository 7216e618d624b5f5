/*
 * Checks several solvers against each other on the same graphs. Each result must pass
 * GraphAnalysis.is2Club and have the expected size. The expected sizes come from a fixed table for
 * six Metis files, or from a DualSearchTreeSolver run for randomly generated graphs. testSolvers
 * runs the dual search tree, TaiwanSolver, TuringKernelSolver with solve arguments 0 to 3, and
 * ILPSolver, and any mismatch fails the test.
 */
import graph.ConflictCachingGraph;
import graph.GraphAnalysis;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.IOException;
import java.util.Set;

import junit.framework.TestCase;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

import solvers.DualSearchTreeSolver;
import solvers.ILPSolver;
import solvers.Solver;
import solvers.TaiwanSolver;
import solvers.TuringKernelSolver;
import solvers.UnsolvableException;

public class TestSolvers extends TestCase {

	
	public void testRealWorldInstance() throws IOException, UnsolvableException {				
		
		// The same six files are loaded and checked ten times.
		for(int iter=0;iter<10;iter++) {		
			final String fileFolder = "./graphs/butenko/"; 
			final String[] files = new String[] {					
					"polbooks.graph", "adjnoun.graph", "karate.graph", "dolphins.graph",
					"football.graph", "jazz.graph"
			};
		
			// Entries line up with files by index; for example karate.graph expects 18.
			final int[] expectedSizes = new int[] {28,50,18,13,16,103};
			
			for(int i=0;i<files.length;i++) {
				
				SimpleGraph<StdVertex, DefaultEdge> graph = GraphAnalysis.getJGraphTGraphFromMetisFile(fileFolder+files[i]);	
				
				final int expectedValue = expectedSizes[i];		
				
				testSolvers(graph, expectedValue);			
			}
		}
		
		System.out.println("run synthatic test");
		for(int it = 0;it<100000;it++){
			// The graph has 10 to 99 vertices, a lies in [0,0.7) and b in [a,1). For example a=0.5
			// with a random draw of 0.4 gives b=0.5+0.4*0.5=0.7.
			int noVertices = 10+(int)(Math.random()*90);			
			float a = (float)Math.random()*0.7f;
			float b = a + (float)(Math.random()*(1-a));
			SimpleGraph<StdVertex, DefaultEdge> graph = GraphAnalysis.createPGeneratedGraph(noVertices,a,b);
			
		
			DualSearchTreeSolver<StdVertex, DefaultEdge> solDual = new DualSearchTreeSolver<StdVertex, DefaultEdge>(graph, -1, null, true);
			
			final Set<StdVertex> dualTwoClub = solDual.solve();
			
			// Because the expected size comes from the dual solver, the dual check in testSolvers
			// here only confirms a repeat run on the same graph. The other solvers are measured
			// against it.
			final int expectedValue = dualTwoClub.size();
			
			testSolvers(graph, expectedValue);
		}
						
	}
	private void testSolvers(SimpleGraph<StdVertex, DefaultEdge> graph, final int expectedValue)
			throws UnsolvableException {
		/**
		 * dual search tree Test
		 */
		final DualSearchTreeSolver<StdVertex, DefaultEdge> solDual = new DualSearchTreeSolver<StdVertex, DefaultEdge>(graph, -1, null, true);
		Set<StdVertex> dualTwoClub = solDual.solve();
		
		final int dualSTSize = dualTwoClub.size();
		
		final boolean isDualSTTwoClub = GraphAnalysis.is2Club(new ConflictCachingGraph<StdVertex, DefaultEdge>(graph, dualTwoClub));
		// These static flags are set only after the dual search tree solver has already run.
		Solver.verbose=false;
		Solver.verboseLevel=1;
		assertTrue(isDualSTTwoClub);
	
		assertEquals(dualSTSize, expectedValue);
		
		/**
		 * taiwan solver test
		 */
		
		
		TaiwanSolver<StdVertex, DefaultEdge> solver = new TaiwanSolver<StdVertex, DefaultEdge>(graph);
		Set<StdVertex> twoClub = solver.solve();
		
		assertTrue(GraphAnalysis.is2Club(new ConflictCachingGraph<StdVertex, DefaultEdge>(graph, twoClub)));
		assertEquals(twoClub.size(), expectedValue);
		
		/**
		 * turing kernel test
		 */
		
		for(int i = 0; i<=3;i++) {

			// A new solver is built for each solve argument, so no state is carried between
			// orderings.
			TuringKernelSolver<StdVertex, DefaultEdge> solTuring = new TuringKernelSolver<StdVertex, DefaultEdge>(graph,-1, true, null, false);
			Set<StdVertex> turingTwoClub = solTuring.solve(i);
			final boolean isTuringTwoClub = GraphAnalysis.is2Club(new ConflictCachingGraph<StdVertex, DefaultEdge>(graph, turingTwoClub));
			int turingSize = turingTwoClub.size();
			
			// On a mismatch it prints the Turing size, the expected size and the is2Club flag. It
			// then runs one more solver with the no-argument solve before the assertion fails.
			if(turingSize!=expectedValue) {
				System.out.println("tur:"+turingSize+"|"+expectedValue+"|" + isTuringTwoClub);
				new TuringKernelSolver<StdVertex, DefaultEdge>(graph,-1, true, null, false).solve();
			}
			
			assertEquals(turingSize, expectedValue);			
			assertTrue(isTuringTwoClub);
		}
		/**
		 * ilp test
		 */
		
		ILPSolver<StdVertex, DefaultEdge> ilpSolver = new ILPSolver<StdVertex, DefaultEdge>(graph, -1, null);
		// The ILP size is asserted before its is2Club result.
		Set<StdVertex> ilpTwoClub = ilpSolver.solve();
		final boolean isILPTwoClub = GraphAnalysis.is2Club(new ConflictCachingGraph<StdVertex, DefaultEdge>(graph, ilpTwoClub));
		assertEquals(ilpTwoClub.size(), expectedValue);
		assertTrue(isILPTwoClub);
	}
}

/*
 * Times DualSearchTreeSolver on the files newGraph_1.dimacs to newGraph_5.dimacs, read from the
 * working directory. For each file it prints the time, the result size, the size of
 * getMaxDegreeTwoClub's getS2 set and the solver's leaf count, then the total time.
 */
package benchmark;

import graph.GraphAnalysis;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.IOException;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

import solvers.DualSearchTreeSolver;
import solvers.UnsolvableException;

public class CompareDualTaiwan {

	public static void main(String[] args) throws IOException, UnsolvableException {
		double totalTimeDual=0;
		
		for(int i = 1; i <= 5; i++) {

			String filePath = "newGraph";
			
			filePath += "_" + i +".dimacs";
			
			SimpleGraph<StdVertex, DefaultEdge> graph = GraphAnalysis.getDimacsGraphFromFile(filePath);
			

			long s = System.currentTimeMillis();
			DualSearchTreeSolver<StdVertex, DefaultEdge> solver = new DualSearchTreeSolver<StdVertex, DefaultEdge>(graph, -1, null, true);
			
			final int tclubSize = solver.solve().size();
			
			// Milliseconds are converted to seconds, so 2350 becomes 2.35. The max-degree call in
			// the printout runs after timing ends and is not counted.
			final double timeDual = (System.currentTimeMillis()-s)/1000.0;
			totalTimeDual+=timeDual;
			System.out.println(filePath+"\t"+timeDual+"\t" +
					"steps:"+""+"\t"+"size:"+tclubSize+
						"\tmaxDegreeTwoClub:"+GraphAnalysis.getMaxDegreeTwoClub(graph).getS2().size()
						+"\t#leaves:"+solver.getNoLeaves());
		}
		
		System.out.println("totalDual:"+totalTimeDual);
		
	}

}

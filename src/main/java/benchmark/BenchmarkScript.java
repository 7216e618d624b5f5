package benchmark;

import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.Graph;

import solvers.DualSearchTreeSolver;
import solvers.ILPSolver;
import solvers.Solver;
import solvers.TaiwanSolver;
import solvers.TuringKernelSolver;
import solvers.UnsolvableException;

/**
 * This class implements method to perform standard benchmarks for a given solver algorithm for a given graph.
 * 
 * The solver is instantiated by an integer.
 *   0:  dual search tree
 *   1:  ilp solver
 *   2:  turing kernel solver with dual search tree and min degree
 *   3:  turing kernel solver with dual search tree and min two neighborhood 
 *   4:  turing kernel solver with dual search tree and min FES size
 *   5:  turing kernel solver with ilp as kernel solver and min degree
 *   6:  turing kernel solver with ilp as kernel solver and two neighborhood
 *   7:  turing kernle solver with ilp as kernel solver and min FES size
 *   8:  taiwan solver
 */
public class BenchmarkScript {
	/**
	 * Returns null for any type outside 0 to 8, which is then written as "null".
	 */
	private static String getSolverTypeName(int typeOfSolver) {
		if(typeOfSolver==0)
			return "dualST";
		if(typeOfSolver==1)
			return "Ilp solver";
		if(typeOfSolver==2)
			return "turinSolv, MinDeg, DualST";
		if(typeOfSolver==3)
			return "turinSolv, MinTwoNeighSize, DualST";
		if(typeOfSolver==4)
			return "turinSolv, MinFESSize, DualST";
		
		if(typeOfSolver==5)
			return "turinSolv, MinDeg, ILP";
		if(typeOfSolver==6)
			return "turinSolv, MinTwoNeighSize, ILP";
		if(typeOfSolver==7)
			return "turinSolv, MinFESSize, ILP";		
		if(typeOfSolver==8)
			return "taiwanSolver";
		
		return null;
	}
	
	private interface Reduce<V,E> {
		public boolean reduce(Graph<V,E> g, V vertex);
	}
	
	/**
	 * Removes every vertex that some reducer flags, restarting iteration after each removal. A
	 * removal lowers neighbour degrees, so earlier vertices may qualify again, and the old
	 * iterator is invalid after the change. In the worst case this is quadratic in the vertex
	 * count.
	 */
	public static <V,E> void preprocessGraph(Graph<V,E> graph, Collection<Reduce<V,E>> reducer) {
		Iterator<V> iter = graph.vertexSet().iterator();
		while(iter.hasNext()) {
			final V vertex = iter.next();
			boolean reduce = false;
			
			for(Reduce<V,E> redu : reducer) {
				// Short-circuit: once a reducer flags the vertex, no later reducers are asked.
				reduce = reduce || redu.reduce(graph, vertex);
				if(reduce)
					break;
			}
			
			if(reduce) {
				graph.removeVertex(vertex);
				iter = graph.vertexSet().iterator();
			}				
		}
	}
	
	/**
	 * This method is used to preprocess a given graph.
	 * The reduction rules are included in this code.
	 * 
	 */
	private static <E,V> void preprocessGraph(Graph<V, E> graph, LogFileWriter writer, boolean preprocessGraph) {
		
		 class AboveAverage implements Reduce<V,E>{			
			 
			private final int maxDegree;

			public AboveAverage(Graph<V, E> g) {
				// The threshold is twice the average degree, truncated; an average of 3.4 gives 6.
				maxDegree = (int)(GraphAnalysis.getAverageDegree(g)*2f);
			}


			@Override
			public boolean reduce(Graph<V, E> g, V vertex) {
				if(GraphAnalysis.degreeOf(g, vertex)>= maxDegree)
					return true;
				return false;
			}
	
		}
		
		class MaxDegreeReducer implements Reduce<V,E>{			
			 
			private final int maxDegree;			

			public MaxDegreeReducer(Graph<V, E> g) {
				// Computed once at construction, so only vertices still at the original maximum
				// degree are flagged.
				maxDegree = GraphAnalysis.degreeOf(g,GraphAnalysis.getMaxDegreeVertex(g));				
			}


			@Override
			public boolean reduce(Graph<V, E> g, V vertex) {
				if(GraphAnalysis.degreeOf(g, vertex)>= maxDegree)
					return true;
				return false;
			}
	
		}
		
		if(preprocessGraph) {
			Reduce<V,E> redSmallDegree = new Reduce<V,E>()	{
				@Override
				public boolean reduce(Graph<V, E> g, V vertex) {
					// Vertices of degree 0 or 1 are removed repeatedly, so chains hanging off the
					// graph are stripped down.
					if(GraphAnalysis.degreeOf(g, vertex)<=1)
						return true;
					return false;
				}		
			};
			
			Collection<Reduce<V,E>> collReducer = new Vector<Reduce<V,E>>();
			collReducer.add(redSmallDegree);
			
			int oldNoVertices = graph.vertexSet().size();
			BenchmarkScript.preprocessGraph(graph, collReducer);
			int newNoVertices = graph.vertexSet().size();
			// Logs how many vertices were removed.
			writer.write("red:"+(oldNoVertices-newNoVertices)+"\t");
		}						
		
	}
	
	
public static <V,E> void standardBenchmark(Graph<V,E> graph,
				LogFileWriter writer, int typeOfSolver) throws IOException, UnsolvableException {
	// Collecting garbage before starting the clock makes it less likely a collection falls inside
	// the timed solve.
	System.gc();
	

	
	GraphAnalysis.analyseGraph(writer, graph, false);					

	// The timer starts after graph analysis, so only solver construction and solve are measured.
	long startTime = System.currentTimeMillis();
	
	Solver<V, E> solver;
	
	// the argument of TuringKernelSolver.solve selects the vertex ordering: 3 min degree, 0 min two neighborhood size, 1 min FES size
	if(typeOfSolver==0) { 
		solver = new DualSearchTreeSolver<V, E>(graph, -1, null, true);			
		writer.write("\t2-club:\t"+ solver.solve().size());						
	}
	else if(typeOfSolver==1) {			
		solver = new ILPSolver<V, E>(graph, -1, null);
		Set<V> s = solver.solve();
		// ILP alone may return null, so its result is printed as "null" instead of a size.
		writer.write("\t2-club:\t"+ (s==null?"null":s.size()));						
	}
	else if(typeOfSolver==2) {	
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, false);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(3).size());
	}
	else if(typeOfSolver==3) {
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, false);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(0).size());
	}
	else if(typeOfSolver==4) {
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, false);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(1).size());
	}
	else if(typeOfSolver==5) {
		// The last constructor argument selects ILP rather than the dual search tree as kernel
		// solver (types 5 to 7).
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, true);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(3).size());
	}
	else if(typeOfSolver==6) {
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, true);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(0).size());
	}
	else if(typeOfSolver==7) {
		TuringKernelSolver<V,E> tmp = new TuringKernelSolver<V, E>(graph,-1, true, null, true);
		solver = tmp;
		writer.write("\t2-club:\t"+ tmp.solve(1).size());
	}
	else if(typeOfSolver==8) {
		solver = new TaiwanSolver<V, E>(graph);
		writer.write("\t2-club:\t"+ solver.solve().size());				
	}
	else {
		throw new IllegalArgumentException();
	}
	
	writer.write("\ttime:\t");
	// The Taiwan solver reports its own time; all other solvers use wall-clock time since
	// startTime.
	if(solver instanceof TaiwanSolver) 
		writer.write(((TaiwanSolver<V,E>)solver).getTime());
	else
		writer.write((System.currentTimeMillis()-startTime)/1000.0);
	
	writer.write("\tsolverType:\t"+typeOfSolver);
	writer.write("\ttypeName:\t"+getSolverTypeName(typeOfSolver));
	if(solver instanceof TuringKernelSolver) {
		writer.write("\tpTime=\t"+((TuringKernelSolver<V,E>)solver).time);
		writer.write("\t#TuringKernels=\t"+((TuringKernelSolver<V,E>)solver).numberTuringKernels);
	}
	
	writer.writeln();
	writer.flush();			
	
}
}

/*
 * Loads a graph from the file named by the first argument, writes the file name to a LogFileWriter
 * and runs BenchmarkScript.standardBenchmark on it. The optional second argument chooses the
 * solver type.
 */
import benchmark.BenchmarkScript;
import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.IOException;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

import solvers.UnsolvableException;

public class Main {

	public static void main(String[] args) throws IOException, UnsolvableException {
		
		if(args==null||args.length==0)
			throw new IllegalArgumentException("missing file path argument");
		
		LogFileWriter writer = new LogFileWriter();

		String file = args[0];
		
		// The file extension chooses the reader: ".graph" is read as Metis and ".karls" by
		// getEmailGraphKarlsruhe. Any other name is read as DIMACS.
		SimpleGraph<StdVertex,DefaultEdge> graph = file.endsWith(".graph") ? 
				GraphAnalysis.getJGraphTGraphFromMetisFile(file) 				: (file.endsWith(".karls") ? 
						GraphAnalysis.getEmailGraphKarlsruhe(file)  			: GraphAnalysis.getDimacsGraphFromFile(file));
		
		writer.write(file+"\t");
		writer.flush();
		
		
		
		int typeOfSolver = 0;
		if(args.length>1)
			typeOfSolver = Integer.parseInt(args[1]);
		
		// Any positive value becomes 2; for example "5" runs type 2. Zero or a negative number
		// passes through unchanged.
		if(typeOfSolver>0) typeOfSolver = 2;

		BenchmarkScript.standardBenchmark(graph, writer, typeOfSolver);

	}
}

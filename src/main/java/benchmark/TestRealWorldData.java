/*
 * Benchmarks each solver type on every graph file in a fixed list of folders, writing one
 * tab-separated row per graph to a CSV log. Arguments 0 and 1, when both are given, narrow the
 * solver types from the default 0 to 8 and are checked to stay in that range. Solver type is the
 * outermost loop, so all folders are run in full for one type before the next starts. Files inside
 * a folder are taken in case-insensitive name order and loaded by a reader chosen from their
 * extension.
 */
package benchmark;

import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import imp.DIMACS_GraphImporter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import org.jgrapht.UndirectedGraph;

import solvers.Solver;
import solvers.UnsolvableException;
import solvers.dataReduction.SimpleRuleProvider;

public class TestRealWorldData {

	public static void main(String[] args) throws IOException {
		{
			int solverTypeLB = 0;
			int solverTypeUB = 8;
			// With fewer than two arguments the range stays 0 to 8; arguments 2 5 run types 2, 3,
			// 4 and 5, while 6 3 or 0 9 are rejected.
			if(args != null && args.length >= 2)
			{
				solverTypeLB = Integer.parseInt(args[0]);
				solverTypeUB = Integer.parseInt(args[1]);
				if(solverTypeLB > solverTypeUB || solverTypeLB < 0 || solverTypeUB > 8)
					throw new IllegalArgumentException("solver type must be between 0 and 8");
			}
			Date dateNow = new Date();
			// The log name joins a fixed prefix, the current date and both solver bounds, so runs
			// over different ranges write separate files.
			LogFileWriter writer = new LogFileWriter(
					"realWorld_r13767_"+
					TestSyntaticData.dateformatYYYYMMDD.format(dateNow)+ "_" +solverTypeLB + "_" +solverTypeUB+".csv"
					, false, true);
			Solver.verbose = false;
			SimpleRuleProvider.ruleVerbose = false;
			String[] fileFolders = new String[]{ 
					"./graphs/CoAuthorCitationGraphs/",
					"./graphs/ppi/",
					"./graphs/schaefer/",
					"./graphs/dimacs08_clique/",
					"./graphs/butenko/",
					"./graphs/eMailKarlsruhe/",
					"./graphs/Walshaw/",
					"./graphs/CoAuthorCitationGraphs/threshold/",
					"./graphs/Walshaw/large/"
					};
			writer.writeln("upperbound:1000");
			writer.writeln("queue size: 500");
			writer.writeln("switchToUnderlyingSolver:0.5");
			for (int solverType = solverTypeLB; solverType <= solverTypeUB; solverType++) {
				for(String fileFolder: fileFolders)
				{
					File folder = new File(fileFolder);
					String[] fileNames = folder.list();
					Arrays.sort(fileNames, String.CASE_INSENSITIVE_ORDER);
					for (String file : fileNames) {
						UndirectedGraph graph;
						if (file.endsWith(".clq") || file.endsWith(".graph")
								|| file.endsWith(".dimacs") || file.endsWith("karls")
								|| file.endsWith(".txt")|| file.endsWith(".wce")) {
							try {
								if (file.endsWith(".graph"))
									graph = GraphAnalysis
											.getJGraphTGraphFromMetisFile(fileFolder
													+ file);
								else if (file.endsWith(".karls"))
									graph = GraphAnalysis
											.getEmailGraphKarlsruhe(fileFolder + file);
								else if(file.endsWith(".txt") || file.endsWith(".wce"))	
									graph = GraphAnalysis.readEdgeGraph(fileFolder + file);
								else if (file.endsWith(".clq"))
									graph = DIMACS_GraphImporter.readDIMACS(fileFolder +file);
								else
									graph = GraphAnalysis
											.getDimacsGraphFromFile(fileFolder + file);
								
							} catch (Exception e) {
								e.printStackTrace();
								// A load failure skips the remaining files of this folder.
								break;
							}
							writer.write(fileFolder+"\t");
							writer.write(file + "\t");		
							// Flushing before the benchmark puts the folder and file name in the
							// log before the possibly long run starts.
							writer.flush();
							long startTime = System.currentTimeMillis();
							try
							{
								BenchmarkScript.standardBenchmark(graph, writer, solverType);
							}
							catch(UnsolvableException e)
							{
								startTime = 0;
								// An unsolvable instance ends its row with the exception message.
								writer.write(e.getMessage() + "\n");
								writer.flush();
								continue;
							}	
						}
					}
				}
			}
			writer.close();
		}
	}
}

/*
 * Benchmarks all nine solver types on random graphs whose density is centred on args[0], for
 * vertex counts 130 to 200 in steps of 5 and each spread in deversities, with 100 generated graphs
 * per combination. Each graph is handed to every solver still within its time budget, so the
 * solvers see the same instances. time and count hold, per solver, the total seconds and the
 * number of runs, and decide whether that solver keeps running.
 */
package benchmark;

import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

import solvers.Solver;
import solvers.UnsolvableException;

public class TestSyntaticData {
	public static final int numberOfRandomInstancesPerConfig = 100;
	public static final float[] deversities = {.15f,.1f,.05f};
	
	public static SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("yyyy.MM.dd");

	static int maxTimeSecond = 300;
	static final int[] solverTypes = new int[9]; 
	static{
		solverTypes[1] = 1;
		solverTypes[2] = 2;
		solverTypes[3] = 3;
		solverTypes[4] = 4;
		solverTypes[5] = 5;
		solverTypes[6] = 6;
		solverTypes[7] = 7;
		solverTypes[8] = 8;
	}

	public static void main(String[] args) throws IOException {
		int start = 130;
		int end = 200;
		Date dateNow = new Date();
		float density = Float.parseFloat(args[0]);
		{
			LogFileWriter writer = new LogFileWriter(
					"synthetic_sClubTest_r13913_"
					+"dens"+density+"_"+start+"_"+end+"_"+
					dateformatYYYYMMDD.format(dateNow)+ ".csv"
					, false, true);
			Solver.verbose = false;
			double[] time = new double[solverTypes.length];
			int[] count = new int[solverTypes.length];
			Arrays.fill(time, 0);
			Arrays.fill(count, 0);
			for(int noVertices = start; noVertices <= end; noVertices+=5){
				for(float deversity : deversities)
				{
					// Spreads larger than the density are skipped, which keeps a at or above zero.
					if(density < deversity)
						continue;
					for(int i = 1; i <= numberOfRandomInstancesPerConfig; i++)
					{
						float a = density-deversity;
						float b = density+deversity;
								
						SimpleGraph<StdVertex,DefaultEdge> graph = GraphAnalysis.createPGeneratedGraph(noVertices, a, b);
						for(int solverIndex = 0; solverIndex < solverTypes.length; solverIndex++)
						{
							// A solver runs while its total or its average time per run is at most
							// 300 seconds; before its first run the total is 0, so it always
							// starts.
							if(time[solverIndex] <= maxTimeSecond || (time[solverIndex]/count[solverIndex]) <= maxTimeSecond)
							{
								int solverType = solverTypes[solverIndex];
								count[solverIndex] = count[solverIndex] + 1;
								writer.write("ran[a="+a+",b="+b+",dens:"+density+"]"+"\t");
								long startTime = System.currentTimeMillis();
								try
								{
									BenchmarkScript.standardBenchmark(graph, writer, solverType);
								}
								catch (UnsolvableException e)
								{
									writer.write(e.getMessage() + "\n");
									// After a failure the total becomes 300 times one more than
									// the run count, e.g. 1200 plus this run's time after 3 runs,
									// an average over 300 that excludes the solver from then on.
									time[solverIndex] = maxTimeSecond*(count[solverIndex]+1); // means the next time this solver is to much
									writer.flush();
								}
								time[solverIndex] = time[solverIndex] + ((double)(System.currentTimeMillis()-startTime))/1000;
							}
						}
					}
				}
			}
			writer.close();
		}
	}
}

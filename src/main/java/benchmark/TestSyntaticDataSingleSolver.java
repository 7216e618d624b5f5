/*
 * Runs a single solver, type 0 from the zero-filled solverTypes, on 200 random graphs with 150
 * vertices and bounds a and b of about 0.1 and 0.2. Its run time is tracked as an exponentially
 * smoothed value, and once that exceeds 300 seconds an abort line is logged and the solver is
 * skipped for all later graphs.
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

public class TestSyntaticDataSingleSolver {
	public static final int numberOfRandomInstancesPerConfig = 200;
	public static final float[] deversities = {.05f};
	public static final float[] densities = {.15f};

	public static SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("yyyy.MM.dd");

	static int maxTimeSecond = 300;
	static final int[] solverTypes = new int[1]; 

	public static void main(String[] args) throws IOException {
		int start = 150;
		int end = 150;
		Date dateNow = new Date();
		LogFileWriter writer = new LogFileWriter(
				"synthetic_sClubTest_r11748"
				+dateformatYYYYMMDD.format(dateNow)+ ".csv"
				, false, true);
		Solver.verbose = false;
		float[] time = new float[solverTypes.length];
		Arrays.fill(time, 0);
		for(int noVertices = start; noVertices <= end; noVertices+=5){
			for(float density: densities)
			for(float deversity : deversities)
			{
				if(density < deversity)
					continue;
				for(int i = 1; i <= numberOfRandomInstancesPerConfig; i++)
				{
					float a = density-deversity;
					float b = density+deversity;
							
					SimpleGraph<StdVertex,DefaultEdge> graph = GraphAnalysis.createPGeneratedGraph(noVertices, a, b);
					for(int solverIndex = 0; solverIndex < solverTypes.length; solverIndex++)
					{
						if(time[solverIndex] < maxTimeSecond)
						{
							int solverType = solverTypes[solverIndex];
							writer.write("ran[a="+a+",b="+b+",dens:"+density+"]"+"\t");
							long startTime = System.currentTimeMillis();
							float timeCurrentRun = 0;
							try
							{
								BenchmarkScript.standardBenchmark(graph, writer, solverType);
							}
							catch (UnsolvableException e)
							{
								writer.write(e.getMessage() + "\n");
								// A failed run counts as 600 seconds, twice the limit, and the max
								// below keeps that value unless the measured time is larger.
								timeCurrentRun = maxTimeSecond*2;
								writer.flush();
							}
							timeCurrentRun = Math.max((float)((System.currentTimeMillis()-startTime)/1000.0), timeCurrentRun);
							// exponentially smoothed run time of this solver
							time[solverIndex] = 0.8f*time[solverIndex] + 0.2f*timeCurrentRun;
							// Starting from 0, four failures in a row raise the smoothed time to
							// 120, 216, 292.8 and 354.24, so the fourth crosses the limit; later
							// graphs skip the solver, since the value is only updated inside the
							// check above.
							if(time[solverIndex] > maxTimeSecond)
								writer.writeln("abort benchmarks for " +density+ " and n="+noVertices+ ", t=" + time[solverIndex]+"s for solverType:"+solverTypes[solverIndex]);
						}
					}
				}
			}
		}
	}
}

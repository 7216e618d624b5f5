/*
 * Loads each .dimacs or .graph file in the graphs directory by its guessed type and writes it to
 * graphs/converted under the same name, headed by its tab-separated vertex and edge counts.
 */
package obdaRio.tests;

import java.io.File;

import obdaRio.graph.RtcGraph;

public class ChangConvert {
	
	public static void main(String[] args) {
		File directory = new File("graphs");
		File[] files = directory.listFiles();
		for (File file : files) {
			if (file.toString().endsWith(".dimacs") || file.toString().endsWith(".graph")) {
				int type = RtcGraph.guessInputType(file.toString());
				System.out.println("Loading " + file.toString() + ".");
				RtcGraph g = new RtcGraph(file.toString(), type);
				String[] header = {"" + g.size() + "\t" + g.getEdgeCount()};
				System.out.println(header[0]);
				g.writeToFile("graphs/converted", file.getName(), header, 1);
			}
		}
	}

}

/*
 * Reads a DIMACS text file into an undirected graph with Integer vertices. A vertex is added the
 * first time its id appears on an edge line, and one edge is added for each usable edge line.
 * Vertices named only in the problem line are never added, so isolated vertices do not appear in
 * the result.
 */
package imp;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.ExtendedUndirectedGraph;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;

/**
 * Imports graphs from DIMACS files.
 */
public abstract class DIMACS_GraphImporter {
  public static ExtendedUndirectedGraph<Integer, Edge<Integer>> readDIMACS(String filePath) throws IOException {
    LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
    
    String line;
    ExtendedSimpleGraphAjazenzList<Integer> graph = new ExtendedSimpleGraphAjazenzList<Integer>();
    HashMap<Integer, Integer> vertexMap = new HashMap<Integer, Integer>();
    
    try {
      while((line = reader.readLine()) != null) {
        if(line.startsWith("c ") || line.startsWith("p ") || line.startsWith("n ")) {
          continue;
        }
      
        // Read edge...
        if(line.startsWith("e ")) {
          String[] splits = line.split("[ ]+");
          // Each line is split on runs of spaces and must give exactly three tokens, so "e 1 2" is
          // read while a weighted line such as "e 1 2 5" is skipped.
          if(splits.length != 3) {
            continue;
          }
        
          Integer v1 = Integer.parseInt(splits[1]);
          Integer v2 = Integer.parseInt(splits[2]);
        
          if(!graph.containsVertex(v1)) {
            graph.addVertex(v1);
            vertexMap.put(v1, v1);
          }
        
          if(!graph.containsVertex(v2)) {
            graph.addVertex(v2);
            vertexMap.put(v2, v2);
          }
        
          // vertexMap maps each id to itself, so get returns the Integer object that was first
          // stored as that vertex.
          graph.addEdge(vertexMap.get(v1), vertexMap.get(v2));
        }
      }
    } finally {
      reader.close();
    }
    
    return graph;
  }
}

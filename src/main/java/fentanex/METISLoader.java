/*
 * Builds a graph from METIS adjacency text. The header gives the vertex count, an edge count that
 * is checked to be an integer but not used, an optional format code and an optional weight count.
 * Vertices "1" to "n" are created first; each following non-comment line then lists the neighbours
 * of the next vertex, after its leading size and weight tokens. The File and String overloads wrap
 * their input in a reader for the Reader version, which returns false on null or empty input or on
 * an I/O error.
 */
package fentanex;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import operations.commands.exceptions.ParseMETISException;

public class METISLoader {

	public static <VertexType, EdgeType> boolean createFromMETIS(
			GraphLibrary<VertexType, EdgeType> targetGraph, Reader source)
	throws ParseMETISException, InvalidGraphConfigException {
		if (source == null) return false;
		
		targetGraph.createGraph();
		
		try {
			BufferedReader reader = new BufferedReader(source);
			String line, fstVert, sndVert;
			String[] lineA;
			boolean edgeWeights;
			EdgeType edge;
			int lineCounter = 0;
			int numVertices;
			// The format code's digits are vertex sizes, vertex weights and edge weights, e.g. 11 =
			// vertex and edge weights.
			int fmt = 0;
			int ncon = 0;      // number of vertex weights (plus the vertex size) before the neighbours
			
			line = reader.readLine();
			// Comment lines may also stand before the header.
			while (line != null && line.startsWith("%")) line = reader.readLine();
			if (line == null) return false;

			edgeWeights = false;
			lineA = line.split("\\s+");
			if (lineA.length < 2 || lineA.length > 4)
				throw new ParseMETISException("Erroneous header: wrong number of tokens.");
			try {
				numVertices = Integer.parseInt(lineA[0]);
				Integer.parseInt(lineA[1]);
				if (lineA.length > 2)
					fmt = Integer.parseInt(lineA[2]);
				if (lineA.length > 3)
					ncon = Integer.parseInt(lineA[3]);
			}
			catch (NumberFormatException ex) {
				throw new ParseMETISException("Erroneous header: non-integer tokens.");
			}
			// For fmt "111" with no count, edge weights are turned on, ncon is set to 1 for the
			// vertex weight and then raised to 2 for the vertex size; fmt 1 turns on edge weights
			// only.
			edgeWeights = (fmt % 10 == 1);
			// Vertex weights without a count are one weight per vertex; a vertex size is one more
			// leading token.
			if (fmt / 10 % 10 == 1 && ncon == 0)
				ncon = 1;
			if (fmt / 100 == 1)
				ncon++;

			for (int i = 1; i <= numVertices; i++)
				targetGraph.addVertex(String.valueOf(i));
			
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("%"))
					continue;
				
				// Comment lines are not counted but empty lines are, so lineCounter stays equal to
				// the id of the vertex this line describes.
				lineCounter++;
				lineA = line.split("\\s+");
				
				// An empty line is a vertex with no neighbours, allowed only when no leading
				// weight tokens are expected.
				if (line.equals("")) {
					if (ncon > 0)
						throw new ParseMETISException("Erroneous format: vertex " + lineCounter + " without weight.");
					continue;
				}
				if (lineA.length < ncon)
					throw new ParseMETISException("Erroneous format: vertex " + lineCounter + " has too few weights.");
				// The first ncon tokens are the vertex size and weights and are skipped.
				for (int i = ncon; i < lineA.length; i++) {
					fstVert = String.valueOf(lineCounter);
					sndVert = lineA[i];
					edge = null;
					// An edge already present for this pair of idents is not added again, so an
					// edge listed from both ends is created once.
					if (targetGraph.edgeExistsByIdent(fstVert, sndVert) == false) {
						edge = targetGraph.addEdgeByIdent(fstVert, sndVert, false, 1d);
					}
					
					if (edgeWeights) {
						// The weight token is stepped over even for unweighted graphs, which keeps
						// the next neighbour token aligned.
						i++;
						
						if (targetGraph.isWeighted()) {
							if (i == lineA.length)
								throw new ParseMETISException("Erroneous format: edge (" + fstVert + ", " + sndVert + ") without weight.");
							try {
								targetGraph.setEdgeWeight(edge, Float.parseFloat((lineA[i])));
							}
							catch (NumberFormatException ex) {
								throw new ParseMETISException("Erroneus format: edge (" + fstVert + ", " + sndVert + ") has non-float weight.");
							}
						}
					}
				}
			}
			
			reader.close();
			reader = null;
		}
		catch (IOException e) {
			return false;
		}
		
		System.gc();
		
		return true;
	}
	
	public static <VertexType, EdgeType> boolean createFromMETIS(
			GraphLibrary<VertexType, EdgeType> targetGraph, File file)
	throws ParseMETISException, InvalidGraphConfigException {
		if (file.exists() == false) {
			return false;
		}
		
		FileReader reader = null;
		try {
			reader = new FileReader(file);
		} catch (FileNotFoundException e) {
			return false;
		}
		
		return createFromMETIS(targetGraph, reader);
	}
	
	public static <VertexType, EdgeType> boolean createFromMETIS(
			GraphLibrary<VertexType, EdgeType> targetGraph, String metisString)
	throws InvalidGraphConfigException, ParseMETISException {
		return createFromMETIS(targetGraph, new StringReader(metisString));
	}
	
}

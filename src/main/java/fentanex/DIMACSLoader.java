/*
 * Builds a graph from DIMACS-style edge-list text, reading it line by line and reporting progress
 * as the share of characters read. The File and String overloads open a reader and pass the file
 * length or string length as its size to the Reader version. That version returns false on null
 * input or an I/O error, and throws on a malformed weight or extra tokens.
 */
package fentanex;

import global.ExtractedString;
import global.StringOps;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.model.Progress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import operations.commands.exceptions.ParseDIMACSException;
import operations.commands.exceptions.ParseDIMACSInvalidWeight;
import operations.commands.exceptions.ParseDIMACSTooManyArgs;

public class DIMACSLoader {
	
	public static <VertexType, EdgeType> boolean createFromDIMACS(
			GraphLibrary<VertexType, EdgeType> targetGraph, Reader source, long size,
			Progress progress)
	throws ParseDIMACSException, InvalidGraphConfigException {
		if (source == null) return false;
		
		targetGraph.createGraph();
		char[] spaceChars = new char[]{'\t',' '};
		ExtractedString exString = new ExtractedString();
		
		try {
			BufferedReader reader = new BufferedReader(source);
			String line;
			boolean isStmnt;
			char stmnt;
			int pos;
			String fstVert, secVert;
			EdgeType edge;
			int lineCounter = 0;
			
			long charCounter = 0;
			// Progress is characters read divided by size; progress must not be null, since it is
			// called on every line.
			double dSize = 1d / size;
			while ((line = reader.readLine()) != null) {
				// Adds one per line for the stripped line break, so a 10-character input made of
				// two 4-character lines reaches 1.0.
				charCounter += line.length() + 1;
				progress.setProgress((float)(charCounter * dSize));
				
				// Counted before blanks and comments are skipped, so it is the physical line
				// number used in errors.
				lineCounter++;
				line = line.trim();
				
				if (line.equals("") || line.startsWith("#"))
					continue;
				
				// A letter counts as a statement keyword only if a space or tab follows it, so "c"
				// alone is added as a vertex named c and "e1 2" becomes an edge from e1 to 2.
				isStmnt = (line.length() > 1 && StringOps.charContained(line.charAt(1), spaceChars));
				stmnt = line.charAt(0);
				
				if (isStmnt && (stmnt == 'c' || stmnt == 'p' || stmnt == 'n'))
					// comment, problem statement, node line
					continue;
				
				// For "e 1 2 0.5", pos starts at 1 and becomes 2 after the spaces are skipped,
				// giving vertices 1 and 2 and weight 0.5.
				pos = (isStmnt && (stmnt == 'e' || stmnt == 'a')) ? 1 : 0; // edge line
				pos = ExtractedString.skipSpace(line, pos, spaceChars);
				
				exString.setSource(line);
				
				exString.extract(pos, spaceChars);
				fstVert = exString.getExtracted();
				pos = exString.getNextPos(spaceChars);
				if (pos >= line.length()) {
					// only a single vertex is given
					targetGraph.addVertex(fstVert);
					continue;
				}
				exString.extract(pos, spaceChars);
				secVert = exString.getExtracted();
				edge = targetGraph.addEdgeByIdent(fstVert, secVert, true, 1d);
				pos = exString.getNextPos(spaceChars);
				
				// A weight is read only for weighted graphs; on an unweighted graph any tokens
				// after the second vertex are ignored, while a weighted line with a fourth token
				// throws.
				if (pos < line.length() && targetGraph.isWeighted()) {
					exString.extract(pos, spaceChars);
					try {
						targetGraph.setEdgeWeight(edge, Float.parseFloat((exString.getExtracted())));
					}
					catch (NumberFormatException ex) {
						throw new ParseDIMACSInvalidWeight(lineCounter, exString.getExtracted());
					}
					pos = exString.getNextPos(spaceChars);
					if (pos < line.length())
						throw new ParseDIMACSTooManyArgs(lineCounter);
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
	
	public static <VertexType, EdgeType> boolean createFromDIMACS(
			GraphLibrary<VertexType, EdgeType> targetGraph, File file, Progress progress)
	throws ParseDIMACSException, InvalidGraphConfigException {
		if (file.exists() == false) {
			return false;
		}
		
		FileReader reader = null;
		try {
			reader = new FileReader(file);
		} catch (FileNotFoundException e) {
			return false;
		}
		
		return createFromDIMACS(targetGraph, reader, file.length(), progress);
	}
	
	public static <VertexType, EdgeType> boolean createFromDIMACS(
			GraphLibrary<VertexType, EdgeType> targetGraph, String dimacsString,
			Progress progress)
	throws InvalidGraphConfigException, ParseDIMACSException {
		return createFromDIMACS(targetGraph, new StringReader(dimacsString), dimacsString.length(), progress);
	}

}

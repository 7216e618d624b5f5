/*
 * Reads a graph from a file or a string by trying the DOT parser first. When that throws a
 * ParseException, it runs the DIMACS loader on the same input. It returns null on success, or an
 * ExecutionError describing the failure.
 */
package fentanex;

import cyvovia.parse.exceptions.ParseException;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.model.Progress;

import fentanex.dotloader.DotLoader;

import java.io.File;

import operations.commands.exceptions.ParseDIMACSException;

import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;

public class GraphLoader {

	/**
	 * Reads a graph from file. DOT is tried first, then DIMACS.
	 */
	public static <VertexType, EdgeType> ExecutionError readGraph(
			GraphLibrary<VertexType, EdgeType> targetGraph, File file, Progress progress) {
		try {
			DotLoader.readDot(file, targetGraph, !targetGraph.isWeighted(), true);
			return null;
		} catch (ParseException dotEx) {
			try {
				if (DIMACSLoader.createFromDIMACS( targetGraph, file, progress))
					return null;
				else
					return new ExecutionErrorMessage("Failed reading file.", "FILE_READ");
			} catch (ParseDIMACSException dimEx) {
				if (dimEx.getLine() > 1) {
					return new ExecutionErrorMessage(dimEx.getStringRepresentation());
				} else {
					return new ExecutionErrorMessage("Could not detect graph format.");
				}
			} catch (InvalidGraphConfigException ex) {
				// Graph configuration errors from the DIMACS load are converted into an
				// ExecutionError by the exception itself, against the target graph.
				return ex.toExecutionError(targetGraph);
			}
		}
	}
	
	public static <VertexType, EdgeType> ExecutionError readGraph(
			GraphLibrary<VertexType, EdgeType> targetGraph, String source, Progress progress) {
		try {
			DotLoader.readDot(source, targetGraph, !targetGraph.isWeighted(), true);
			return null;
		} catch (ParseException dotEx) {
			try {
				if (DIMACSLoader.createFromDIMACS( targetGraph, source, progress))
					return null;
				else
					return new ExecutionErrorMessage("Failed reading DIMACS.", "DIMACS_READ");
			} catch (ParseDIMACSException dimEx) {
				// Same mapping as the File version, but a failed read gets a DIMACS-specific
				// message.
				if (dimEx.getLine() > 1) {
					return new ExecutionErrorMessage(dimEx.getStringRepresentation());
				} else {
					return new ExecutionErrorMessage("Could not detect graph format.");
				}
			} catch (InvalidGraphConfigException ex) {
				return ex.toExecutionError(targetGraph);
			}
		}
	}
}

/*
 * Kinds of element DotReader can hold in its current element type: vertex, edge or graph.
 */
package fentanex.dotloader.parser;

public enum ElemType {
	VERTEX, EDGE, GRAPH
}

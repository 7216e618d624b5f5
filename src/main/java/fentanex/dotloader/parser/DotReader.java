package fentanex.dotloader.parser;

import cyvovia.defaultreaders.ScanTokenizer;
import cyvovia.defaultreaders.SourceReader;

import calrivex.graphs.GraphLibrary;

import fentanex.dotloader.attributes.GDotAttributes;

import java.util.Stack;

/**
 * Reader state the DOT grammar shares while writing into the target graph: nesting levels, pending
 * attributes, the current vertex and edge weights.
 */
public class DotReader extends ScanTokenizer {

	private GraphLibrary<?, ?> targetGraph;
	private GDotAttributes dotAttributes;
	private Object currentVertex;
	private Stack<DotReadLevel> readStack;
	// Gewicht der aktuellen Kante, null wenn nicht gesetzt
	private Double localEdgeWeight;
	// globale Edge-Weight für alle
	private Double globalEdgeWeight;

	// ob es sich im aktuellen State um einen Edge, Vertex oder Graph handelt
	private ElemType curElemType;

	// Ob die Weights von Node oder Edge komplett ignoriert werden
	private boolean ignoreWeights;

	// If position and size attributes should be parsed or not
	private boolean ignoreLayoutAttributes;

	public DotReader(SourceReader source, GraphLibrary<?, ?> targetGraph, boolean ignoreWeights, boolean ignoreLayoutAttributes) {
		super(source);
		this.targetGraph = targetGraph;
		this.ignoreWeights = ignoreWeights;
		this.ignoreLayoutAttributes = ignoreLayoutAttributes;
		// noch kein aktueller Vertex
		currentVertex = null;
		// The stack starts with one root level, so it is never empty after construction and
		// isGraphRoot stays true until a level is pushed.
		readStack = new Stack<DotReadLevel>();
		// Root-Level
		readStack.add(new DotReadLevel(false, null, this));
		localEdgeWeight = null;
		globalEdgeWeight = null;
	}

	public boolean isIgnoreWeights() {
		return ignoreWeights;
	}

	public boolean isIgnoreLayoutAttributes() {
		return ignoreLayoutAttributes;
	}

	// Stack für das Lesen der rekursiven Grammatik-Elemente
	public Stack<DotReadLevel> getReadStack() {
		return readStack;
	}

	// Ziel-Graph, in den geschrieben werden soll
	public GraphLibrary<?, ?> getTargetGraph() {
		return targetGraph;
	}

	// Lokale DOT-Attribute holen, anschließend werden diese
	// zurückgesetzt
	public GDotAttributes pollLocalDotAttributes() {
		// Taking and clearing in one step hands each set of attributes out once; a second call
		// returns null until new ones are set.
		GDotAttributes dotAttributes = this.dotAttributes;
		this.dotAttributes = null;
		return dotAttributes;
	}

	// Setzt lokale Dot-Attribute
	public void setLocalDotAttributes(GDotAttributes dotAttributes) {
		this.dotAttributes = dotAttributes;
	}

	// Liefert die lokalen Dot-Attribute, ohne sie zurückzusetzen
	public GDotAttributes getLocalDotAttributes() {
		return dotAttributes;
	}

	/**
	 * Setzt das aktuelle Zu parsende/parsenede Objekt (Vertex). Dies ist
	 * wichtig für die Kanten.
	 */
	public void setCurrentVertex(Object vertex) {
		currentVertex = vertex;
	}

	/**
	 * Holt den letzten Vertex, bzw. das letzte Element was noch im Process vor
	 * einer potentiellen Kante war.
	 */
	public Object getCurrentElem() {
		return currentVertex;
	}

	// oberste Ebene des Lese-Stacks
	public DotReadLevel getReadStackTopElem() {
		// Assumes at least one level; on an empty stack get(-1) throws.
		return readStack.get(readStack.size() - 1);
	}

	// Setzt den die Edge-Weight der aktuelle Kante
	public void setLocalEdgeWeight(Double weight) {
		localEdgeWeight = weight;
	}

	/**
	 * Holt das Gewicht der aktuellen Kante.
	 */
	public Double getLocalEdgeWeight() {
		return localEdgeWeight;
	}

	/**
	 * Setzt die globale Edge-Weight.
	 */
	public void setGlobalEdgeWeight(Double weight) {
		globalEdgeWeight = weight;
	}

	/**
	 * Holt das Gewicht der aktuellen Kante, falls gesetzt, sonst das globale
	 * Gewicht.
	 */
	public Double getEdgeWeight() {
		// A weight on the current edge overrides the global one; null if neither is set.
		if (localEdgeWeight != null) {
			return localEdgeWeight;
		}
		return globalEdgeWeight;
	}

	/**
	 * Gibt zurück, ob man sich an der Wurzel des Graphen befindet.
	 */
	public boolean isGraphRoot() {
		if (readStack.size() == 1) {
			return true;
		}
		return false;
	}

	public ElemType getCurElemType() {
		return curElemType;
	}

	public void setCurElemType(ElemType elemType) {
		curElemType = elemType;
	}

}

/*
 * Exposes graph-element queries and edits to scripts as named operations. Each inner class extends
 * GraphOperation, reads typed arguments from OperationArguments, makes one call (two to four for
 * the identifier-based lookups) on the generic GraphLibrary, and wraps the outcome as a script
 * value: GBoolean, GInteger, GObject, GVertex, GEdge, GList or GSet. Setters and clearers return
 * ExecutionReturn.VOID. Lookups for data, status, edges or vertices that come back null return an
 * ExecutionErrorMessage value instead of throwing. getOperations hands out one instance of each
 * operation, and each getSignatureString gives the script names (aliases separated by '|'),
 * parameter types, defaults and result type.
 */
package operations.graphoperations;

import calrivex.UserInterface;
import calrivex.graphs.GraphLibrary;
import calrivex.operationsystem.GraphOperation;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;
import calrivex.script.bindings.basictypes.GEdge;
import calrivex.script.bindings.basictypes.GVertex;

import java.util.LinkedList;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.GList;
import scriptinterface.defaulttypes.GObject;
import scriptinterface.defaulttypes.GSet;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Groups the element operations and names the XML description resource that goes with them; it has
 * no state of its own beyond the inner-class instances it creates.
 */
public class GrOpsGraphElements extends OperationGroup implements OperationDescFile {

	@Override
	public GraphOperation[] getOperations() {
		// Each entry is a new instance of a non-static inner class bound to this group, so every
		// call yields a fresh array; an inner class left out of this list is never returned from
		// here even though it is declared below.
		return new GraphOperation[] {
			new ExecGetVertexByIdent(),
			new ExecVertexExists(),
			new ExecGetEdge(),
			new ExecGetEdgeByIdent(),
			new ExecEdgeExists(),
			new ExecGetNeighbours(),
			new ExecGetNeighbourCount(),

			new ExecGetVertexData(),
			new ExecHasVertexData(),
			new ExecGetVertexStatus(),
			new ExecIsVertexStatusSet(),
			new ExecSetVertexData(),
			new ExecSetVertexStatus(),
			new ExecDeleteVertexData(),
			new ExecDeleteVertexStatus(),

			new ExecGetEdgeData(),
			new ExecHasEdgeData(),
			new ExecGetEdgeStatus(),
			new ExecIsEdgeStatusSet(),
			new ExecSetEdgeData(),
			new ExecSetEdgeStatus(),
			new ExecDeleteEdgeData(),
			new ExecDeleteEdgeStatus(),
			new ExecMarkVertexAsDeleted(),
			new ExecIsVertexMarkedAsDeleted(),
			new ExecMarkEdgeAsDeleted(),
			new ExecIsEdgeMarkedAsDeleted(),
			new ExecRemoveVertexDeletionMark(),
			new ExecRemoveEdgeDeletionMark(),

			new ExecVerticesToSet(),
			new ExecEdgesToSet()
		};
	}




	/**
	 * Checks by identifier string rather than by Vertex argument, so a script can test for a name
	 * without first obtaining a vertex object.
	 */
	private class ExecVertexExists extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			// The Java boolean from the library is turned into a script Boolean through
			// GBoolean.create rather than a constructor.
			return GBoolean.create(graph.vertexExistsByIdent( args.getStringArg(0) ));
		}

		@Override
		protected String getSignatureString() {
			return "vertexExists (vertexIdentifier:String) : Boolean";
		}

	}




	/**
	 * Both endpoints arrive as already-resolved Vertex arguments; the result reflects whatever
	 * edgeExists reports for that ordered pair.
	 */
	private class ExecEdgeExists extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex1 = args.getVertexArg(0);
			VertexType vertex2 = args.getVertexArg(1);

			return GBoolean.create(graph.edgeExists(vertex1, vertex2));
		}

		@Override
		protected String getSignatureString() {
			return "edgeExists|connected (vertex1:Vertex; vertex2:Vertex) : Boolean";
		}

	}




	/**
	 * Builds a script List of the vertices adjacent to the given vertex, in the order the
	 * library's getNeighbors iteration yields them.
	 */
	private class ExecGetNeighbours extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			LinkedList<ExecutionResult<?>> res = new LinkedList<>();

			VertexType vertex = args.getVertexArg(0);

			// A vertex with no neighbours leaves the list empty, so an empty GList is returned
			// rather than an error.
			for (VertexType neighbour : graph.getNeighbors(vertex)){
				// Each neighbour is converted through args.getOriginalGVertex with the graph,
				// unlike ExecVerticesToSet, which builds a new GVertex directly.
				res.add(args.getOriginalGVertex(graph, neighbour));
			}

			return new GList(res);
		}


		@Override
		protected String getSignatureString() {
			return "getNeighbors|getNeighbours (vertex:Vertex) : List";
		}
	}




	/**
	 * Returns only the number from getNeighborCount as a script Integer, without building the
	 * neighbour list.
	 */
	private class ExecGetNeighbourCount extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			return new GInteger(graph.getNeighborCount(vertex));
		}


		@Override
		protected String getSignatureString() {
			return "getNeighborCount|getNeighbourCount (vertex:Vertex) : Integer";
		}

	}





	/**
	 * A null from getVertexData is treated as no data, so the script receives an error value
	 * instead of a null object; scripts can call hasVertexData first to avoid it.
	 */
	private class ExecGetVertexData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			Object data = graph.getVertexData(vertex);


			if (data == null){
				// The message names the vertex through getVertexIdent, for example "The vertex
				// 'v3' has no data." for a vertex whose identifier is v3.
				return new ExecutionErrorMessage("The vertex '" + graph.getVertexIdent(vertex) + "' has no data.");
			}

			return new GObject(data);
		}


		@Override
		protected String getSignatureString() {
			return "getVertexData (vertex:Vertex) : Object";
		}

	}




	private class ExecHasVertexData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			return GBoolean.create(graph.hasVertexData(vertex));
		}


		@Override
		protected String getSignatureString() {
			return "hasVertexData (vertex:Vertex) : Boolean";
		}
	}




	/**
	 * Same pattern as getVertexData: a null status becomes an error value, and isVertexStatusSet
	 * is the non-failing check.
	 */
	private class ExecGetVertexStatus extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			Object status = graph.getVertexStatus(vertex);

			if (status == null){
				return new ExecutionErrorMessage("The status of the vertex '" + graph.getVertexIdent(vertex) + "' is not set.");
			}

			return new GObject(status);
		}


		@Override
		protected String getSignatureString() {
			return "getVertexStatus (vertex:Vertex) : Object";
		}

	}




	/**
	 * Registered under two script names, isVertexStatusSet and hasVertexStatus, both mapped to the
	 * same library call.
	 */
	private class ExecIsVertexStatusSet extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			return GBoolean.create(graph.isVertexStatusSet(vertex));
		}


		@Override
		protected String getSignatureString() {
			return "isVertexStatusSet|hasVertexStatus (vertex:Vertex) : Boolean";
		}

	}




	/**
	 * Resolves the edge between two given vertices, failing with a message that names both
	 * endpoints when getEdge returns null.
	 */
	private class ExecGetEdge extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {
			VertexType vertex1 = args.getVertexArg(0);
			VertexType vertex2 = args.getVertexArg(1);
			EdgeType edge = graph.getEdge(vertex1, vertex2);

			if (edge == null) {
				return new ExecutionErrorMessage("In the graph, there is no edge connecting '" + graph.getVertexIdent(vertex1) + "' and '" + graph.getVertexIdent(vertex2) + "'.");
			}

			// The edge is wrapped together with the graph, since a GEdge is constructed from both.
			return new GEdge<>(graph, edge);
		}


		@Override
		protected String getSignatureString() {
			return "getEdge (vertex1:Vertex; vertex2:Vertex) : Edge";
		}

	}




	/**
	 * The second argument, addAutomatically, is passed straight to getVertexByIdent, so whether a
	 * missing identifier creates a vertex is decided by the library.
	 */
	private class ExecGetVertexByIdent extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = graph.getVertexByIdent( args.getStringArg(0), args.getBoolArg(1).booleanValue() );

			// A null means no vertex was returned for the identifier. The message quotes the raw
			// argument string because there is no vertex object to ask for its identifier.
			if (vertex == null){
				return new ExecutionErrorMessage("The graph does not contain a vertex '" + args.getStringArg(0) + "'.");
			}

			return new GVertex<>(vertex);
		}


		@Override
		protected String getSignatureString() {
			return "getVertexByIdent|getVertexByIdentifier|getVertex (vertexIdentifier:String; addAutomatically:Boolean) : Vertex";
		}

	}




	/**
	 * Looks an edge up by two identifier strings and never adds vertices, because both lookups
	 * pass false for automatic creation.
	 */
	private class ExecGetEdgeByIdent extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex1 = graph.getVertexByIdent( args.getStringArg(0), false);
			VertexType vertex2 = graph.getVertexByIdent( args.getStringArg(1), false);

			// The endpoints are checked in argument order, so when both are missing only the first
			// is reported: identifiers 'a' and 'b', both absent, produce a message naming 'a'.
			if (vertex1 == null){
				return new ExecutionErrorMessage("The graph does not contain a vertex '" + args.getStringArg(0) + "'.");
			}

			if (vertex2 == null){
				return new ExecutionErrorMessage("The graph does not contain a vertex '" + args.getStringArg(1) + "'.");
			}

			// Reached only when both vertices exist; a missing edge between them is still reported
			// separately below.
			EdgeType edge = graph.getEdge(  vertex1, vertex2 );

			if (edge == null) {
				return new ExecutionErrorMessage("In the graph, there is no edge connecting '" + graph.getVertexIdent(vertex1) + "' and '" + graph.getVertexIdent(vertex2) + "'.");
			}

			return new GEdge<>(graph, edge);
		}


		@Override
		protected String getSignatureString() {
			return "getEdgeByIdent|getEdgeByIdentifiers (vertexIdentifier1:String; vertexIdentifier2:String) : Edge";
		}

	}




	/**
	 * Stores the script value from argument 1 as the vertex's data object, replacing whatever
	 * getVertexData returned before.
	 */
	private class ExecSetVertexData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			graph.setVertexData(vertex, args.getObjectArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "setVertexData (vertex:Vertex; data:Any) : void";
		}

	}




	/**
	 * When the script omits the status, the signature default true is what reaches setVertexStatus
	 * through getObjectArg(1).
	 */
	private class ExecSetVertexStatus extends GraphOperation {

		@SuppressWarnings("null")
		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			graph.setVertexStatus(vertex, args.getObjectArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "setVertexStatus (vertex:Vertex; status:Any=true) : void";
		}

	}




	/**
	 * includeIncidentEdges defaults to false here, so by default clearVertexData is told not to
	 * include the vertex's incident edges.
	 */
	private class ExecDeleteVertexData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			graph.clearVertexData(vertex, args.getBoolArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "deleteVertexData|clearVertexData (vertex:Vertex; includeIncidentEdges:Boolean=false) : void";
		}

	}




	/**
	 * Mirrors deleteVertexData for the status, with the same includeIncidentEdges flag defaulting
	 * to false.
	 */
	private class ExecDeleteVertexStatus extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			graph.clearVertexStatus(vertex, args.getBoolArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "deleteVertexStatus|clearVertexStatus (vertex:Vertex; includeIncidentEdges:Boolean=false) : void";
		}

	}

	/**
	 * Unlike the data and status clearers, the incident-edge flag defaults to true here, so by
	 * default the flag passed to removeVertexDeletionMark covers the incident edges.
	 */
	private class ExecRemoveVertexDeletionMark extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			VertexType vertex = args.getVertexArg(0);

			graph.removeVertexDeletionMark(vertex, args.getBoolArg(1));

			return ExecutionReturn.VOID;

		}


		@Override
		protected String getSignatureString() {
			return "removeVertexDeletionMark|removeVertexDeletion (vertex:Vertex; includeIncidentEdges:Boolean=true) : void";
		}

	}

	/**
	 * Edge counterpart of getVertexData; the message identifies the edge through edgeToString
	 * because an edge has no single identifier here.
	 */
	private class ExecGetEdgeData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			Object data = graph.getEdgeData(edge);

			if (data == null){
				return new ExecutionErrorMessage("The edge '" + graph.edgeToString(edge) + "' has no data.");
			}

			return new GObject(data);
		}


		@Override
		protected String getSignatureString() {
			return "getEdgeData (edge:Edge) : Object";
		}

	}




	/**
	 * Non-failing test that scripts can use before getEdgeData, which returns an error when the
	 * data is null.
	 */
	private class ExecHasEdgeData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			return GBoolean.create(graph.hasEdgeData(edge));
		}


		@Override
		protected String getSignatureString() {
			return "hasEdgeData (edge:Edge) : Boolean";
		}

	}




	/**
	 * A null status from getEdgeStatus is reported as an error value, matching the vertex version.
	 */
	private class ExecGetEdgeStatus extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			Object status = graph.getEdgeStatus(edge);

			if (status == null){
				return new ExecutionErrorMessage("The status of the edge '" + graph.edgeToString(edge) + "' is not set.");
			}

			return new GObject(status);
		}


		@Override
		protected String getSignatureString() {
			return "getEdgeStatus (edge:Edge) : Object";
		}

	}




	private class ExecIsEdgeStatusSet extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute( GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			return GBoolean.create(graph.isEdgeStatusSet(edge));
		}


		@Override
		protected String getSignatureString() {
			return "isEdgeStatusSet|hasEdgeStatus (edge:Edge) : Boolean";
		}

	}




	/**
	 * Attaches any script value to the edge as its data object.
	 */
	private class ExecSetEdgeData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			graph.setEdgeData(edge, args.getObjectArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "setEdgeData (edge:Edge; data:Any) : void";
		}

	}




	/**
	 * Status argument defaults to true in the signature when omitted, as with setVertexStatus.
	 */
	private class ExecSetEdgeStatus extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			graph.setEdgeStatus(edge, args.getObjectArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "setEdgeStatus (edge:Edge; status:Any=true) : void";
		}

	}




	/**
	 * Takes no flag, because clearEdgeData only receives the edge.
	 */
	private class ExecDeleteEdgeData extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			graph.clearEdgeData(edge);

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "deleteEdgeData|clearEdgeData (edge:Edge) : void";
		}

	}




	/**
	 * Like deleteEdgeData, the single edge is the only thing passed to clearEdgeStatus.
	 */
	private class ExecDeleteEdgeStatus extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			graph.clearEdgeStatus(edge);

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "deleteEdgeStatus|clearEdgeStatus (edge:Edge) : void";
		}

	}




	/**
	 * includeEdges defaults to true, so by default markVertexAsDeleted is asked to mark the vertex
	 * together with its edges.
	 */
	private class ExecMarkVertexAsDeleted extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			// Arguments are read inline: the vertex at index 0 and the includeEdges flag at index
			// 1.
			graph.markVertexAsDeleted(args.getVertexArg(0), args.getBoolArg(1));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "markVertexAsDeleted|markVertexDeleted (vertex:Vertex; includeEdges:Boolean=true) : void";
		}

	}




	/**
	 * Reports the deletion mark set by markVertexAsDeleted as a script Boolean.
	 */
	private class ExecIsVertexMarkedAsDeleted extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			return GBoolean.create(graph.isVertexMarkedAsDeleted(args.getVertexArg(0)));
		}


		@Override
		protected String getSignatureString() {
			return "isVertexMarkedAsDeleted|isVertexMarkedDeleted (vertex:Vertex) : Boolean";
		}

	}

	/**
	 * Marks only the given edge; there is no flag, since markEdgeAsDeleted receives just the edge.
	 */
	private class ExecMarkEdgeAsDeleted extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			graph.markEdgeAsDeleted(args.getEdgeArg(0));

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "markEdgeAsDeleted|markEdgeDeleted (edge:Edge) : void";
		}

	}




	/**
	 * Queries the edge deletion mark set by markEdgeAsDeleted.
	 */
	private class ExecIsEdgeMarkedAsDeleted extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			return GBoolean.create(graph.isEdgeMarkedAsDeleted(args.getEdgeArg(0)));
		}


		@Override
		protected String getSignatureString() {
			return "isEdgeMarkedAsDeleted|isEdgeMarkedDeleted (edge:Edge) : Boolean";
		}

	}

	/**
	 * Removes the mark from the single edge; unlike removeVertexDeletionMark, there is no
	 * incident-element flag.
	 */
	private class ExecRemoveEdgeDeletionMark extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			EdgeType edge = args.getEdgeArg(0);

			graph.removeEdgeDeletionMark(edge);

			return ExecutionReturn.VOID;
		}


		@Override
		protected String getSignatureString() {
			return "removeEdgeDeletionMark|removeEdgeDeletion (edge:Edge) : void";
		}

	}

	/**
	 * Collects every vertex returned by getVertices into a script Set; an empty graph yields an
	 * empty set rather than an error.
	 */
	private class ExecVerticesToSet extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			GSet result = new GSet();

			for (VertexType vertex : graph.getVertices()){
				// Each vertex is wrapped in a new GVertex; membership in the GSet follows the
				// GSet's own rules for those wrappers.
				result.add(new GVertex<>(vertex));
			}


			return result;
		}


		@Override
		protected String getSignatureString() {
			return "verticesToSet|getVertexSet () : Set";
		}

	}




	/**
	 * Collects every edge from getEdges into a script Set, wrapping each with the graph as GEdge
	 * requires.
	 */
	private class ExecEdgesToSet extends GraphOperation {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {

			GSet result = new GSet();

			for (EdgeType edge : graph.getEdges()){
				result.add(new GEdge<>(graph, edge));
			}


			return result;
		}


		@Override
		protected String getSignatureString() {
			return "edgesToSet|getEdgeSet () : Set";
		}

	}




	/**
	 * The filename is built by prefixing GROPDIR, a constant not declared in this class, to the
	 * fixed name graphelements.xml.
	 */
	@Override
	public String getDescriptionFilename() {
		return GROPDIR + "graphelements.xml";
	}
}

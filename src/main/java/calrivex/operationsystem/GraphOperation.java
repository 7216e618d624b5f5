/*
 * Runs an operation on the current graph of the MainControl: the MainControl-level execute fetches
 * that graph, answers with an error message when none exists, and otherwise hands graph and user
 * interface to the subclass's generic execute.
 */
package calrivex.operationsystem;

import calrivex.MainControl;
import calrivex.UserInterface;
import calrivex.graphs.GraphLibrary;

import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * An operation on the current graph of the MainControl.
 */
public abstract class GraphOperation extends Operation {

	protected abstract <VertexType, EdgeType> ExecutionReturn execute(GraphLibrary<VertexType, EdgeType> graph, UserInterface userInterface, OperationArguments args);

	@Override
	protected ExecutionReturn execute(MainControl mainControl, OperationArguments args) {
		GraphLibrary<?, ?> graph = mainControl.getCurrentGraph();
		if (graph == null)
			return new ExecutionErrorMessage("No graph created.");
		// The wildcard graph is captured into the generic method's type variables, so
		// implementations work with concrete VertexType and EdgeType.
		return execute(graph, mainControl.getUserInterface(), args);
	}
}

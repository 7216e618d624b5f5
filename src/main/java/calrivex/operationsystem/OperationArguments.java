package calrivex.operationsystem;

import calrivex.graphs.GraphLibrary;
import calrivex.script.bindings.basictypes.GVertex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

import scriptinterface.defaulttypes.IterableAndSize;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * The arguments of an operation call, already cast to the parameter types of its signature and
 * completed with default values.
 */
public class OperationArguments {

	private ExecutionResult<?>[] args;

	public OperationArguments(ExecutionResult<?>[] args) {
		this.args = args;
	}

	public int count() {
		return args.length;
	}

	/** The argument, null if there is none at this index. */
	public ExecutionResult<?> getArg(int index) {
		// Only this method and isNull check the index; the other getters throw for an index out of
		// range.
		if (index < 0 || index >= args.length)
			return null;
		return args[index];
	}

	/** The raw value of the argument. */
	public Object getObjectArg(int index) {
		return args[index].getValue();
	}

	/** True if the argument is missing, has no value or is the empty string. */
	public boolean isNull(int index) {
		ExecutionResult<?> arg = getArg(index);
		if (arg == null || arg.getValue() == null)
			return true;
		// An empty string counts as no value, so an empty text argument is treated as missing.
		return "".equals(arg.getValue());
	}

	public String getStringArg(int index) {
		return args[index].getStringRepresentation();
	}

	public Boolean getBoolArg(int index) {
		return (Boolean)args[index].getValue();
	}

	public Integer getIntArg(int index) {
		// Any Number is accepted, and a fractional value is truncated, e.g. 2.7 gives 2.
		return ((Number)args[index].getValue()).intValue();
	}

	public Float getFloatArg(int index) {
		return ((Number)args[index].getValue()).floatValue();
	}

	public File getFileArg(int index) {
		return (File)args[index].getValue();
	}

	/** A writer appending to the file argument; null if it cannot be opened. */
	public FileWriter getFileOutputArg(int index) {
		try {
			// The writer appends and does not overwrite. The caller owns the returned writer and
			// must close it.
			return new FileWriter(getFileArg(index), true);
		} catch (IOException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public LinkedList<ExecutionResult<?>> getSetArg(int index) {
		return (LinkedList<ExecutionResult<?>>)args[index].getValue();
	}

	@SuppressWarnings("unchecked")
	public Vector<ExecutionResult<?>> getVecArg(int index) {
		return (Vector<ExecutionResult<?>>)args[index].getValue();
	}

	public IterableAndSize<?> getIterArg(int index) {
		// The argument object itself is the iterable here, not its value.
		return (IterableAndSize<?>)args[index];
	}

	@SuppressWarnings("unchecked")
	public <VertexType> VertexType getVertexArg(int index) {
		return (VertexType)args[index].getValue();
	}

	@SuppressWarnings("unchecked")
	public <EdgeType> EdgeType getEdgeArg(int index) {
		return (EdgeType)args[index].getValue();
	}

	/** The GVertex argument that holds the vertex, or a new GVertex for it. */
	@SuppressWarnings("unchecked")
	public <VertexType, EdgeType> GVertex<VertexType> getOriginalGVertex(GraphLibrary<VertexType, EdgeType> graph, VertexType vertex) {
		// Matched by identity, so only an argument holding the same vertex object is returned.
		for (ExecutionResult<?> arg : args)
			if (arg instanceof GVertex && arg.getValue() == vertex)
				return (GVertex<VertexType>)arg;
		return new GVertex<VertexType>(vertex);
	}
}

package calrivex.operationsystem;

import cyrinix.CyriNix;

import java.util.HashMap;
import java.util.LinkedList;

import scriptinterface.ScriptSystemInterface;
import scriptinterface.execution.returnvalues.ExecutionError;

/**
 * All registered operations, found case-insensitively by any of their keys (aliases). Commands and
 * graph operations are listed apart from algorithms. Also holds the loaded help files.
 */
public class OperationSet {

	/** Upper-cased key (every alias) -> operation. */
	private HashMap<String, Operation> operations = new HashMap<String, Operation>(128);
	/** Main keys in registration order. */
	private LinkedList<String> operationKeys = new LinkedList<String>();
	private LinkedList<String> algorithmKeys = new LinkedList<String>();
	private HashMap<Operation, OperationGroup> groupOfOperation = new HashMap<Operation, OperationGroup>(128);
	private LinkedList<OperationGroup> groups = new LinkedList<OperationGroup>();
	private CyriNix descFiles = new CyriNix();

	/**
	 * Parses the signature of every operation of the group with the script system (whose types
	 * must already be registered) and registers it under all its keys. An operation with an invalid
	 * signature is left out and reported on stderr.
	 */
	public void registerOperations(OperationGroup group, ScriptSystemInterface<?, ?> scriptSystem) {
		// Operations are registered in the group's order, which sets the order of the key lists.
		for (Operation operation : group.getOperations()) {
			ExecutionError error = operation.createSignature(scriptSystem);
			if (error != null) {
				// A skipped operation is given no keys and no group, but its group is still added
				// below.
				System.err.println("Invalid signature '" + operation.getSignatureString() + "': " + error.getMessage());
				continue;
			}

			String[] keys = operation.getSignature().getKeyArray();
			// An operation registered later under the same key replaces the earlier one in
			// lookups, while both stay in the key lists.
			for (String key : keys)
				operations.put(key.trim().toUpperCase(), operation);

			// keys[0] is the main key. Algorithms are listed apart from commands and graph
			// operations.
			if (operation instanceof GraphAlgorithm)
				algorithmKeys.add(keys[0].trim());
			else
				operationKeys.add(keys[0].trim());
			groupOfOperation.put(operation, group);
		}
		// Added even if every operation failed, so loadAllDescriptions still loads the group's
		// file.
		groups.add(group);
	}

	/** The operation with this key or alias (any case), null if unknown. */
	public Operation getOperation(String key) {
		if (key == null) return null;
		// Trimmed and upper-cased in the same way the keys were stored.
		return operations.get(key.trim().toUpperCase());
	}

	/** Main keys of the commands and graph operations. */
	public Iterable<String> getOperationKeys() {
		return operationKeys;
	}

	/** Main keys of the algorithms. */
	public Iterable<String> getAlgorithmKeys() {
		return algorithmKeys;
	}

	public OperationGroup getOperationGroup(Operation operation) {
		return groupOfOperation.get(operation);
	}

	public Iterable<OperationGroup> getOperationGroups() {
		return groups;
	}

	/** The help files loaded so far (see HelpSystem). */
	public CyriNix getDescFiles() {
		return descFiles;
	}
}

/*
 * Script Set value backed by a LinkedList of results, stored as given rather than copied. add
 * appends with no duplicate check, and iteration and size come straight from that list. The text
 * form is the elements' string representations inside braces.
 */
package scriptinterface.defaulttypes;

import java.util.Iterator;
import java.util.LinkedList;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class GSet extends ExecutionResult<LinkedList<ExecutionResult<?>>> implements IterableAndSize<ExecutionResult<?>>, TextHolder{
	
	private final static ScriptType TYPE = new ScriptType("Set", "Set");

	private LinkedList<ExecutionResult<?>> elements;
	
	public GSet(LinkedList<ExecutionResult<?>> value){
		elements = value;
	}
	
	public GSet(){
		this(new LinkedList<ExecutionResult<?>>());
	}

	@Override
	public LinkedList<ExecutionResult<?>> getValue() {
		return elements;
	}

	@Override
	public void setValue(LinkedList<ExecutionResult<?>> value) {
		this.elements = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}
	
	@Override
	protected String valueToString(){
		String res = "{";
		for(ExecutionReturn exec: elements){
			// This compares references: res is the literal "{" only until the first append, so a
			// separator goes before every element but the first. An empty set yields {}.
			if(res!="{") res += ", ";
			res += exec.getStringRepresentation();
		}
		return res + "}";
	}
	
	public void add(ExecutionResult<?> elem){
		elements.add(elem);
	}

	@Override
	public Iterator<ExecutionResult<?>> iterator() {
		return elements.iterator();
	}

	@Override
	public int getSize() {
		return elements.size();
	}

	public static ScriptType getTypeStatic(){
		return TYPE;
	};
	
	@Override
	public GSet clone() {
		// Shallow copy: the new set gets its own list, but it shares the element objects with the
		// original.
		return new GSet((LinkedList<ExecutionResult<?>>) elements.clone());
	}

	@Override
	public String getText() {
		return getStringRepresentation();
	}
}

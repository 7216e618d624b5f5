/*
 * Script Vector value over a java.util.Vector of results, held by reference. The int constructor
 * pre-fills slots so set can place elements by index. It renders in three ways: toString forms
 * joined by commas, one element per line for getText, and a parenthesised script constant.
 */
package scriptinterface.defaulttypes;

import java.util.Iterator;
import java.util.Vector;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class GVector extends ExecutionResult<Vector<ExecutionResult<?>>> implements TextHolder, IterableAndSize<ExecutionResult<?>>{
	
	private final static ScriptType TYPE = new ScriptType("Vector", "Vec");

	private Vector<ExecutionResult<?>> value;
	
	public GVector(Vector<ExecutionResult<?>> value){
		this.value=value;
	}
	
	/**
	 * setSize fills every slot with null, so set works for indexes 0 to size-1. Without it the
	 * Vector would be empty and any set call would throw.
	 */
	public GVector(int size){
		value = new Vector<ExecutionResult<?>>(size);
		value.setSize(size);
	}
	
	/**
	 * null here selects the Vector constructor, so value stays null until setValue is called.
	 */
	public GVector(){
		this(null);
	}
		
	@Override
	public Vector<ExecutionResult<?>> getValue() {
		return value;
	}

	@Override
	public void setValue(Vector<ExecutionResult<?>> value) {
		this.value = value;
	}

	public void set(int index, ExecutionResult<?> element) {
		value.set(index, element);
	}

	@Override
	public ScriptType getType(){
		return TYPE;
	}
	
	@Override
	protected String valueToString(){
		String res = "";
		
		for( ExecutionReturn exec: value ){
			if(res!="") res+=", ";
			res += exec.toString();
		}
		return res;
	}

	@Override
	public String getStringRepresentation(){
		String res = "";
		
		for( ExecutionReturn exec: value ){
			if(res!="") res+="\r\n";
			res += exec.getStringRepresentation();
		}
		return res;
	}

	@Override
	public String getScriptConstantRepresentation(){
		String res = "";
		
		for( ExecutionReturn exec: value ){
			// The first element opens the parenthesis instead of adding a comma. For example,
			// elements rendering as 1 and 'a' yield (1,'a'), and no elements yields ().
			if(res!="") res+=",";
			else res="(";
			res += exec.getScriptConstantRepresentation();
		}
		return res.isEmpty() ? "()" : res+")";
	}

	@Override
	public GVector clone() {
		return new GVector((Vector<ExecutionResult<?>>) this.value.clone());
	}

	@Override
	public String getText() {
		return getStringRepresentation();
	}

	@Override
	public Iterator<ExecutionResult<?>> iterator() {
		return value.iterator();
	}

	@Override
	public int getSize() {
		return value.size();
	}
}

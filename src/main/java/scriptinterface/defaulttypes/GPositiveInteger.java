/*
 * Script value holding a non-negative Integer or null, typed PositiveInteger/PosInt. Both
 * constructors go through setValue, so the range check covers every way the value is set.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GPositiveInteger extends ExecutionResult<Integer> implements TextHolder{
	
	private final static ScriptType TYPE = new ScriptType("PositiveInteger", "PosInt");
	
	private Integer value;

	public GPositiveInteger(Integer value){
		this.setValue(value);
	}
	
	public GPositiveInteger(){
		this(null);
	}
		
	@Override
	public Integer getValue() {
		return value;
	}

	@Override
	public void setValue(Integer value) {
    	// Null passes so the no-argument constructor works. Zero is accepted, so the range is 0
    	// and up: 0 is stored, -1 throws.
    	if(value!=null && value<0){
    		throw new RuntimeException("PositiveInteger-value can't be smaller than zero.");
    	}
		this.value = value;
	}	

	@Override
	public ScriptType getType(){
		return TYPE;
	}

	@Override
	public GPositiveInteger clone() {
		return new GPositiveInteger(this.value);
	}

	@Override
	public String getText() {
		return value.toString();
	}
	
}

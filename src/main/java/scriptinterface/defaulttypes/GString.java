/*
 * Script String value, typed String/Str. getText returns the raw text, while the script-constant
 * form wraps it in single quotes.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GString extends ExecutionResult<String> implements TextHolder{
	
	private final static ScriptType TYPE = new ScriptType("String", "Str");
	
	private String value;

	public GString(String value){
		this.value=value;
	}
	
	public GString(){
		this(null);
	}
		
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Fixed to Str, the same short name given to TYPE.
	 */
	@Override
	public String getSign(){
		return "Str";
	};

	@Override
	public ScriptType getType(){
		return TYPE;
	}
	
	public static ScriptType getTypeStatic(){
		return TYPE;
	}
	
	@Override
	public String getScriptConstantRepresentation(){
		// No escaping is done: ab gives 'ab', and a null value gives 'null'.
		return "'"+value+"'";
	}

	@Override
	public GString clone() {
		return new GString(this.value);
	}

	@Override
	public String getText() {
		return value;
	}
}

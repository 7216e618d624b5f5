/*
 * Records where a call came from: the script file name, the absolute offset, the reader's text
 * position for that offset, and an optional input key. toString joins whichever of these are
 * present.
 */
package scriptinterface.execution;

import scriptinterface.ReaderInterface;
import scriptinterface.SourcePosition;

public class CallMetadata {
	private String inputKey;
	private String file;
	private Integer absSourcePosition;
	private SourcePosition sourcePosition;
	private boolean inputKeySet;
	
	public CallMetadata(ReaderInterface source, int sourcePosition) {
		setLocation(source, sourcePosition);
	}

	public String getInputKey() {
		return inputKey;
	}
	
	public String getScriptFile() {
		return file;
	}
	
	/**
	 * Once a key is set with allowOverwrite false, later calls are ignored. For example, setting a
	 * (true), then b (false), then c leaves b. A null key is stored as empty, which hasInputKey
	 * treats as absent.
	 */
	public CallMetadata setInputKey(String inputKey, boolean allowOverwrite) {
		if(!inputKeySet){
			if(inputKey == null){
				inputKey = "";
			}
			this.inputKey = inputKey;
			inputKeySet = !allowOverwrite;
		}
		return this;
	}
	
	public void setLocation(ReaderInterface source, int sourcePosition) {
		// A null source clears all three location fields rather than keeping the old values.
		if(source==null){
			this.file = null;
			this.absSourcePosition = null;
			this.sourcePosition = null;
		}
		else{
			this.file = source.getFilename();
			absSourcePosition = sourcePosition;
			this.sourcePosition = source.toTextPosition(sourcePosition);
		}
	}

	public Integer getAbsSourcePosition() {
		return absSourcePosition;
	}

	public SourcePosition getFilePosition() {
		return sourcePosition;
	}
	
	public boolean hasInputKey(){
		return inputKey!=null && !inputKey.equals("");
	}
	
	@Override
	public String toString(){
		String res = "";
		if(file != null){
			res += "in '"+file+"'";
		}
		if(sourcePosition != null){
			if(!res.equals("")) res += " ";
			res += "@"+sourcePosition.getStringRepresentation();
		}
		if(this.hasInputKey()){
			if(!res.equals("")) res += " ";
			res += "("+inputKey+")";
		}
		return res;
	}

	public String getStringRepresentation() {
		return toString();
	}
}

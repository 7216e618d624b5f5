package cyvovia.defaulttokens;

/**
 * Die Standart Identifier Klasse.
 */
public interface ScriptIdentifier {

	public abstract String getIdent();

}

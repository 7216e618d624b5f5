/*
 * Registers the default literal tokens and value types with a parser's script system. Each literal
 * kind gets a token identifier, a path in the token graph that recognises its characters, and a
 * syntax-root entry served by one shared constant factory. The matching types and synonyms are
 * then registered, and the default casts come last.
 */
package scriptinterface.defaulttypes;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.defaultops.factories.StdConstFactory;
import cyvovia.defaulttokens.TokFacBool;
import cyvovia.defaulttokens.TokFacDouble;
import cyvovia.defaulttokens.TokFacInt;
import cyvovia.defaulttokens.TokFacNull;
import cyvovia.defaulttokens.TokFacString;
import cyvovia.parse.SearchGraph;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenGraph;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import scriptinterface.ScriptSystemInterface;
import scriptinterface.execution.ExecutionScope;

public class OpGroupTypes< ScopeType extends ExecutionScope, ReaderType extends Tokenizer> {

	/**
	 * stringSymbols lists the quote characters, and each one gets its own string token. An empty
	 * array registers no string literals, but GString is still registered.
	 */
	public void registerOperations(TreeBuildingParser<ScopeType, ReaderType> target, char[] stringSymbols) {
		final TreeBuildingScriptSystem<ScopeType, ?, ?> environment = target.getScriptSystem();
		
		final TokenSet tokenSet = target.getTokenSet();
		final SearchGraph.Node syntaxRoot = target.getRoot();
		final TokenGraph tokens = tokenSet.getTokenGraph();
		final SearchGraph.Node tokenRoot = tokens.getRoot();
		
		final StdConstFactory<ScopeType,ReaderType> stdConstFactory= new StdConstFactory<ScopeType,ReaderType>();
		
		//constants and symbols:
		environment.registerType(ScriptSystemInterface.ANY);

		final byte[] digits = "0123456789".getBytes();
		final TokenIdentifier intToken = tokenSet.registerTokenIdentifier(new TokFacInt());
		// Any leading digit reaches the integer token node tInt.
		final SearchGraph.Node tInt = tokenRoot.insertArray(digits, intToken);
		// Every digit loops back to tInt, so a digit run of any length, such as 4096, stays one
		// integer token.
		tInt.insertArray(digits, tInt);
		syntaxRoot.insert(intToken).setValue(stdConstFactory);
		
		environment.registerType(GInteger.class);
		environment.registerType(GPositiveInteger.class);
		environment.registerSynonym(GPositiveInteger.class, "PosInt");
		environment.registerSynonym(GPositiveInteger.class, "Amount");
		
		
		final TokenIdentifier doubleToken = tokenSet.registerTokenIdentifier(new TokFacDouble());
		// A double continues from an integer prefix: a dot, then at least one digit, as in 3.14.
		// The loop and the optional f suffix below extend this to forms like 3.14159 or 3.14f.
		final SearchGraph.Node tDouble = tInt.insert('.').insertArray(digits, doubleToken);
		tDouble.insertArray(digits, tDouble);
		tDouble.insert('f').setValue(doubleToken);
		syntaxRoot.insert(doubleToken).setValue(stdConstFactory);
		
		environment.registerType(GFloat.class);
		environment.registerSynonym("Float", "Double");
		
		final TokenIdentifier boolToken = tokenSet.registerTokenIdentifier(new TokFacBool());
		tokens.insertWord("true", boolToken);
		tokens.insertWord("false", boolToken);
		syntaxRoot.insert(boolToken).setValue(stdConstFactory);
		
		environment.registerType(GBoolean.TRUE.getType());
		
		// Each quote character is inserted as a one-character word that starts its own string
		// token.
		for(char symb: stringSymbols){
			final TokenIdentifier stringToken = tokenSet.registerTokenIdentifier(new TokFacString(symb));
			tokens.insertWord(""+symb, stringToken);
			syntaxRoot.insert(stringToken).setValue(stdConstFactory);
		}
		environment.registerType(GString.class);
		
		final TokenIdentifier nullToken = tokenSet.registerTokenIdentifier(new TokFacNull());
		tokens.insertWord("NULL", nullToken);
		syntaxRoot.insert(nullToken).setValue(stdConstFactory);
		
		environment.registerType(GObject.class);
		environment.registerType(GColor.class);
		environment.registerType(GFile.class);
		environment.registerType(GExistingFile.class);
		environment.registerType(GFiles.class);
		environment.registerType(GList.class);
		environment.registerType(GArray.class);
		environment.registerType(GSet.class);
		// GIterable is instantiated only to read its type.
		environment.registerType(new GIterable().getType());
				
		// Casts are created only after every default type above has been registered.
		DefaultCasts.createCasts(environment);
	}

}

package cyvovia.types;

import cyvovia.parse.SearchGraph;

import java.util.ArrayList;
import java.util.HashMap;

import scriptinterface.ScriptComplexType;
import scriptinterface.ScriptSystemInterface;
import scriptinterface.ScriptType;
import scriptinterface.TypeCast;
import scriptinterface.defaulttypes.GComplexType;
import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * This class provides utility functions for checking and defining all types that should be used
 * in the script parsing process.
 * To use a inherited to this class the inherited type system has to define all types it contains. 
 * @see scriptinterface.ScriptType
 */
public abstract class DefaultTypeSystem {
	/**
	 * The index of a type in this list is its id, so entries must never be reordered or removed
	 * one by one.
	 */
	protected ArrayList<ScriptType> scriptTypes = new ArrayList<ScriptType>(64);
	/**
	 * Keys are upper-case names, so complex type lookups ignore case.
	 */
	protected HashMap<String, ScriptComplexType> complexTypeMap;
	/**
	 * Keys are upper-case names and synonyms; several keys may map to the same type.
	 */
	protected HashMap<String, ScriptType> typeMap;
	
	
	/**
	 * Two levels deep: the first child is keyed by the source type id, the second by the target
	 * type id, and the value is the TypeCast.
	 */
	private SearchGraph casts;	//search tree which is used to find the correct cast function 
							//for a given type to another specific type 
	
	public DefaultTypeSystem() {
		//initialise all Script types in the following code block

		typeMap = new HashMap<String, ScriptType>(128);		
		// This type is put in the list directly and not in typeMap, so it holds id slot 0 without
		// a name lookup and without setId being called.
		scriptTypes.add(new ScriptType("ComplexType", "Complex"));
		complexTypeMap = new HashMap<String, ScriptComplexType>(128);
		casts = new SearchGraph();
		casts.setName("Casts");
	}

	
	/**
	 * Returns a type for a type name
	 * or null if there does not exist a type to this name
	 */
	public ScriptType getScriptType(String typeName) {
		// Names are upper-cased to match how registerType and registerSynonym store them, so "int"
		// and "INT" find the same type.
		return typeMap.get(typeName.toUpperCase());
	}
	/**
	 * Returns the type for a type id <br>
	 * to get a type id from a type use method: getId()
	 * @see ScriptType
	 */
	public ScriptType getScriptType(int typeId) {
		// Throws IndexOutOfBoundsException for an id outside 0 to getTypeCount()-1.
		return scriptTypes.get(typeId); 
	}
	public int getTypeCount() {
		return scriptTypes.size();
	}
	public Iterable<ScriptType> getScriptTypes() {
		return scriptTypes; 
	}
	/**
	 * Only the id list is cleared; typeMap, complexTypeMap and the cast tree keep their entries.
	 */
	public void clearTypes() {
		scriptTypes.clear();
	}
	/**
	 * Checks whether another type is already registered under the name of executionType.
	 */
	public boolean checkExecutionTypeExistence(ScriptType executionType) {
		ScriptType pre;
		pre = typeMap.get(executionType.getName().toUpperCase());
		if (pre != null) {
			// Registering the same instance again does not count as a conflict.
			if (pre == executionType) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	/**
	 * Adds a script type to the list of existing script types.
	 * The type id is determined by the position in scriptTypes
	 */
	public void registerType(ScriptType executionType) {
		if (executionType == null) {
			return;
		}
		// A type registered twice gets a new id and a second list entry, because only a different
		// type under the same name is rejected.
		if (checkExecutionTypeExistence(executionType)) {
			throw new RuntimeException("Type name already set for another type.");
		}
		typeMap.put(executionType.getName().toUpperCase(), executionType);
		// The id is set before adding, so it equals the list index: with 5 types present, the new
		// type gets id 5.
		executionType.setId(scriptTypes.size());
		scriptTypes.add(executionType);
	}
	
	public void registerType(Class<? extends ExecutionResult<?> > instanceClass) {
		try {
			// Needs a public no-argument constructor; instantiation errors are only printed and
			// the type is not registered.
			registerType(instanceClass.newInstance().getType());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void registerComplexType(ScriptComplexType complexType) {
		String typeName = complexType.getComplexName().toUpperCase();
		// Complex types share the namespace of typeMap but get no id and are not added to
		// scriptTypes.
		if (typeMap.get(typeName) != null) {
			throw new RuntimeException("Type name already set.");
		}
		complexTypeMap.put(typeName, complexType);
		typeMap.put(typeName, complexType);
	}
	public ScriptComplexType getComplexType(String typeName) {
		return complexTypeMap.get(typeName.toUpperCase());
	}
	/**
	 * If a type can be written with different type names then use this method to enable all different
	 * type names.
	 */
	public void registerSynonym(String original, String synonym) {
		ScriptType pre = typeMap.get(original.toUpperCase());
		if (pre == null) {
			throw new RuntimeException("Type not found: "+original);
		}
		// An existing entry under the synonym name is overwritten without a check.
		typeMap.put(synonym.toUpperCase(), pre);
	}
	public void registerSynonym(ScriptType original, String synonym) {
		registerSynonym(original.getName(), synonym); 
	}
	public void registerSynonym(Class<? extends ExecutionResult<?> > original, String synonym) {
		try {
			registerSynonym(original.newInstance().getType(), synonym);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches for a type cast function to cast from one type to another
	 * @param fromType - Type to cast from
	 * @param toType - Type to cast to
	 * @return 	Found TypeCast object<br>
	 * 			or null if there does not exist a cast algorithm for that types.
	 * @see 	TypeCast
	 */
	public TypeCast<?, ?> getTypeCast(ScriptType fromType, ScriptType toType) {
		// A type with no cast registered from it has no first-level node, so the lookup ends here
		// with null.
		SearchGraph.Node node = casts.getRoot().getChild(fromType.getId());
		if (node == null) {
			return null;
		}
		node = node.getChild(toType.getId());
		if (node == null) {
			return null;
		}
		return (TypeCast<?, ?>)node.getValue();
	}
	
	
	/**
	 * Casts an instance of ExecutionResult with one type to an other instance 
	 * with an other type.
	 * The strategy makes use of TypeCast objects which can be found in the type system.
	 * The method getTypeCast is used therefore.
	 * @param value - The value to be converted 
	 * @param toType - The target type
	 * @return - If toType differs from the type of value and is not ANY, then <br>
	 * 			an instance of ExecutionResult with type toType is returned<br>
	 * 			else the value instance itself is returned<br>
	 * 			if there doesn't exist an algorithm to cast value to toType then <br>
	 * 			null is returned
	 * 
	 * @see TypeCast
	 * @see ExecutionResult
	 */
	public ExecutionResult<?> cast(ExecutionResult<?> value, ScriptType toType) {
		// A vector value is wrapped directly into any complex target type, with no TypeCast
		// lookup.
		if ((value instanceof GVector) && toType.isComplex()) {
			return new GComplexType((ScriptComplexType)toType, ((GVector)value).getValue());
		} else {
			ScriptType valueType = value.getType(); 
			// ANY accepts every value unchanged.
			if (valueType == toType || toType == ScriptSystemInterface.ANY) {
				return value;
			}
			TypeCast typeCast = getTypeCast(valueType, toType);	//searches for the cast object
			if (typeCast == null) {
				return null;
			}
			return typeCast.cast(value);
		}
	}

	
	/**
	 * Inserts a TypeCast object into the tree to enable cast from fromType to toType
	 * (optimized for fast search operations)
	 * @param fromType the type to cast from
	 * @param toType the type to cast to
	 * @param typeCast
	 */
	public void putTypeCast(ScriptType fromType, ScriptType toType, TypeCast<?, ?> typeCast) {
		TypeCast pre = getTypeCast(fromType, toType);
		if (pre != null) {	//means there is allready a cast association
			// Registering a cast of the same class again is ignored, so repeated setup calls are
			// harmless.
			if (pre.getClass() == typeCast.getClass()) {
				return;	//there exists allready a cast of the same kind
			}
			throw new RuntimeException("TypeCast already set");
		}
		// insert creates or reuses the nodes for both ids.
		casts.getRoot().insert(fromType.getId()).insert(toType.getId()).setValue(typeCast);
	}
	public void putTypeCast(String fromType, String toType, TypeCast<?, ?> typeCast) {
		// An unknown type name gives null and fails with a NullPointerException in getTypeCast.
		putTypeCast(getScriptType(fromType), getScriptType(toType), typeCast);
	}
	public void putTypeCast(String[] fromTypes, String toType, TypeCast<?, ?> typeCast) {
		// Each source type gets the same TypeCast instance.
		for(String fromType : fromTypes) {
			putTypeCast(getScriptType(fromType), getScriptType(toType), typeCast);
		}
	}
	public void putTypeCast(String fromType, String[] toTypes, TypeCast<?, ?> typeCast) {
		for(String toType : toTypes) {
			putTypeCast(getScriptType(fromType), getScriptType(toType), typeCast);
		}
	}

}

package cyvovia.types;

import cyvovia.parse.SearchGraph;

import scriptinterface.ScriptType;
import scriptinterface.TypeCast;

/**
 * Holds the same two-level cast tree as DefaultTypeSystem, without the type registry.
 */
public class TypeCaster {
	/**
	 * search tree which is used to find the correct cast function <br>
	 * for a given type to another specific type 
	 */	
	private SearchGraph casts;
	
	

	public TypeCaster() {
		casts = new SearchGraph();
		casts.setName("Casts");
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
		// First level is keyed by the source id, second by the target id.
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
	 * Inserts a TypeCast object into the tree to enable cast from fromType to toType<br>
	 * (optimized for fast search operation)
	 * @param fromType the type to cast from
	 * @param toType the type to cast to
	 * @param typeCast 
	 */
	public void putTypeCast(ScriptType fromType, ScriptType toType, TypeCast<?, ?> typeCast) {
		TypeCast<?, ?> pre = getTypeCast(fromType, toType);
		if (pre != null) {	//means there is already a cast association
			// A cast of the same class is treated as a duplicate and ignored; a different class
			// throws.
			if (pre.getClass() == typeCast.getClass()) {
				return;	//there exists already a cast of the same kind
			}
			throw new RuntimeException("TypeCast already set");
		}
		casts.getRoot().insert(fromType.getId()).insert(toType.getId()).setValue(typeCast);
	}

}

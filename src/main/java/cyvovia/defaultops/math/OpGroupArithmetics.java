/*
 * Registers the arithmetic, comparison and eager boolean operators with a TreeBuildingParser,
 * pairing each sign with a fresh operation node and a priority. Infix operators fall into three
 * priority values: -500 for comparisons and the eager and/or, 0 for addition and subtraction, and
 * 500 for multiplication, division and modulo. Prefix minus, not and the postfix degree conversion
 * use 1000. "-" is registered twice, once as infix subtraction and once as prefix negation. The
 * inner OpDegrees node is defined here and only registered here.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;
import cyvovia.parse.Priority;
import cyvovia.parse.ScriptOperationGroup;
import cyvovia.syntax.TreeBuildingParser;

import scriptinterface.defaulttypes.GFloat;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpGroupArithmetics<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ScriptOperationGroup<ScopeType, ReaderType> {

	/**
	 * Non-static inner class, so it reuses the group's ScopeType and ReaderType and is created
	 * from registerOperations through this group instance.
	 */
	public class OpDegrees extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

		@Override
		public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
			// The single child must already be a GFloat, since no cast through the parse system is
			// tried; for example 90 gives 90 / 180 * PI, about 1.5708.
			return new GFloat(((GFloat) executedChildren[0]).getValue() / 180 * Math.PI);
		}

		@Override
		public String getName() {
			return "toRadians";
		}

		@Override
		public String getSign() {
			// Must be the same string passed to insertPostfixOp below, so the registered sign and
			// the node's reported sign agree.
			return "\ufffd";
		}

		@Override
		public String getSignatureString() {
			return "toRadians(degrees:Double) : Double";
		}

	}

	@Override
	public void registerOperations(TreeBuildingParser<ScopeType, ReaderType> target) {
		target.insertInfixOp("+", new OpAddition<ScopeType, ReaderType>(), new Priority(0));
		target.insertInfixOp("-", new OpSubtraction<ScopeType, ReaderType>(), new Priority(0));

		target.insertInfixOp("*", new OpMultiplication<ScopeType, ReaderType>(), new Priority(500));
		target.insertInfixOp("/", new OpDivision<ScopeType, ReaderType>(), new Priority(500));
		target.insertInfixOp("%", new OpModulu<ScopeType, ReaderType>(), new Priority(500));

		target.insertInfixOp("<", new OpSmaller<ScopeType, ReaderType>(), new Priority(-500));
		target.insertInfixOp(">", new OpBigger<ScopeType, ReaderType>(), new Priority(-500));
		target.insertInfixOp("<=", new OpSmallerEq<ScopeType, ReaderType>(), new Priority(-500));
		target.insertInfixOp(">=", new OpBiggerEq<ScopeType, ReaderType>(), new Priority(-500));
		target.insertInfixOp("==", new OpEqual<ScopeType, ReaderType>(), new Priority(-500));

		target.insertInfixOp("&", new OpEagerAnd<ScopeType, ReaderType>(), new Priority(-500));
		target.insertInfixOp("|", new OpEagerOr<ScopeType, ReaderType>(), new Priority(-500));

		target.insertPrefixOp("-", new OpUnaryMinus<>(), 1000);
		target.insertPrefixOp("!", new OpNot<>(), 1000);

		// Takes an int priority directly, like the prefix operators, while the infix operators
		// wrap theirs in Priority objects.
		target.insertPostfixOp("\ufffd", new OpDegrees(), 1000);

	}

}

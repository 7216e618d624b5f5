/*
 * Parses signature strings with DefaultSignature against a TestScriptSystem and checks which are
 * accepted and how they print back. A ParameterTuple filled by hand must accept a matching call.
 */
package scriptinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cyvovia.TestScriptSystem;

import org.junit.Test;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class DefaultSignatureTest {

	private DefaultSignature create(String signature) {
		DefaultSignature result = new DefaultSignature();
		result.createSignature(signature, new TestScriptSystem());
		return result;
	}

	@Test
	public void signaturesWithAndWithoutReturnType() {
		DefaultSignature not = create("Not(b:Boolean) : Boolean");
		assertTrue(not.isCreated());
		assertEquals("Not(b:Boolean) : Boolean", not.getStringRepresentation());
		assertTrue(create("f(b:Boolean)").isCreated());
		// A signature without parentheses is accepted as well.
		assertTrue(create("diameter : Float").isCreated());
		// An explicit void return type prints back as void.
		assertEquals("void", create("g(x:Integer) : void").getReturnValueAsString());
		// An unknown return type leaves the signature uncreated.
		assertFalse(create("h(x:Integer) : NoSuchType").isCreated());
		// A default value of an empty vector survives the round trip.
		assertEquals("v(v:Vector=()) : void", create("v(v:Vector=()) : void").getStringRepresentation());
	}

	@Test
	public void tupleBuiltByHandChecksCalls() {
		TestScriptSystem system = new TestScriptSystem();
		ParameterTuple tuple = new ParameterTuple();
		tuple.create(1, system, 1, false);
		tuple.setParameter(0, "b", system.getScriptType("Boolean"));
		// checkCall returns null when the arguments fit, here one Boolean for parameter b.
		assertNull(tuple.checkCall(new ExecutionReturn[]{GBoolean.TRUE}));
	}
}

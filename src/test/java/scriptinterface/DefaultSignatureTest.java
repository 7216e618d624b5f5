package scriptinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cyvovia.TestScriptSystem;

import org.junit.Test;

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
		assertTrue(create("diameter : Float").isCreated());
		assertEquals("void", create("g(x:Integer) : void").getReturnValueAsString());
		assertFalse(create("h(x:Integer) : NoSuchType").isCreated());
	}
}

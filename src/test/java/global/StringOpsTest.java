/*
 * Checks that limitStringWidth puts the separator before the word that would exceed the width.
 */
package global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringOpsTest {

	@Test
	public void limitStringWidthBreaksAtTheWidth() {
		assertEquals("aaa bbb |ccc", StringOps.limitStringWidth("aaa bbb ccc", 7, "|"));
	}
}

/*
 * Checks that a span starting at the source's end reads as a null float or integer.
 */
package global;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExtractedStringTest {

	@Test
	public void numberPastTheEndOfTheSourceIsNull() {
		assertNull(new ExtractedString("1.5").extract(3, 4).asFloat());
		assertNull(new ExtractedString("15").extract(2, 3).asInteger());
	}
}

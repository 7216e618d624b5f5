/*
 * Checks tokenizers over a token set that has space as whitespace and the tokens x, + and yy. Both
 * scanning tokenizers map a range of read tokens back to its source text, and FlexibleTokenizer
 * can step back after a symbol it does not know.
 */
package cyvovia.defaultreaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cyvovia.syntax.TokenizedParser;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import org.junit.Test;

public class TokenizerTest {

	private final TokenSet tokens = new TokenSet();

	public TokenizerTest() {
		tokens.insertWhiteSpace(new int[] { ' ' });
		tokens.addTokenIdentifier("x");
		tokens.addTokenIdentifier("+");
		tokens.addTokenIdentifier("yy");
	}

	@Test
	public void intervalOfTokensGivesTheirText() throws Exception {
		for (Tokenizer reader : new Tokenizer[] { new ScanTokenizer(new SourceReader("x + yy+x")),
				new PreScanTokenizer(new SourceReader("x + yy+x")) }) {
			reader.parseStart(new TokenizedParser(tokens, true, "Tokens"));
			// Four reads of "x + yy+x" give x, +, yy and +; the interval from token 1 to 2 then
			// covers "+ yy", including the space between them.
			for (int i = 0; i < 4; i++)
				reader.read();
			reader.setIntervalPositions(1, 2);
			assertEquals("+ yy", reader.intervalToString());
			assertEquals(" yy", reader.intervalToString(1, 0));
		}
	}

	@Test
	public void stepBackAfterUnknownSymbol() throws Exception {
		FlexibleTokenizer reader = new FlexibleTokenizer(new SourceReader("x @"));
		reader.setTokenSet(tokens);
		reader.read();
		// @ is not in the token set, so read gives null; stepping back afterwards leaves the
		// position at 0.
		assertNull(reader.read());
		reader.stepBack();
		assertEquals(0, reader.getPosition());
	}
}

/*
 * Writes a small help XML file, loads it with CyriNix and checks two things: a section whose key
 * ends in a space is found by the trimmed name with both of its commands, and an escaped ellipsis
 * becomes \ldots in LaTeX text.
 */
package cyrinix;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Help files read into sections and their texts finished as plain text and LaTeX. */
public class CyriNixTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sectionNamedWithSpacesKeepsAllItsEntriesAndEllipsisBecomesLdots() throws Exception {
		Path file = tmp.newFile("help.xml").toPath();
		Files.write(file, Arrays.asList("<explanations>", "<section key=\"Extra \">",
				"<command key=\"a\">Counts 1, 2, \\.\\.\\. 9.</command>", "<command key=\"b\">Second.</command>",
				"</section>", "</explanations>"));
		CyriNix help = new CyriNix();
		help.getDescFile(file.toFile());
		assertEquals(2, help.getSection("Extra").getDescriptions().size());
		assertEquals("Counts 1, 2, \\ldots 9.", help.getDesc("a").getDescText(DescSourceType.LATEX));
	}
}

package benchmark;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts a main class of this project in a new JVM with the given working directory, as the
 * runners read and write relative paths (./graphs, ./kclub, the CSV files).
 */
public class RunInDirectory {

	/**
	 * Uses the java binary and class path of the running JVM, so the child sees the same project
	 * and test classes. The arguments follow the main class from index 4. Standard error is merged
	 * into standard output.
	 */
	public static ProcessBuilder builder(File dir, String mainClass, String... args) {
		String[] command = new String[args.length + 4];
		command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = mainClass;
		System.arraycopy(args, 0, command, 4, args.length);
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
	}

	/**
	 * Runs to the end and returns standard output and error; fails unless the exit code is 0.
	 */
	public static String run(File dir, String mainClass, String... args) throws IOException, InterruptedException {
		Process p = builder(dir, mainClass, args).start();
		// Reads until the stream closes, before waitFor, so the child never blocks on a full
		// output pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The child's output becomes the failure message.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/**
	 * Links the kclub stand-in into dir, where TaiwanSolver calls it.
	 */
	public static void linkKclub(File dir) throws IOException {
		// The target is made absolute because a relative link target resolves against the link's
		// own directory. Needs a file system with symbolic links.
		Files.createSymbolicLink(dir.toPath().resolve("kclub"), Paths.get("stubs", "kclub").toAbsolutePath());
	}

	/**
	 * Copies a shipped graph file into dir under the given name.
	 */
	public static Path copyShipped(String shipped, File dir, String name) throws IOException {
		Path target = dir.toPath().resolve(name);
		// Files.copy is given no replace option, so it fails if the target already exists.
		Files.createDirectories(target.getParent());
		return Files.copy(Paths.get("graphs", shipped), target);
	}
}
